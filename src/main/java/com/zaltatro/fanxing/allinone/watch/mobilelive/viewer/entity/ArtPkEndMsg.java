/*
 * Art PK end message type with no members of its own; all of its fields come from
 * MobilePKActionMsg.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class ArtPkEndMsg extends MobilePKActionMsg {
}
