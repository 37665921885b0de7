/*
 * Carries only a plot description, which starts as an empty string.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 剧情描述
 */
public class KucyPlotDescEntity implements BaseEntity {
  
    public String plotDesc = "";

}
