// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// listener through which the app downloads splash materials itself.
package com.qq.e.comm.pi;

import com.qq.e.tg.splash.SplashDownloadRes;

import java.util.List;

public interface SplashCustomSettingListener {

    /** Returns true when the app takes over the download of the resources. */
    boolean downloadSplashResources(List<SplashDownloadRes> resources);

    interface DownloadCallback {
        void onStarted();

        void onProgress(long totalSize, long byteWritten, int percentage);

        void onComplete();

        void onFailed(SplashDownloadRes res);

        void onPaused();

        void onCanceled();
    }
}
