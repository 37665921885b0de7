package com.zaltatro.fanxing.core.module.user.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 判断是否需要显示新人指引
 */
public class KucyCheckShowNewGuideEvent implements BaseEntity {
}
