/*
 * The type that the reflectively created p2p plugin implementation is held as.
 */
package com.zaltatro.fanxing.dynamic.p2psdk;

public interface IFxP2pDynamic {

    void testLoadClass();
}
