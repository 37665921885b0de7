/*
 * Hosts a web page and answers its video file-chooser requests with a camera recording. The chrome
 * client passes both chooser paths to this activity, and each accepted request stores its callback
 * in one of two fields. ensureContentInitialized then asks for camera permission and starts a
 * video capture. The result returns through onActivityResult into handleFileResult, which hands
 * the URI, or null, to the stored callback and clears it; a denied permission answers the stored
 * callbacks with null instead.
 */
package com.zaltatro.fanxing.core.modul.browser.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionResultCallbacks;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.chrome.FileChooserParams;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.chrome.ValueCallback;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.PermissionHelper;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;

@PageInfoAnnotation(id = 434115258)
public class ExclusiveSignWebActivity extends BrowserActivity {
    /**
     * Pending callback of the single-URI path; handleVideoAcceptBelow21 sets it and
     * handleFileResult clears it after delivery.
     */
    private ValueCallback<Uri> uriCallback;
    /**
     * Pending callback of the URI-array path; handleFileResult serves it ahead of uriCallback when
     * both are set.
     */
    private ValueCallback<Uri[]> uriArrayCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("ExclusiveSignWebActivity", "启动主播独家签约h5");
        // Routes the page's chooser requests into this activity's methods through the inner client
        // below.
        webView.setChromeClient(new ExclusiveSignWebActivity.ChooserChromeClient());
    }

    @Override
    protected boolean isSignPage() {
        return true;
    }

    public void handleVideoAcceptBelow21(ValueCallback<Uri> uploadFile, String acceptType) {
        KugouLog.debug("ExclusiveSignWebActivity", "recordVideoForApiBelow21 accept is " + acceptType);
        // Only this exact accept type starts a recording; any other type returns without storing
        // the callback.
        if("video/webank".equals(acceptType)) {
            this.uriCallback = uploadFile;
            this.ensureContentInitialized();
        }

    }

    public boolean recordVideoForApi21(WebViewWrapper webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A null or empty accept-type list returns false, declining the request.
        if(fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length != 0) {
            KugouLog.debug("ExclusiveSignWebActivity", "recordVideoForApi21 accept is " + fileChooserParams.getAcceptTypes()[0]);
            // Declines only when the first accept type differs and the page URL also lacks the
            // fixed prefix; either match alone takes the request. Only the first accept type is
            // checked.
            if(!"video/webank".equals(fileChooserParams.getAcceptTypes()[0]) && !webView.getUrl().startsWith("https://ida.webank.com/")) {
                return false;
            } else {
                this.uriArrayCallback = filePathCallback;
                this.ensureContentInitialized();
                return true;
            }
        } else {
            return false;
        }
    }

    public void ensureContentInitialized() {
        // Asks for camera permission with a denial tip; the outcome arrives in one of the two
        // callbacks below.
        PermissionHelper.with(this.getActivity()).camera().deniedTip(R.string.permission_denied_camera_scan).callback(new PermissionResultCallbacks.PermissionResultCallback() {
            @Override
            public void onPermissionDenied() {
                KugouLog.debug("ExclusiveSignWebActivity", "requestCameraPermission onFail");
                // Both stored callbacks receive null, so the page sees the chooser as answered
                // with no file.
                if(ExclusiveSignWebActivity.this.uriArrayCallback != null) {
                    ExclusiveSignWebActivity.this.uriArrayCallback.onReceiveValue(null);
                }

                if(ExclusiveSignWebActivity.this.uriCallback != null) {
                    ExclusiveSignWebActivity.this.uriCallback.onReceiveValue(null);
                }

            }

            @Override
            public void onPermissionGranted() {
                try {
                    Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
                    intent.putExtra("android.intent.extra.videoQuality", 1);
                    intent.addFlags(1);
                    intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    // With no activity able to record, the result path runs at once with result
                    // code 0, which is not RESULT_OK, so the stored callback gets null.
                    if(intent.resolveActivity(ExclusiveSignWebActivity.this.getPackageManager()) != null) {
                        // 33 is the request code that handleFileResult matches to recognise this
                        // capture.
                        ExclusiveSignWebActivity.this.startActivityForResult(intent, 33);
                    } else {
                        ExclusiveSignWebActivity.this.handleFileResult(33, 0, null);
                    }
                } catch (Exception e) {
                    KugouLog.error("ExclusiveSignWebActivity", e.getMessage());
                }

            }
        }).request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.handleFileResult(requestCode, resultCode, data);
    }

    public void handleFileResult(int requestCode, int resultCode, Intent intent) {
        // Acts only on the capture request code and only while a callback is pending, so unrelated
        // or repeated results are ignored.
        if(requestCode == 33 && (this.uriCallback != null || this.uriArrayCallback != null)) {
            // A cancel or a missing intent yields null.
            Uri result = intent != null && resultCode == RESULT_OK?intent.getData():null;
            // The array path needs an array: a single URI u becomes {u}, and no URI stays null
            // rather than becoming an empty array.
            Uri[] results = result == null?null:new Uri[]{result};
            // Only one callback is answered per result, the array one first; clearing it
            // afterwards stops a later result from reaching it again.
            if(this.uriArrayCallback != null) {
                this.uriArrayCallback.onReceiveValue(results);
                KugouLog.debug("ExclusiveSignWebActivity", "onReceiveValue");
                this.uriArrayCallback = null;
            } else if(this.uriCallback != null) {
                this.uriCallback.onReceiveValue(result);
                KugouLog.debug("ExclusiveSignWebActivity", "onReceiveValue");
                this.uriCallback = null;
            }
        }

    }

    class ChooserChromeClient extends BrowserChromeClient {
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
        }

        @Override
        public void onVideoAccept(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            ExclusiveSignWebActivity.this.handleVideoAcceptBelow21(uploadFile, acceptType);
        }

        @Override
        public boolean recordVideoForApi21(WebViewWrapper webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return ExclusiveSignWebActivity.this.recordVideoForApi21(webView, filePathCallback, fileChooserParams);
        }
    }
}
