/*
 * Socket message type with no fields of its own beyond those inherited from MobileSocketEntity.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobileIdentifySingMsg extends MobileSocketEntity {
}
