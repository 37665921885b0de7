// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.canvas;

import android.content.Context;

import com.tencent.ad.tangram.b;

import java.lang.ref.WeakReference;

/**
 * The app's side of the canvas: how many canvas pages to queue, and showing one.
 */
public interface AdCanvasAdapter {

    int getQueueLength(WeakReference<Context> context);

    b show(Params params);

    class Params {
    }
}
