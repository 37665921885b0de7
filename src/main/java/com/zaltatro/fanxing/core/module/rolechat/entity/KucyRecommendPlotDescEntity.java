/*
 * Holds a plot description in a package-private field, so only classes in this package can read it
 * directly.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class KucyRecommendPlotDescEntity implements BaseEntity {

    String plotDesc = "";
}
