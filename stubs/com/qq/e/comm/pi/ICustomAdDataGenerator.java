// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the app's
// own ad data loader.
package com.qq.e.comm.pi;

public interface ICustomAdDataGenerator {

    interface LoadADCallback {
        void onADLoaded(String adData);

        void onFailed(int errorCode, String errorMsg);
    }
}
