/*
 * Keeps one WebDialog for the live room at a time and opens, reloads, hides or closes it in answer
 * to direct calls and EventBus events. loadUrlInternal checks the URL, creates the dialog lazily,
 * wiring the listeners and any message codes queued before it existed, and then either loads or
 * refuses while a dialog is showing. browserCallback routes dialog messages to this delegate,
 * reopens on onOpenUrl, reports dismissal, and passes web messages to registered MessageListeners.
 * sourceType records the business source of the last load and travels with the dismiss
 * notifications. RoomStatusEvent hides, restores or closes the dialog by URL keyword, and
 * wasHiddenByEvent makes it restore only what it hid itself.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.dialog.WebDialog;
import com.zaltatro.fanxing.allinone.watch.browser.event.BooleanEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.BrowserEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.WebDialogEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.RoomStatusEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.BusinessSourceEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.ScriptReadyEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.WebDialogCloseEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.miniprogram.socket.interact.MPInteractNotifier;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveRoomWebDialogDelegate extends LiveRoomMediaBase implements LiveRoomCommonListener {
    /**
     * Handed to each newly created dialog; calling setBrowserCallback after creation does not
     * reach the current dialog.
     */
    private WebDialog.BrowserCallback webListener;

    private WebDialog webDialog;

    /**
     * Fixed at construction and passed to every WebDialog.create call.
     */
    private boolean useCache;

    private List<MessageListener> listeners;

    /**
     * Codes queued while no dialog exists. Each new dialog gets all of them, and the list is never
     * cleared, so later dialogs receive them too.
     */
    private List<Integer> pendingCodes;

    /**
     * Set only when a load is accepted; a refused load keeps the previous value.
     */
    private int sourceType;

    /**
     * Set only when a RoomStatusEvent hid a showing dialog, so status 2 does not show a dialog
     * that the user or other code closed.
     */
    private boolean wasHiddenByEvent;

    private WebDialog.BrowserListener browserCallback = new WebDialog.BrowserListener() {
        @Override
        public void handleMessage(Message message) {
            LiveRoomWebDialogDelegate.this.sendMessage(message);
        }

        @Override
        public boolean isInBackground() {
            return LiveRoomWebDialogDelegate.this.inBackground;
        }

        @Override
        public void onOpenUrl(String url) {
            super.onOpenUrl(url);
            if (isReleased()) {
                return;
            }
            // The current dialog is released and the URL is loaded into a fresh one, with params
            // parsed from the URL for the current screen mode. The previous sourceType is kept,
            // and isOpenUrl is false because the release already happened.
            dismissDialog();
            if (!TextUtils.isEmpty(url)) {
                WebDialogParams params = WebDialogParams.parseParamsByUrl(url, LiveRoomConfig.getScreenMode());
                loadUrl(url, params, sourceType, false);
            }
        }

        @Override
        public void onDismiss() {
            super.onDismiss();
            // Sends message 3906 with the source, posts the close event, resets the page state,
            // then checks for a reward page. notifyRewardPage reads webDialog, so it only fires
            // while this delegate still holds the dialog.
            LiveRoomWebDialogDelegate.this.sendMessage(MessageFactory.obtainMessage(3906, sourceType));
            EventBus2.getDefault().post(new WebDialogCloseEvent(sourceType));
            MPInteractNotifier.INSTANCE.setPageState(false);
            notifyRewardPage();
        }

        @Override
        public void onWebMessage(int businessSource, JSONObject jsonObject) {
            super.onWebMessage(businessSource, jsonObject);

            // Source 123 from "KG_ROOM_PKRANK" is checked for an open-live link. Every message,
            // including that one, is then passed to each non-null listener.
            if (businessSource == 123 && TextUtils.equals(jsonObject.optString("source", ""), "KG_ROOM_PKRANK")) {
                handleOpenLiveUrl(jsonObject);
            }
            if (listeners != null) {
                for (MessageListener messageListener : listeners) {
                    if (messageListener != null) {
                        messageListener.onRoomMessage(businessSource, jsonObject);
                    }
                }
            }
        }
    };

    public LiveRoomWebDialogDelegate(Activity activity, MediaContext mediaContext, boolean cache) {
        super(activity, mediaContext);
        useCache = cache;
    }

    public void setBrowserCallback(WebDialog.BrowserCallback webListener) {
        this.webListener = webListener;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    @Override
    public void onReset() {
        dismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    /**
     * Release and drop the reference so the next load builds a new dialog; every close path
     * through here discards the dialog rather than hiding it.
     */
    private void dismissDialog() {
        if (webDialog != null) {
            webDialog.release();
            webDialog = null;
        }
    }

    public void showCommonWebDialog() {
        String url = AppConstants.getString(FAConstantKey.fx_common_web_dialog_url);
        if (TextUtils.isEmpty(url)) {
            Logger.debug("common-webview", "url is empty");
            return;
        }
        // Uses the default params for the current screen mode and source 0.
        WebDialogParams params = WebDialogParams.getDefaultParams(activity, LiveRoomConfig.getScreenMode());

        loadUrl(url, params, 0, false);
    }

    private void loadUrl(String url, WebDialogParams params, int sourceType, boolean isOpenUrl) {
        // Every load through this helper uses one fixed request code; event-driven loads pass
        // their own code straight to loadUrlInternal.
        loadUrlInternal(url, params, 923340312, sourceType, isOpenUrl);
    }

    private void loadUrlInternal(String url, WebDialogParams params, int requestCode, int sourceType, boolean isOpenUrl) {
        // A URL that fails the WEB_URL pattern ends the call before anything is dismissed or
        // created.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            Logger.debug("common-webview", "url not matche");
            return;
        }
        if (isOpenUrl && isDialogShowing()) {
            dismissDialog();
        }
        // When the dialog is on the blind-box send-gift page and a different URL arrives, the
        // dialog is released, so the showing check below does not refuse the new page.
        if (webDialog != null && !TextUtils.isEmpty(webDialog.getUrl())) {
            String lastUrl = webDialog.getUrl();
            if (lastUrl.contains("/cterm/balloon_blind_box/m/views/index.html/sendGiftPage") && !lastUrl.equals(url)) {
                dismissDialog();
            }
        }
        // Callbacks and queued codes are attached before the first load so that no early message
        // is missed.
        if (webDialog == null) {
            webDialog = WebDialog.create(activity, useCache);
            webDialog.setBrowserListener(browserCallback);
            webDialog.setBrowserCallback(webListener);
            if (pendingCodes != null) {
                for (int code : pendingCodes) {
                    webDialog.addMessageCodes(new int[]{code});
                }
            }
        }
        // ADJUST_RESIZE lets the soft keyboard shrink the dialog window instead of panning it, and
        // the keyboard starts hidden.
        updateSoftInputMode(true);
        // Source 2 loads even over a showing dialog. If the container already has the same page,
        // the dialog is recreated and the method runs again to reload it fresh.
        if (sourceType == 2) {
            if (webDialog.getWebContainer() != null && webDialog.getWebContainer().isSamePage(url)) {
                // 当前跳转页面是要打开的页面，那么就刷新下页面
                dismissDialog();
                loadUrlInternal(url, params, requestCode, sourceType, isOpenUrl);
            } else {
                webDialog.setRequestCode(requestCode);
                webDialog.setParams(params);
                webDialog.loadUrl(url);
                this.sourceType = sourceType;
            }
        } else {
            // Other sources are refused while the dialog is showing or about to show; the refusal
            // is only logged, and sourceType stays unchanged.
            if (!webDialog.isShowing() && !webDialog.isShowPending()) {
                webDialog.setRequestCode(requestCode);
                webDialog.setParams(params);
                webDialog.loadUrl(url);
                this.sourceType = sourceType;
                Logger.debug("common-webview", "loadUrl url:" + url);
            } else {
                Logger.error("common-webview", "show fail, because the common view is showing url:" + url);
            }
        }
    }

    private void notifyRewardPage() {
        // Posts BusinessSourceEvent only when the dialog being dismissed is a reward mini-app
        // page.
        if (webDialog != null && webDialog.getUrl().contains("/miniapp/reward/m/views/")) {
            EventBus2.getDefault().post(new BusinessSourceEvent(sourceType));
        }
    }

    public void onEventMainThread(GetCommonWebUrlEvent event) {
        if (isReleased()) {
            return;
        }
        if (event != null && !TextUtils.isEmpty(event.url)) {
            // In the background, events without params are dropped. isHandled() becomes isOpenUrl,
            // so a handled event first dismisses a showing dialog.
            if (inBackground && !event.paramsProvided) {
                return;
            }
            loadUrlInternal(event.url, event.params, event.requestCode, event.businessSource, event.isHandled());
        }
    }

    public void onEventMainThread(WebDialogEvent event) {
        // Only events that carry params reach the common URL handler; the rest are ignored.
        if (event.isWithParams()) {
            onEventMainThread(event.getCommonUrlEvent());
        }
    }

    @Override
    public void onActiveChanged(boolean isActive) {
        super.onActiveChanged(isActive);
        if (webDialog != null) {
            webDialog.setActive(isActive);
        }
    }

    public void onEventMainThread(BooleanEvent event) {
        if (isReleased()) {
            return;
        }
        if (event != null && webDialog != null) {
            // enabled true closes the dialog unconditionally, and false closes it only when it is
            // not showing. dismiss keeps the webDialog reference, unlike dismissDialog.
            if (event.enabled || !webDialog.isShowing()) {
                webDialog.closePage();
                webDialog.dismiss();
            }
        }
    }

    public void callJsFunction(int requestCode, String method) {
        // Needs a created dialog; callers must check getWebDialog or isDialogShowing first.
        webDialog.getJsBridge().callJs(requestCode, method);
    }

    public WebDialog getWebDialog() {
        return webDialog;
    }

    @Override
    public void onLiveRoomModeChanged(LiveRoomMode mode) {
        if (webDialog != null && webDialog.getJsBridge() != null) {
            webDialog.getJsBridge().notifyLiveRoomMode(mode);
        }
    }

    public boolean isDialogShowing() {
        if (webDialog == null) {
            return false;
        }
        // A dialog that is about to show counts as showing, so loads cannot stack before it
        // appears.
        return webDialog.isShowing() || webDialog.isShowPending();
    }

    public void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any showing dialog is released first. The local 0 is passed as sourceType, and the
        // request code comes from loadUrl's fixed value.
        if (isDialogShowing()) {
            dismissDialog();
        }
        WebDialogParams params = WebDialogParams.parseParamsByUrl(url, LiveRoomConfig.getScreenMode());
        int requestCode = 0;

        loadUrl(url, params, requestCode, true);
    }

    public void addListener(MessageListener messageListener) {
        // The list is created on the first add and allows duplicates; removeListener removes one
        // occurrence per call.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(messageListener);
    }

    public void removeListener(MessageListener messageListener) {
        if (listeners != null && listeners.contains(messageListener)) {
            listeners.remove(messageListener);
        }
    }

    public void addPendingCodes(int... codes) {
        // Codes go straight to an existing dialog; otherwise they wait in pendingCodes for the
        // next creation.
        if (webDialog != null) {
            webDialog.addMessageCodes(codes);
        } else {
            if (pendingCodes == null) {
                pendingCodes = new ArrayList<>();
            }
            for (int code : codes) {
                pendingCodes.add(code);
            }
        }
    }

    public interface MessageListener {
        void onRoomMessage(int vid, JSONObject jsonObject);
    }

    /**
     * Static, so the value is shared across instances. ScriptReadyEvent sends it to the current
     * dialog once and then clears it.
     */
    public static String pendingScript = "";

    private void handleOpenLiveUrl(JSONObject data) {
        if (data == null) {
            return;
        }
        try {
            String url = data.getString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // Message 653 with 6 is sent only for scheme "http" or "fanxing", the expected host,
            // action openLive and a non-empty roomId. A missing "url" key or any parse error is
            // swallowed.
            if (("http".equals(scheme) || "fanxing".equals(scheme)) && "live.example".equals(host) && "openLive".equals(uri.getQueryParameter("action")) && !TextUtils.isEmpty(uri.getQueryParameter("roomId"))) {
                sendMessage(obtainMessage(653, 6));
            }
        } catch (Exception ignored) {

        }
    }

    public void onEventMainThread(BrowserEvent event) {
        if (event != null) {
            // Unregisters the listener the event carries; an unknown listener is ignored.
            removeListener(event.listener);
        }
    }

    public void onEventMainThread(RoomStatusEvent event) {
        if (isReleased() || event == null) {
            return;
        }
        // The dialog is matched by a keyword in its URL. Status 2 restores a dialog this handler
        // hid, status 1 hides a showing one, and any other status closes it.
        if (webDialog != null && !TextUtils.isEmpty(webDialog.getUrl()) && webDialog.getUrl().contains(event.getUrlKeyword())) {
            if (event.getStatus() == 2) {
                if (wasHiddenByEvent) {
                    webDialog.show();
                    wasHiddenByEvent = false;
                }
            } else if (event.getStatus() == 1) {
                if (webDialog.isShowing()) {
                    webDialog.hide();
                    wasHiddenByEvent = true;
                }
            } else {
                webDialog.closePage();
                webDialog.dismiss();
            }
        }
    }

    /**
     * 设置网页弹窗的软键盘模式
     *
     * @param on true-调整窗口大小, false-平移窗口
     */
    private void updateSoftInputMode(boolean on) {
        if (webDialog != null) {
            Window window = webDialog.getWindow();
            if (window != null) {
                if (on) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                } else {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }
        }
    }

    public void onEventMainThread(ScriptReadyEvent event) {
        if (event != null && webDialog != null && webDialog.getJsBridge() != null && !TextUtils.isEmpty(pendingScript)) {
            // Calls the stored script with code 600 and an empty JSON object, then clears it so
            // one assignment runs only once.
            webDialog.getJsBridge().callJsWithParams(600, pendingScript, "{}");
            pendingScript = "";
        }
    }
}
