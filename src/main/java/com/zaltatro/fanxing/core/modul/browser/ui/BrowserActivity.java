/*
 * An Android activity that shows one web page in a wrapped WebView and connects that page to the
 * rest of the app. onCreate reads the page URL and many options from the launching intent, sets up
 * the top bar, tabs and screen mode, configures the WebView and attaches BrowserWebViewClient,
 * BrowserChromeClient and a JavascriptMessageHelper before it loads the URL. Navigation, request
 * interception and load metrics go through the web client. Titles, progress, prompt-borne page
 * messages and file choosers go through the chrome client, and numbered page commands are handled
 * in the switch inside registerJsEventHandlers. The onEventMainThread methods react to app events,
 * and several filter on this activity's hashCode. UI work is posted through UiHandler, and shared
 * fields such as screenMode, topBarVisible, the two file callbacks and loading/jsReady tie these
 * paths together.
 */
package com.zaltatro.fanxing.core.modul.browser.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.permission.PermissionChecker;
import com.zaltatro.common.utils.ExceptionUtils;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.adapter.callback.Callbacks;
import com.zaltatro.fanxing.allinone.browser.BrowserHost;
import com.zaltatro.fanxing.allinone.browser.h5.H5EventArgs;
import com.zaltatro.fanxing.allinone.browser.h5.H5EventListener;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.ChromeClientBase;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebClient;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebSettings;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.FileChooserParams;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.GeoPermissionCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.JsPromptResult;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.JsResult;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.SslError;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.SslErrorHandler;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.ValueCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebResourceRequest;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebResourceResponse;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebStorage;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.BrowserLauncher;
import com.zaltatro.fanxing.allinone.common.base.CustomTopBar;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.browser.h5.H5BundleWebViewClient;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.PermissionHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsUtils;
import com.zaltatro.fanxing.allinone.common.storage.image.ImageSaveCallback;
import com.zaltatro.fanxing.allinone.common.storage.image.ImageSaveResult;
import com.zaltatro.fanxing.allinone.common.storage.image.ImageSaver;
import com.zaltatro.fanxing.allinone.common.user.event.BindPhoneEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserInfoChangedEvent;
import com.zaltatro.fanxing.allinone.common.utils.ClipboardUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.PackageUtils;
import com.zaltatro.fanxing.allinone.common.utils.SVLightModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.StringFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.UrlParamUtils;
import com.zaltatro.fanxing.allinone.library.smarttablayout.CommonTabLayout;
import com.zaltatro.fanxing.allinone.sdk.text.StringHolder;
import com.zaltatro.fanxing.allinone.watch.browser.event.UrlReplaceEvent;
import com.zaltatro.fanxing.allinone.watch.browser.helper.JsHijackHelper;
import com.zaltatro.fanxing.allinone.watch.browser.helper.ShareHelper;
import com.zaltatro.fanxing.allinone.watch.browser.helper.WebSettingsHelper;
import com.zaltatro.fanxing.allinone.watch.browser.sonic.core.LoadTimeRecorder;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.MusicTicketPayEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.RoomTicketRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.MusicAppLauncher;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RoomLimitToFullWebEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.SalesPayStartEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LotteryRulesPage;
import com.zaltatro.fanxing.allinone.watch.playermanager.RoomSilentEvent;
import com.zaltatro.fanxing.common.rcv.event.RiskControlEvent;
import com.zaltatro.fanxing.core.common.liveroom.FxCoreLiveActivity;
import com.zaltatro.fanxing.core.modul.browser.action.UrlActionHelper;
import com.zaltatro.fanxing.core.modul.browser.crash.WebIPCProcessCrashChecker;
import com.zaltatro.fanxing.core.modul.browser.entity.CommonTabEntity;
import com.zaltatro.fanxing.core.modul.browser.helper2.BrowserHelper;
import com.zaltatro.fanxing.core.modul.browser.helper2.BrowserUrlLoader;
import com.zaltatro.fanxing.core.modul.browser.helper2.JavascriptMessageHelper;
import com.zaltatro.fanxing.core.modul.browser.helper2.ScanQrcodeHelper;
import com.zaltatro.fanxing.core.modul.browser.status.StatusPair;
import com.zaltatro.fanxing.core.modul.photo.helper.PhotoHelper;
import com.zaltatro.fanxing.core.modul.recharge.helper.RechargeHelper;
import com.zaltatro.fanxing.core.modul.user.upload.WebFileChooserHelper;
import com.zaltatro.fanxing.event.ViewerCallbackEvent;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.album.helper.AlbumJumpHelper;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MimeType;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.TeamPkEntryEvent;
import com.zaltatro.fanxing.resource.R;
import com.zaltatro.fanxing.room.event.ExitRoomEvent;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoEntryEvent;
import com.zaltatro.fanxing.shortvideo.entry.download.DownloadPopup;
import com.zaltatro.fanxing.util.FAStoragePathUtil;
import com.zaltatro.fanxing.util.ImmersiveStatusBarHelper;
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils;
import com.zaltatro.shortvideo.event.ShortVideoCloseEvent;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@PageInfoAnnotation(id = 411415742)
public class BrowserActivity extends BaseUIActivity implements BrowserHost, ShareHelper.Callback, PhotoHelper.Callback {
    /**
     * Assigned from the layout in onCreate and torn down in onDestroy only when rootView was also
     * assigned. Most callbacks use it without a null check, so they rely on onCreate having got
     * past setContentView.
     */
    protected FAWebView webView;
    /**
     * Driven only through UiHandler: message 1 shows it at 0, message 2 hides it, message 3 sets
     * the progress from arg1.
     */
    private ProgressBar progressBar;
    /**
     * Points at the most recent icon made by addTopIcon. Each call adds a new view, and
     * openTeamPkRank hides only this latest one.
     */
    private ImageView topIcon;
    private ViewGroup rootView;
    private FrameLayout customViewContainer;
    /**
     * Non-null exactly while the chrome client shows a full-screen custom view. It makes
     * onShowCustomView reject a second view, and the back key closes the view before touching
     * history.
     */
    private View customView = null;
    /**
     * True from onPageStarted until onPageFinished. shareLink refuses to share while it is set.
     */
    private boolean loading = false;
    /** The page has finished loading, so scripts can run in it. */
    private boolean jsReady = false;
    /**
     * Built lazily on the first showMorePopup call and reused afterwards, so its button visibility
     * is fixed at that first show.
     */
    private PopupWindow morePopup;
    /**
     * Share dialog returned for command 460; onDestroy dismisses it if it is still showing.
     */
    private Dialog dialog;
    private static final String BROWSER_LOG = "BROWSER_FX";
    private ShareHelper shareHelper;
    private JavascriptMessageHelper jsHelper;
    /**
     * From the KEY_FROM_SOURCE extra. onStop uses it to pick which risk-control result to post,
     * and getFromSource turns null into "".
     */
    private String fromSource;
    /**
     * From the KEY_FROM_LIVEROOM extra; when true, an ExitRoomEvent closes this page.
     */
    private boolean fromLiveRoom;
    private RechargeHelper rechargeHelper;
    /**
     * Only the first onPageStarted runs handleCustomScheme on the started URL. Later navigations
     * are checked in shouldOverrideUrlLoading instead.
     */
    private boolean firstPageStart = true;
    /**
     * First resource URL containing ".png" or ".jpg" since the last page start. It is reset to
     * null in onPageStarted and returned by getPageUrl.
     */
    private String firstImageUrl = null;
    /**
     * From KEY_IS_CAN_UPDATE_TITLE, true by default. When false, neither onReceivedTitle nor
     * command 602 changes the title.
     */
    private boolean canUpdateTitle = true;
    /**
     * Created with the activity on the main thread, so its messages run on the UI thread. Other
     * code reaches it through postMessage.
     */
    private UiHandler handler = new UiHandler(this);
    /**
     * Set by command 10062 only after an external page has been opened. onPageResume then posts
     * pendingTicketCallback with status 1 and clears both fields, so the report happens once, on
     * the first resume after returning.
     */
    private boolean pendingCanGoBack = false;
    private String pendingTicketCallback = "";
    /**
     * Set when a tab is picked. The next doUpdateVisitedHistory clears it and wipes the history,
     * so back navigation never crosses from one tab's page to another's.
     */
    private boolean tabNavigating;
    /**
     * Static, so every instance shares it. When non-empty, a UserInfoChangedEvent makes the page
     * run window.<name>() through UiHandler message 4.
     */
    public static String jsCallbackName = "";
    /**
     * The page URL from the intent data. onDestroy checks it again to decide whether the scan
     * helper must be released.
     */
    String url;
    private WebSettings webSettings;
    private BrowserChromeClient chromeClient;
    private BrowserHelper browserHelper;
    /**
     * Pending upload callbacks for the single-file and multi-file chooser APIs. Each is answered
     * once and then nulled. Where both are checked, filePathsCallback is served first.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filePathsCallback;
    private PhotoHelper photoHelper;

    @Override
    public Activity getActivity() {
        return super.getHostActivity();
    }

    /** Whether this page is the exclusive-sign page (ExclusiveSignWebActivity says so). */
    protected boolean isSignPage() {
        return false;
    }

    /**
     * Unless AppEnv.isKuwo(), asks the live delegate to init crash reporting and web-process
     * state. Every path returns false.
     */
    protected boolean initWebProcessIfNeeded() {
        if (!AppEnv.isKuwo()) {
            LiveDelegateHolder.getDelegate().initBugly();
            LiveDelegateHolder.getDelegate().onCreateForWebProcess();
        }
        return false;
    }

    /**
     * Created from the short-video API the first time showDownloadPopup is asked to show it;
     * released in onDestroy.
     */
    private DownloadPopup downloadPopup;

    /**
     * Holds the activity through a WeakReference, so queued messages never keep a destroyed
     * activity reachable. A message is dropped once the reference is cleared or the activity is
     * finishing.
     */
    private static class UiHandler extends Handler {

        private final WeakReference<BrowserActivity> activityRef;

        UiHandler(BrowserActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BrowserActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Codes 1 to 3 come from the web and chrome clients, code 4 from UserInfoChangedEvent
            // and others through postMessage. Code 4 runs msg.obj as script, code 9 reports share
            // status -1, and code 641 opens an album only when msg.obj is a JSONObject.
            if (msg.what == 1) {
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressBar.setProgress(0);
            } else if (msg.what == 2) {
                activity.progressBar.setVisibility(View.GONE);
            } else if (msg.what == 3) {
                activity.progressBar.setProgress(msg.arg1);
            } else if (msg.what == 4) {
                activity.evaluateJs((String) msg.obj);
            } else if (msg.what == 9) {
                activity.jsHelper.sendShareStatus(-1);
            } else if (641 == msg.what && !AppEnv.isKuwo() && (msg.obj instanceof JSONObject)) {
                activity.openAlbum((JSONObject) msg.obj);
            }
        }
    }

    /**
     * Maps ShareEvent.status to the value sent to the page: 0 becomes 1, 1 becomes 0, and any
     * other value becomes -1.
     */
    public void onEventMainThread(ShareEvent shareEvent) {
        if (shareEvent == null) {
            return;
        }
        if (shareEvent.status == 0) {
            jsHelper.sendShareStatus(1);
        } else if (shareEvent.status == 1) {
            jsHelper.sendShareStatus(0);
        } else {
            jsHelper.sendShareStatus(-1);
        }
    }

    /**
     * Shows the popup only while the page is not paused (the base class field paused), using the
     * event's fullScreen flag. Otherwise it dismisses the popup.
     */
    public void onEventMainThread(ShortVideoEntryEvent entryEvent) {
        if (entryEvent.show) {
            showDownloadPopup(!paused, entryEvent.fullScreen);
        } else {
            updateDownloadPopup(false);
        }
    }

    /**
     * Closes the page on a short-video close event unless it is already finishing.
     */
    public void onEventMainThread(ShortVideoCloseEvent closeEvent) {
        if (closeEvent != null && !isFinishing()) {
            finish();
        }
    }

    /**
     * Static, so only the first page load measured by any BrowserActivity in the process sends
     * para "1"; addApmParams clears it for all later loads.
     */
    public static boolean firstLoadFlag = true;

    /**
     * Only pages opened with navigation_back may toggle slide-to-close.
     * Boolean.TRUE.equals(Boolean.valueOf(x)) is just x. Other pages get the APP_ERR result and
     * keep their setting.
     */
    private void updateSlideState(boolean enableSlide) {
        if (navigationBack) {
            setSlidingEnabled(Boolean.TRUE.equals(Boolean.valueOf(enableSlide)));
            sendSlideResult(true);
        } else {
            sendSlideResult(false);
        }
    }

    /**
     * Replies to command 421 with a JSON string. Success sends {"msg":"SUCCESS","errcode":2};
     * failure sends {"msg":"APP_ERR","errcode":1}.
     */
    private void sendSlideResult(boolean success) {
        if (jsHelper == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("msg", success ? "SUCCESS" : "APP_ERR");
            json.put("errcode", success ? 2 : 1);
            jsHelper.sendCommandResult(421, String.valueOf(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateDownloadPopup(boolean show) {
        showDownloadPopup(show, false);
    }

    /**
     * Does nothing while the feature switch is off. An existing popup is shown or dismissed. A new
     * one is made only for a show request with a content layout. The bottom offset is screen
     * height minus navigation bar height, for example 2340 − 126 = 2214 px.
     */
    private void showDownloadPopup(boolean show, boolean fullScreen) {
        if (AppConstants.isDownloadPopupEnabled()) {
            if (downloadPopup != null) {
                if (show && getContentLayout() != null) {
                    downloadPopup.setBottomOffset(DisplayUtils.getScreenHeight(LiveDelegateHolder.getDelegate().getApplication()) - DisplayUtils
                            .getNavigationBarHeight(LiveDelegateHolder.getDelegate().getApplication()));
                    downloadPopup.show(getContentLayout(), fullScreen);
                } else {
                    downloadPopup.dismiss();
                }
            } else if (show && getContentLayout() != null) {
                if (downloadPopup == null) {
                    downloadPopup = LiveApiLocator.getShortVideoApi().getDKAppDownloadPopUI();
                }
                downloadPopup.setBottomOffset(DisplayUtils.getScreenHeight(LiveDelegateHolder.getDelegate().getApplication()) - DisplayUtils
                        .getNavigationBarHeight(LiveDelegateHolder.getDelegate().getApplication()));
                downloadPopup.show(getContentLayout(), fullScreen);
            }
        }
    }

    /**
     * Closes only pages opened from a live room, so other pages survive the room exit.
     */
    public void onEventMainThread(ExitRoomEvent event) {
        if (event == null) {
            return;
        }
        if (fromLiveRoom) {
            finish();
        }
    }

    /**
     * When the event says the entry is unavailable, adds a rank icon. A non-empty URL makes
     * addTopIcon use the rank image and load the rank page on click.
     */
    public void onEventMainThread(TeamPkEntryEvent event) {
        if (AppEnv.isKuwo()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (!event.isAvailable()) {
            addTopIcon(LiveDelegateHolder.getDelegate().getTeamPKRankUrl());
        }
    }

    /**
     * Registering for CONNECTIVITY_ACTION delivers the current sticky broadcast at once. This flag
     * makes the receiver skip that first delivery and react only to later connectivity changes.
     */
    private boolean receiverSkipFirst;

    /**
     * Forwards the bind result to the page as callback 10012 with the JSON that buildBindJson
     * makes.
     */
    public void onEventMainThread(BindPhoneEvent event) {
        JavascriptMessageHelper helper = jsHelper;
        if (helper != null) {
            helper.sendCallbackResult(10012,
                    JavascriptMessageHelper.buildBindJson(event.data));
        }
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!receiverSkipFirst) {
                receiverSkipFirst = true;
                return;
            }
            // Re-applies the network-dependent WebView settings (the same call
            // configureWebSettings ends with) after each real connectivity change.
            WebSettingsHelper.update(webView);
        }
    };

    /**
     * Marks roomSilent so that onDestroy posts RoomSilentEvent(0, false) and undoes the silence
     * set here.
     */
    private void setRoomSilent(int silent) {
        roomSilent = true;
        LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new RoomSilentEvent(silent, false));
    }

    /**
     * Needs a "picUrl" key. getString throws when the key is absent, and the catch then shares
     * nothing.
     */
    private void shareImage(JSONObject content) {
        if (content != null) {
            try {
                String picUrl = content.getString("picUrl");
                if (shareHelper != null) {
                    shareHelper.sharePicture(picUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * optString yields "" for absent keys, so the album page can still open with blank fields.
     */
    private void openAlbum(JSONObject content) {
        if (AppEnv.isKuwo()) {
            return;
        }
        if (content == null) {
            return;
        }
        AlbumJumpHelper.open(this, content.optString("albumId"), content.optString("albumName"),
                content.optString("starNickName"), content.optString("albumIntro"), content.optString("albumCover"));
    }

    /**
     * Web client for this page: it intercepts some payment requests, routes custom schemes and
     * records load metrics for the APM measures.
     */
    class BrowserWebViewClient extends H5BundleWebViewClient {
        /**
         * Start time of the current load in ms, or -1 when no load is being measured. Set in
         * onPageStarted and reset by reportTimeout.
         */
        private long loadStartTime = -1L;

        @Override
        public WebResourceResponse shouldInterceptRequest(WebViewWrapper view, final String url, WebClient.ResourceCallback loadResourceCallback) {
            LoadTimeRecorder.logTime("shouldInterceptRequest", url);
            Logger.i(BROWSER_LOG, "shouldInterceptRequest: " + url);
            // The URL-only overload passes a null request into the shared interceptResource path.
            return interceptResource(view, url, null, loadResourceCallback);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebViewWrapper view, WebResourceRequest request, WebClient.ResourceCallback loadResourceCallback) {
            return interceptResource(view, request.getUrl().toString(), request, loadResourceCallback);
        }

        @Override
        protected WebResourceResponse interceptResource(WebViewWrapper view, String url, WebResourceRequest originRequest, WebClient.ResourceCallback callback) {
            try {
                String domainReferer = "";
                String payDomain = AppConstants.getPayHost();
                String alternativeDomain = AppConstants.getAltPayHost();
                // The emptiness checks matter because String.startsWith with an empty prefix
                // returns true, so an unset host would otherwise claim every URL.
                boolean isPayDomain = !TextUtils.isEmpty(payDomain) && url.startsWith(payDomain);
                boolean isAlternativeDomain = !TextUtils.isEmpty(alternativeDomain) && url.startsWith(alternativeDomain);
                if (isPayDomain) {
                    domainReferer = AppConstants.getPayReferer();
                } else if (isAlternativeDomain) {
                    domainReferer = AppConstants.getAltPayReferer();
                }
                // The fixed payment-check prefix is fetched natively only on Android releases
                // 4.4.3 and 4.4.4. With salesPayUa set, it sends the referer saved by
                // shouldOverrideUrlLoading, if any. Otherwise suningPage picks a fixed site
                // origin, else the H5 host.
                if (url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")
                        && ("4.4.3".equals(android.os.Build.VERSION.RELEASE) || "4.4.4".equals(android.os.Build.VERSION.RELEASE))) {
                    HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL()
                            .openConnection();
                    if (!TextUtils.isEmpty(salesPayUa)) {
                        if (!TextUtils.isEmpty(referer)) {
                            connection.setRequestProperty("Referer", referer);
                        }
                    } else {
                        if (suningPage) {
                            connection.setRequestProperty("Referer", "https://m.suning.com");
                        } else {
                            connection.setRequestProperty("Referer", AppConfig.getH5Host());
                        }
                    }
                    connection.setRequestMethod("GET");
                    InputStream inputStream = connection.getInputStream();
                    return new WebResourceResponse("text/html", "UTF-8", inputStream);
                } else if (!TextUtils.isEmpty(domainReferer)) {
                    HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL()
                            .openConnection();
                    connection.setRequestProperty("Referer", domainReferer);
                    connection.setRequestMethod("GET");
                    InputStream inputStream = connection.getInputStream();
                    FxToast.showShort(LiveDelegateHolder.getDelegate().getApplication(), "正在拉起微信");
                    return new WebResourceResponse("text/html", "UTF-8", inputStream);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.interceptResource(view, url, originRequest, callback);
        }

        @Override
        public void onPageStarted(WebViewWrapper view, final String url, Bitmap favicon) {
            LoadTimeRecorder.logTime("onPageStarted", url);
            Logger.w(BROWSER_LOG, "onPageStarted: " + url);
            firstImageUrl = null;
            loading = true;
            jsReady = false;

            // If the very first URL is an app scheme that handleCustomScheme consumes, the empty
            // browser page closes at once.
            if (firstPageStart) {
                firstPageStart = false;
                if (handleCustomScheme(webView, url)) {
                    view.stopLoading();
                    finish();
                }
            }

            // finishUrl is set by UrlReplaceEvent. Returning to that original URL closes the page
            // instead of showing it again.
            if (!TextUtils.isEmpty(finishUrl) && finishUrl.equals(url)) {
                view.stopLoading();
                finish();
            }
            loadStartTime = System.currentTimeMillis();
        }

        @Override
        public void onPageFinished(WebViewWrapper view, final String url) {
            super.onPageFinished(view, url);
            loading = false;
            jsReady = true;
            handler.sendEmptyMessage(2);
            Logger.w(BROWSER_LOG, "onPageFinished 加载完成：" + url);
            if (!url.startsWith("https://mclient.alipay.com")) {
                JsHijackHelper.inject(view, url);
            }
            if (!TextUtils.isEmpty(url)) {
                if (!TextUtils.isEmpty(LotteryRulesPage.rulesUrl)) {
                    if (url.contains(LotteryRulesPage.rulesUrl)) {
                        StatisticsUtils.onEvent(BrowserActivity.this, "fx_password_lottery_rules_page_show");
                    }
                }
            }
            // Without network the load-time measure is recorded as failure E1/10002. The success
            // and timeout reports below run either way.
            if (NetworkUtils.isNetworkConnected()) {
                reportLoadTime(url);
            } else {
                reportLoadFailure(url, "E1", 10002);
            }
            // reportLoadSuccess must run before reportTimeout, because reportTimeout resets
            // loadStartTime to -1 and reportLoadSuccess would then return early.
            reportLoadSuccess(url);
            reportTimeout(url);
            LoadTimeRecorder.logTime("onPageFinished", url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebViewWrapper view, String url) {
            Logger.d(BROWSER_LOG, "shouldOverrideUrlLoading 处理后的url：" + url);
            if (handleCustomScheme(webView, url)) {
                return true;
            }
            if (url.startsWith("https://zmcustprod.zmxy.com")) {
                Logger.d(BROWSER_LOG, "shouldOverrideUrlLoading zhima的url：" + url);
                return false;
            }
            if (url.startsWith("qmkege://") || url.startsWith("qqmusic://")) {
                FARouterManager.getInstance().startAction(getHostActivity(), Intent.ACTION_VIEW, Uri.parse(url));
                return true;
            }

            // The payment-check URL is loaded here with a Referer header. With salesPayUa set, the
            // current URL is also kept in referer for interceptResource.
            if (url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                Map<String, String> map = new HashMap<>();
                if (suningPage) {
                    map.put("Referer", "https://m.suning.com");
                } else if (!TextUtils.isEmpty(salesPayUa)) {
                    referer = webView.getUrl();
                    map.put("Referer", webView.getUrl());
                } else {
                    map.put("Referer", AppConfig.getH5Host());
                }
                webView.loadUrl(url, map);
            } else {
                // For sales-pay pages this branch always returns, so known shopping schemes launch
                // their app and every other URL goes to the default handling.
                if (!TextUtils.isEmpty(salesPayUa)) {
                    String matchedPrefix = matchSchemePrefix(url);
                    if (!TextUtils.isEmpty(matchedPrefix)) {
                        return launchApp(getHostActivity(), url, matchedPrefix);
                    } else {
                        handler.sendEmptyMessage(1);
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
                // These app schemes are left to the superclass instead of being loaded as web
                // pages. Anything else is loaded into this WebView explicitly.
                if (url.startsWith("openapp.jdmobile://")
                        || url.startsWith("tbopen://")
                        || url.startsWith("tmall://")
                        || url.startsWith("suning://")
                        || url.startsWith("taobaolite://"))
                    return super.shouldOverrideUrlLoading(view, url);
                webView.loadUrl(url);
            }
            // Both explicit loads show the progress bar reset to 0 before returning true.
            handler.sendEmptyMessage(1);
            return true;
        }

        @Override
        public void doUpdateVisitedHistory(WebViewWrapper view, String url, boolean isReload) {
            if (tabNavigating) {
                tabNavigating = false;
                view.clearHistory();
            }
            super.doUpdateVisitedHistory(view, url, isReload);
            Logger.v(BROWSER_LOG, "doUpdateVisitedHistory:isReload:" + isReload + "  -->url" + url);
        }

        @Override
        public void onReceivedError(WebViewWrapper view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onLoadResource(WebViewWrapper view, String url) {
            super.onLoadResource(view, url);
            Logger.i(BROWSER_LOG, "onLoadResource: " + url);
            if (firstImageUrl == null
                    && !TextUtils.isEmpty(url)
                    && (url.contains(".png") || url.contains(".jpg"))) {
                firstImageUrl = url;
            }
        }

        @Override
        public void onReceivedHttpError(WebViewWrapper view, WebResourceRequest request, WebResourceResponse error) {
            super.onReceivedHttpError(view, request, error);
            if (!request.isForMainFrame()) {
                return;
            }
            int errorCode = error.getStatusCode();
            reportLoadFailure(request.getUrl().toString(), "E3", errorCode);
            Logger.i(BROWSER_LOG, "onReceivedHttpError: " + request.getUrl() + "   " + errorCode);

            if (HttpURLConnection.HTTP_BAD_REQUEST <= errorCode // 4xx
                    && errorCode < 600) { // 5xx
                reportHttpError(errorCode, request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedSslError(WebViewWrapper view, SslErrorHandler handler, SslError sslError) {
            Log.e(BROWSER_LOG, "onReceivedSslError: " + sslError);
            super.onReceivedSslError(view, handler, sslError);
        }

        /**
         * Starts the error-rate measure as a failure if it is not running, but does not end it.
         * The next reportLoadSuccess ends it, so that load is recorded with the failure and its
         * status code.
         */
        private void reportHttpError(int errorCode, String url) {
            if (!ApmDataEnum.APM_BROWSER_STATUS_ERROR_FAIL_RATE.isRunning()) {
                ApmDataEnum.APM_BROWSER_STATUS_ERROR_FAIL_RATE.startRate(false);
            }
            ApmDataEnum.APM_BROWSER_STATUS_ERROR_FAIL_RATE.addParams("para", url);
            ApmDataEnum.APM_BROWSER_STATUS_ERROR_FAIL_RATE.addParams("para1", String.valueOf(errorCode));
            ApmDataEnum.APM_BROWSER_STATUS_ERROR_FAIL_RATE.addParams("para2", NetworkUtils.getNetworkType(getApplicationContext()));
        }

        /**
         * Ends the error-rate measure for a load that began in onPageStarted. It counts as success
         * only when no HTTP error started the measure first.
         */
        private void reportLoadSuccess(String url) {
            if (loadStartTime < 0L) {
                return;
            }
            if (!ApmDataEnum.APM_BROWSER_STATUS_ERROR_FAIL_RATE.isRunning()) {
                ApmDataEnum.APM_BROWSER_STATUS_ERROR_FAIL_RATE.startRate(true);
                ApmDataEnum.APM_BROWSER_STATUS_ERROR_FAIL_RATE.addParams("para", url);
                ApmDataEnum.APM_BROWSER_STATUS_ERROR_FAIL_RATE.addParams("para1", NetworkUtils.getNetworkType(getApplicationContext()));
            }
            ApmDataEnum.APM_BROWSER_STATUS_ERROR_FAIL_RATE.end();
        }

        /**
         * Counts a load as on time when it takes at most 30000 ms. For example, 31000 ms is
         * reported as a failure. Resetting loadStartTime stops a second finish for the same start
         * from reporting again.
         */
        private void reportTimeout(String url) {
            if (loadStartTime < 0L) {
                return;
            }
            final long TIMEOUT_THRESHOLD = 30 * 1000L;
            long loadTime = System.currentTimeMillis() - loadStartTime;
            boolean success = TIMEOUT_THRESHOLD >= loadTime;
            ApmDataEnum.APM_BROWSER_TIME_OUT_FAIL_RATE.startRate(success);
            ApmDataEnum.APM_BROWSER_TIME_OUT_FAIL_RATE.addParams("para", url);
            ApmDataEnum.APM_BROWSER_TIME_OUT_FAIL_RATE.addParams("para1", NetworkUtils.getNetworkType(getApplicationContext()));
            ApmDataEnum.APM_BROWSER_TIME_OUT_FAIL_RATE.end();
            loadStartTime = -1L;
        }

        /**
         * Acts only while the load-time measure started in onCreate is running.
         */
        private void reportLoadTime(String url) {
            if (ApmDataEnum.APM_BROWSER_LOAD_TIME.isRunning()) {
                addApmParams(ApmDataEnum.APM_BROWSER_LOAD_TIME, url);
                ApmDataEnum.APM_BROWSER_LOAD_TIME.end();
            }
        }

        /**
         * Drops the pending load-time measure and records a failed load-rate entry with the given
         * alias, the code "01" and the error code.
         */
        private void reportLoadFailure(String url, String alias, int errorCode) {
            if (ApmDataEnum.APM_BROWSER_LOAD_TIME.isRunning()) {
                ApmDataEnum.APM_BROWSER_LOAD_TIME.remove();
                ApmDataEnum.APM_BROWSER_LOAD_RATE.startRate(false);
                addApmParams(ApmDataEnum.APM_BROWSER_LOAD_RATE, url);
                ApmDataEnum.APM_BROWSER_LOAD_RATE.addError(alias, "01", errorCode);
                ApmDataEnum.APM_BROWSER_LOAD_RATE.end();
            }
        }

        /**
         * para is "1" only for the first load measured in the process (see firstLoadFlag), and
         * para1 is the URL.
         */
        private void addApmParams(ApmDataEnum apmDataEnum, String url) {
            apmDataEnum.addParams("para", firstLoadFlag ? "1" : "0");
            apmDataEnum.addParams("para1", url);
            firstLoadFlag = false;
        }

    }

    /**
     * Tabs come from the KEY_COMMON_TAB_DATA extra. One entry without a name or URL aborts the
     * setup, leaving the tab bar hidden and the normal top bar shown.
     */
    private void setupCommonTabs() {
        final ArrayList<CommonTabEntity> tabs = getIntent()
                .getParcelableArrayListExtra("KEY_COMMON_TAB_DATA");
        if (tabs == null || tabs.isEmpty()) {
            return;
        }
        int size = tabs.size();
        ArrayList<String> titles = new ArrayList<>(size);
        for (CommonTabEntity tab : tabs) {
            if (tab != null && !TextUtils.isEmpty(tab.name) && !TextUtils.isEmpty(tab.url)) {
                titles.add(tab.name);
            } else {
                return;
            }
        }
        findViewById(R.id.browser_tab_layout_container).setVisibility(View.VISIBLE);
        getTopBar().setVisibility(View.GONE);
        CommonTabLayout customTabLayout = (CommonTabLayout) findViewById(R.id.browser_tab_layout);
        customTabLayout.setTabData(titles);
        customTabLayout.setCurrentTab(0);
        customTabLayout.setOnTabSelectListener(new CommonTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Picking a tab loads its URL in the same WebView and sets tabNavigating, so the
                // history is cleared on the next visit record.
                CommonTabEntity tab = tabs.get(position);
                if (isFinishing() || webView == null || tab == null) {
                    return;
                }
                tabNavigating = true;
                webView.loadUrl(tab.url);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        findViewById(R.id.browser_tab_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab-bar back goes through WebView history unless command 10047 disabled that,
                // and otherwise falls back to onBackPressed.
                if (!disableBackHistory && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    /**
     * Unregistered only in onDestroy, inside the branch that requires rootView, which matches
     * onCreate registering it only after the layout is set.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        registerReceiver(networkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        // Any exception is ignored, so a call when the receiver is not registered does not crash
        // teardown.
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
    }

    private void configureWebSettings() {
        // Must run after webSettings is taken from the WebView in onCreate. The mixed-content mode
        // is set only from Lollipop on.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.requestFocus();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(2);
        }
        WebSettingsHelper.update(webView);
    }

    private void addTopIcon(String url) {
        // An empty URL gives the "more" icon that opens the menu popup. A non-empty URL gives the
        // rank icon that loads the rank page. The icon sits at the top right with a 20 dp right
        // margin.
        topIcon = new ImageView(this);
        topIcon.setImageResource(TextUtils.isEmpty(url) ? R.drawable.browser_top_more_icon : R.drawable.gva_common_kugou_room_pkrank_icon_h5);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.rightMargin = DisplayUtils.dp2px(this, 20.0F);
        lp.gravity = Gravity.CENTER_VERTICAL;
        addTopRightView(topIcon, lp);
        BrowserActivity activity = this;
        topIcon.setOnClickListener(v -> activity.onTopIconClick(url, v));
    }

    private void onTopIconClick(String url, View v) {
        if (TextUtils.isEmpty(url)) {
            showMorePopup(v);
        } else {
            openTeamPkRank();
        }
    }

    private void openTeamPkRank() {
        // Hides the icon first so it cannot be tapped again. The rank page is loaded only outside
        // isKuwo.
        topIcon.setVisibility(View.GONE);
        if (!AppEnv.isKuwo()) {
            BrowserUrlLoader.load(webView, LiveDelegateHolder.getDelegate().getTeamPKRankUrl());
        }
    }

    /**
     * Read from the navigation_back extra before super.onCreate, so it is already set during any
     * base-class setup that runs there. It also gates isSlidingAllowed and updateSlideState.
     */
    private boolean navigationBack;

    private void setupBackButton(boolean navigationBack) {
        // Only pages opened with navigation_back get the back-arrow handler. It uses WebView
        // history only when history is not disabled, the can_go_back extra allows it and there is
        // an entry to return to.
        if (!navigationBack) {
            return;
        }
        CustomTopBar topBar = getTopBar();
        if (topBar == null) {
            return;
        }
        topBar.getBackgroundView().setBackgroundResource(R.drawable.kg_title_btn_back);
        topBar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!disableBackHistory && canGoBack && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    /** Finds the view with id in parent and gives it the click listener; null when there is none. */
    private View setupClickView(View parent, int id, View.OnClickListener listener) {
        View view = parent == null ? null : parent.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    private void evaluateJs(final String js) {
        // Drops the script until the page has finished loading. It runs the script as a property
        // of window; for example, "cb(1)" becomes "javascript:window.cb(1)".
        if (jsReady && js != null && !TextUtils.isEmpty(js)) {
            String cmd = "window." + js;
            webView.loadUrl("javascript:" + cmd);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These run before super.onCreate so that crash-rate and load-time recording start before
        // any base-class setup.
        WebIPCProcessCrashChecker.recordWebCrashRate();
        LoadTimeRecorder.reset();
        navigationBack = getIntent().getBooleanExtra("navigation_back", false);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Unless QbSdk reports that the system WebView is forced, the window is made translucent
        // and soft input switches from pan to resize.
        if (!QbSdk.getIsSysWebViewForcedByOuter()) {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        canUpdateTitle = getIntent().getBooleanExtra("KEY_IS_CAN_UPDATE_TITLE", true);
        fromSource = getIntent().getStringExtra("KEY_FROM_SOURCE");
        Uri uri = getIntent().getData();
        // Without intent data the page closes with no animation and nothing else is set up.
        // onDestroy copes with this through its null checks on rootView and the helpers.
        if (uri == null) {
            Logger.i(BROWSER_LOG, "uri is null!");
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        url = uri.toString();
        if (TextUtils.isEmpty(url)) {
            Logger.i(BROWSER_LOG, "url is null!");
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        setImmersiveEnabled(true);

        setContentView(R.layout.gud_browser_activity_main);
        rootView = (ViewGroup) findView(R.id.browser_root);
        webView = (FAWebView) findView(R.id.browser_webview);
        progressBar = (ProgressBar) findView(R.id.browser_progress);
        customViewContainer = (FrameLayout) findView(R.id.browser_video_container);

        // Must exist before applyScreenMode, which uses it for the view_screen=full case.
        screenHelper = new ImmersiveStatusBarHelper();

        // Runs before applyScreenMode. Tabs hide the top bar, and the view_screen=almost mode then
        // returns early because it needs a visible top bar.
        setupCommonTabs();

        applyScreenMode(url);

        if (!getIntent().getBooleanExtra("show_left_button", true)) {
            hideLeftButton();
        }

        webSettings = webView.getWebSettings();

        configureWebSettings();

        // jsHelper has to exist before registerJsEventHandlers, which does nothing when it is
        // null.
        browserHelper = new BrowserHelper(this);
        shareHelper = new ShareHelper(this, webView);
        shareHelper.setSource(fromSource);
        fromLiveRoom = getIntent().getBooleanExtra("KEY_FROM_LIVEROOM", false);
        jsHelper = new JavascriptMessageHelper(this, webView);
        registerJsEventHandlers();
        registerNetworkReceiver();

        // The show_more_button extra is the default, and the URL's isShowMore parameter overrides
        // it when present.
        boolean showRight = getIntent().getBooleanExtra("show_more_button",
                true);
        if (!TextUtils.isEmpty(url)) {
            showRight = UrlParamUtils.getBooleanParam(url, "isShowMore=",
                    showRight);
        }
        canGoBack = getIntent().getBooleanExtra("can_go_back", true);
        salesPayResult = getIntent().getStringExtra("KEY_SALES_PAY_RESULT");
        salesPayUa = getIntent().getStringExtra("KEY_SALES_PAY_UA");
        // A sales-pay user agent switches the WebView user agent, tells the live process the
        // payment has started, and fills schemePackages for launchApp.
        if (!TextUtils.isEmpty(salesPayUa)) {
            applyPageType(2);
            LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new SalesPayStartEvent());
            initSchemePackages();
        }
        if (showRight) {
            addTopIcon("");
        }

        progressBar.setVisibility(View.VISIBLE);

        setupBackButton(navigationBack);

        webView.setWebViewClient(new BrowserWebViewClient());

        // Exposed to page scripts as window.hijeck_caller and tagged with this activity's
        // hashCode.
        webView.addJavascriptInterface(new JsHijackHelper.HijackCaller(JsHijackHelper
                .getBridge(), hashCode()), "hijeck_caller");

        // The field is kept so onStop and the back key can close a custom view. The two APM
        // measures started here are ended by reportLoadTime and by command 481.
        BrowserChromeClient client = chromeClient = new BrowserChromeClient();
        webView.setChromeClient(client);
        ApmDataEnum.APM_BROWSER_LOAD_TIME.startTimeConsuming();
        ApmDataEnum.APM_BROWSER_PAGE_FINISH_TIME.startTimeConsuming();
        if (webView.getCoreView() != null) {
            webView.getCoreView().setScrollbarFadingEnabled(false);
        }
        webView.setDownloadListener(browserHelper.createDownloadListener());

        if (getIntent().getBooleanExtra("KEY_IS_GIRL_TEAM_PAGE", false)) {
            applyGirlTeamTopBar();
        }
        String defaultTitle = getIntent().getStringExtra("KEY_SET_DEFAULT_TITLE");
        // A default title applies only in normal screen mode (0), because modes 1 and 2 hide or
        // clear the title.
        if (screenMode != 1 && screenMode != 2 && !TextUtils.isEmpty(defaultTitle)) {
            setTitle(defaultTitle);
        }

        // suningPage is decided once from the initial URL and later picks the Referer for
        // payment-check requests.
        suningPage = url.startsWith("https://m.suning.com");
        WebFileChooserHelper.getInstance().bind(webView, getApplicationContext());

        if (AppEnv.isKuwo()) {
            webView.loadUrl(url);
        } else {
            BrowserUrlLoader.load(webView, url);
        }

        // The scan page needs the camera. onDestroy releases ScanQrcodeHelper for the same URL
        // test.
        if (url.contains(ScanQrcodeHelper.PAGE_SCAN_QRCODE)) {
            requestCameraPermission();
        }
        photoHelper = new PhotoHelper(this);
        photoHelper.setCallback(this);

        if (getIntent().getBooleanExtra("KEY_FULL_SCREEN_NO_TITLE", false)) {
            hideTopBar();
        } else {
            showTopBar();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q) {
            boolean isInWebProcess = ProcessUtils.isWebProcess();
            if (isInWebProcess && AppConstants.isFragmentRestoreDisabled()) {
                outState.putParcelable("android:support:fragments", null);
                outState.putParcelable("android:fragments", null);
            }
        }
    }

    /**
     * salesPayUa enables sales-pay mode whenever it is non-empty. salesPayResult is the URL
     * fragment that marks the result page in handleKeyDown.
     */
    private String salesPayUa;
    private String salesPayResult;

    /**
     * finishUrl is set by UrlReplaceEvent, and referer is the page URL kept for payment-check
     * requests in sales-pay mode.
     */
    private String finishUrl;
    private boolean suningPage = false;
    private String referer;
    /**
     * The scheme prefixes that launchApp opens in an external app in sales-pay mode.
     * schemePackages maps each one to the package whose install state is checked, and it stays
     * empty outside that mode.
     */
    private final List<String> schemePrefixes = Arrays.asList("openapp.jdmobile://", "pinduoduo://", "taobaolite://");
    private final HashMap<String, String> schemePackages = new HashMap<>();

    /** Page type 2 is the sales pay page: it loads with the user agent that its caller gave. */
    private void applyPageType(int pageType) {
        if (pageType == 2 && webView != null && webView.getSettings() != null) {
            webView.getSettings().setUserAgentString(salesPayUa);
        }
    }

    private void initSchemePackages() {
        schemePackages.put("openapp.jdmobile://", "com.jingdong.app.mall");
        schemePackages.put("pinduoduo://", "com.xunmeng.pinduoduo");
        schemePackages.put("taobaolite://", "com.taobao.litetao");
    }

    /**
     * Returns the first prefix in schemePrefixes that the URL starts with, or null for an empty
     * URL or no match.
     */
    private String matchSchemePrefix(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        for (String prefix : schemePrefixes) {
            if (url.startsWith(prefix)) {
                return prefix;
            }
        }
        return null;
    }

    // Opens the shopping app for the scheme only when its package is installed; the url is consumed either way.
    private boolean launchApp(Context context, String url, String prefix) {
        // Only an exception, such as no activity resolving the intent, returns false and hands the
        // URL back to the WebView. FLAG_ACTIVITY_NEW_TASK lets the generic context start the
        // activity.
        try {
            if (!DisplayUtils.isPackageInstalled(context, schemePackages.get(prefix))) {
                return true;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (roomSilent) {
            LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new RoomSilentEvent(0, false));
        }
        // rootView is non-null only if onCreate got as far as the layout. The WebView is removed
        // from its parent and its children before it is destroyed.
        if (rootView != null) {
            unregisterNetworkReceiver();
            rootView.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        if (rechargeHelper != null) {
            rechargeHelper.release();
        }
        if (jsHelper != null) {
            jsHelper.release();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (downloadPopup != null) {
            downloadPopup.release();
        }
        if (url != null && url.contains(ScanQrcodeHelper.PAGE_SCAN_QRCODE)) {
            ScanQrcodeHelper.release();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (getIntent().getBooleanExtra("KEY_IS_SONG_TICKET_PAGE", false)) {
            LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new StringHolder(""));
        }
    }

    /**
     * From the can_go_back extra, true by default. When false, neither the back key nor the back
     * arrow uses WebView history.
     */
    private boolean canGoBack;
    private boolean roomSilent;

    @Override
    protected void onPageResume() {
        super.onPageResume();
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }

        if (jsHelper != null) {
            jsHelper.sendShareStatus(-1);
        }

        if (pendingCanGoBack && !TextUtils.isEmpty(pendingTicketCallback)) {
            LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new ViewerCallbackEvent(pendingTicketCallback, 1));
            pendingCanGoBack = false;
            pendingTicketCallback = "";
        }

        updateDownloadPopup(true);
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }

        updateDownloadPopup(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (chromeClient != null) {
            chromeClient.onHideCustomView();
        }
        if (isFinishing() && "risk_control_verify".equals(fromSource)) {
            LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new RiskControlEvent(!TextUtils.isEmpty(ticket), ticket, fromSource));
        }
        if (jsHelper != null && isFinishing() && "risk_control_from_kg".equals(fromSource)) {
            LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new RiskControlEvent(jsHelper.isVerified(), jsHelper.getVerifyData(), fromSource));
        }
        if (jsHelper != null && isFinishing() && "risk_control_from_fx".equals(fromSource)) {
            String accessToken = jsHelper.getAccessToken();
            LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new RiskControlEvent(!TextUtils.isEmpty(accessToken), accessToken, fromSource));
        }
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack) {
            if (customView != null) {
                chromeClient.onHideCustomView();
                return true;
            } else if (!TextUtils.isEmpty(salesPayUa) && !TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().contains(salesPayResult) && webView.canGoBackOrForward(-3)) {
                webView.goBackOrForward(-3);
                return true;
            } else if (webView.canGoBack()) {
                Logger.i(BROWSER_LOG, "webview 返回上一页");
                webView.goBack();
                return true;
            }
        }
        return super.handleKeyDown(keyCode, event);
    }

    @Override
    public boolean isSlidingAllowed() {
        boolean showTAB = getIntent().getBooleanExtra("KEY_IS_GIRL_TEAM_PAGE", false);
        if (showTAB) {
            return true;
        }
        if (navigationBack) {
            return true;
        }
        return false;
    }

    @Override
    public void applyActivityAnimation() {
        overridePendingTransition(R.anim.common_slide_anim_start, R.anim.common_slide_anim_exit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (WebFileChooserHelper.getInstance().onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        if (requestCode == 100) {
            jsHelper.flushPendingCallbacks();
            return;
        }
        if (requestCode == 300) {
            if (fileCallback == null && filePathsCallback == null) {
                return;
            }
            // The plain Uri serves only the single-file callback. The multi-file callback is built
            // by handleFileResult instead.
            Uri uri = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                uri = data.getData();
            }
            if (filePathsCallback != null) {
                handleFileResult(requestCode, resultCode, data);
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(uri);
                fileCallback = null;
            }
        } else if (requestCode == 16) {
            if (photoHelper != null) {
                photoHelper.onActivityResult(requestCode, resultCode, data);
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                clearFileCallbacks();
            }
        }

        // An OK result for request 500 closes the page. The result is still forwarded to jsHelper
        // and super below.
        if (requestCode == 500
                && resultCode == Activity.RESULT_OK) {
            finish();
        }
        if (jsHelper != null) {
            jsHelper.forwardActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void clearFileCallbacks() {
        // Passing null ends each pending chooser request as cancelled, and nulling the fields lets
        // a later chooser set a new callback.
        if (filePathsCallback != null) {
            filePathsCallback.onReceiveValue(null);
            filePathsCallback = null;
        }
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }

    private void handleFileResult(int requestCode, int resultCode, Intent intent) {
        // A multi-select result gives one Uri per ClipData item, so three picked files give three
        // Uris. When the intent also has a data string, a one-Uri array from it replaces that
        // list. Cancel or no data delivers null.
        if (requestCode == 300) {
            if (filePathsCallback != null) {
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
                filePathsCallback.onReceiveValue(results);
                filePathsCallback = null;
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            hideTopBar();
        } else {
            showTopBar();
        }
    }

    private View.OnClickListener moreMenuListener = new View.OnClickListener() {
        // ClickThrottle drops clicks that come too close together. The popup is dismissed after
        // every accepted click, including ids with no action.
        @Override
        public void onClick(View v) {
            if (!ClickThrottle.canClick()) {
                return;
            }
            final int id = v.getId();
            if (id == R.id.browser_menu_open) {
                openInBrowser();
            } else if (id == R.id.browser_menu_share) {
                shareLink();
            } else if (id == R.id.browser_menu_copy) {
                copyLink();
            } else if (id == R.id.browser_menu_reload) {
                reloadPage();
            }
            dismissMorePopup();
        }
    };

    private void showMorePopup(View clickView) {
        // Share is hidden by the show_more_share_button extra, in SDK builds and in sales-pay
        // mode. Sales-pay mode also hides copy and open.
        if (morePopup == null) {
            View popupView = getLayoutInflater().inflate(
                    R.layout.gud_browser_menu, null);
            int width = getResources().getDimensionPixelOffset(
                    R.dimen.kg_right_float_menu_width);
            boolean showShare = getIntent().getBooleanExtra(
                    "show_more_share_button", true);
            View share = popupView.findViewById(R.id.browser_menu_share);
            if (showShare) {
                share.setVisibility(View.VISIBLE);
                share.setOnClickListener(moreMenuListener);
            } else {
                share.setVisibility(View.GONE);
            }
            setupClickView(popupView, R.id.browser_menu_reload, moreMenuListener);
            View copy = setupClickView(popupView, R.id.browser_menu_copy, moreMenuListener);
            View open = setupClickView(popupView, R.id.browser_menu_open, moreMenuListener);
            if (!AppEnv.isKuwo() && LiveDelegateHolder.getDelegate().isSDK()) {
                share.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(salesPayUa)) {
                share.setVisibility(View.GONE);
                copy.setVisibility(View.GONE);
                open.setVisibility(View.GONE);
            }
            // Focusable and outside-touchable with a transparent background, so a tap outside
            // dismisses it.
            morePopup = new PopupWindow(popupView, width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            morePopup.setFocusable(true);
            morePopup.setOutsideTouchable(true);
            morePopup.setBackgroundDrawable(new ColorDrawable(0));
        }
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        // Right-aligns the popup at the root's top edge. For example, a 1080 px root, a 400 px
        // popup and a 30 px margin give x = 650.
        int x = (int) (rootView.getWidth() - morePopup.getWidth() - getResources()
                .getDimension(R.dimen.exit_room_guide_margin_right));
        morePopup.showAtLocation(clickView, Gravity.NO_GRAVITY, x,
                location[1]);
    }

    private void dismissMorePopup() {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
    }

    private void reloadPage() {
        webView.reload();
    }

    private void copyLink() {
        ClipboardUtils.copy(this, webView.getUrl());
        FxToast.showRes(this, R.string.browser_copy_success);
    }

    private void shareLink() {
        // Sharing is ignored while a page is loading, so it never uses a half-loaded page.
        if (loading) {
            return;
        }
        shareHelper.share();
    }

    private void handleRecharge(JSONObject content) {
        // Type 1 opens the recharge URL; type 2 also passes contractType; other types do nothing.
        // Auto-withhold is on only when isAutoWithhold is 1. The helper is made once and released
        // in onDestroy.
        int type = content.optInt("type");
        content.optString("des");
        String url = content.optString("url");
        String contractType = content.optString("contractType");
        boolean isAutoWithhold = content.optInt("isAutoWithhold") == 1;
        if (rechargeHelper == null) {
            rechargeHelper = new RechargeHelper(this);
        }
        if (type == 1) {
            rechargeHelper.open(url, isAutoWithhold);
        } else if (type == 2) {
            rechargeHelper.open(url, isAutoWithhold, contractType);
        }
    }

    private void openInBrowser() {
        // An empty current URL does nothing. When no app can view the URL, startActivity throws
        // and a toast is shown instead.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            String currUrl = webView.getUrl();
            if (TextUtils.isEmpty(currUrl)) {
                return;
            }
            intent.setData(Uri.parse(currUrl));
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            FxToast.show(this, "当前设备没有安装浏览器", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Static, so it can run for the first URL before anything else is set up. It returns true when
     * the URL was consumed and must not load in the WebView.
     */
    public static boolean handleCustomScheme(FAWebView webView, String url) {
        Context context = webView.getContext();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith(FxCoreLiveActivity.schemeActionUrl)
                || url.startsWith(FxCoreLiveActivity.schemeActionRootUrl)
                || url.startsWith(FxCoreLiveActivity.httpActionUrl)) {
            try {
                context.startActivity(FxCoreLiveActivity.newViewIntent(context, false, url));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (url.startsWith("fanxing2://")) {
            String messageKey = "fanxing2://send.message/?";
            int pos = url.indexOf(messageKey);
            if (pos == -1) {
                return false;
            }
            String messageBody = url.substring(pos + messageKey.length());
            try {
                // If decoding throws, the still-encoded body is passed on.
                messageBody = URLDecoder.decode(messageBody, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            Logger.w(BROWSER_LOG, "url message:" + messageBody);
            JavascriptMessageHelper.handleOpenMessage(context, false,
                    webView.getUrl(), messageBody);
            return true;
        } else if (url.startsWith("weixin://wap/pay?")) {
            if (PackageUtils.isInstalled(context, "com.tencent.mm")) {
                FARouterManager.getInstance().startAction(context, Intent.ACTION_VIEW, Uri.parse(url));
            } else {
                FxToast.show(context, "还没安装微信额");
            }
            return true;
        } else if (url.startsWith("alipays://")) {
            if (PackageUtils.isInstalled(context, "com.eg.android.AlipayGphone")) {
                FARouterManager.getInstance().startAction(context, Intent.ACTION_VIEW, Uri.parse(url));
            } else {
                FxToast.show(context, "还没安装支付宝额");
            }
            return true;
        } else if (url.startsWith("kugou://") || url.startsWith("kugouurl://")) {
            if (PackageUtils.isInstalled(context, "com.zaltatro.android")) {
                try {
                    FARouterManager.getInstance().startAction(context, Intent.ACTION_VIEW, Uri.parse(url));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                FxToast.showShort(context, "还没安装示例播放器哦");
            }
            return true;
        }
        return false;
    }

    /**
     * Chrome client for this page: it switches full-screen video in and out, forwards titles and
     * progress, uses prompts as the page message channel, and routes file choosers.
     */
    class BrowserChromeClient extends ChromeClientBase {
        private ChromeClientBase.CustomViewCallback customViewCallback = null;

        @Override
        public void onShowCustomView(View view, ChromeClientBase.CustomViewCallback callback) {
            Logger.d(BROWSER_LOG, "onShowCustomView");
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customViewContainer.setVisibility(View.VISIBLE);
            webView.setVisibility(View.INVISIBLE);
            customViewContainer.addView(view);
            customView = view;
            customViewCallback = callback;

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            hideTopBar();
        }

        @Override
        public void onHideCustomView() {
            Logger.d(BROWSER_LOG, "onHideCustomView");
            if (customView == null)
                return;
            webView.setVisibility(View.VISIBLE);
            customViewContainer.removeView(customView);
            customView.setVisibility(View.GONE);
            if (customViewCallback != null) {
                try {
                    customViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            customView = null;

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showTopBar();
        }

        @Override
        @Deprecated
        public void onExceededDatabaseQuota(long quota, long estimatedSize,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // Grants the larger of double the old quota and the estimate. For example, a quota of
            // 5 MB and an estimate of 12 MB give 12 MB, while 5 MB and 3 MB give 10 MB.
            quotaUpdater.updateQuota(Math.max(quota * 2L, estimatedSize));
        }

        @Override
        public void onReceivedTitle(WebViewWrapper view, String title) {
            super.onReceivedTitle(view, title);
            // Page titles show only in normal screen mode and only when title updates are allowed.
            if (screenMode != 1 && screenMode != 2 && canUpdateTitle) {
                setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebViewWrapper view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Goes through UiHandler message 3 so the bar updates on the UI thread.
            handler.obtainMessage(3, newProgress, 0)
                    .sendToTarget();
        }

        @Override
        public boolean onJsAlert(WebViewWrapper view, String url,
                                 String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebViewWrapper view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            if (TextUtils.isEmpty(message)) {
                result.confirm("true");
                return true;
            }
            String musicUrl = "kugouurl://start.music/?";
            if (message.startsWith(musicUrl)) {
                result.confirm("true");
                return true;
            }
            String messageKey = "fanxing2://send.message/?";
            int pos = message.indexOf(messageKey);
            if (pos != -1) {
                message = message.substring(pos + messageKey.length());
            }
            Logger.i(BROWSER_LOG, "收到网页调用信息message:" + message);
            if (jsHelper != null) {
                jsHelper.handleJsMessage(message);
            }
            result.confirm("true");
            return true;
        }

        /**
         * The one-argument form accepts any file type and answers through request 300.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            fileCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 300);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            if (WebFileChooserHelper.getInstance().handleFileChooser(uploadMsg, acceptType, BrowserActivity.this)) {
                return;
            }
            fileCallback = uploadMsg;
            List<String> types;
            if (!TextUtils.isEmpty(acceptType)) {
                types = parseAcceptTypes(new String[]{acceptType});
            } else {
                types = Collections.singletonList("*/*");
            }
            openFilePicker(types, false);
        }

        @Override
        public boolean onShowFileChooser(WebViewWrapper webView,
                                         ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (WebFileChooserHelper.getInstance().handleFileChooser((FAWebView) webView, filePathCallback, BrowserActivity.this,
                    fileChooserParams)) {
                return true;
            }
            filePathsCallback = filePathCallback;
            boolean multiple = fileChooserParams.getMode() == 1;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            List<String> types = null;
            if (acceptTypes != null && acceptTypes.length > 0) {
                types = parseAcceptTypes(acceptTypes);
            }
            openFilePicker(types, multiple);
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeoPermissionCallback callback) {
            if (isFinishing()) {
                callback.allow(origin, false, false);
                return;
            }
            DialogUtils.showConfirmDialog(BrowserActivity.this, origin + " 请求获取您的位置信息", "允许", "拒绝", new DialogCallbacks.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    dialog.dismiss();
                    callback.allow(origin, true, false);
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    dialog.dismiss();
                    callback.allow(origin, false, false);
                }
            }).setCanceledOnTouchOutside(false);
        }
    }

    private void openFilePicker(List<String> types, boolean multiple) {
        // Types with no known media type open the generic chooser (request 300), but only when
        // some activity can handle it. Otherwise the photo picker opens with request 16, and
        // cancelling it clears both upload callbacks.
        if (MimeType.parseTypes(types).isEmpty()) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            if (DisplayUtils.canResolveIntent(this, i)) {
                startActivityForResult(Intent.createChooser(i, "File Browser"), 300);
            }
        } else {
            LiveDelegateHolder.getDelegate().showSelectPhotoPage(this, 16, multiple,
                    new Callbacks.SimpleCallback() {
                        @Override
                        public void onCancel() {
                            clearFileCallbacks();
                        }
                    });
        }
    }

    private ArrayList<String> parseAcceptTypes(String[] acceptTypes) {
        ArrayList<String> types = new ArrayList<>();
        if (acceptTypes != null && acceptTypes.length > 0) {
            for (String type : acceptTypes) {
                if (!TextUtils.isEmpty(type)) {
                    String[] typeArr = type.split(",");
                    if (typeArr.length > 0) {
                        for (int i = 0; i < typeArr.length; i++) {
                            if (!TextUtils.isEmpty(typeArr[i])) {
                                types.add(typeArr[i]);
                            }
                        }
                    }
                }
            }
        }
        return types;
    }

    private void registerJsEventHandlers() {
        // The listener is registered with the id array passed after it. Ids without a case here,
        // like 10058, fall through to default and do nothing.
        JavascriptMessageHelper helper = jsHelper;
        if (helper != null) {
            helper.registerHandler(new H5EventListener() {
                @Override
                public void onEvent(H5EventArgs args) {
                    Logger.i(BROWSER_LOG, "cmd:" + args.getCmd() + "Content:" + args.getContent() + "callback:" + args.getCallback());
                    int cmd = args.getCmd();
                    JSONObject content = args.getContent();
                    switch (cmd) {
                        // Both commands close the page.
                        case 220:
                        case 418:
                            BrowserActivity.this.finish();
                            break;
                        case 419:
                            if (content != null) {
                                setRoomSilent(content.optInt("silent"));
                            }
                            break;
                        case 421:
                            if (content != null) {
                                // A missing enableSlide counts as true.
                                boolean enableSlide = content.optBoolean("enableSlide", true);
                                updateSlideState(enableSlide);
                            }
                            break;
                        case 452:
                            if (content != null) {
                                JSONObject params = content.optJSONObject("params");
                                if (params != null) {
                                    // optString gives "" when params has no url, and that empty
                                    // string is still loaded.
                                    String pageUrl = params.optString("url");
                                    loadUrl(pageUrl);
                                }
                            }
                            break;
                        case 460:
                            if (shareHelper != null) {
                                // The dialog is kept so onDestroy can dismiss it. The id passed is
                                // the same value as this class's page annotation.
                                dialog = shareHelper.showShareDialog(411415742);
                            }
                            break;
                        case 481:
                            // Ends the page-finish measure started in onCreate. para is "1" when
                            // isX5Kernel reports true.
                            ApmDataEnum.APM_BROWSER_PAGE_FINISH_TIME.addParams("para",
                                    webView != null && webView.isX5Kernel() ? "1" : "0");
                            ApmDataEnum.APM_BROWSER_PAGE_FINISH_TIME.addParams("para2",
                                    webView != null ? webView.getUrl() : "");
                            ApmDataEnum.APM_BROWSER_PAGE_FINISH_TIME.end();
                            break;
                        case 602:
                            if (content != null) {
                                String title = content.optString("title");
                                if (canUpdateTitle) {
                                    BrowserActivity.this.setTitle(title);
                                }
                            }
                            break;
                        case 610:
                            if (shareHelper != null) {
                                shareHelper.shareContent(content);
                            }
                            break;
                        case 611:
                            if (shareHelper != null) {
                                shareHelper.shareDirectly(content);
                            }
                            break;
                        case 612:
                            if (content != null) {
                                shareImage(content);
                            }
                            break;
                        case 621:
                        case 622:
                            if (content != null) {
                                handleRecharge(content);
                            }
                            break;
                        case 640:
                            if (content != null) {
                                // An empty ticket never replaces the stored one. onStop posts the
                                // stored ticket for the risk_control_verify source.
                                String newTicket = content.optString("ticket");
                                if (!TextUtils.isEmpty(newTicket)) {
                                    ticket = newTicket;
                                }
                            }
                            break;
                        case 650:
                            if (shareHelper != null && content != null) {
                                try {
                                    // Type 6 is forced before sharing. A put failure is only
                                    // printed, and the content is shared anyway.
                                    content.put("type", 6);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                shareHelper.shareContent(content);
                            }
                            break;
                        case 800:
                            if (!AppEnv.isKuwo()) {
                                LiveDelegateHolder.getDelegate().executeAuthSignController(BrowserActivity.this);
                            }
                            break;
                        case 10047: {
                            String result = "";
                            if (content != null) {
                                // disableBackHistory is true only for the value 1. The content
                                // goes back to the page as result 10047, or "" when it is absent.
                                disableBackHistory = content.optInt("disableBackHistory") == 1;
                                result = content.toString();
                            }
                            jsHelper.sendCallbackResult(10047, result);
                            break;
                        }
                        case 10048:
                            if (content != null) {
                                String title = content.optString("title");
                                String tagUrl = content.optString("url");
                                // The URL is stored first, so the tag button loads it later. The
                                // sendTagResult flag is true when no URL was given.
                                pendingTagUrl = tagUrl;
                                jsHelper.sendTagResult(10048, JavascriptMessageHelper.buildTypeJson(1),
                                        TextUtils.isEmpty(pendingTagUrl));
                                updateTagButton(title, tagUrl, 10048);
                            }
                            break;
                        case 10061:
                            if (content == null) {
                                break;
                            }
                            Logger.i(BROWSER_LOG, "send ticket info to h5");
                            LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new ViewerCallbackEvent(args.getCallback(), 3));
                            break;
                        case 10062: {
                            if (content == null) {
                                break;
                            }
                            Logger.i(BROWSER_LOG, "cmd live room limit pay status:" + content);
                            // Types 1 and 3 continue below; type 2 only reports a purchase; any
                            // other type does nothing.
                            int type = content.optInt("type");
                            if (type != 1 && type != 3) {
                                if (type == 2) {
                                    Logger.i(BROWSER_LOG, "bug ticket success");
                                    LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new ViewerCallbackEvent(2));
                                }
                                break;
                            }
                            // In the host app, an installed music app gets the page and
                            // pendingCanGoBack makes onPageResume report the callback. Without the
                            // app, a download page opens, and the saved callback is never
                            // reported.
                            pendingTicketCallback = args.getCallback();
                            String page = content.optString("page");
                            if (!TextUtils.isEmpty(page)) {
                                Logger.i(BROWSER_LOG, "goto vip page:" + page);
                                if (AdapterConfig.isHostApp()) {
                                    if (MusicAppLauncher.isMusicAppInstalled(getHostActivity())) {
                                        openExternalUrl(page);
                                        pendingCanGoBack = true;
                                        break;
                                    }
                                    BrowserLauncher.openUrl(getHostActivity(),
                                            "http://download.example/app/index.php");
                                }
                            }
                            break;
                        }
                        case 10080:
                            if (content == null) {
                                break;
                            }
                            try {
                                // With shareQrcode, the image is shared directly with its share
                                // type and path. Otherwise an image share dialog opens, carrying
                                // the page callback, and onShareType later sends the result back.
                                // Any exception is reported and the command ends.
                                if (content.optBoolean("shareQrcode")) {
                                    Logger.i(BROWSER_LOG, "send Qrcode picture");
                                    content.optString("title");
                                    content.optString("linkUrl");
                                    String imageData = content.optString("imageData");
                                    int shareType = content.optInt("shareType");
                                    String wxPath = content.optString("wxPath");
                                    shareHelper.shareQrcode(imageData, shareType, wxPath);
                                    break;
                                }
                                Logger.i(BROWSER_LOG, "show share dialog");
                                String imageData = content.optString("imageData");
                                content.optString("title");
                                content.optString("url");
                                String callback = args.getCallback();
                                Logger.i(BROWSER_LOG, "shareTicketCallback:" + callback);
                                shareHelper.showImageShareDialog(imageData, true, callback);
                                break;
                            } catch (Exception e) {
                                ExceptionUtils.report(e);
                                break;
                            }
                        case 10081: {
                            // Only type 1 asks the live room to refresh its tickets.
                            if (content == null || content.optInt("type") != 1) {
                                break;
                            }
                            RoomTicketRefreshEvent refreshEvent = new RoomTicketRefreshEvent();
                            LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(refreshEvent);
                            break;
                        }
                        case 10142: {
                            if (content == null) {
                                break;
                            }
                            String imageData = content.optString("imageData");
                            shareHelper.shareImageData(imageData, 1, content, false);
                            break;
                        }
                        case 10145:
                            if (content != null) {
                                String scheme = content.optString("scheme");
                                String downloadUrl = content.optString("downloadurl");
                                String packageName = content.optString("android_package_name");
                                // An installed package opens its scheme. Otherwise the download
                                // URL opens when one is given.
                                if (DisplayUtils.isAppInstalled(getHostActivity(), packageName)) {
                                    UrlActionHelper.open(getHostActivity(), scheme);
                                    break;
                                }
                                if (!TextUtils.isEmpty(downloadUrl)) {
                                    UrlActionHelper.open(getHostActivity(), downloadUrl);
                                }
                            }
                            break;
                        case 10168:
                            // Unlike the back arrow, this ignores disableBackHistory and goes back
                            // whenever history exists.
                            if (webView.canGoBack()) {
                                webView.goBack();
                                break;
                            }
                            BrowserActivity.this.onBackPressed();
                            break;
                        case 10173: {
                            if (content == null) {
                                break;
                            }
                            Logger.i(BROWSER_LOG, "cmd music concert ticket pay status:" + content);
                            int type = content.optInt("type");
                            if (type == 2) {
                                Logger.i(BROWSER_LOG, "buy music concert ticket success");
                                LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new MusicTicketPayEvent(type));
                            }
                            break;
                        }
                        case 10178: {
                            if (content == null) {
                                break;
                            }
                            // A missing status reads as -1 and does nothing. Status 1 leaves full
                            // screen and shows the bar again only if showTopBar was requested
                            // meanwhile. Status 0 enters full screen only when the helper
                            // succeeds.
                            int status = content.optInt("status", -1);
                            if (status == 1) {
                                if (screenMode == 2) {
                                    screenHelper.exitFullScreen(getHostActivity(), getContentLayout());
                                    screenMode = 0;
                                    if (topBarVisible) {
                                        showTopBar();
                                    }
                                }
                                break;
                            }
                            if (status == 0 && screenMode != 2
                                    && screenHelper.enterFullScreen(getHostActivity(), getContentLayout())) {
                                screenMode = 2;
                                forceFullScreen();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }, new int[]{640, 460, 452, 650, 610, 611, 602, 621, 622, 800, 10048, 10047, 419, 481, 612, 10058, 418, 220,
                    421, 10062, 10081, 10061, 10080, 10142, 10145, 10168, 10173, 10178});
        }
    }

    private void updateTagButton(String text, String url, int tag) {
        // Finds the button by its Integer tag; findViewWithTag uses equals, so the autoboxed int
        // matches. Empty text removes an existing button, or creates none, and clears
        // pendingTagUrl.
        if (getTopBar() == null) {
            return;
        }
        View tagButton = getTopBar().findViewWithTag(tag);
        if (tagButton instanceof TextView) {
            TextView textView = (TextView) tagButton;
            if (TextUtils.isEmpty(text)) {
                if (textView.getParent() != null) {
                    ((ViewGroup) textView.getParent()).removeView(textView);
                }
                pendingTagUrl = "";
            } else {
                textView.setText(text);
            }
        } else {
            if (TextUtils.isEmpty(text)) {
                pendingTagUrl = "";
                return;
            }
            // A new button gets 13 dp text and a 15 dp right margin. A click loads pendingTagUrl,
            // or sends a type-0 result to the page when it is empty.
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
            parms.gravity = Gravity.CENTER;
            parms.rightMargin = DisplayUtils.dp2px(getHostActivity(), 15.0F);
            tagButton = new TextView(this);
            ((TextView) tagButton).setText(StringFormatUtils.format(text));
            addTopRightView(tagButton, parms);
            ((TextView) tagButton).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
            ((TextView) tagButton).setTextColor(getResources().getColor(R.color.browser_top_text));

            tagButton.setTag(Integer.valueOf(tag));
            tagButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(pendingTagUrl)) {
                        jsHelper.sendTagResult(10048, JavascriptMessageHelper.buildTypeJson(0), false);
                    } else {
                        loadUrl(pendingTagUrl);
                    }
                }
            });
        }
    }

    /**
     * URL the tag button loads, set by command 10048 and cleared whenever the button is removed or
     * not shown.
     */
    private String pendingTagUrl;
    /**
     * Set only by command 10047. When true, the back arrow and tab back skip WebView history and
     * close the page.
     */
    private boolean disableBackHistory;

    public void loadUrl(String url) {
        // Does nothing before onCreate has assigned the WebView.
        FAWebView view = this.webView;
        if (view != null) {
            view.loadUrl(url);
        }
    }

    @Override
    public void onImageChosen(Bitmap bitmap, final Uri uri) {
        if (uri != null && uri.getPath() != null) {
            if (filePathsCallback != null) {
                filePathsCallback.onReceiveValue(new Uri[]{uri});
                filePathsCallback = null;
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(uri);
                fileCallback = null;
            }
        } else if (bitmap != null && !bitmap.isRecycled()) {
            new ImageSaver()
                    .setDirectory(FAStoragePathUtil.getImageDir())
                    .withCompression().setQuality(100)
                    .withUniqueName()
                    .build()
                    .save(this, bitmap, new ImageSaveCallback() {
                        @Override
                        public void onSaved(ImageSaveResult result) {
                            if (!result.isSuccess() || isActivityDestroyed()) {
                                if (filePathsCallback != null) {
                                    filePathsCallback.onReceiveValue(null);
                                    filePathsCallback = null;
                                }
                                if (fileCallback != null) {
                                    fileCallback.onReceiveValue(uri);
                                    fileCallback = null;
                                }
                            } else {
                                Uri file = Uri.fromFile(new File(result.getPath()));
                                if (filePathsCallback != null) {
                                    filePathsCallback.onReceiveValue(new Uri[]{file});
                                    filePathsCallback = null;
                                } else if (fileCallback != null) {
                                    fileCallback.onReceiveValue(file);
                                    fileCallback = null;
                                }
                            }
                        }
                    });
        }
    }

    private void applyScreenMode(String url) {
        // view_screen=almost turns the top bar into a transparent overlay: content drops its BELOW
        // rule, the window draws under the status bar, and the bar moves down by the status bar
        // height (for example, margin 0 becomes 72 px). It needs a visible top bar.
        // view_screen=full applies only when enterFullScreen succeeds.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("view_screen=almost")) {
            setTitle("");
            View topBar = getTopBar();
            View view = getContentLayout();
            if (topBar == null || view == null) {
                return;
            }
            if (topBar.getVisibility() != View.VISIBLE) {
                return;
            }
            screenMode = 1;
            topBar.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) params;
                rlParams.removeRule(RelativeLayout.BELOW);
                view.setLayoutParams(rlParams);
            }

            Window window = getWindow();
            if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                params = topBar.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).topMargin += DisplayUtils.getStatusBarHeight(this);
                    topBar.setLayoutParams(params);
                }
            }
        } else if (url.contains("view_screen=full")) {
            if (!screenHelper.enterFullScreen(getHostActivity(), getContentLayout())) {
                return;
            }
            // forceFullScreen hides the bar without clearing topBarVisible, so a later exit from
            // full screen can show it again.
            forceFullScreen();
            screenMode = 2;
        }
    }

    /**
     * 0 is normal, 1 the overlay mode from view_screen=almost, 2 full screen. Titles, showTopBar
     * and the StatusPair handler all check it.
     */
    private int screenMode = 0;
    private ImmersiveStatusBarHelper screenHelper;

    private void hideLeftButton() {
        if (getTopBar() == null || getTopBar().getLeftView() == null) {
            return;
        }

        getTopBar().getLeftView().setVisibility(View.GONE);
    }

    public String getFromSource() {
        return fromSource == null ? "" : fromSource;
    }

    private String ticket;

    public void onEventMainThread(RoomLimitToFullWebEvent event) {
        // The event's URL field is run as script, so it must be an expression on window (see
        // evaluateJs).
        String js = event.getUrl();
        if (!TextUtils.isEmpty(js)) {
            Logger.i(BROWSER_LOG, "RoomLimitToFullWebEvent:" + js);
            evaluateJs(js);
        }
    }

    private void openExternalUrl(String url) {
        // Opens the URL in another app; a failure such as no matching activity is only printed.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        try {
            getHostActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShareType(int type, String callback) {
        Logger.i(BROWSER_LOG, "send shareType to h5");
        try {
            JSONObject shareType = new JSONObject();
            shareType.put("shareType", type);
            if (!TextUtils.isEmpty(callback)) {
                Logger.i(BROWSER_LOG, callback);
                evaluateJs(callback + "(" + shareType.toString() + ")");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.w(BROWSER_LOG, e, new Object[0]);
        }
    }

    private void requestCameraPermission() {
        // Returns at once when the camera permission is already granted. After a failed request
        // that leaves it denied, a dialog is shown whose two buttons only dismiss it.
        if (PermissionHelper.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            return;
        }
        PermissionHelper.requestCameraPermission(this, new Callbacks.SimpleCallback() {
            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PermissionChecker.isDenied(BrowserActivity.this, Manifest.permission.CAMERA)) {
                            DialogUtils.showConfirmDialog(BrowserActivity.this, "设置失败，请开启您的相机权限", "去开启", "取消", new DialogCallbacks.DialogClickListener() {
                                @Override
                                public void onOKClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            }).setCanceledOnTouchOutside(false);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void hideTopBar() {
        super.hideTopBar();
        topBarVisible = false;
    }

    @Override
    public void showTopBar() {
        if (screenMode != 2) {
            super.showTopBar();
        }
        topBarVisible = true;
    }

    private boolean topBarVisible = true;

    private void forceFullScreen() {
        // Calls the superclass directly so topBarVisible keeps the last requested state.
        super.hideTopBar();
    }

    public void onEventMainThread(StatusPair event) {
        // Acts only on events carrying this activity's hashCode. Status 0 enters the overlay mode
        // and hides the bar. Any other status undoes overlay or full screen: it restores system
        // UI, takes the status bar height back off the bar's margin, restores the bar colour and
        // the BELOW rule, and shows the bar.
        if (event == null || event.getHash() == null || hashCode() != event.getHash().intValue()) {
            return;
        }
        try {
            if (event.getStatus() != null && event.getStatus().intValue() == 0) {
                applyScreenMode("view_screen=almost");
                hideTopBar();
            } else {
                if (screenMode == 1
                        || screenMode == 2) {
                    screenMode = 0;
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        SVLightModeHelper.setLightMode(this, true);
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    }
                    CustomTopBar topBar = getTopBar();
                    if (topBar != null) {
                        ViewGroup.LayoutParams params = topBar.getLayoutParams();
                        if (params instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) params).topMargin -= DisplayUtils.getStatusBarHeight(this);
                            topBar.setLayoutParams(params);
                        }
                        topBar.setBackgroundColor(getResources().getColor(R.color.browser_top_bar_bg));
                        View view = getContentLayout();
                        if (view != null) {
                            params = view.getLayoutParams();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                                    && params instanceof RelativeLayout.LayoutParams) {
                                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) params;
                                rlParams.addRule(RelativeLayout.BELOW, topBar.getId());
                                view.setLayoutParams(rlParams);
                            }
                        }
                    }
                    showTopBar();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onEventMainThread(UrlReplaceEvent event) {
        if (event != null && event.pageHash == hashCode() && webView != null && !isFinishing()) {
            try {
                String currentUrl = URLDecoder.decode(webView.getUrl(), "UTF-8");
                if (!TextUtils.isEmpty(currentUrl) && currentUrl.equals(event.originUrl)) {
                    webView.loadUrl(event.targetUrl);
                    finishUrl = event.originUrl;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onEventMainThread(UserInfoChangedEvent event) {
        if (event == null) {
            return;
        }
        // Goes through UiHandler message 4, so the script runs on the UI thread and only after the
        // page has finished loading.
        if (!TextUtils.isEmpty(jsCallbackName) && handler != null) {
            Message message = Message.obtain();
            message.what = 4;
            message.obj = jsCallbackName + "()";
            handler.sendMessage(message);
        }
    }

    private void applyGirlTeamTopBar() {
        setTopBarBackground(R.drawable.browser_girl_team_top_bg);
    }

    @Override
    public void postMessage(Message message) {
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    public String getPageUrl() {
        return firstImageUrl;
    }
}
