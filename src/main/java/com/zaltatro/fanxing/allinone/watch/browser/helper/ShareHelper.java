/*
 * Turns share requests from a web page into Android ACTION_SEND chooser intents. The activity is
 * taken from the BrowserCallback host on each call, and nothing happens once it is gone or
 * finishing. Links and titles go out as plain text through shareText. Base64 images are first
 * written by writeImage to share_image.png in the cache dir, and bitmaps from onBitmapJson are
 * compressed as PNG into that same file, so each image share overwrites it. The file is then
 * shared through a Uri with read permission granted. Many public entry points just forward to
 * share() or share(JSONObject).
 */
package com.zaltatro.fanxing.allinone.watch.browser.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.zaltatro.common.permission.PermissionUtils;
import com.zaltatro.fanxing.allinone.adapter.web.BitmapJsonCallback;
import com.zaltatro.fanxing.allinone.browser.BrowserCallback;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares what a web page asks for (its link, a text, a picture or the page itself) through the
 * phone's share sheet. A page that asked which way the user shares hears it through Callback.
 */
public class ShareHelper implements BitmapJsonCallback {

    /** Tells the page which way the user chose to share (1: the share sheet). */
    public interface Callback {
        void onShareType(int type, String callback);
    }

    private static final int SHARE_TYPE_SHEET = 1;

    private final BrowserCallback host;
    private final FAWebView webView;
    private String source = "";

    public ShareHelper(BrowserCallback host, FAWebView webView) {
        this.host = host;
        this.webView = webView;
    }

    /** Where the share started (the page or the feature that asked). */
    public void setSource(String source) {
        // Null is stored as an empty string, so source is never null.
        this.source = source == null ? "" : source;
    }

    /** Shares the page that is open. */
    public void share() {
        if (webView == null) {
            return;
        }
        // Shares the page URL with no subject. If the page has no URL yet, shareText drops the
        // request.
        shareText(null, webView.getUrl());
    }

    public void shareCurrentPage(boolean fromMenu) {
        share();
    }

    public void showSharePanel(boolean fromMenu) {
        share();
    }

    /** Shares the page's content: its "title" and its link ("url" or "linkUrl"). */
    public void share(JSONObject json) {
        if (json == null) {
            share();
            return;
        }
        // url wins over linkUrl, which is read only when url is missing or empty; optString gives
        // "" in both cases.
        String url = json.optString("url");
        if (TextUtils.isEmpty(url)) {
            url = json.optString("linkUrl");
        }
        String imageData = json.optString("imageData");
        // An image is shared only when there is no link: {"url":"u","imageData":"..."} shares the
        // link text, while {"imageData":"..."} shares the picture. The image result is not
        // checked, so bad image data shares nothing.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(imageData)) {
            shareImageData(imageData, SHARE_TYPE_SHEET, json, false);
            return;
        }
        // With neither a link nor an image, shareText returns without showing anything.
        shareText(json.optString("title"), url);
    }

    public void shareContent(JSONObject json) {
        share(json);
    }

    public void shareDirectly(JSONObject json) {
        share(json);
    }

    public void shareToChannel(JSONObject json) {
        share(json);
    }

    public void handleShare(JSONObject json) {
        share(json);
    }

    public void handleShareResult(JSONObject json) {
        share(json);
    }

    /** Shares the text (link) that the page gives under its key. */
    public void shareWithKey(String key) {
        shareText(null, key);
    }

    public void sharePicture(String picUrl) {
        shareText(null, picUrl);
    }

    /** A dialog that shares the page when chosen; null when there is no page to show it on. */
    public Dialog showShareDialog(int pageId) {
        final Activity activity = activity();
        if (activity == null) {
            return null;
        }
        // A one-item list. Tapping the item shares the current page URL, and AlertDialog closes
        // itself on an item click.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{"分享"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share();
                    }
                })
                .create();
        // The dialog is already on screen when it is returned, so the caller only keeps it in
        // order to dismiss it.
        dialog.show();
        return dialog;
    }

    /** Shares a picture given as Base64 data (with or without a data: prefix); false if there is none. */
    public boolean shareImageData(String imageData, int type, JSONObject json, boolean save) {
        Activity activity = activity();
        // Writing is skipped without an activity, because the cache dir comes from it.
        File file = activity == null ? null : writeImage(activity, imageData);
        if (file == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The file Uri together with FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the
        // cached image.
        Uri uri = PermissionUtils.getFileUri(activity, file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The title becomes the subject only when the JSON has a non-empty one.
        if (json != null && !TextUtils.isEmpty(json.optString("title"))) {
            intent.putExtra(Intent.EXTRA_SUBJECT, json.optString("title"));
        }
        startChooser(activity, intent);
        return true;
    }

    public void shareImage(String imageData, int type, JSONObject json, boolean save) {
        shareImageData(imageData, type, json, save);
    }

    public void shareQrcode(String imageData, int shareType, String wxPath) {
        shareImageData(imageData, shareType, null, false);
    }

    /** Shares the picture and tells the page's callback that the share sheet was used. */
    public void showImageShareDialog(String imageData, boolean fromPage, String callback) {
        // The page hears the share type only after the chooser was started, not when the image
        // could not be written.
        if (!shareImageData(imageData, SHARE_TYPE_SHEET, null, false)) {
            return;
        }
        // The host must also implement Callback; otherwise the page's callback name is dropped.
        if (host instanceof Callback) {
            ((Callback) host).onShareType(SHARE_TYPE_SHEET, callback);
        }
    }

    @Override
    public void onBitmapJson(Bitmap bitmap, JSONObject json) {
        Activity activity = activity();
        if (activity == null || bitmap == null) {
            return;
        }
        // This is the same cache file writeImage uses, so it replaces any image shared earlier.
        File file = new File(activity.getCacheDir(), "share_image.png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 has no effect here, because PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // If the file cannot be opened, nothing is shared; the finally block still closes
            // whatever was opened.
            return;
        } finally {
            closeQuietly(out);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, PermissionUtils.getFileUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(activity, intent);
    }

    @Override
    public void onBitmapJsonCode(Bitmap bitmap, JSONObject json, int code) {
        onBitmapJson(bitmap, json);
    }

    private Activity activity() {
        Activity activity = host != null ? host.getActivity() : null;
        // Returns null when there is no host or activity and also when the activity is finishing,
        // so every share path stops before starting an activity from a closing screen.
        return activity == null || activity.isFinishing() ? null : activity;
    }

    private void shareText(String title, String url) {
        Activity activity = activity();
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        // Title "Live" with url "u" gives "Live\nu"; without a title the text is just "u".
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? url : title + "\n" + url);
        startChooser(activity, intent);
    }

    private void startChooser(Activity activity, Intent intent) {
        try {
            // The chooser makes the system show its picker even when the user has set a default
            // app.
            activity.startActivity(Intent.createChooser(intent, "分享"));
        } catch (ActivityNotFoundException e) {
            // No app on the phone takes the share.
        }
    }

    private static File writeImage(Activity activity, String imageData) {
        if (TextUtils.isEmpty(imageData)) {
            return null;
        }
        int comma = imageData.indexOf(',');
        // Strips a data URL header: "data:image/png;base64,AAAA" becomes "AAAA". A string without
        // the data: prefix is decoded whole, commas included.
        String data = imageData.startsWith("data:") && comma > 0 ? imageData.substring(comma + 1) : imageData;
        byte[] bytes;
        try {
            // Malformed Base64 throws IllegalArgumentException, which becomes a null file and
            // makes shareImageData return false.
            bytes = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        File file = new File(activity.getCacheDir(), "share_image.png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            // The file is returned while finally still closes the stream; an error on close is
            // ignored.
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    private static void closeQuietly(FileOutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
