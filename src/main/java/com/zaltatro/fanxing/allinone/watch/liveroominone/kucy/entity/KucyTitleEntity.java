package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 酷次元的一个头衔（头衔配置列表的一项，Gson 解析）。
 */
public class KucyTitleEntity implements BaseEntity {
}
