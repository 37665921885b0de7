// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.image;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Builds the views that show the canvas's images, through the app's image loader.
 */
public interface AdImageViewAdapter {

    View buildImageView(Params params);

    void buildImageView(Params params, View imageView);

    interface Callback {
        void onStopLoad(boolean success);
    }

    class Params {
        public WeakReference<Context> context;
        public String url;
        public String gaussianUrl;
        public boolean isHitImageExp;
        public boolean isOnlyLoadGaussianUrl;
        public WeakReference<Callback> callback;
    }
}
