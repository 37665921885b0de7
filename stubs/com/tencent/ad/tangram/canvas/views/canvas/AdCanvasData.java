// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.canvas.views.canvas;

/**
 * The canvas built for an ad.
 */
public class AdCanvasData {

    final Object ad;
    final boolean autoDownload;

    AdCanvasData(Object ad, boolean autoDownload) {
        this.ad = ad;
        this.autoDownload = autoDownload;
    }

    public boolean isValid() {
        return ad != null;
    }
}
