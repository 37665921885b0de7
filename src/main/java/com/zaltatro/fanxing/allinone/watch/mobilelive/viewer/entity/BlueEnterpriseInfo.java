/*
 * Holds a band name and a status, with getters and setters. IS_BLUE_ENTERPRISE is the status value
 * the constant marks.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class BlueEnterpriseInfo implements BaseEntity {
  public static final int IS_BLUE_ENTERPRISE = 1;
  /**
   * bandName starts empty, but setBandName stores whatever it is given, null included.
   */
  private String bandName = "";
  private int status;

  public String getBandName() {
    return this.bandName;
  }

  public void setBandName(String str) {
    this.bandName = str;
  }

  public int getStatus() {
    return this.status;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
