// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): builds
// the download entry of a splash material for the app.
package com.qq.e.comm.plugin.tgsplash.util;

import android.text.TextUtils;

import com.qq.e.comm.pi.SplashCustomSettingListener;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.tg.splash.SplashDownloadRes;

import java.io.File;

public class SplashDownloadResUtil {

    /**
     * The file is the ad's image when it is the file of its md5, else its video. Null when there
     * is no file, or it is already downloaded.
     */
    public static SplashDownloadRes create(File file, AdInfo adInfo,
                                           SplashCustomSettingListener.DownloadCallback callback) {
        if (file == null || adInfo == null || file.exists()) {
            return null;
        }
        File imageFile = SplashFileUtil.getFile(adInfo.getPosId(), adInfo.getMd5());
        if (file.equals(imageFile)) {
            return new SplashDownloadRes(adInfo.getCl(), adInfo.getPosId(), adInfo.getImgUrl(), adInfo.getMd5(),
                    file.getAbsolutePath(), SplashDownloadRes.ResType.IMG, callback);
        }
        String name = TextUtils.isEmpty(adInfo.getCustomFileName()) ? adInfo.getUrl() : adInfo.getCustomFileName();
        return new SplashDownloadRes(adInfo.getCl(), adInfo.getPosId(), adInfo.getUrl(), name,
                file.getAbsolutePath(), SplashDownloadRes.ResType.VIDEO, callback);
    }
}
