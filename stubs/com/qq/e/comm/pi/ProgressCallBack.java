// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the callback that
// hears how far a video has buffered.
package com.qq.e.comm.pi;

public interface ProgressCallBack {

    void onProgress(int percent);
}
