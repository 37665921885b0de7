/*
 * Socket message for a ceremony PK gift guide, carrying a text that starts empty and a gift id.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class CeremonyPKGiftGuideMsg extends MobileSocketEntity {
  public String contentMsg;
  public int giftId;

  public CeremonyPKGiftGuideMsg() {
    this.contentMsg = "";
  }
}
