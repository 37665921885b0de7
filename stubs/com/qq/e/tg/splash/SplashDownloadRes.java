// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): a splash
// material (image or video) that the app may download itself, with the callback that hears how
// its download went.
package com.qq.e.tg.splash;

import com.qq.e.comm.pi.SplashCustomSettingListener;

public class SplashDownloadRes {

    public enum ResType {
        IMG, VIDEO
    }

    private final String cl;
    private final String posid;
    private final String url;
    private final String name;
    private final String filePath;
    private final ResType type;
    private final SplashCustomSettingListener.DownloadCallback downloadCallback;

    public SplashDownloadRes(String cl, String posid, String url, String name, String filePath, ResType type,
                             SplashCustomSettingListener.DownloadCallback downloadCallback) {
        this.cl = cl;
        this.posid = posid;
        this.url = url;
        this.name = name;
        this.filePath = filePath;
        this.type = type;
        this.downloadCallback = downloadCallback;
    }

    public String getCl() {
        return cl;
    }

    public String getPosid() {
        return posid;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }

    public ResType getType() {
        return type;
    }

    public SplashCustomSettingListener.DownloadCallback getDownloadCallback() {
        return downloadCallback;
    }
}
