// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.canvas.download;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.List;

/**
 * The app's app-download service, as the canvas uses it.
 */
public interface IAdDownloader {

    interface Callback {
        void onDownloadStatusChanged(int status, int progress, Pair<String, String> urlAndPkg, String appName);

        void onDownloadProgressUpdate(List<Object> tasks, List<Pair<String, String>> urlAndPkgs);
    }

    boolean isCurrentPkgTask(Pair<String, String> urlAndPkg, Object data);

    int getProgress(Object task);

    void registerListener(Callback callback);

    void unregisterListener(Callback callback);

    void pauseDownload(String url, String pkgName);

    void installDownload(Object task);

    Object getDownloadInfoByUrl(String url);

    void doDownloadAction(Activity activity, Bundle bundle, String pkgName, int num);

    boolean isPkgExist(Context context, String pkgName, String url);

    int isPkgDownloading(Context context, String pkgName, String url);

    int isPkgDownloadPaused(Context context, String pkgName, String url);

    int getCurrentPkgDownloadProgress(Context context, String pkgName, String url);
}
