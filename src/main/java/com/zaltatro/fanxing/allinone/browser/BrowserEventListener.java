/*
 * Base listener for browser events. Every callback is an empty no-op and getTag returns an empty
 * string, so a subclass overrides only the events it cares about.
 */
package com.zaltatro.fanxing.allinone.browser;

import android.net.Uri;
import android.os.Message;

import com.zaltatro.fanxing.allinone.browser.h5.H5Bridge;

import org.json.JSONObject;

public class BrowserEventListener {

    /**
     * The empty string is the tag for any subclass that does not override this method.
     */
    public String getTag() {
        return "";
    }

    public void onTitleChanged(String title) {
    }

    public void onProgress(int progress) {
    }

    public void onResume() {
    }

    public void loadUrl(String url) {

    }

    public void onClose() {
    }

    public void onDestroy() {
    }

    public void onResult(int requestCode, Uri resultUri) {
    }

    public void onJsCallback(int id, JSONObject result) {
    }

    public void handleMessage(Message msg) {
    }

    public void setH5Bridge(H5Bridge bridge) {
    }
}
