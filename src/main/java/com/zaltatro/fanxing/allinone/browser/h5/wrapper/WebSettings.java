/*
 * Applies each setting at once to the engine settings object given at construction and keeps no
 * copy of its own, so getUserAgentString reads what the engine holds now. Each setter hands its
 * value straight on; only the layout algorithm is translated.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

/**
 * The settings of a {@link WebViewWrapper}'s page, applied to the web engine that shows it.
 * Settings that the engine no longer has (saving passwords and form data, the app cache) have
 * no effect.
 */
public class WebSettings {

    /**
     * Mirrors the engine's layout constants by name; setLayoutAlgorithm depends on each name here
     * matching one there.
     */
    public enum LayoutAlgorithm {
        NORMAL,
        SINGLE_COLUMN,
        NARROW_COLUMNS
    }

    private final android.webkit.WebSettings settings;

    public WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean enabled) {
        settings.setJavaScriptCanOpenWindowsAutomatically(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setDatabaseEnabled(boolean enabled) {
        settings.setDatabaseEnabled(enabled);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setGeolocationEnabled(boolean enabled) {
        settings.setGeolocationEnabled(enabled);
    }

    public void setLoadsImagesAutomatically(boolean enabled) {
        settings.setLoadsImagesAutomatically(enabled);
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        settings.setBuiltInZoomControls(enabled);
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    public void setSupportMultipleWindows(boolean support) {
        settings.setSupportMultipleWindows(support);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        // Maps by constant name, e.g. SINGLE_COLUMN becomes the engine's SINGLE_COLUMN; a null
        // algorithm throws NullPointerException at name(), and a name the engine lacked would make
        // valueOf throw IllegalArgumentException.
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    /**
     * Percent of the default text size: 100 leaves text as the page sets it, and 150 draws it half
     * again as large.
     */
    public void setTextZoom(int textZoom) {
        settings.setTextZoom(textZoom);
    }

    /**
     * Takes the engine's own cache-mode constants from android.webkit.WebSettings, passed through
     * unchanged.
     */
    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    /**
     * Likewise takes the engine's mixed-content constants unchanged.
     */
    public void setMixedContentMode(int mode) {
        settings.setMixedContentMode(mode);
    }

    public void setUserAgentString(String userAgent) {
        settings.setUserAgentString(userAgent);
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setSavePassword(boolean save) {
    }

    public void setSaveFormData(boolean save) {
    }

    public void setAppCacheEnabled(boolean enabled) {
    }
}
