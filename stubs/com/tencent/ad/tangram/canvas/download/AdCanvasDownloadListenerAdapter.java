// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.canvas.download;

import com.tencent.ad.tangram.canvas.views.canvas.components.appbutton.AdAppDownloadManager;

/**
 * Keeps one download listener for each canvas download manager.
 */
public interface AdCanvasDownloadListenerAdapter {

    IAdDownloader.Callback getDownloadListener(AdAppDownloadManager manager);

    void setDownloadListener(AdAppDownloadManager manager);

    void removeDownloadListener(AdAppDownloadManager manager);
}
