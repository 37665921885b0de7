/*
 * Notice with a title and content, both empty strings rather than null by default.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class LiveNoticEntity implements BaseEntity {
  public String title = "";
  public String content = "";
}
