/*
 * Entry point for bundle interception. It checks the current settings and, when they are enabled,
 * hands the request to a lazily created H5BundleLoader. Until setSettings is called, a default
 * settings object turns off both bundle rendering and tbundle capture, so interceptRequest returns
 * null and captureTbundle does nothing.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FAWebResourceResponseInfo;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor.Interceptor;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.log.Logger;

import java.util.List;

public class H5BundleManager {

    private final String tag = "H5BundleManager";

    private H5BundleSettings settings;

    private H5BundleLoader loader;

    private final H5BundleSettings defaultSettings = new H5BundleSettings() {
        @Override
        public String resolveUrl(String url) {
            return null;
        }

        @Override
        public void setResult(BundleResult ret) {

        }

        @Override
        public void download(String url, int timeout, ResultCallback callback) {

        }

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public String getDefaultUrl() {
            return null;
        }

        @Override
        public List<Interceptor> getInterceptors() {
            return null;
        }

        @Override
        public boolean isTbundleEnabled() {
            return false;
        }
    };

    public H5BundleManager() {
        this.settings = defaultSettings;
    }

    /**
     * Precondition: settings must not be null, because both entry points call methods on
     * getSettings() directly.
     */
    public void setSettings(H5BundleSettings settings) {
        this.settings = settings;
    }


    public H5BundleSettings getSettings() {
        return this.settings;
    }

    public FAWebResourceResponseInfo interceptRequest(H5PageHost view, String url) {

        if (getSettings().isEnabled() && view != null) {
            return getLoader(view).interceptRequest(getSettings(), view, url);
        } else {
            Logger.debug(tag, "disable H5Bundle");
        }

        return null;
    }

    public void captureTbundle(H5PageHost view, String url) {
        if (getSettings().isTbundleEnabled() && !TextUtils.isEmpty(url) && view != null) {
            // Only http and https URLs are parsed. For those, tbundleParam is overwritten, and it
            // becomes null when the query has no tbundle parameter.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                Uri uri = Uri.parse(url);
                getLoader(view).tbundleParam = uri.getQueryParameter("tbundle");
            }

        }
    }

    private H5BundleLoader getLoader(H5PageHost view) {
        // The loader is created once, with the first host passed in, and reused afterwards. Its
        // host therefore stays that first view even when later calls pass a different one.
        if (loader == null) {
            loader = new H5BundleLoader(view);
        }
        return loader;
    }
}
