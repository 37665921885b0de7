package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 校验剧本包数量限制
 */
public class KucyCheckScriptLimitEntity implements BaseEntity {

}
