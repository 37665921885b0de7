// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.canvas.views.canvas;

import android.content.Context;

/**
 * Builds the canvas of an ad. The stand-in has no canvas page layouts, so the canvas it builds
 * holds the ad and no component.
 */
public final class AdCanvasDataBuilderV2 {

    public static AdCanvasData build(Context context, Object ad, boolean autoDownload) {
        if (context == null || ad == null) {
            return null;
        }
        return new AdCanvasData(ad, autoDownload);
    }
}
