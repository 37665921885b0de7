// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// settings that the app may give the SDK. The app gives none, so there is no splash download
// listener and no channel.
package com.qq.e.comm.managers.setting;

import com.qq.e.comm.pi.SplashCustomSettingListener;

public class GlobalSetting {

    /** The app sets no splash listener. */
    public static SplashCustomSettingListener getSplashCustomSettingListener() {
        return null;
    }

    /** The app sets no channel. */
    public static Integer getChannel() {
        return null;
    }
}
