/*
 * An empty SocketEntity subtype; it adds no members, so instances carry only inherited fields.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

public class IdentifySingMsg extends SocketEntity {

}
