// Stand-in for the Tencent Cloud P2P acceleration SDK (com.qcloud.qvb, not served by any registry):
// only its library-loading hook, which the app hands in.
package com.qcloud.qvb;

public class XNet {

    /**
     * Loads the SDK's native library for it.
     */
    public interface ILibraryLoad {
        boolean load();
    }
}
