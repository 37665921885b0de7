/*
 * Shows a draggable web-page pendant over a live room and keeps it in step with the room. A data
 * loader first decides whether there is content; when there is, the pendant layout is inflated
 * from a view stub, its web view is configured and the activity page is loaded. The page talks
 * back through prompt messages handled by a JavaScript bridge. Through these it can show or hide
 * the pendant, ask for screen and dialog state, open links, or subscribe to room socket commands
 * by action id. Socket messages for the current room are checked against those subscriptions in a
 * synchronized sparse array and passed into the page through the delegate's handler. Hiding can
 * animate a bitmap snapshot of the page shrinking towards a target view, and reset and destroy
 * clear the page, the subscriptions and any queued handler work.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.browser.BrowserCallback;
import com.zaltatro.fanxing.allinone.browser.h5.H5Bridge;
import com.zaltatro.fanxing.allinone.browser.h5.H5CommandHandler;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebSettings;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebChromeClientBase;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewClientWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.JsPromptResult;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebStorage;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebErrorHandler;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebErrorInfo;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebRequest;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebResponse;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.core.modul.browser.helper2.JavascriptMessageHelper;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.network.web.WebViewClientBase;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.PermissionUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.watch.browser.dialog.WebDialog;
import com.zaltatro.fanxing.allinone.watch.browser.helper.BrowserHelper;
import com.zaltatro.fanxing.allinone.watch.browser.helper.BrowserParamHelper;
import com.zaltatro.fanxing.allinone.watch.browser.helper.JsCallHelper;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.LiveRoomSocketAgent;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomWebDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.LiveRoomTypeHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.loader.SelfPortraitDataLoader;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SelfPortraitLikeCountEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SelfPortraitPendantEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SelfPortraitShowListEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.SelfPortraitLikeCountEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ProfileJumpHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.LiveSelfPortraitLayout;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.LiveSelfPortraitRootLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the room media delegate, the browser callback for the bridge, the socket listener and
 * the room listener at once, so socket, page and room events all end up in this one object.
 */
public class SelfPortraitWebViewDelegate
        extends LiveRoomMediaBase
        implements BrowserCallback, SocketMessageListener, LiveRoomCommonListener {
    /**
     * Draggable container inflated lazily from the stub. It stays null until the first page load,
     * and most methods return early while it is null.
     */
    private LiveSelfPortraitLayout portraitLayout;

    /**
     * Inner root whose size and screen corner set the pendant's position and the hide animation's
     * start point. It is also given to the activity so that its area is ignored by sliding.
     */
    private LiveSelfPortraitRootLayout rootLayout;
    /**
     * Holds a bitmap copy of the page during the hide animation, so the web view itself can be
     * made invisible while the copy shrinks and moves.
     */
    private ImageView snapshotView;
    private FAWebView webView;
    private JavascriptMessageHelper jsBridge;
    private ChromeClientImpl webChromeClient;

    /**
     * Maps a socket command to the action ids the page asked for. An empty list forwards every
     * message of that command, while a non-empty list forwards only messages whose actionId is
     * listed. Every read and write synchronizes on this array.
     */
    private SparseArray<List<String>> pendingActions = new SparseArray<>();

    /**
     * Used only to decode a message's raw data when the message carries no text content.
     */
    private final LiveRoomSocketAgent socketAgent = new LiveRoomSocketAgent();
    /**
     * Set to the current room id each time a subscription is added.
     */
    private long roomId = 0L;

    /**
     * Set by page commands that show or hide the pendant. While it is true, a show-list socket
     * message does not reload the default page.
     */
    private boolean pendantShown;

    /**
     * The running hide animation, if any. A second hide request is ignored while it runs, and
     * reset cancels it.
     */
    private ValueAnimator animator;
    private String actUrl;
    /**
     * In preview mode the data is fetched for the cached mobile-live user, and the first-enter
     * flag is neither added to URLs nor cleared.
     */
    private boolean isPreview;
    private LiveRoomMode roomMode;
    /**
     * Lets tryLoad fetch only once until onReset sets it again.
     */
    private boolean needLoad;
    private long loadTimeoutMs;
    /**
     * Screen point the hide animation flies towards. When it is null, hiding just sets the layout
     * to GONE.
     */
    private View targetView;
    /**
     * The top edge of this view on screen sets the pendant's vertical position.
     */
    private View anchorView;
    private LiveRoomWebDialogDelegate roomUi;
    /**
     * Records that landscape, not the page, made the pendant invisible, so only that case is
     * undone when the screen returns to portrait.
     */
    private boolean hiddenByLandscape;

    /**
     * The handler and the loader callback both hold this delegate through weak references, so
     * pending work does not keep it alive.
     */
    public SelfPortraitWebViewDelegate(Activity activity, MediaContext mediaContext, boolean isPreview) {
        super(activity, mediaContext);
        this.pendantShown = false;
        this.actUrl = ProfileJumpHelper.getActUrl();
        this.needLoad = true;
        this.targetView = null;
        this.hiddenByLandscape = false;
        this.isPreview = isPreview;
        // The config value is in seconds and is raised to at least five seconds. For example, a
        // configured 3 becomes 3000 ms and is then raised to 5000, while 8 gives 8000.
        this.loadTimeoutMs = (AppConstants.getInt(FAConstantKey.fx_common_web_dialog_loading_timeout_duration) * 1000L);
        if (this.loadTimeoutMs < 5000L) {
            this.loadTimeoutMs = 5000L;
        }
        this.dataCallback = new ActRefreshListener(this);
        this.messageHandler = new ActHandler(this);
    }

    /**
     * Supplies the web dialog whose state command 474 reports. Without it, that report is an empty
     * string.
     */
    public void setRoomUi(LiveRoomWebDialogDelegate roomUi) {
        this.roomUi = roomUi;
    }

    @Override
    public void attachView(View paramView) {
        super.attachView(paramView);
    }

    private SelfPortraitDataLoader portraitDataLoader;
    private ActRefreshListener dataCallback;
    private ActHandler messageHandler;

    /**
     * Fetches pendant data once until onReset sets needLoad again. Preview passes the cached
     * mobile-live user id for both ids and 0. Otherwise it passes the star's user id, the
     * logged-in user id (or 0 when logged out), and 1 or 0 from the stored first-enter flag, which
     * defaults to true. In preview with the feature off, the flag is still used up and nothing is
     * fetched.
     */
    public void tryLoad() {
        if (this.needLoad) {
            this.needLoad = false;
            if (this.isPreview) {
                if (MobileLiveStaticCache.isSelfPortraitEnabled()) {
                    fetchPortraitData(MobileLiveStaticCache.getUserId(), MobileLiveStaticCache.getUserId(), 0);
                }
            } else {
                long streamId = UserSession.isLogin() ? UserSession.getUserId() : 0L;
                int isFirstEnter = SpHelper.get(getContext(), "sp_is_user_first_enter", Boolean.valueOf(true))
                        .booleanValue() ? 1 : 0;
                fetchPortraitData(LiveRoomConfig.getStarUserId(), streamId, isFirstEnter);
            }
        }
    }

    /**
     * Creates the loader on first use and reuses it afterwards. Results come back through
     * ActRefreshListener, which loads the activity page when there is data.
     */
    private void fetchPortraitData(long roomId, long roomId2, int roomMode) {
        if (this.portraitDataLoader == null) {
            this.portraitDataLoader = new SelfPortraitDataLoader();
        }

        this.portraitDataLoader.load(roomId, roomId2, roomMode, this.dataCallback);
    }

    /**
     * Views are inflated here rather than at attach time, so the pendant layout and web view exist
     * only once a page is about to load. An exception during inflation is printed and the load
     * still goes ahead.
     */
    private void loadActUrl(String actUrl) {
        Logger.debug("SelfPortraitWebViewDelegate", "loadActUrl -> %s", new Object[]{actUrl});
        this.actUrl = actUrl;
        try {
            initPortraitViews(rootView);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String pageUrl = buildActUrl(this.hostActivity, actUrl, this.roomMode);
        Logger.debug("SelfPortraitWebViewDelegate", "开始加载挂件 -> %s", new Object[]{actUrl});
        FanxingAppFacade.h5LoadUrl(null, this.webView, pageUrl);
    }

    /**
     * Returns an empty string for a null URL. Otherwise it adds isFirstTime=1 when the stored
     * first-enter flag is true (default true) and this is not a preview. Once the first successful
     * load clears the flag, the URL comes back unchanged. The roomMode argument does not affect
     * the result.
     */
    public String buildActUrl(Activity activity, String url, LiveRoomMode roomMode) {
        if (url == null) {
            return "";
        }
        url = SpHelper.get(activity, "sp_is_user_first_enter", Boolean.valueOf(true)).booleanValue() && !this.isPreview ? ImageUrlUtils.appendParam(url, "isFirstTime", "1") : url;

        return url;
    }

    /**
     * The body runs once, because the portraitLayout null check turns later calls into no-ops. The
     * stub is inflated on the first call, and the result is either the pendant layout itself or a
     * view that contains it.
     */
    private void initPortraitViews(View parentView) {
        if (portraitLayout == null && parentView != null) {
            View rootView = parentView.findViewById(ResourceIds.IdRes.self_portrait_stub);
            if (rootView instanceof ViewStub) {
                rootView = ((ViewStub) rootView).inflate();
            }
            if (rootView == null) {
                return;
            }
            if (rootView instanceof LiveSelfPortraitLayout) {
                portraitLayout = (LiveSelfPortraitLayout) rootView;
            } else {
                portraitLayout = (LiveSelfPortraitLayout) rootView.findViewById(ResourceIds.IdRes.self_portrait_layout);
            }
            // A drag start gives a short vibration, and a drag end is passed on together with the
            // context.
            portraitLayout.setSelfPortraitListener(new LiveSelfPortraitLayout.SelfPortraitListener() {
                @Override
                public void onDragStateChanged(int dragState) {
                }

                @Override
                public void onDragBegin() {
                    vibrate2();
                }

                @Override
                public void onDragEnd() {
                    ProfileJumpHelper.handleDragEnd(getContext());
                }
            });
            // Repositions after the first layout pass, when measured sizes are known, then removes
            // itself so it runs only once.
            portraitLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    updateLayoutPosition();
                    portraitLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
            portraitLayout.setSnapToEdge(true);
            rootLayout = ((LiveSelfPortraitRootLayout)portraitLayout.findViewById(ResourceIds.IdRes.self_portrait_root_layout));
            ((BaseUIActivity)this.getActivity()).addSlidingIgnoredGlobalRectView(rootLayout);
            snapshotView = ((ImageView)portraitLayout.findViewById(ResourceIds.IdRes.self_portrait_snapshot));
            // This first placement falls back to default dimensions because nothing is measured
            // yet; the layout listener above corrects it.
            updateLayoutPosition();
            webView = (FAWebView) this.portraitLayout.findViewById(ResourceIds.IdRes.self_portrait_web_view);
            // A transparent background lets only the page content show over the room.
            this.webView.setBackgroundColor(0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            this.webView.setHorizontalScrollBarEnabled(false);
            this.webView.setVerticalScrollBarEnabled(false);
            if (this.webView.getInnerView() != null) {
                this.webView.getInnerView().setHorizontalScrollBarEnabled(false);
                this.webView.getInnerView().setVerticalScrollBarEnabled(false);
                this.webView.getInnerView().setScrollbarFadingEnabled(false);
            }
            // Zoom is off and JavaScript, DOM storage, app cache and database are on, since the
            // page is a small scripted widget that talks to the app.
            WebSettings webSettings = this.webView.getSettings();
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDatabaseEnabled(true);
            if (AppConstants.isTextZoomFixed()) {
                webSettings.setTextZoom(100);
            }
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setCacheMode(2);
            BrowserHelper.setupWebView(this.webView);
            // The bridge is created and its commands registered before the clients are set, so the
            // handler is ready before any page can send a prompt.
            this.jsBridge = new JavascriptMessageHelper(this, this.webView);
            registerJsCommands();
            this.webView.setWebViewClient(new PageClient());
            webChromeClient = new ChromeClientImpl();
            this.webView.setWebChromeClient(this.webChromeClient);
        }
    }

    /**
     * Repositions at once so the pendant follows the new anchor.
     */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        updateLayoutPosition();
    }

    /**
     * Returns the top of the anchor's visible area in screen coordinates, or 0 when no anchor is
     * set. For example, an anchor visible from y=1500 gives 1500.
     */
    private int getAnchorTop() {
        if (this.anchorView == null) {
            return 0;
        }
        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);
        return rect.top;
    }

    /**
     * Vibrates for 45 ms only when the app holds the vibrate permission. Failures are logged, not
     * thrown.
     */
    private void vibrate2() {
        if (PermissionUtils.hasPermission(getContext(), "android.permission.VIBRATE")) {
            try {
                Vibrator vibrator = (Vibrator) AppFacade.getContext()
                        .getSystemService("vibrator");
                vibrator.vibrate(45L);
            } catch (Exception e) {
                Logger.error("SelfPortraitWebViewDelegate", "调用震动失败：" + e.getMessage());
            }
        }
    }

    /**
     * Tells the page about a mode change through command 495, but only when the bridge exists, the
     * mobile-live cache is filled and the host is a mobile live room activity. Special rooms also
     * get an officialChannel parameter.
     */
    public void onOcModeChanged() {
        Logger.info("hyh_sale_live", "RoomHangActDelegate: OnOcModeChanged: ");
        if (this.jsBridge != null && !MobileLiveStaticCache.isCacheEmpty() && isMobileLiveActivity()) {
            if (LiveRoomTypeHelper.isSpecialRoom()) {
                this.jsBridge.notifyJs(495, BrowserParamHelper.build("officialChannel"), true);
            } else {
                this.jsBridge.notifyJs(495, BrowserParamHelper.build(), true);
            }
        }
    }

    /**
     * Only the command ids listed below reach this handler. Each case reads its own fields and
     * skips a null params object where it needs one.
     */
    private void registerJsCommands() {
        if (this.jsBridge != null) {
            this.jsBridge.registerCommands(new H5CommandHandler() {
                // Time of the last accepted open-url request. It is kept per handler instance and
                // used to drop bursts.
                private long lastEventTime = 0L;

                @Override
                public void onEvent(H5Bridge h5Argument) {
                    int cmd;
                    JSONObject paramsJson;
                    cmd = h5Argument.getCmd();
                    paramsJson = h5Argument.getParams();
                    Logger.debug("SelfPortraitWebViewDelegate", "收到命令 -> %s  %s", new Object[]{
                            Integer.valueOf(cmd),
                            paramsJson
                    });
                    switch (cmd) {
                        // The page asks to start (status 1) or stop (status 0) forwarding a socket
                        // command, optionally limited to one actionId. The fields are repacked
                        // into a Bundle for handleActionBundle. Missing fields read as 0 or an
                        // empty string, and a socketCmd of 0 is ignored later.
                        case 416:
                            if (paramsJson != null) {
                                int maikeStatus = paramsJson.optInt("status");
                                int socketCmd = paramsJson.optInt("socketCmd");
                                String actionId = paramsJson.optString("actionId");
                                Bundle bundle = new Bundle();
                                bundle.putInt("status", maikeStatus);
                                bundle.putInt("socketCmd", socketCmd);
                                bundle.putString("actionId", actionId);
                                handleActionBundle(bundle);
                            }
                            break;
                        // A display value of 1 shows the pendant. Any other value, including a
                        // missing one that defaults to 0, hides it with the animation.
                        case 472:
                            if (paramsJson != null) {
                                int status = paramsJson.optInt("display", 0);
                                if (status == 1) {
                                    pendantShown = true;
                                    showPortrait();
                                } else {
                                    pendantShown = false;
                                    hidePortrait();
                                }
                            }
                            break;
                        // Pushes the current orientation to the page, for example
                        // {"screen":"landscape"}.
                        case 477:
                            if (jsBridge != null) {
                                jsBridge.pushJs(cmd, buildCurrentScreenJson());
                            }
                            break;
                        // Answers with the room web dialog's state as a callback to the request
                        // rather than as a push.
                        case 474:
                            if (jsBridge != null) {
                                jsBridge.callbackJs(cmd, getRoomStatusJson());
                            }
                            break;
                        // Hides the pendant without reading any params.
                        case 498:
                            pendantShown = false;
                            hidePortrait();
                            break;
                        // Opens a URL supplied by the page outside the pendant. A request less
                        // than a second after the last accepted one is dropped. With requests at
                        // t, t+600 and t+1200 ms, the first and third open and the second is
                        // dropped. The very first request always passes because lastEventTime
                        // starts at 0.
                        case 2402:
                            if (paramsJson != null) {
                                String urlTemp = paramsJson.optString("url");
                                if (!StringUtils2.isEmpty(urlTemp)) {
                                    long currentTime = System.currentTimeMillis();
                                    // ignore repeated requests within one second
                                    if (lastEventTime != 0L && currentTime - lastEventTime < 1000L) {
                                        break;
                                    }
                                    lastEventTime = currentTime;
                                    openUrl(urlTemp);
                                    StatisticsReporter.onEvent(hostActivity, FAStatisticsKey.fx3_live_room_pendant_enter_url.getKey());
                                }
                            }
                            break;

                    }
                }
            }, new int[]{
                    477,
                    472,
                    416,
                    474,
                    2402,
                    498
            });
        }
    }

    /**
     * Goes through buildActUrl so the first-enter parameter is added here too.
     */
    private void openUrl(String urlTemp) {
        String url = buildActUrl(this.hostActivity, urlTemp, roomMode);
        AppFacade.openWebPage(this.hostActivity, url, false, true);
    }

    /**
     * Builds {"status":...,"url":...}, where status is show, loading or hide, checked in that
     * order. A dialog that is showing therefore reports show even while it loads. The url is added
     * only when the container and its page info exist. Returns an empty string when there is no
     * room UI, no dialog, or a JSON error.
     */
    private String getRoomStatusJson() {
        if (this.roomUi == null) {
            return "";
        }

        WebDialog baseWebDialog = this.roomUi.getWebDialog();
        if (baseWebDialog == null) {
            return "";
        }

        try {
            JSONObject status = new JSONObject();
            if (baseWebDialog.isShowing()) {
                status.put("status", "show");
            } else if (baseWebDialog.isLoading()) {
                status.put("status", "loading");
            } else {
                status.put("status", "hide");
            }
            if ((baseWebDialog.getWebContainer() != null) && (baseWebDialog.getWebContainer().getPageInfo() != null)) {
                String url = baseWebDialog.getWebContainer().getPageInfo().getUrl();
                status.put("url", url);
            }
            return status.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Stores the mode, then re-sends the show state to the page.
     */
    @Override
    public void onLiveRoomModeChanged(LiveRoomMode roomMode) {
        this.roomMode = roomMode;
        refreshShowState();
    }

    /**
     * Re-sends command 495 with whether the host is a mobile live room activity. This is skipped
     * when the host is invalid or before the page has been set up.
     */
    public void refreshShowState() {
        if (isHostInvalid()) {
            return;
        }

        if (this.jsBridge != null) {
            boolean isSmall = isMobileLiveActivity();
            this.jsBridge.notifyJs(495, BrowserParamHelper.build(isSmall), true);
        }
    }

    private boolean isMobileLiveActivity() {
        if (hostActivity instanceof BaseMobileLiveRoomActivity) {
            return true;
        }

        return false;
    }

    /**
     * Reads the orientation from the room config, unlike buildScreenJson, which is given the
     * orientation as an argument.
     */
    private String buildCurrentScreenJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("screen", LiveRoomConfig.isLandscape() ? "landscape" : "portrait");
            return jsonObject.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Runs script in the page by loading a javascript: URL with window. in front of it, so f(1)
     * becomes javascript:window.f(1). Does nothing before the web view exists.
     */
    private void callJs(String script) {
        String js = "window." + script;
        if (this.webView != null) {
            this.webView.loadUrl("javascript:" + js);
        }
    }

    /**
     * Copies the drawing cache into a new bitmap so the copy survives when the cache is released
     * in finally. Returns null when there is no web view, no cache, or an exception.
     */
    private Bitmap captureWebBitmap() {
        try {
            if (this.webView != null) {
                this.webView.setDrawingCacheEnabled(true);
                webView.buildDrawingCache();
                Bitmap cache = webView.getDrawingCache();
                if (cache != null) {
                    return Bitmap.createBitmap(cache);
                }
            }
        } catch (Exception e) {
        } finally {
            if (this.webView != null) {
                this.webView.releaseDrawingCache();
                this.webView.setDrawingCacheEnabled(false);
            }
        }
        return null;
    }

    /**
     * Cancels the hide animation first. Its cancel listener sets the same state this method sets,
     * so the result is the same either way: web view visible, snapshot cleared, layout GONE.
     */
    private void resetViews() {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        if (this.webView != null) {
            this.webView.setVisibility(View.VISIBLE);
        }
        if (this.snapshotView != null) {
            this.snapshotView.setImageBitmap(null);
        }
        if (this.portraitLayout != null) {
            this.portraitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the pendant is already visible; otherwise shows it and repositions it.
     */
    private void showPortrait() {
        if (this.portraitLayout != null) {
            if (portraitLayout.getVisibility() == View.VISIBLE) {
                return;
            }

            this.portraitLayout.setVisibility(View.VISIBLE);
            updateLayoutPosition();
        }
    }

    /**
     * Hiding always goes through animateHide, which falls back to a plain GONE when there is no
     * target view.
     */
    private void hidePortrait() {
        if (this.portraitLayout != null) {
            animateHide();
        }
    }

    /**
     * Broadcasts like counts on the event bus only when the entity and its content are present.
     */
    private void postLikeCountEvent(SelfPortraitLikeCountEntity countEntity) {
        if (countEntity != null && countEntity.getContent() != null) {
            EventBus2.getDefault().post(new SelfPortraitLikeCountEvent(countEntity));
        }
    }

    public void setTargetView(View view) {
        this.targetView = view;
    }

    /**
     * Ignored while a hide animation runs, before the views exist, or when the pendant is not
     * visible. With a target view, the page is snapshotted and the copy shrinks from full size to
     * zero over 800 ms while sliding from the root layout's bottom-right corner to the target's
     * center. Without a target view the layout is simply set to GONE.
     */
    public void animateHide() {
        if (this.animator != null && this.animator.isRunning()) {
            return;
        }
        if (rootLayout == null) {
            return;
        }
        if (portraitLayout == null || portraitLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        if (this.webView != null) {
            if (this.targetView != null) {
                int[] targetLocation, rootLocation;

                // Stops any drag in progress so the layout does not move under the animation.
                portraitLayout.cancelDrag();

                Bitmap bitmap = captureWebBitmap();
                snapshotView.setImageBitmap(bitmap);

                targetLocation = new int[2];
                targetView.getLocationOnScreen(targetLocation);
                int targetWidth = targetView.getMeasuredWidth();
                int targetHeight = targetView.getMeasuredHeight();
                // Moves the end point to the target's center. For example, a target at x=900 with
                // width 120 gives 960. A size of 0 before measuring leaves the top-left corner.
                if (targetWidth > 0) {
                    targetLocation[0] = (targetLocation[0] + targetWidth / 2);
                }
                if (targetHeight > 0) {
                    targetLocation[1] = (targetLocation[1] + targetHeight / 2);
                }
                rootLocation = new int[2];
                rootLayout.getLocationOnScreen(rootLocation);
                // The start point is the bottom-right corner, which matches the pivot set when the
                // animation starts.
                rootLocation[0] = (rootLocation[0] + rootLayout.getWidth());
                rootLocation[1] = (rootLocation[1] + rootLayout.getHeight());

                this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Scale falls linearly from 1 to 0 while the translation grows to the full
                        // offset. At value 0.5, with a target 300 px left of the corner, the
                        // snapshot is half size and shifted by -150 px.
                        float value = ((Float) animation.getAnimatedValue()).floatValue();
                        snapshotView.setScaleX(1.0F - value);
                        snapshotView.setScaleY(1.0F - value);
                        snapshotView.setTranslationX((targetLocation[0] - rootLocation[0]) * animation.getAnimatedFraction());
                        snapshotView.setTranslationY((targetLocation[1] - rootLocation[1]) * animation.getAnimatedFraction());
                    }
                });

                this.animator.addListener(new AnimatorUtils.AnimatorEndAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Swaps the live page for the snapshot and clears transforms left over
                        // from an earlier run. The pivot is set to the snapshot's bottom-right so
                        // it shrinks towards that corner.
                        if (webView != null) {
                            webView.setVisibility(View.INVISIBLE);
                        }
                        if (snapshotView != null) {
                            snapshotView.setScaleY(1.0F);
                            snapshotView.setScaleX(1.0F);
                            snapshotView.setTranslationX(0.0F);
                            snapshotView.setTranslationY(0.0F);
                            snapshotView.setVisibility(View.VISIBLE);
                            snapshotView.setPivotX(snapshotView.getWidth());
                            snapshotView.setPivotY(snapshotView.getHeight());
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // Restores the page view and drops the snapshot bitmap, leaving the
                        // pendant GONE until the next show.
                        if (webView != null) {
                            webView.setVisibility(View.VISIBLE);
                        }
                        if (snapshotView != null) {
                            snapshotView.setImageBitmap(null);
                        }
                        if (portraitLayout != null) {
                            portraitLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        // Ends in the same state as onAnimationEnd, so a cancel such as the one in
                        // resetViews never leaves the page hidden behind an empty snapshot.
                        super.onAnimationCancel(animator);
                        if (webView != null) {
                            webView.setVisibility(View.VISIBLE);
                        }
                        if (snapshotView != null) {
                            snapshotView.setImageBitmap(null);
                        }
                        if (portraitLayout != null) {
                            portraitLayout.setVisibility(View.GONE);
                        }
                    }
                });

                animator.setDuration(800L);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
            } else {
                if (portraitLayout != null) {
                    portraitLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Passes the message on to the delegate's handler, so it is handled on that handler's thread.
     */
    @Override
    public void handleMessage2(Message msg) {
        if (this.messageHandler != null) {
            this.messageHandler.sendMessage(msg);
        }
    }

    /**
     * Returns the delegate to its state before loading, ready for a new room. tryLoad will fetch
     * again, the views are reset, page subscriptions are unregistered, the page is blanked and
     * queued handler work is dropped. The web view itself is kept.
     */
    @Override
    public void onReset() {
        this.actUrl = null;
        this.roomMode = null;
        this.needLoad = true;

        resetViews();
        updateLayoutPosition();
        unsubscribeAll();
        hidePortrait();
        clearPage();
        if (this.messageHandler != null) {
            this.messageHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Places the pendant within the screen, falling back to default sizes before the first
     * measure. Example: on a 1080x1920 screen with a 300x400 root, a 1080-wide layout, a default
     * width of 300, 200 dp equal to 600 px and an anchor top of 1500, maxLeft is 780 and left is
     * 780. maxTop is 920 and top is 1100, which is clamped to 920.
     */
    private void updateLayoutPosition() {
        if (portraitLayout == null) {
            return;
        }

        if (rootLayout == null) {
            return;
        }

        int parentWidth = DisplayUtils.getScreenWidth(getContext());
        int parentHeight = DisplayUtils.getScreenHeight(getContext());

        int defaultWidth = this.portraitLayout.getResources()
                .getDimensionPixelSize(ResourceIds.DimenRes.self_portrait_default_width);
        int defaultHeight = this.portraitLayout.getResources()
                .getDimensionPixelSize(ResourceIds.DimenRes.self_portrait_default_height);

        int rootWidth = rootLayout.getMeasuredWidth();
        rootWidth = rootWidth > 0 ? rootWidth : defaultWidth;
        int rootHeight = rootLayout.getMeasuredHeight();
        rootHeight = rootHeight > 0 ? rootHeight : defaultHeight;

        int maxLeft = parentWidth - rootWidth;
        int maxTop = parentHeight - rootHeight - DisplayUtils.dip2px(getContext(), 200.0F);

        int left = this.portraitLayout.getMeasuredWidth() - defaultWidth;
        int top = getAnchorTop() - rootHeight;

        // A value at or below 0, as well as one at or above the limit, becomes the limit. On the
        // horizontal axis that places the pendant against the right edge.
        left =
                left <= 0 ? maxLeft : left >= maxLeft ? maxLeft : left;
        // The vertical limit keeps 200 dp clear below the pendant. A negative top, which happens
        // when the anchor is missing or too high, falls to that limit.
        top =
                top <= 0 ? maxTop : top >= maxTop ? maxTop : top;

        this.portraitLayout.moveTo(left, top);
        this.portraitLayout.requestLayout();
    }

    /**
     * Unlike onReset, this also unsubscribes from the socket manager for the current room and
     * releases the bridge. The web view is only blanked here; destroyWebView is what removes and
     * destroys it.
     */
    @Override
    public void onDestroy() {
        this.actUrl = null;
        resetViews();
        clearPage();
        unsubscribeAll();
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }

        SocketManager.unsubscribe(getCurrentRoomId(), this);
        if (this.jsBridge != null) {
            this.jsBridge.release();
        }
        super.onDestroy();
    }

    /**
     * Loading about:blank stops the current page and its scripts while keeping the web view for
     * reuse.
     */
    private void clearPage() {
        if (this.webView != null) {
            this.webView.loadUrl("about:blank");
        }
    }

    /**
     * Detaches the web view from its parent before destroying it and then nulls the field, so
     * later calls that check webView do nothing. It needs the web view to still have a parent at
     * this point.
     */
    public void destroyWebView() {
        if (this.webView != null) {
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
    }

    /**
     * Only content type 2 has an effect here: it hides the pendant.
     */
    private void handlePendant(SelfPortraitPendantEntity pendant) {
        if (pendant == null || isHostInvalid()) {
            return;
        }

        if (pendant.getContent() == null) {
            return;
        }

        if (pendant.getContent().getType() == 2) {
            hidePortrait();
        }
    }

    /**
     * Loads the activity page in response to a non-empty show list. It does nothing when the host
     * is gone, when the pendant is already visible, or when the page has asked to be shown.
     */
    private void loadDefaultAct() {
        if (isHostInvalid()) {
            return;
        }

        if (portraitLayout != null && portraitLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        if (this.pendantShown) {
            return;
        }

        loadActUrl(ProfileJumpHelper.getActUrl());
    }

    /**
     * Drops null messages, messages that arrive while the host is invalid, messages with room id 0
     * and messages for other rooms. Commands 305304 to 305306 are parsed into entities and handled
     * on the handler, and parse failures are ignored. After that, every message, these three
     * included, goes through the page subscription filter below.
     */
    @Override
    public void onSocketMessage(SocketMessage message) {
        if (message == null) {
            return;
        }
        if (isHostInvalid()) {
            return;
        }

        if (message.roomId == 0L) {
            return;
        }

        if (message.roomId != getCurrentRoomId()) {
            return;
        }

        Logger.debug("SelfPortraitWebViewDelegate", "收到socket -> %s", new Object[]{
                Integer.valueOf(message.getCmd())
        });

        if (message.getCmd() == 305304) {
            if (!TextUtils.isEmpty(message.content)) {
                try {
                    // Parsing happens at once, and the work is posted to the handler so the views
                    // change on the handler's thread. The host is checked again inside the
                    // runnable because it may become invalid before the runnable runs.
                    final SelfPortraitPendantEntity pendant = JsonUtil.parse(message.content, SelfPortraitPendantEntity.class);
                    if (pendant != null && pendant.getContent() != null && this.messageHandler != null) {
                        this.messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (pendant == null) {
                                    return;
                                }
                                if (SelfPortraitWebViewDelegate.this.isHostInvalid()) {
                                    return;
                                }
                                SelfPortraitWebViewDelegate.this.handlePendant(pendant);
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        } else if (message.getCmd() == 305305) {
            if (!TextUtils.isEmpty(message.content)) {
                try {
                    // A show list with at least one entry leads to loading the default page.
                    final SelfPortraitShowListEntity showList = JsonUtil.parse(message.content, SelfPortraitShowListEntity.class);
                    if (showList != null && showList.getContent() != null && this.messageHandler != null) {
                        this.messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (showList == null) {
                                    return;
                                }
                                if (SelfPortraitWebViewDelegate.this.isHostInvalid()) {
                                    return;
                                }
                                if (showList.getContent() == null) {
                                    return;
                                }
                                if (showList.getContent().getList() == null) {
                                    return;
                                }
                                if (showList.getContent().getList().size() <= 0) {
                                    return;
                                }
                                loadDefaultAct();
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        } else if (message.getCmd() == 305306 && !
                TextUtils.isEmpty(message.content)) {
            try {
                // Like counts are not handled here; they are passed on to event bus subscribers.
                final SelfPortraitLikeCountEntity countEntity = JsonUtil.parse(message.content, SelfPortraitLikeCountEntity.class);
                if (countEntity != null && countEntity.getContent() != null && this.messageHandler != null) {
                    this.messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (countEntity == null) {
                                return;
                            }
                            if (SelfPortraitWebViewDelegate.this.isHostInvalid()) {
                                return;
                            }

                            if (countEntity.getContent() == null) {
                                return;
                            }

                            postLikeCountEvent(countEntity);
                        }
                    });
                }
            } catch (Exception e) {
            }
        }

        // A message without text content may still carry raw data, which the socket agent decodes
        // into JSON. If neither exists, there is nothing to forward.
        JSONObject json = null;
        if (TextUtils.isEmpty(message.content) && message.data != null) {
            json = this.socketAgent.parseContent(message.cmd, message.data);
        }

        if (TextUtils.isEmpty(message.content) && json == null) {
            return;
        }

        try {
            int cmd = message.cmd;

            int indexOfKey = -1;
            List<String> cachedActionIds = null;
            // Reads the index and the list together under the lock so both reflect the same
            // moment. A negative index means the page never subscribed to this command.
            synchronized (this.pendingActions) {
                indexOfKey = this.pendingActions.indexOfKey(cmd);
                cachedActionIds = this.pendingActions.get(cmd);
            }

            if (indexOfKey < 0) {
                return;
            }

            // Text content takes priority over decoded data, and its content field is what gets
            // forwarded. For example, {"content":{"actionId":"a1"}} gives {"actionId":"a1"}. A
            // body without a content object stops here.
            if (!TextUtils.isEmpty(message.content)) {
                JSONObject bodyJson = new JSONObject(message.content);
                json = bodyJson.optJSONObject("content");
            }

            if (json == null) {
                return;
            }

            String actionId = json.optString("actionId");

            // A non-empty id list limits forwarding. Subscribed ids [a1, a2] let a1 through and
            // drop a3, while an empty list lets everything through, including messages without an
            // actionId.
            if ((cachedActionIds != null) && (!cachedActionIds.isEmpty())) {
                if (!cachedActionIds.contains(actionId)) {
                    return;
                }
            }

            // Adds the command number so the page can tell which socket command the payload came
            // from, then hands the payload to the page's widget function on the handler.
            json.put("cmd", cmd);
            final String jsonText = json.toString();

            if (this.messageHandler != null) {
                this.messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callJsWidget(jsonText);
                    }
                });
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Non-mobile rooms use the config room id, and mobile rooms use the cached id. While the cache
     * is empty this returns 0, so subscribeAction does nothing and onSocketMessage drops every
     * message.
     */
    private long getCurrentRoomId() {
        boolean isPreMobile = LiveRoomConfig.isMobileLiveRoom();
        if (!isPreMobile) {
            return LiveRoomConfig.getRoomId();
        }

        if (MobileLiveStaticCache.isCacheEmpty()) {
            return 0L;
        }

        return MobileLiveStaticCache.getRoomId();
    }

    /**
     * Registers the three fixed pendant commands for the room just entered, separately from any
     * page subscriptions.
     */
    @Override
    public void onEnterRoom(long roomId) {
        int[] cmds = {305304, 305305, 305306};

        SocketManager.register(roomId, this, cmds);
    }

    /**
     * A status of 1 subscribes and 0 unsubscribes; anything else, including the default -1, is
     * ignored. The actionId is trimmed, so " a1 " and "a1" match.
     */
    private void handleActionBundle(Bundle bundle) {
        if (null == bundle) {
            return;
        }
        int status = -1;
        status = bundle.getInt("status", -1);
        int socketCmd = -1;
        socketCmd = bundle.getInt("socketCmd", -1);
        String actionId = bundle.getString("actionId", "");
        actionId = actionId.trim();

        if (1 == status) {
            subscribeAction(socketCmd, actionId);
        } else if (0 == status) {
            unsubscribeAction(socketCmd, actionId);
        }
    }

    /**
     * Needs a known room and a positive command. Adds the actionId to the command's list without
     * duplicates. An empty actionId still creates an empty list, which lets every message for that
     * command through. Registration with the socket manager is repeated on each call.
     */
    private void subscribeAction(int action, String actionId) {
        if (getCurrentRoomId() == 0L) {
            return;
        }
        this.roomId = getCurrentRoomId();
        if (action > 0) {
            synchronized (this.pendingActions) {
                List<String> tmpList = this.pendingActions.get(action);
                if (tmpList == null) {
                    tmpList = new ArrayList<>();
                }

                if (!TextUtils.isEmpty(actionId)) {
                    if (!tmpList.contains(actionId)) {
                        tmpList.add(actionId);
                    }
                }
                this.pendingActions.put(action, tmpList);
            }
            SocketManager.register(getCurrentRoomId(), this, new int[]{action});
        }
    }

    /**
     * An empty actionId removes the whole command. Otherwise one id is removed, and the command is
     * dropped once its list is empty, so removing a1 from [a1] deletes the entry. The socket
     * manager is told to unregister only when the config switch allows it, and that happens even
     * if ids remain.
     */
    private void unsubscribeAction(int action, String actionId) {
        if (action > 0) {
            synchronized (this.pendingActions) {
                if (TextUtils.isEmpty(actionId)) {
                    this.pendingActions.remove(action);
                } else {
                    List<String> tmpList = this.pendingActions.get(action);
                    if (tmpList != null) {
                        if (tmpList.contains(actionId)) {
                            tmpList.remove(actionId);
                        }
                    }
                    if ((tmpList == null) || (tmpList.isEmpty())) {
                        this.pendingActions.remove(action);
                    }
                }
            }

            if (AppConstants.isSocketUnregisterEnabled()) {
                SocketManager.unregister(getCurrentRoomId(), this, action);
            }
        }
    }

    /**
     * Wraps the JSON as the argument to callJsWidgetFn and runs it through callJs, which adds the
     * window. prefix.
     */
    private void callJsWidget(String json) {
        String js = JsCallHelper.buildJsCall("callJsWidgetFn", json);

        callJs(js);
    }

    /**
     * Pushes the new orientation to the page. In landscape, a visible pendant is made INVISIBLE
     * and this is recorded. Back in portrait it is shown again only if landscape hid it, so a
     * pendant that was GONE or hidden by the page stays hidden.
     */
    @Override
    public void onScreenModeChanged(boolean isLandscape) {
        if (this.jsBridge != null) {
            jsBridge.pushJs(477, buildScreenJson(isLandscape));
        }

        if (isLandscape) {
            if (this.portraitLayout != null) {
                if (this.portraitLayout.getVisibility() == View.VISIBLE) {
                    this.portraitLayout.setVisibility(View.INVISIBLE);
                    hiddenByLandscape = true;
                }
            }
        } else {
            if (this.portraitLayout != null) {
                if (this.portraitLayout.getVisibility() == View.INVISIBLE) {
                    if (hiddenByLandscape) {
                        hiddenByLandscape = false;
                        portraitLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private String buildScreenJson(boolean isLandscape) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Produces {"screen":"landscape"} or {"screen":"portrait"}, the same shape as command
            // 477 sends.
            jsonObject.put("screen", (isLandscape ? "landscape" : "portrait"));
            return jsonObject.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Unregisters every subscribed command for the current room and then clears the map. The lock
     * is held throughout, so no subscription can be added in between.
     */
    private void unsubscribeAll() {
        synchronized (this.pendingActions) {
            if (this.pendingActions == null) {
                return;
            }

            if (this.pendingActions.size() <= 0) {
                return;
            }

            int size = this.pendingActions.size();
            for (int i = 0; i < size; i++) {
                int key = this.pendingActions.keyAt(i);
                SocketManager.unregister(getCurrentRoomId(), this, key);
            }

            this.pendingActions.clear();
        }
    }

    /**
     * Web view client for the pendant page. Request interception is left to the base class, and
     * only the first page start is checked against the app's URL handling.
     */
    private class PageClient
            extends WebViewClientBase {
        private boolean firstPageLoad = true;
        /**
         * True from page start until page finish.
         */
        private boolean pageLoading = false;

        public PageClient() {
        }

        /**
         * Both interception overloads end up in one method; the string overload passes no request
         * object.
         */
        @Override
        public WebResponse shouldInterceptRequest(WebViewWrapper view, WebRequest request, WebViewClientWrapper.WebResourceHandler handler) {
            return resolveWebRequest(view, request.getUrl().toString(), request, handler);
        }

        @Override
        public WebResponse shouldInterceptRequest(WebViewWrapper view, String urlString, WebViewClientWrapper.WebResourceHandler handler) {
            return resolveWebRequest(view, urlString, null, handler);
        }

        private WebResponse resolveWebRequest(WebViewWrapper view, String urlString, WebRequest request, WebViewClientWrapper.WebResourceHandler handler) {
            return interceptRequest(view, urlString, request, handler);
        }

        @Override
        public void onPageStarted(WebViewWrapper webView, String url, Bitmap bitmap) {
            Logger.verbose("SelfPortraitWebViewDelegate", "onPageStarted: " + url);
            this.pageLoading = true;
            // Only the first page start is offered to the app's URL handling. If the handler takes
            // the URL, loading stops.
            if (firstPageLoad) {
                firstPageLoad = false;
                if (BrowserHelper.handleUrl(webView, url, null)) {
                    webView.stopLoading();
                }
            }
        }

        @Override
        public void onPageFinished(WebViewWrapper webView, String url) {
            super.onPageFinished(webView, url);
            this.pageLoading = false;
            // Posts message 2 to the delegate's handler after the base class has handled
            // completion.
            messageHandler.sendEmptyMessage(2);
            Logger.debug("SelfPortraitWebViewDelegate", "onPageFinished 加载完成：" + url);
        }

        /**
         * Every navigation stays inside this web view. URLs that the app's handler takes are
         * consumed, and all others are loaded here explicitly. Returning true in both cases skips
         * the default handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebViewWrapper view, String url) {
            String urlStr = url;
            Logger.debug("SelfPortraitWebViewDelegate", "shouldOverrideUrlLoading 处理后的url：" + urlStr);

            if (BrowserHelper.handleUrl(webView, urlStr, null)) {
                return true;
            }

            view.loadUrl(urlStr);
            return true;
        }

        @Override
        public void doUpdateVisitedHistory(WebViewWrapper view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            Logger.trace("SelfPortraitWebViewDelegate", "doUpdateVisitedHistory:isReload:" + isReload + "  -->url" + url);
        }

        @Override
        public void onReceivedError(WebViewWrapper webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onLoadResource(WebViewWrapper webView, String description) {
            super.onLoadResource(webView, description);
        }

        @Override
        public void onReceivedHttpError(WebViewWrapper view, WebRequest request, WebResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Closes the error response once the base class is done with it.
            errorResponse.close();
        }

        @Override
        public void onReceivedSslError(WebViewWrapper view, WebErrorInfo webErrorInfo, WebErrorHandler webErrorHandler) {
            super.onReceivedSslError(view, webErrorInfo, webErrorHandler);
        }
    }

    /**
     * Chrome client that carries messages from the page to the app through the JavaScript prompt
     * channel.
     */
    class ChromeClientImpl
            extends WebChromeClientBase {
        ChromeClientImpl() {
        }

        @Override
        @Deprecated
        public void onReachedMaxAppCacheSize(long currentQuota, long spaceNeeded, WebStorage.QuotaUpdater quotaUpdater) {
            // Doubles the quota on each overflow without looking at spaceNeeded; for example, a 5
            // MB quota becomes 10 MB.
            quotaUpdater.updateQuota(currentQuota * 2L);
        }

        /**
         * Every prompt is consumed and confirmed with "true", so no dialog is ever shown. Empty
         * messages and the music scheme are confirmed without being handled.
         */
        @Override
        public boolean onJsPrompt(WebViewWrapper view, String url, String message, String messageDefault, JsPromptResult result) {
            String jsonData = message;
            if ((TextUtils.isEmpty(jsonData)) ||
                    (jsonData.startsWith("appurl://start.music/?"))) {
                result.confirm("true");
                return true;
            }
            // strip the message scheme prefix to get the command payload
            int index = jsonData.indexOf("app2://send.message/?");
            if (index != -1) {
                jsonData = jsonData.substring(index + "app2://send.message/?".length());
            }

            Logger.verbose("SelfPortraitWebViewDelegate", "收到网页调用信息message:" + jsonData);
            jsBridge.handleMessage(jsonData);
            result.confirm("true");
            return true;
        }
    }

    /**
     * Handler bound to the looper of the thread that built the delegate. Messages and posted
     * runnables run there, and it holds the delegate weakly so queued work does not keep it alive.
     */
    private static class ActHandler
            extends Handler {
        private WeakReference<SelfPortraitWebViewDelegate> portraitRef;

        public ActHandler(SelfPortraitWebViewDelegate portrait) {
            this.portraitRef = new WeakReference(portrait);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.portraitRef == null) {
                return;
            }

            final SelfPortraitWebViewDelegate delegate = this.portraitRef.get();
            if (delegate == null) {
                return;
            }

            if (delegate.isHostInvalid()) {
            }
        }
    }

    /**
     * Receives the loader's result. When there is data and the delegate is still alive and valid,
     * it loads the activity page and, outside preview, clears the first-enter flag so later URLs
     * leave out isFirstTime. The flag is cleared after loadActUrl, so the first load still carries
     * it.
     */
    private static class ActRefreshListener
            implements SelfPortraitDataLoader.DataCallback {
        private WeakReference<SelfPortraitWebViewDelegate> portraitRef;

        public ActRefreshListener(SelfPortraitWebViewDelegate portrait) {
            this.portraitRef = new WeakReference(portrait);
        }

        @Override
        public void onResult(boolean hasData) {
            if (this.portraitRef == null) {
                return;
            }

            final SelfPortraitWebViewDelegate delegate = this.portraitRef.get();
            if (delegate == null) {
                return;
            }

            if (delegate.isHostInvalid()) {
                return;
            }

            if (!hasData) {
                return;
            }

            String url = ProfileJumpHelper.getActUrl();

            delegate.loadActUrl(url);

            if (delegate.isPreview) {
                return;
            }

            Boolean firstEnter = Boolean.valueOf(false);
            SpHelper.put(delegate.getActivity(), "sp_is_user_first_enter", firstEnter);
        }
    }

    /**
     * Returns null rather than the loaded activity URL.
     */
    @Override
    public String getPageUrl() {
        return null;
    }
}
