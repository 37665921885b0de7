// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.canvas.download;

/**
 * Holds the app's current download task for the canvas.
 */
public interface AdDownloadTaskAdapter {

    Object getDownloadTask();

    void setDownloadTask(Object task);

    void setDownloadUrl(String url);
}
