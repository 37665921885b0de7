/*
 * Holds a fixed array of nine numeric command ids, shared as an interface constant.
 */
package com.zaltatro.fanxing.allinone.common.socket;

public interface SocketCommands {
    int[] commandIds = new int[] {601, 501, 1706, 300101, 1300, 301005, 602, 201, 618};
}
