package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 校验剧本内容
 */
public class KucyScriptCheckContentEntity implements BaseEntity {

}
