// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the host side that
// the plug-in asks for what the app has set up. The app sets up no custom landing page, device
// info, ids, download callback or ad data loader, so those answer "none"; splash materials go to
// the app's splash listener when it has one; gzip is done for real.
package com.qq.e.comm;

import android.content.Context;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.pi.AppDownloadCallback;
import com.qq.e.comm.pi.ICustomAdDataGenerator;
import com.qq.e.comm.pi.ProgressCallBack;
import com.qq.e.comm.pi.SplashCustomSettingListener;
import com.qq.e.tg.splash.SplashDownloadRes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class StubVisitor {

    private static final StubVisitor INSTANCE = new StubVisitor();

    public static StubVisitor getInstance() {
        return INSTANCE;
    }

    /** The app opens no landing page of its own. */
    public boolean jumpToCustomLandingPage(Context context, String url, String tag) {
        return false;
    }

    public void updateVideoLoadingProgress(ProgressCallBack callBack, int percent) {
        if (callBack != null) {
            callBack.onProgress(percent);
        }
    }

    /** Hands the materials to the app's splash listener; false when it has none. */
    public boolean setSplashCustomDownloaderListener(List<SplashDownloadRes> resources) {
        SplashCustomSettingListener listener = GlobalSetting.getSplashCustomSettingListener();
        return listener != null && listener.downloadSplashResources(resources);
    }

    public JSONObject getDeviceInfo() {
        return null;
    }

    public boolean isIsCurrentPageAllowAutoInstall() {
        return false;
    }

    public AppDownloadCallback getAppDownloadCallback() {
        return null;
    }

    public boolean isSupportCustomRequestAdData() {
        return false;
    }

    /** The app loads no ad data itself, so the callback is never called. */
    public boolean loadCustomAdData(String placementId, Map<String, String> customData,
                                    ICustomAdDataGenerator.LoadADCallback callback) {
        return false;
    }

    public String getCustomFileProviderClassName() {
        return null;
    }

    public String getTaid() {
        return "";
    }

    public String getOaid() {
        return "";
    }

    /** Null when the input is null or cannot be compressed. */
    public byte[] compressByGzip(byte[] input) {
        if (input == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(input);
            gzip.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** Null when the input is null or not gzip data. */
    public byte[] decompressByGzip(byte[] input) {
        if (input == null) {
            return null;
        }
        try {
            GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(input));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = gzip.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            gzip.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
