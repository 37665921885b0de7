/*
 * Process-wide singleton that intercepts a web page's file chooser when every accepted type is a
 * video type, and opens the camera in video-capture mode instead. bind records the web view weakly
 * and keeps the application context. handleFileChooser launches the capture and stores the page's
 * callback only if the launch happened. The hosting activity must forward its onActivityResult
 * here, so the recorded Uri, or null on cancel, goes back to the page and the callback is cleared.
 * A false return from any method leaves the chooser to the caller.
 */
package com.zaltatro.fanxing.core.modul.user.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.FileChooserParams;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.ValueCallback;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;

import java.lang.ref.WeakReference;

/**
 * 网页上传视频：绑定的网页只要视频（accept 全是 video/*）时直接打开相机录像，录好的视频交回网页；
 * 其它文件选择不处理，由页面自己的选择器打开。
 */
public class WebFileChooserHelper {

    /**
     * Request code that marks results of this class's own capture.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 0x5F01;

    /**
     * Weak, so the singleton does not keep a destroyed page alive; the newer chooser acts only for
     * this exact instance.
     */
    private WeakReference<FAWebView> boundWebView;
    /**
     * Application context, used only to check that some app handles video capture.
     */
    private Context appContext;
    private ValueCallback<Uri> singleCallback;
    private ValueCallback<Uri[]> multiCallback;

    private WebFileChooserHelper() {
    }

    public static WebFileChooserHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void bind(FAWebView webView, Context context) {
        boundWebView = new WeakReference<>(webView);
        appContext = context != null ? context.getApplicationContext() : null;
    }

    /** 旧版内核的选择器 */
    public boolean handleFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        // Older chooser: only the single accept string is checked, with no bound-view check; the
        // callback is kept only after the camera was started.
        if (!isVideoOnly(new String[]{acceptType}) || !startCapture(activity)) {
            return false;
        }
        singleCallback = uploadMsg;
        return true;
    }

    public boolean handleFileChooser(FAWebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                     FileChooserParams params) {
        FAWebView bound = boundWebView != null ? boundWebView.get() : null;
        // Any view other than the bound one returns false, including every view once the bound one
        // has been collected.
        if (webView == null || webView != bound || params == null || !isVideoOnly(params.getAcceptTypes())
                || !startCapture(activity)) {
            return false;
        }
        multiCallback = filePathCallback;
        return true;
    }

    /** 录像的结果交回网页；不是这里发起的请求返回 false */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_VIDEO_CAPTURE) {
            return false;
        }
        // Cancel, a failed capture or missing data all give a null Uri, which tells the page that
        // no file was chosen.
        Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
        if (multiCallback != null) {
            // Null rather than an empty array when there is no file; each callback is cleared
            // after one answer so a later result cannot reach it again.
            multiCallback.onReceiveValue(uri != null ? new Uri[]{uri} : null);
            multiCallback = null;
        }
        if (singleCallback != null) {
            singleCallback.onReceiveValue(uri);
            singleCallback = null;
        }
        return true;
    }

    private boolean startCapture(Activity activity) {
        if (activity == null || appContext == null) {
            return false;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Without a handler, startActivityForResult would throw, so the chooser is left to the
        // caller instead.
        if (intent.resolveActivity(appContext.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
        return true;
    }

    private static boolean isVideoOnly(String[] acceptTypes) {
        if (acceptTypes == null || acceptTypes.length == 0) {
            return false;
        }
        for (String type : acceptTypes) {
            // Every entry must start with video/ after trimming; one empty or other entry rejects
            // the whole list, so {video/mp4, image/png} is not video-only.
            if (TextUtils.isEmpty(type) || !type.trim().startsWith("video/")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * loading makes it exactly once.
     */
    private static class Holder {
        private static final WebFileChooserHelper INSTANCE = new WebFileChooserHelper();
    }
}
