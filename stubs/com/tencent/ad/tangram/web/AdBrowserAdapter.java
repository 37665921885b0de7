// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.web;

import android.app.Activity;

import com.tencent.ad.tangram.b;

import java.lang.ref.WeakReference;

/**
 * Opens an ad's landing page in the app's browser.
 */
public interface AdBrowserAdapter {

    b show(Params params);

    class Params {
        public WeakReference<Activity> activity;
        public Object ad;
        public String url;

        public boolean isValid() {
            return activity != null && activity.get() != null && ad != null && url != null && !url.isEmpty();
        }
    }
}
