/*
 * Bridges a Tencent X5 WebView page and the host activity: pages send commands as URL-encoded JSON
 * behind a fixed scheme prefix, and results go back by running JavaScript against a named property
 * on window. isBridgeMessage screens a message against an allowlist, and dispatchMessage maps the
 * command to a handler and answers through evaluateScript, using buildCallbackWithCode or
 * buildCallbackWithData. Sharing, saving images, bundle downloads and the keyboard dialog answer
 * later from library callbacks, after image loads, saves, permission prompts or downloads finish.
 * handleUriParams reads the page URL to change window flags, orientation and room silence, and
 * restoreRoomSilence undoes the silence later.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionCallbacks.PermissionCallback;
import com.zaltatro.fanxing.allinone.adapter.permission.RequestOptions;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.famultitask.dispatch.TaskDispatcher;
import com.zaltatro.fanxing.allinone.base.faresdownload.ResourceDownloadManager;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.DownloadCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.helper.PermissionHelper;
import com.zaltatro.fanxing.allinone.common.share.ShareProvider;
import com.zaltatro.fanxing.allinone.common.storage.image.ImageSaver;
import com.zaltatro.fanxing.allinone.common.storage.image.SaveCallback;
import com.zaltatro.fanxing.allinone.common.storage.image.SaveResult;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ClipboardHelper;
import com.zaltatro.fanxing.allinone.common.utils.UrlUtils;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareBuilder;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareManager;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareQq;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareSina;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareWechat;
import com.zaltatro.fanxing.allinone.watch.playermanager.RoomSilentEvent;
import com.zaltatro.fanxing.allinone.watch.tmeland.ui.TMELandH5InputDialog;
import com.zaltatro.fanxing.util.FAStoragePathUtil;
import com.zaltatro.fanxing.util.MainThreadUtils;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMELandJsBridge {
    private Activity activity;
    private ShareManager shareManager;
    private WebView webView;
    /**
     * Data-URL prefix for PNG images. encodeBitmapToBase64 returns bare Base64 and does not
     * prepend it.
     */
    public static String pngDataPrefix = "data:image/png;base64,";
    /**
     * Every bridge message must start with this prefix. The rest is URL-encoded JSON with "cmd",
     * an optional "callback" (the name of a window property to call with the result) and an
     * optional "data" object.
     */
    String messagePrefix = "fanxing2://send.message/?";
    // Bit flags carried by the "_wv" query parameter
    private int flagTitleBar = 1;
    private int flagFullScreen = 4;
    private int flagReverseLandscape = 1024;
    private int flagLandscape = 2048;
    /**
     * Set when the page URL asked for room silence, so that restoreRoomSilence knows whether there
     * is anything to undo.
     */
    private boolean roomSilenced = false;

    /**
     * The activity is the WebView's context cast to Activity, so a WebView built on a non-Activity
     * context throws here. A null WebView leaves activity null, and the handlers that check it
     * then report failure codes.
     */
    public TMELandJsBridge(WebView webView) {
        this.webView = webView;
        if (webView != null) {
            this.activity = (Activity) webView.getContext();
        }
    }

    /**
     * Gate for incoming messages. It returns true only when the prefix matches, the remainder
     * URL-decodes to JSON, and its non-empty "cmd" is in TMELandJsApiList.ALLOWED_BRIDGE_METHODS.
     * Any decode or parse error is logged and gives false, so malformed text is simply not treated
     * as a bridge message.
     */
    public boolean isBridgeMessage(String message) {
        if (TextUtils.isEmpty(message) || !message.startsWith(this.messagePrefix)) {
            return false;
        }
        String realMsg = message.substring(this.messagePrefix.length());
        try {
            // The text after the prefix is decoded as UTF-8 before parsing, so
            // "%7B%22cmd%22%3A%22openUrl%22%7D" becomes {"cmd":"openUrl"}.
            JSONObject jsonObm = new JSONObject(URLDecoder.decode(realMsg, "UTF-8"));
            JSONObject jsonObject = jsonObm;
            String cmd = jsonObject.optString("cmd");
            if (TextUtils.isEmpty(cmd)) {
                return false;
            }
            return TMELandJsApiList.ALLOWED_BRIDGE_METHODS.contains(cmd);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs one bridge command and reports its result to the page's callback. It does not consult
     * the allowlist itself. Any exception inside, including a missing "data" object for commands
     * that read from it, lands in the outer catch, which sends code -1 to the callback when one
     * was named.
     */
    public void dispatchMessage(String message) {
        // Declared outside the try so that the catch block can still report to whichever callback
        // was parsed before the failure.
        String callback = "";
        if (TextUtils.isEmpty(message) || !message.startsWith(this.messagePrefix)) {
            return;
        }
        String realMsg = message.substring(this.messagePrefix.length());
        try {
            JSONObject jsonObm = new JSONObject(URLDecoder.decode(realMsg, "UTF-8"));
            String cmd = jsonObm.optString("cmd");
            callback = jsonObm.optString("callback");
            JSONObject data = jsonObm.optJSONObject("data");
            if (TextUtils.isEmpty(cmd)) {
                return;
            }
            // 65535 (the largest char) marks an unknown command. It matches no case in the second
            // switch, so unknown commands do nothing and send no callback.
            char c = 65535;
            // Two-stage lookup: the string's hashCode picks a candidate, and equals confirms the
            // exact text before an index is set. Two strings sharing a hash cannot be mistaken for
            // each other.
            switch (cmd.hashCode()) {
                case 1915373920:
                    if (cmd.equals("window.onVisibilityChange()")) {
                        c = '\r';
                        break;
                    }
                    break;
                case -1678907381:
                    if (cmd.equals("isBundleExist")) {
                        c = 17;
                        break;
                    }
                    break;
                case -1610002720:
                    if (cmd.equals("getClipboard")) {
                        c = 7;
                        break;
                    }
                    break;
                case -1406815191:
                    if (cmd.equals("writeData")) {
                        c = 0;
                        break;
                    }
                    break;
                case -1271387241:
                    if (cmd.equals("clearData")) {
                        c = 3;
                        break;
                    }
                    break;
                case -1263203643:
                    if (cmd.equals("openUrl")) {
                        c = 4;
                        break;
                    }
                    break;
                case -868023712:
                    if (cmd.equals("readData")) {
                        c = 1;
                        break;
                    }
                    break;
                case -675647518:
                    if (cmd.equals("callShareImg")) {
                        c = 5;
                        break;
                    }
                    break;
                case -675634317:
                    if (cmd.equals("callShareWeb")) {
                        c = 6;
                        break;
                    }
                    break;
                case -634567948:
                    if (cmd.equals("forbidSlip")) {
                        c = 14;
                        break;
                    }
                    break;
                case -348232188:
                    if (cmd.equals("showKeyboard")) {
                        c = 15;
                        break;
                    }
                    break;
                case -120664351:
                    if (cmd.equals("closeWebview")) {
                        c = 11;
                        break;
                    }
                    break;
                case -61010092:
                    if (cmd.equals("setClipboard")) {
                        c = '\b';
                        break;
                    }
                    break;
                case 96518410:
                    if (cmd.equals("holdOnScreen")) {
                        c = '\f';
                        break;
                    }
                    break;
                case 158883626:
                    if (cmd.equals("downloadBundle")) {
                        c = 18;
                        break;
                    }
                    break;
                case 163601886:
                    if (cmd.equals("saveImage")) {
                        c = '\t';
                        break;
                    }
                    break;
                case 237969588:
                    if (cmd.equals("getApkInfo")) {
                        c = 16;
                        break;
                    }
                    break;
                case 483103770:
                    if (cmd.equals("getDeviceInfo")) {
                        c = '\n';
                        break;
                    }
                    break;
                case 1764105205:
                    if (cmd.equals("deleteData")) {
                        c = 2;
                        break;
                    }
                    break;
            }
            switch (c) {
                // writeData stores data.data under host and key through TMELandPrefs and answers
                // code 0. Without an activity it answers code 1 and stores nothing.
                case 0:
                    if (this.activity == null) {
                        evaluateScript(buildCallbackWithCode(callback, 1));
                    } else {
                        String host = data.optString("host");
                        String key = data.optString("key");
                        String value = data.optString("data");
                        TMELandPrefs.putValue(this.activity, host, key, value);
                        evaluateScript(buildCallbackWithCode(callback, 0));
                    }
                    break;
                case 1:
                    if (this.activity == null) {
                        evaluateScript(buildCallbackWithCode(callback, 1));
                    } else {
                        String host2 = data.optString("host");
                        String key2 = data.optString("key");
                        // A missing key yields the default "", so the page receives
                        // {"code":0,"data":{"content":""}} rather than an error.
                        String string = (String) TMELandPrefs.getValue(this.activity, host2, key2, "");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 0);
                        JSONObject dataObj = new JSONObject();
                        dataObj.put("content", string);
                        jsonObject.put("data", dataObj);
                        evaluateScript(buildCallbackWithData(callback, jsonObject.toString()));
                    }
                    break;
                case 2:
                    if (this.activity == null) {
                        evaluateScript(buildCallbackWithCode(callback, 1));
                    } else {
                        String host3 = data.optString("host");
                        String key3 = data.optString("key");
                        // deleteData removes one key under the host. clearData below removes every
                        // value stored for a host.
                        TMELandPrefs.removeValue(this.activity, host3, key3);
                        evaluateScript(buildCallbackWithCode(callback, 0));
                    }
                    break;
                case 3:
                    if (this.activity == null) {
                        evaluateScript(buildCallbackWithCode(callback, 1));
                    } else {
                        String host4 = data.optString("host");
                        TMELandPrefs.clearValues(this.activity, host4);
                        evaluateScript(buildCallbackWithCode(callback, 0));
                    }
                    break;
                case 4:
                    String url = data.optString("url");
                    // An empty url answers code 1. A non-empty url gets no callback on either
                    // branch.
                    if (TextUtils.isEmpty(url)) {
                        evaluateScript(buildCallbackWithCode(callback, 1));
                    } else if (AdapterBase.isAppTypeZero()) {
                        TMELandHelper.openTmeLand(this.activity, url);
                    } else {
                        AdapterBase.isAppTypeOne();
                    }
                    break;
                case 5:
                    // Image and web shares validate their own input and send their own callbacks,
                    // often after asynchronous loads.
                    shareImage(callback, data);
                    break;
                case 6:
                    shareWeb(callback, data);
                    break;
                case 7:
                    // The clipboard text goes back under data.text. A JSON build failure answers
                    // -1 instead.
                    String clipboard = ClipboardHelper.getClipboard(this.activity);
                    JSONObject jsonObject2 = new JSONObject();
                    try {
                        jsonObject2.put("code", 0);
                        JSONObject dataObj2 = new JSONObject();
                        dataObj2.put("text", clipboard);
                        jsonObject2.put("data", dataObj2);
                        evaluateScript(buildCallbackWithData(callback, jsonObject2.toString()));
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        evaluateScript(buildCallbackWithCode(callback, -1));
                    }
                    break;
                case '\b':
                    if (this.activity == null) {
                        evaluateScript(buildCallbackWithCode(callback, -1));
                    } else {
                        String text = data.optString("text");
                        // An empty text answers -1, so the page cannot clear the clipboard through
                        // this command.
                        if (TextUtils.isEmpty(text)) {
                            evaluateScript(buildCallbackWithCode(callback, -1));
                        } else {
                            ClipboardHelper.setClipboard(this.activity, text);
                            evaluateScript(buildCallbackWithCode(callback, 0));
                        }
                    }
                    break;
                case '\t':
                    saveImage(callback, data);
                    break;
                case '\n':
                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("code", 0);
                    JSONObject dataObj3 = new JSONObject();
                    dataObj3.put("systemName", "Android");
                    dataObj3.put("systemVersion", Build.VERSION.RELEASE);
                    // The manufacturer is reported under "model" and the model name under
                    // "modelVersion", so the page must read the keys this way round.
                    dataObj3.put("model", Build.MANUFACTURER);
                    dataObj3.put("modelVersion", Build.MODEL);
                    jsonObject3.put("data", dataObj3);
                    evaluateScript(buildCallbackWithData(callback, jsonObject3.toString()));
                    break;
                case 11:
                    // instanceof is false for null, so without an activity the page gets -1. On
                    // success the callback script is sent after finish() has been requested.
                    if (this.activity instanceof Activity) {
                        this.activity.finish();
                        evaluateScript(buildCallbackWithCode(callback, 0));
                    } else {
                        evaluateScript(buildCallbackWithCode(callback, -1));
                    }
                    break;
                case '\f':
                    // The value 128 is the platform's keep-screen-on window flag. status 1 sets
                    // it; any other value, including a missing status (read as 0), clears it.
                    int keepScreen = data.optInt("status");
                    if (!(this.activity instanceof Activity) || this.activity.getWindow() == null) {
                        evaluateScript(buildCallbackWithCode(callback, -1));
                    } else {
                        if (keepScreen == 1) {
                            this.activity.getWindow().addFlags(128);
                        } else {
                            this.activity.getWindow().clearFlags(128);
                        }
                        evaluateScript(buildCallbackWithCode(callback, 0));
                    }
                    break;
                case '\r':
                    break;
                case 14:
                    // disable 0 re-enables sliding and disable 1 turns it off. Any other value
                    // changes nothing but still answers code 0.
                    if (this.activity instanceof BaseUIActivity) {
                        int isSlip = data.optInt("disable");
                        if (isSlip == 0) {
                            ((BaseUIActivity) this.activity).setSlidingTouchEnabled(true);
                        } else if (isSlip == 1) {
                            ((BaseUIActivity) this.activity).setSlidingTouchEnabled(false);
                        }
                        evaluateScript(buildCallbackWithCode(callback, 0));
                    } else {
                        evaluateScript(buildCallbackWithCode(callback, -1));
                    }
                    break;
                case 15:
                    showKeyboardDialog(callback, data);
                    break;
                case 16:
                    // Reports {"code":0,"data":{"bit":64}} or 32, depending on
                    // TMEBitmapUtil.is64Bit.
                    JSONObject jsonObject4 = new JSONObject();
                    jsonObject4.put("code", 0);
                    boolean is64Bit = TMEBitmapUtil.is64Bit();
                    JSONObject dataObj4 = new JSONObject();
                    dataObj4.put("bit", is64Bit ? 64 : 32);
                    jsonObject4.put("data", dataObj4);
                    Logger.info("getApkInfo", is64Bit ? "apk 64位" : "apk 32位");
                    evaluateScript(buildCallbackWithData(callback, jsonObject4.toString()));
                    break;
                case 17:
                    // isExist sits at the top level of the reply, not inside "data":
                    // {"code":0,"isExist":1} when ResourceDownloadManager knows a path for the
                    // bundle, and 0 otherwise.
                    String tBundle = data.optString("tBundle");
                    if (TextUtils.isEmpty(tBundle)) {
                        evaluateScript(buildCallbackWithCode(callback, -1));
                        break;
                    } else {
                        JSONObject jsonObject5 = new JSONObject();
                        jsonObject5.put("code", 0);
                        String bundlePath = ResourceDownloadManager.getInstance().getBundlePath("TMELand", tBundle);
                        jsonObject5.put("isExist", !TextUtils.isEmpty(bundlePath) ? 1 : 0);
                        evaluateScript(buildCallbackWithData(callback, jsonObject5.toString()));
                        break;
                    }
                case 18:
                    // The page's own callback is replaced by a fixed global name. Download results
                    // and any parse failure caught by the outer handler then reach
                    // onNotifyBundleDownloadResult.
                    callback = "onNotifyBundleDownloadResult";
                    downloadBundles("onNotifyBundleDownloadResult", data);
                    break;
                default:
                    break;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            if (!TextUtils.isEmpty(callback)) {
                evaluateScript(buildCallbackWithCode(callback, -1));
            }
        }
    }

    /**
     * Starts a separate download for each named bundle, and each one reports on its own. For
     * example, data {"bundles":"[{\"tBundle\":\"a\"},{\"tBundle\":\"b\"}]"} produces two callback
     * calls, one per bundle, in whatever order the downloads finish. A missing data object or
     * empty "bundles" answers -1 right away, and an empty array starts nothing and answers
     * nothing.
     */
    private void downloadBundles(final String callback, JSONObject data) throws JSONException {
        if (data == null) {
            evaluateScript(buildCallbackWithCode(callback, -1));
            return;
        }
        String bundles = data.optString("bundles");
        if (TextUtils.isEmpty(bundles)) {
            evaluateScript(buildCallbackWithCode(callback, -1));
            return;
        }
        // "bundles" is read as text and parsed as a JSON array here. An element that is not an
        // object makes the JSONObject constructor throw, which stops the loop. Downloads already
        // started keep running.
        JSONArray jsonArray = new JSONArray(bundles);
        for (int i = 0; i < jsonArray.length(); i++) {
            if (jsonArray.get(i) != null && !TextUtils.isEmpty(jsonArray.get(i).toString())) {
                JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                final String bundleName = jsonObject.optString("tBundle");
                // Elements without a tBundle name are skipped and produce no callback.
                if (!TextUtils.isEmpty(bundleName)) {
                    ResourceDownloadManager.getInstance().download("TMELand", bundleName, true, new DownloadCallback() {
                        @Override
                        public void onComplete(final String path) {
                            // Download callbacks are moved to the UI thread before the script is
                            // built, so evaluateScript takes its direct main-thread path.
                            MainThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty path counts as failure, and that reply is a bare
                                    // {"code":-1} without the bundle name.
                                    if (!TextUtils.isEmpty(path)) {
                                        try {
                                            JSONObject jsonObject2 = new JSONObject();
                                            jsonObject2.put("code", 0);
                                            jsonObject2.put("tBundle", bundleName);
                                            TMELandJsBridge.this.evaluateScript(TMELandJsBridge.buildCallbackWithData(callback, jsonObject2.toString()));
                                            return;
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                    }
                                    TMELandJsBridge.this.evaluateScript(TMELandJsBridge.buildCallbackWithCode(callback, -1));
                                }
                            });
                        }

                        @Override
                        public void onError(final int errorCode, String errorMsg) {
                            MainThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Failures name the bundle, so with several downloads in
                                    // flight the page can tell which one failed.
                                    try {
                                        JSONObject jsonObject2 = new JSONObject();
                                        jsonObject2.put("code", -1);
                                        jsonObject2.put("tBundle", bundleName);
                                        TMELandJsBridge.this.evaluateScript(TMELandJsBridge.buildCallbackWithData(callback, jsonObject2.toString()));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * Opens the native input dialog described by data. Submitting answers
     * {"code":0,"switch":0|1,"content":...} and cancelling answers -1. A null data object returns
     * without any callback.
     */
    private void showKeyboardDialog(final String callback, JSONObject data) {
        if (data == null || TextUtils.isEmpty(data.toString())) {
            return;
        }
        TMELandH5InputDialog.KeyBoardInfo inputInfo = new TMELandH5InputDialog.KeyBoardInfo();
        inputInfo.type = data.optString("type");
        inputInfo.sendBtn = data.optString("sendBtn");
        inputInfo.hint = data.optString("hint");
        inputInfo.defaultText = data.optString("defaultText");
        // The raw "switch" string is handed to KeyBoardInfo to parse. A missing limit is read as
        // 0.
        inputInfo.parseSwitInfo(data.optString("switch"));
        inputInfo.limit = data.optInt("limit");
        TMELandH5InputDialog inputDialog = new TMELandH5InputDialog(this.activity);
        inputDialog.bindInfo(inputInfo, new TMELandH5InputDialog.InputListener() {
            @Override
            public void onSubmit(boolean isChecked, String content) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", 0);
                    jsonObject.put("switch", isChecked ? 1 : 0);
                    jsonObject.put("content", content);
                    TMELandJsBridge.this.evaluateScript(TMELandJsBridge.buildCallbackWithData(callback, jsonObject.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                    TMELandJsBridge.this.evaluateScript(TMELandJsBridge.buildCallbackWithCode(callback, 1));
                }
            }

            @Override
            public void onCancel() {
                TMELandJsBridge.this.evaluateScript(TMELandJsBridge.buildCallbackWithCode(callback, -1));
            }
        });
        inputDialog.show();
    }

    /**
     * Checks run in this order: unknown target answers 1, target app not available answers -1,
     * then the image comes from "base64" if present, otherwise from "url". Only the later save
     * step answers 0.
     */
    private void shareImage(final String callback, JSONObject data) {
        if (data == null || TextUtils.isEmpty(data.toString())) {
            evaluateScript(buildCallbackWithCode(callback, 1));
            return;
        }
        String imgUrl = data.optString("url");
        String base64Str = data.optString("base64");
        final String target = data.optString("target");
        final ShareBuilder shareBuilder = ShareBuilder.create();
        shareBuilder.setShareType(2);
        // The url is set on the builder even when a base64 image is shared, so both sources can
        // end up on the same share request.
        shareBuilder.setUrl(imgUrl).setMode(1);
        // getShareProvider returns null for any target outside the five known names, including an
        // empty one, and that case answers code 1.
        ShareProvider provider = getShareProvider(target);
        if (provider == null) {
            evaluateScript(buildCallbackWithCode(callback, 1));
        } else if (!isShareTargetAvailable(target)) {
            evaluateScript(buildCallbackWithCode(callback, -1));
        } else if (!TextUtils.isEmpty(base64Str)) {
            // A base64 payload takes priority over url. A payload that does not decode answers 1.
            Bitmap bitmap = TMEBitmapUtil.decodeDataUrlBitmap(base64Str);
            if (bitmap == null) {
                evaluateScript(buildCallbackWithCode(callback, 1));
            } else {
                shareBitmap(callback, target, shareBuilder, bitmap);
            }
        } else {
            // The image is loaded through the activity. A failed load answers -1.
            ImageLoader.with(this.activity).load(imgUrl).listener(new ImageLoadCallback<Bitmap>() {
                @Override
                public void onResult(Bitmap bitmap2) {
                    onBitmapLoaded(bitmap2);
                }

                public void onBitmapLoaded(Bitmap bitmap2) {
                    shareBitmap(callback, target, shareBuilder, bitmap2);
                }

                @Override
                public void onError(boolean isCanceled) {
                    TMELandJsBridge.this.evaluateScript(TMELandJsBridge.buildCallbackWithCode(callback, -1));
                }
            }).start();
        }
    }

    /**
     * weixin and timeline both depend on the WeChat client, and qq and qzone both depend on QQ. An
     * empty or unknown target gives false.
     */
    private boolean isShareTargetAvailable(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        int c = -1;
        switch (target) {
            case "timeline":
                c = 1;
                break;
            case "weixin":
                c = 0;
                break;
            case "qq":
                c = 3;
                break;
            case "sina":
                c = 4;
                break;
            case "qzone":
                c = 2;
                break;
            default:
                break;
        }
        if (c == 0 || c == 1) {
            return new ShareWechat(this.activity, false).isAvailable();
        }
        if (c == 2 || c == 3) {
            return new ShareQq(this.activity).isAvailable();
        }
        if (c != 4) {
            return false;
        }
        return new ShareSina(this.activity).isAvailable();
    }

    /**
     * Writes the bitmap to storage first, because the share needs a file path. Code 0 is sent once
     * the save succeeds, before the share is launched, so it does not mean the user completed the
     * share. A failed save answers -1 and nothing is shared.
     */
    private void shareBitmap(final String callback, final String target, final ShareBuilder shareBuilder, final Bitmap bitmap) {
        new ImageSaver().configureDefaults().build().save(this.activity, bitmap, new SaveCallback() {
            @Override
            public void onSaved(SaveResult result) {
                if (result.isSuccess()) {
                    TMELandJsBridge.this.evaluateScript(TMELandJsBridge.buildCallbackWithCode(callback, 0));
                    // qzone skips ShareBuilder and goes through the QQ bundle API with the saved
                    // file's local path.
                    if ("qzone".equals(target)) {
                        TMELandJsBridge.this.shareLocalImageToQzone(callback, result);
                        return;
                    }
                    shareBuilder.setShareType(2).setImagePath(result.getPath());
                    shareBuilder.setBitmap(bitmap);
                    // The provider is not null-checked here. shareImage only reaches this point
                    // after getShareProvider returned a provider for the same target.
                    TMELandJsBridge.this.getShareProvider(target).share(shareBuilder.build());
                    return;
                }
                TMELandJsBridge.this.evaluateScript(TMELandJsBridge.buildCallbackWithCode(callback, -1));
            }
        });
    }

    /**
     * Shares the saved image file to QQ by passing a parameter Bundle that holds its local path.
     * The listener is null, so the outcome of this share is never reported to the page.
     */
    private void shareLocalImageToQzone(String callback, SaveResult result) {
        ShareQq shareQq = new ShareQq(this.activity);
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", result.getPath());
        params.putInt("cflag", 1);
        shareQq.share(params, (ShareQq.ShareListener) null);
    }

    /**
     * Shares a link card. A null data object returns silently, an empty target answers 1, and an
     * unavailable app answers -1. Otherwise the thumbnail at imgUrl is loaded first and the share
     * starts only after it arrives.
     */
    private void shareWeb(final String callback, JSONObject data) {
        if (data == null || TextUtils.isEmpty(data.toString())) {
            return;
        }
        final String imgUrl = data.optString("imgUrl");
        final String link = data.optString("link");
        final String title = data.optString("title");
        final String desc = data.optString("desc");
        final String wechatTitle = data.optString("wxTimelineTitle");
        final String target = data.optString("target");
        if (TextUtils.isEmpty(target)) {
            evaluateScript(buildCallbackWithCode(callback, 1));
        } else if (!isShareTargetAvailable(target)) {
            evaluateScript(buildCallbackWithCode(callback, -1));
        } else {
            ImageLoader.with(this.activity).load(imgUrl).listener(new ImageLoadCallback<Bitmap>() {
                @Override
                public void onResult(Bitmap bitmap) {
                    onBitmapLoaded(bitmap);
                }

                public void onBitmapLoaded(Bitmap bitmap) {
                    // Code 0 is sent as soon as the thumbnail loads, before the share UI opens.
                    TMELandJsBridge.this.evaluateScript(TMELandJsBridge.buildCallbackWithCode(callback, 0));
                    ShareBuilder shareBuilder = ShareBuilder.create();
                    ShareBuilder mode = shareBuilder.setUrl(imgUrl).setLink(link).setTitle(title).setMode(1);
                    mode.setBitmap(bitmap).setDesc(desc);
                    if (TMELandJsBridge.this.getShareProvider(target) != null) {
                        TMELandJsBridge tMELandJsBridge = TMELandJsBridge.this;
                        tMELandJsBridge.getShareProvider(target).share(shareBuilder.build());
                    }
                }

                @Override
                public void onError(boolean isCanceled) {
                    // A cancelled load stays silent, and any other load failure answers 1.
                    if (isCanceled) {
                        return;
                    }
                    TMELandJsBridge.this.evaluateScript(TMELandJsBridge.buildCallbackWithCode(callback, 1));
                }
            }).start();
        }
    }

    /**
     * Maps a target name to a share provider through a fresh ShareManager, which replaces the
     * field on every call. Unknown names give null. The argument must be non-null, because
     * switching on a null String throws NullPointerException.
     */
    private ShareProvider getShareProvider(String shareType) {
        ShareProvider shareProvider;
        this.shareManager = new ShareManager(this.activity);
        int c;
        switch (shareType) {
            case "timeline":
                c = 2;
                break;
            case "weixin":
                c = 0;
                break;
            case "qq":
                c = 1;
                break;
            case "sina":
                c = 4;
                break;
            case "qzone":
                c = 3;
                break;
            default:
                c = -1;
                break;
        }
        if (c == 0) {
            shareProvider = this.shareManager.createProvider(3);
        } else if (c == 1) {
            shareProvider = this.shareManager.createProvider(1);
        } else if (c == 2) {
            shareProvider = this.shareManager.createProvider(4);
        } else if (c == 3) {
            shareProvider = this.shareManager.createProvider(2);
        } else {
            shareProvider = c != 4 ? null : this.shareManager.createProvider(5);
        }
        return shareProvider;
    }

    /**
     * Pushes foreground/background changes to the page by calling
     * window.onVisibilityChange({"visibility":1}) or with 0.
     */
    public void notifyVisibilityChanged(boolean visibility) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("visibility", visibility ? 1 : 0);
            evaluateScript(buildCallbackWithData("onVisibilityChange", jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves an image to the gallery. A null data object or empty url answers 1. When
     * UrlUtils.isLocalPath accepts the url, it is decoded in place with decodeDataUrlBitmap. Any
     * other url is fetched with ImageLoader, and a fetch failure answers -1.
     */
    private void saveImage(final String callback, JSONObject data) {
        if (data == null) {
            evaluateScript(buildCallbackWithCode(callback, 1));
            return;
        }
        String url = data.optString("url");
        if (TextUtils.isEmpty(url)) {
            evaluateScript(buildCallbackWithCode(callback, 1));
        } else if (UrlUtils.isLocalPath(url)) {
            Bitmap bitmap = TMEBitmapUtil.decodeDataUrlBitmap(url);
            if (bitmap == null) {
                evaluateScript(buildCallbackWithCode(callback, 1));
            } else {
                saveBitmapWithPermission(bitmap, callback);
            }
        } else {
            // The application context is used for loading, so the fetch does not depend on the
            // activity. The activity is only needed later for the permission request and the save.
            ImageLoader.with(AppEnv.getContext()).load(url).listener(new ImageLoadCallback<Bitmap>() {
                @Override
                public void onResult(Bitmap bitmap2) {
                    onBitmapLoaded(bitmap2);
                }

                public void onBitmapLoaded(Bitmap bitmap2) {
                    TMELandJsBridge.this.saveBitmapWithPermission(bitmap2, callback);
                }

                @Override
                public void onError(boolean isCanceled) {
                    TMELandJsBridge.this.evaluateScript(TMELandJsBridge.buildCallbackWithCode(callback, -1));
                }
            }).start();
        }
    }

    /**
     * Asks for storage permission before writing. When granted, it saves silently into
     * FAStoragePathUtil.getImageSaveDir and answers 0 or -1 from the save result. When denied, it
     * shows a toast and answers -1, unless the activity is gone or finishing, in which case
     * nothing is reported.
     */
    private void saveBitmapWithPermission(final Bitmap bitmap, final String callback) {
        if (bitmap == null) {
            evaluateScript(buildCallbackWithCode(callback, -1));
            return;
        }
        PermissionHelper.PermissionRequest request = PermissionHelper.forActivity(this.activity).createRequest();
        request.setTip(NetworkHelper.buildPermissionTip(this.activity, RequestOptions.forType(1).build()));
        // Orientation value 2 is the platform's landscape constant. In landscape the request also
        // uses request code 10 and shows a rationale.
        if (this.activity.getResources() != null && this.activity.getResources().getConfiguration() != null && this.activity.getResources().getConfiguration().orientation == 2) {
            request.setRequestCode(10);
            request.setShowRationale(true);
        }
        request.setCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                new ImageSaver().setDirectory(FAStoragePathUtil.getImageSaveDir()).setSilent().build().save((Context) TMELandJsBridge.this.activity, bitmap, new SaveCallback() {
                    @Override
                    public void onSaved(SaveResult result) {
                        if (result.isSuccess()) {
                            TMELandJsBridge.this.evaluateScript(TMELandJsBridge.buildCallbackWithCode(callback, 0));
                        } else {
                            TMELandJsBridge.this.evaluateScript(TMELandJsBridge.buildCallbackWithCode(callback, -1));
                        }
                    }
                });
            }

            @Override
            public void onDenied() {
                if (TMELandJsBridge.this.activity == null || TMELandJsBridge.this.activity.isFinishing()) {
                    return;
                }
                FxToast.show((Context) TMELandJsBridge.this.activity, "请开启相关权限");
                TMELandJsBridge.this.evaluateScript(TMELandJsBridge.buildCallbackWithCode(callback, -1));
            }
        }).request();
    }

    /**
     * Builds a call like cb({"code":0}) for callback "cb" and code 0. evaluateScript later
     * prefixes it with window. The put cannot really fail for an int, but a failure would still
     * give cb({}). Every result built here is also written to the debug log.
     */
    public static String buildCallbackWithCode(String callback, int code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tmp = callback + "(" + jsonObject.toString() + ")";
        Logger.debug("TMELand", "--->回调结果:" + tmp);
        return tmp;
    }

    /**
     * The data text is inserted as-is, so it must already be a valid JavaScript expression. Here
     * it is always JSONObject.toString output.
     */
    public static String buildCallbackWithData(String callback, String data) {
        return callback + "(" + data + ")";
    }

    /**
     * Runs a callback script by loading "javascript:window." plus the script. So
     * "cb({\"code\":0})" calls window.cb with that object, and an empty callback name gives
     * "window.(...)". On the main thread it loads directly. From any other thread the load is
     * handed to TaskDispatcher, and the WebView is checked again when that task runs.
     */
    private void evaluateScript(final String script) {
        if (TextUtils.isEmpty(script)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            WebView webView = this.webView;
            if (webView != null) {
                webView.loadUrl("javascript:window." + script);
                return;
            }
            return;
        }
        TaskDispatcher.submit(new Runnable() {
            @Override
            public void run() {
                if (TMELandJsBridge.this.webView != null) {
                    TMELandJsBridge.this.webView.loadUrl("javascript:window." + script);
                }
            }
        });
    }

    /**
     * Encodes the bitmap as a lossless PNG in Base64 using the DEFAULT flag, so the output
     * contains line breaks and has no data-URL prefix. A null bitmap gives "". Closing a
     * ByteArrayOutputStream has no effect, so toByteArray still works after close, and the
     * repeated flush/close in the finally and catch blocks is harmless.
     */
    public String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        String result = "";
        if (bitmap != null) {
            try {
                try {
                    try {
                        baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        baos.flush();
                        baos.close();
                        byte[] bitmapBytes = baos.toByteArray();
                        result = Base64.encodeToString(bitmapBytes, 0);
                    } finally {
                        if (baos != null) {
                            try {
                                baos.flush();
                                baos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Applies options carried in the page URL's query. The whole URL is decoded once before Uri
     * parsing, so encoded query values become readable. Window flags are applied before room
     * silence, and any failure is logged and ignored.
     */
    public void handleUriParams(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(URLDecoder.decode(url, "UTF-8"));
            applyWindowFlags(uri);
            applyRoomSilence(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only _crts=1 silences the room: it records the state and posts RoomSilentEvent(1, false).
     * Other numbers are ignored, and non-numeric text is caught.
     */
    private void applyRoomSilence(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getQueryParameter("_crts"))) {
            return;
        }
        try {
            int crts = Integer.parseInt(uri.getQueryParameter("_crts"));
            if (crts == 1) {
                this.roomSilenced = true;
                TMELandUserHelper.postEvent(new RoomSilentEvent(1, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads _wv as a bit set. For example, _wv=5 contains bits 1 and 4, so it hides the title bar
     * and goes full screen. _wv=3072 sets both orientation bits, and the landscape request runs
     * last, so it wins over reverse landscape.
     */
    private void applyWindowFlags(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getQueryParameter("_wv"))) {
            return;
        }
        try {
            // A non-numeric _wv throws here, before any change, so nothing is applied in that
            // case.
            int wvValue = Integer.parseInt(uri.getQueryParameter("_wv"));
            if (this.activity != null && this.activity.getWindow() != null && this.activity.getWindow().getDecorView() != null) {
                // This runs for any numeric _wv, even 0. The value 1026 combines the platform
                // flags that hide the navigation bar and lay out as full screen.
                this.activity.getWindow().getDecorView().setSystemUiVisibility(1026);
            }
            boolean titleChecked = (this.flagTitleBar & wvValue) > 0;
            if (titleChecked && (this.activity instanceof BaseUIActivity)) {
                ((BaseUIActivity) this.activity).hideTopBar();
            }
            boolean hasFlagFull = (this.flagFullScreen & wvValue) > 0;
            if (hasFlagFull && this.activity != null && this.activity.getWindow() != null) {
                // 1024 is the platform's full-screen window flag, which hides the status bar.
                this.activity.getWindow().addFlags(1024);
            }
            boolean hasFlagReverseLandscape = (this.flagReverseLandscape & wvValue) > 0;
            if (hasFlagReverseLandscape && this.activity != null) {
                // Orientation 8 is reverse landscape and 6 is sensor landscape, as platform
                // constants.
                this.activity.setRequestedOrientation(8);
            }
            boolean hasFlagLandscape = (wvValue & this.flagLandscape) > 0;
            if (hasFlagLandscape && this.activity != null) {
                this.activity.setRequestedOrientation(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts RoomSilentEvent(0, false) only when handleUriParams silenced the room earlier and the
     * app type is zero. The flag is not cleared, so each further call posts again.
     */
    public void restoreRoomSilence() {
        if (this.roomSilenced && AdapterBase.isAppTypeZero()) {
            TMELandUserHelper.postEvent(new RoomSilentEvent(0, false));
        }
    }
}
