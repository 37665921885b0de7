/*
 * Marker interface with no members; it bounds the value type that KeyedRegistry accepts.
 */
package com.zaltatro.fanxing.allinone.common.socket.common;

public interface SocketTag {

}
