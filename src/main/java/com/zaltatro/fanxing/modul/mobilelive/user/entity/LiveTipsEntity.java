/*
 * One tip text with an order number; the tip defaults to an empty string.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class LiveTipsEntity implements BaseEntity {
  public int order;
  public String tip = "";

}
