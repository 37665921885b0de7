package com.zaltatro.fanxing.allinone.watch.mv.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 打开 MV 播放页时随列表一起传过去的附加参数。
 */
public class MvPassParam implements BaseEntity {
}
