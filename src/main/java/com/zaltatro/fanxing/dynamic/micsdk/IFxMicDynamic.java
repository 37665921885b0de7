/*
 * Interface that MicSdkAgent casts the reflectively loaded plugin instance to.
 */
package com.zaltatro.fanxing.dynamic.micsdk;

public interface IFxMicDynamic {

    void testLoadClass();
}
