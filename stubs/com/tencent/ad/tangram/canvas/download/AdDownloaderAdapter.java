// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.canvas.download;

/**
 * The app's downloader adapter: itself a downloader, and the one it hands the canvas.
 */
public interface AdDownloaderAdapter extends IAdDownloader {

    IAdDownloader getDownloader();
}
