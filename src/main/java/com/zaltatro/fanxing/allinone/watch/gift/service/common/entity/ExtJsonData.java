package com.zaltatro.fanxing.allinone.watch.gift.service.common.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 礼物扩展数据（extJsonData 解析后的对象），随送礼消息的内容一起下发
 */
public class ExtJsonData implements BaseEntity {
}
