// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the reward video ad
// delegate of the plug-in.
package com.qq.e.comm.pi;

public interface IEGRVADI {

    void loadAD();
}
