/*
 * Runs a web widget inside a live room. The widget page is loaded in a WebView, and it trades
 * numbered commands with the app in both directions. loadActUrl configures the WebView the first
 * time it is called, loads the page URL with device, room and user query parameters appended, and
 * starts a timeout message on HangWidgetHandler. After that, HangWebViewClient page callbacks and
 * commands from the page decide whether the widget shows. Visibility is never set on the view
 * directly: it is pushed as named boolean conditions to a RoomStateBridge, which bindWebView
 * registers. The page can also subscribe to room socket commands; matching payloads are posted
 * back into the page through callJsWidget on the handler's thread.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.browser.BrowserCallback;
import com.zaltatro.fanxing.allinone.browser.h5.H5Message;
import com.zaltatro.fanxing.allinone.browser.h5.H5MessageListener;
import com.zaltatro.fanxing.allinone.browser.h5.event.H5ActionEvent;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebBridgeBase;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebRequestHelper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebSettings;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.H5Request;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.H5Response;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.H5SslError;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.H5SslErrorHandler;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.H5Storage.QuotaCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.JsResponder;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.network.web.CommonWebViewClient;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.core.modul.browser.helper2.JavascriptMessageHelper;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParamsCompat;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.browser.BrowserController;
import com.zaltatro.fanxing.allinone.watch.browser.dialog.WebDialog;
import com.zaltatro.fanxing.allinone.watch.browser.event.BooleanEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.CodeMessageEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.WebDialogEvent;
import com.zaltatro.fanxing.allinone.watch.browser.helper.BrowserHelper;
import com.zaltatro.fanxing.allinone.watch.browser.helper.BrowserParamHelper;
import com.zaltatro.fanxing.allinone.watch.browser.helper.JsCallHelper;
import com.zaltatro.fanxing.allinone.watch.browser.helper.JsHijackHelper;
import com.zaltatro.fanxing.allinone.watch.browser.helper.JsHijackHelper.JsHijackCaller;
import com.zaltatro.fanxing.allinone.watch.browser.helper.ShareHelper;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.LiveRoomSocketAgent;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.BlpkFullscreenTracker;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RoomEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.event.GameStatus;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomStateBridge;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomWebDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.LiveRoomTypeHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ShakeHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.HangActWebView;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelRoomInfo;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.GameBizStates;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.GameStateCallback;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum.APM_BROWSER_STATUS_ERROR_FAIL_RATE;
import static com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum.APM_BROWSER_TIME_OUT_FAIL_RATE;
import static com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum.APM_ROOM_WIDGET_LOAD_RATE;
import static com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum.APM_ROOM_WIDGET_LOAD_TIME;

/**
 * Plays four roles at once: a viewer popup, the browser callback for the widget page, a socket
 * listener for the commands the page subscribes to, and a game-state receiver. Every one of these
 * inputs ends in either a call into the page or a refresh of the bridge conditions.
 */
public class RoomHangActDelegate extends BaseViewerPopup implements BrowserCallback, SocketMessageListener, LiveRoomCommonListener, GameStateCallback {

    // region 常量
    private static final String TAG = "RoomHangActDelegate";

    /**
     * Default widget address, built from the static host. The static block below overwrites it as
     * soon as the class loads.
     */
    public static String widgetUrl = AppConfig.getStaticHost() + "/staticPub/rmobile/widget/views/index.html";

    static {
        // Runs once per class load and replaces the default with whatever the config manager
        // returns for the room-hang widget key.
        widgetUrl = FxConfigManager.getInstance().getUrl(FxUrlKeys.ROOM_HANG_WIDGET);
    }
    // endregion

    // region 成员变量
    private LiveRoomMode roomMode;
    private HangActWebView webView;
    /**
     * Created in applyWebViewLayout, so it is null until the first loadActUrl. Every caller
     * null-checks it, and messages sent before then are dropped.
     */
    private HangWidgetHandler handler;
    /**
     * Created together with the handler. It carries commands between the app and the page, and
     * onDestroy releases it.
     */
    private JavascriptMessageHelper jsCallHelper;
    /**
     * One of the FromType values. It picks the layout in applyWebViewLayout, gates height changes
     * for command 2403, and chooses which party switch isPartyWidgetVisible reads.
     */
    private int widgetType;
    private View containerView;
    private boolean softwareDisabled = false;
    private ShareHelper shareHelper;
    private BrowserController browserDialog;
    private LiveRoomWebDialogDelegate liveRoomPanel;

    /**
     * Chrome client that carries prompt-based page messages and answers storage quota requests.
     */
    private HangUrlBridge urlBridge;
    /**
     * Load timeout in milliseconds. When it elapses with no show, HangWidgetHandler records a load
     * failure.
     */
    private long loadTimeoutMs;
    /**
     * The raw URL passed to loadActUrl, before parameters are added. isWidgetOrigin compares page
     * hosts against it. It is cleared on destroy and reset, which makes every page command through
     * the custom scheme or a prompt get ignored afterwards.
     */
    private String currentUrl;
    /**
     * Maps a socket command to the action ids the page asked for. An empty list means every
     * message for that command passes. Every access locks the map itself, because socket delivery
     * and page requests both touch it.
     */
    private SparseArray<List<String>> pendingSocketCmds = new SparseArray<>();
    private long lastRoomId = 0;
    /**
     * 1 after the page or a load result asks to show, 2 after a hide request, 0 before either. The
     * C_STATUS condition is true only at 1.
     */
    private int displayState;
    /**
     * Makes the layout, settings and helper setup run once per delegate. onReset does not clear
     * it, so the same handler and helpers serve the next room.
     */
    private boolean webViewInitialized;
    /**
     * Set from GameStatus events. While true, C_THREE_KINGDOMS is pushed as false.
     */
    private boolean gamePkActive;
    /**
     * The first .png or .jpg resource seen since the last onPageStarted.
     */
    private String lastImageUrl = null;
    private boolean pageLoading = false;
    /**
     * Only the very first onPageStarted of this delegate is offered to BrowserHelper.handleUrl.
     */
    private boolean firstPageLoad = true;
    // 0x10 为常驻位，0x01 为显示位，两者都置位时挂件可见
    private short visibilityFlags = 16;
    /**
     * Turns binary socket payloads into JSON when a message has no text content.
     */
    private final LiveRoomSocketAgent socketAgent = new LiveRoomSocketAgent();
    /**
     * Holds the named conditions for the WebView and applies their combined result.
     */
    private RoomStateBridge stateBridge = new RoomStateBridge();
    // endregion

    // region 构造
    public RoomHangActDelegate(Activity activity, ViewerDialogParams params) {
        // Creates a widget of type 0, which is FromType.NORMAL.
        this(activity, params, 0);
    }

    /**
     * The configured timeout is in seconds and is multiplied by 1000, with a floor of 5000 ms. A
     * setting of 3 gives 3000, which is raised to 5000; a setting of 8 gives 8000.
     */
    public RoomHangActDelegate(Activity activity, ViewerDialogParams params, int type) {
        super(activity, params);
        loadTimeoutMs = AppConstants.getInt(FAConstantKey.fx_common_web_dialog_loading_timeout_duration) * 1000L;
        if (loadTimeoutMs < 5000) loadTimeoutMs = 5000;
        this.widgetType = type;
    }
    // endregion

    // region 设置
    public void setLiveRoomPanel(LiveRoomWebDialogDelegate panel) {
        // The panel whose web dialog state is reported when the page sends command 474.
        this.liveRoomPanel = panel;
    }

    @Override
    public void bindWebView(View view) {
        super.bindWebView(view);
        this.webView = (HangActWebView) view;
        stateBridge.register(this.webView,
                "C_SHOWFLAG",
                RoomStateBridge.KEY_VIDEO_LIVE,
                "C_SOFTWARE",
                "C_STATUS",
                "C_KILL_DRAGON",
                "C_PARTY_RIGHT_DOWN_WIDGET",
                "C_PARTY_RIGHT_TOP_WIDGET",
                "C_THREE_KINGDOMS");
        // Hides right after registering, so the bridge starts with the show condition false.
        hideWidget();
    }

    /**
     * Must be set before the first loadActUrl for the party-room positioning in applyWebViewLayout
     * to apply. Screen mode changes also toggle this container.
     */
    public void setContainerView(View view) {
        containerView = view;
    }

    @Override
    public void onDestroy() {
        // The URL is cleared first so that no page message arriving during teardown passes
        // isWidgetOrigin.
        currentUrl = null;
        clearWidget();    // 加载"about:blank"
        // Unregisters socket commands while getRoomId still resolves to this room. Pending handler
        // messages are then removed so that timeout, show or hide messages cannot fire on a
        // torn-down delegate.
        clearPendingSocketCmds();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        SocketManager.unsubscribe(getRoomId(), this);
        if (jsCallHelper != null) {
            jsCallHelper.release();
        }
        super.onDestroy();
    }
    // endregion

    // region 生命周期
    private void clearPendingSocketCmds() {
        // Unregisters every subscribed command key from SocketManager and then empties the map,
        // all under the same lock that registration and delivery use.
        synchronized (pendingSocketCmds) {
            if (pendingSocketCmds != null && pendingSocketCmds.size() > 0) {
                int size = pendingSocketCmds.size();
                for (int i = 0; i < size; i++) {
                    int cmd = pendingSocketCmds.keyAt(i);
                    SocketManager.unregister(getRoomId(), this, cmd);

                }
                pendingSocketCmds.clear();
            }
        }
    }

    @Override
    public void onReset() {
        currentUrl = null;
        this.roomMode = null;
        clearPendingSocketCmds();
        hideWidget();
        clearWidget();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Equals 16, the same resident-only value the field starts with.
        visibilityFlags = (1 << 4);
        this.widgetType = 0;
    }

    /**
     * Detaches the view from its parent and destroys it. Later methods null-check webView, so they
     * become no-ops.
     */
    public void destroyWebView() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Loading a blank page replaces the widget page and its scripts. Any open browser dialog is
     * dismissed and the shake listener is dropped.
     */
    public void clearWidget() {
        if (webView != null) {
            webView.loadUrl("about:blank");
        }
        if (browserDialog != null) {
            browserDialog.dismiss();
        }
        ShakeHelper.unregister(this);
    }
    // endregion


    // region WebView 初始化
    private void applyWebViewLayout() {
        if (webView == null) return;
        if (webViewInitialized) return;
        // Type 0 starts 110 dp wide with zero height. It takes no space until the page sends a
        // size through command 2403 or 10146.
        if (widgetType == 0) {
            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            lp.width = DisplayUtils.dp2px(mActivity, 110);
            lp.height = 0;
            webView.setLayoutParams(lp);
            // In party rooms the container's ABOVE rule is cleared and it is anchored below the
            // seat area with no bottom margin.
            if (containerView != null && LiveRoomConfig.isPartyRoom()) {
                if (containerView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
                    params.addRule(RelativeLayout.ABOVE, 0);
                    params.addRule(RelativeLayout.BELOW, R.id.party_seat_area);
                    params.bottomMargin = 0;
                    containerView.setLayoutParams(params);
                }
            }
        }
        // Type 2 places its container below the party top offset plus one screen width. An offset
        // of 200 px on a 1080 px wide screen gives a top margin of 1280 px.
        if (this.widgetType == 2) {
            if (containerView != null && containerView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
                int topMargin = PartyRoomState.getTopOffset() + DisplayUtils.getScreenWidth(getContext());
                lp.topMargin = topMargin;
                containerView.setLayoutParams(lp);
            }
        }
        // A transparent background lets the room show through the widget page.
        webView.setBackgroundColor(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        if (webView.getRealView() != null) {
            webView.getRealView().setHorizontalScrollBarEnabled(false);
            webView.getRealView().setVerticalScrollBarEnabled(false);
            webView.getRealView().setScrollbarFadingEnabled(false);
        }
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        if (AppConstants.isTextZoomFixed()) {
            settings.setTextZoom(100);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(2);
        BrowserHelper.setupWebView(webView);
        String ua = settings.getUserAgentString();
        // Appends a marker to the existing user agent rather than replacing it.
        settings.setUserAgentString(ua + " FXBannerActivity/2");

        handler = new HangWidgetHandler(this);
        shareHelper = new ShareHelper(this, webView);
        jsCallHelper = new JavascriptMessageHelper(this, webView);
        registerJsHandlers();
        HangWebViewClient client = new HangWebViewClient();
        webView.setWebViewClient(client);
        // The hashCode passed here is the same identity that onEventMainThread(CodeMessageEvent)
        // compares event codes against.
        webView.addJavascriptInterface(new JsHijackCaller(JsHijackHelper.getRules(), hashCode()), "hijeck_caller");
        urlBridge = new HangUrlBridge();
        webView.setWebChromeClient(urlBridge);
        webViewInitialized = true;
    }

    @Override
    protected View getContentView() {
        if (webView != null) {
            return webView;
        }
        return super.getContentView();
    }
    // endregion

    // region 消息处理
    @Override
    public void handleMessage2(Message msg) {
        // Moves host messages onto HangWidgetHandler's queue. Before the first loadActUrl there is
        // no handler and the message is dropped.
        if (this.handler != null) {
            this.handler.sendMessage(msg);
        }
    }

    @Override
    public void onSocketMessage(SocketMessage message) {
        // Drops messages for other rooms, or when there is no room id at all; getRoomId returns 0
        // when nothing is known.
        if (message == null || isDestroyed() || message.roomId == 0 || message.roomId != getRoomId()) {
            return;
        }
        JSONObject obj = null;
        // Binary data is parsed only when there is no text content. With neither a text payload
        // nor parsed data there is nothing to forward.
        if (TextUtils.isEmpty(message.content) && message.data != null) {
            obj = socketAgent.parseContent(message.cmd, message.data);
        }
        if (TextUtils.isEmpty(message.content) && obj == null) {
            return;
        }
        try {
            int cmd = message.cmd;
            int keyIndex;
            List<String> pendingActionIds;
            // Reads the subscription and copies its id list under the lock, so the filtering below
            // runs unlocked on a private copy.
            synchronized (pendingSocketCmds) {
                keyIndex = pendingSocketCmds.indexOfKey(cmd);
                pendingActionIds = pendingSocketCmds.get(cmd);
                if (pendingActionIds != null) {
                    pendingActionIds = new ArrayList<>(pendingActionIds);
                }
            }

            // A negative index means the page never subscribed to this command, or has since
            // unsubscribed.
            if (keyIndex < 0) {
                return;
            }
            // Text content takes precedence over binary data. Its payload must sit under a
            // "content" key; when that key is missing, obj becomes null and nothing is sent.
            if (!TextUtils.isEmpty(message.content)) {
                JSONObject jsonObject = new JSONObject(message.content);
                obj = jsonObject.optJSONObject("content");
            }
            if (obj != null) {
                String actionId = obj.optString("actionId");
                // Filters only when the page registered action ids. With ids ["a1"], a payload
                // with actionId "a2" is dropped; with an empty list, every payload passes.
                if (pendingActionIds != null && !pendingActionIds.isEmpty()) {
                    if (!pendingActionIds.contains(actionId)) {
                        return;
                    }
                }
                // Adds the command number to the payload so the page can tell which subscription
                // fired.
                obj.put("cmd", cmd);
                final String json = obj.toString();
                if (handler != null) {
                    // Posted to the handler so the call into the page runs on the handler's
                    // thread, not the socket thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callJsWidget(json);
                        }
                    });
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onLiveRoomModeChanged(LiveRoomMode mode) {
        this.roomMode = mode;
        sendRoomInfo();
    }
    // endregion

    // region 广告与房间信息
    public void sendRoomInfo() {
        // Sends command 495 with parameters built from whether the host activity is a mobile live
        // room. It is skipped before initialization and after destroy.
        if (isDestroyed()) return;
        if (jsCallHelper != null) {
            jsCallHelper.callJs(495, BrowserParamHelper.build(isMobileRoomActivity()), true);
        }
    }

    public void sendJsEvent(int eventId, String data) {
        if (isDestroyed()) return;
        if (jsCallHelper != null) {
            jsCallHelper.callJs(eventId, data);
        }
    }

    private void postForceEvent(JSONObject data) {
        // force is true only when the JSON has "force" equal to 1. A null object or a missing key
        // still posts an event carrying false.
        boolean force = data != null && data.optInt("force") == 1;
        EventBus2.getDefault().post(new BooleanEvent(force));
    }

    private boolean isMobileRoomActivity() {
        return mActivity instanceof BaseMobileLiveRoomActivity;
    }

    public void callWindowFunction(String jsFunc) {
        // "foo(1)" becomes "javascript:window.foo(1)", which runs in the current page.
        String cmd = "window." + jsFunc;
        if (webView != null) {
            webView.loadUrl("javascript:" + cmd);
        }
    }

    public void callJsWidget(String json) {
        // Wraps the JSON in a call to the page's callJsWidgetFn function.
        callWindowFunction(JsCallHelper.buildJsCall("callJsWidgetFn", json));
    }

    private void openUrlInDialog(String url) {
        // Decorates the URL with the same query parameters as the widget page before handing it to
        // the app's URL opener.
        String actUrl = buildActUrl(mActivity, url, roomMode);
        FanxingAppFacade.openUrl(mActivity, actUrl, false, true);
    }

    private void openBrowserDialog(String url) {
        if (TextUtils.isEmpty(url)) return;
        // One BrowserController is created on first use and reused. Entities it loads are
        // forwarded to the host as message 700.
        if (browserDialog == null) {
            browserDialog = new BrowserController(getActivity(), new BrowserController.EntityListener() {
                @Override
                public void onEntityLoaded(MobileViewerEntity entity) {
                    sendHostMessage(MessageFactory.obtainMessage(700, entity));
                }
            });
        }

        browserDialog.show(buildActUrl(mActivity, url, roomMode), LiveRoomConfig.isLandscape());
    }

    /**
     * Status 1 subscribes and status 0 unsubscribes. Any other status, including the -1 default
     * for a missing key, does nothing. The action id is trimmed before use.
     */
    private void handleStatusBundle(Bundle bundle) {
        if (bundle == null) return;
        int status = bundle.getInt("status", -1);
        int cmd = bundle.getInt("socketCmd", -1);
        String actionId = bundle.getString("actionId", "").trim();

        if (status == 1) {
            registerSocketCmd(cmd, actionId);
        } else if (status == 0) {
            unregisterSocketCmd(cmd, actionId);
        }
    }

    private void registerSocketCmd(int socketCmd, String actionId) {
        // With no room id the request is ignored. Commands of zero or below are also ignored.
        if (getRoomId() == 0) return;
        lastRoomId = getRoomId();
        if (socketCmd > 0) {
            synchronized (pendingSocketCmds) {
                List<String> pendingActionIds = pendingSocketCmds.get(socketCmd);
                if (pendingActionIds == null) {
                    pendingActionIds = new ArrayList<>();
                }
                // An empty id adds nothing. If the command already has ids, an unfiltered request
                // does not lift the existing filter. A repeated id is stored once.
                if (!TextUtils.isEmpty(actionId) && !pendingActionIds.contains(actionId)) {
                    pendingActionIds.add(actionId);
                }
                pendingSocketCmds.put(socketCmd, pendingActionIds);
            }
            // Registers with SocketManager on every call, including repeats for an already known
            // command.
            SocketManager.register(getRoomId(), this, new int[]{socketCmd});
        }
    }

    private void unregisterSocketCmd(int socketCmd, String actionId) {
        // Non-positive commands are ignored, mirroring registration.
        if (socketCmd > 0) {
            boolean dropped;
            synchronized (pendingSocketCmds) {
                // An empty id drops the whole command. Otherwise only that id is removed, and the
                // command is dropped once its list is empty. An unfiltered entry (empty list) is
                // therefore dropped by any removal. For example, ["a1","a2"] minus "a1" leaves
                // ["a2"] and keeps the subscription.
                if (TextUtils.isEmpty(actionId)) {
                    pendingSocketCmds.remove(socketCmd);
                } else {
                    List<String> list = pendingSocketCmds.get(socketCmd);
                    if (list != null && list.contains(actionId)) {
                        list.remove(actionId);
                    }
                    if (list == null || list.isEmpty()) {
                        pendingSocketCmds.remove(socketCmd);
                    }
                }
                dropped = pendingSocketCmds.indexOfKey(socketCmd) < 0;
            }
            // SocketManager is told only when the command has actually left the map and the
            // unregister switch is on.
            if (dropped && AppConstants.isUnregisterSocketEnabled()) {
                SocketManager.unregister(getRoomId(), this, socketCmd);
            }
        }
    }

    /**
     * Appends app, device, room, star, viewer and room-type parameters to baseUrl. A null baseUrl
     * yields an empty string.
     */
    public static String buildActUrl(Activity activity, String baseUrl, LiveRoomMode mode) {
        String url = baseUrl;
        if (url == null) return "";

        RequestParamsCompat params = new RequestParamsCompat();
        params.put("appId", AppConstants2.APP_ID);
        params.put("platform", AppConstants2.PLATFORM);
        params.put("device", FanxingAppFacade.getDevice());
        params.put("version", FanxingAppFacade.getVersion());
        params.put("sysVersion", String.valueOf(Build.VERSION.SDK_INT));
        params.put("muuid", FanxingAppFacade.getMid());
        params.put("channel", String.valueOf(FanxingAppFacade.getChannel()));
        params.put("widgetVersion", 2);
        params.put("android_id", FanxingAppFacade.getAndroidId());

        String roomType = "";
        // Outside mobile live rooms, room and star fields come from LiveRoomConfig. The first
        // matching check wins, so a party room that is also a live room gets "live".
        if (!LiveRoomConfig.isMobileLiveRoom()) {
            params.put("roomId", LiveRoomConfig.getRoomId());
            params.put("starUserId", LiveRoomConfig.getStarUserId());
            params.put("starKugouId", LiveRoomConfig.getStarKugouId());
            params.put("starNickName", String.valueOf(LiveRoomConfig.getStarNickName()));
            if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.PC) {
                if (LiveRoomConfig.isKugouLive()) {
                    roomType = "live";
                } else if (LiveRoomConfig.isOfficialChannelRoom()) {
                    roomType = "officialChannel";
                } else if (LiveRoomConfig.isGameRoom()) {
                    roomType = "game";
                } else if (LiveRoomConfig.isPartyRoom()) {
                    roomType = "party";
                } else if (mode == LiveRoomMode.PK) {
                    roomType = "talentPK";
                } else {
                    roomType = "normal";
                }
            } else if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE) {
                roomType = "mobile";
            }

        }

        // A filled mobile cache inside a mobile live room activity supplies the room id. Here the
        // star fields come from the logged-in user's session, and the room type is chosen again:
        // PK first, then special room, then game or mobile.
        if (!MobileLiveStaticCache.isCacheEmpty() && activity instanceof BaseMobileLiveRoomActivity) {
            params.put("roomId", MobileLiveStaticCache.getRoomId());
            UserEntity2 starUserInfo = UserSession.getUserInfo();
            if (starUserInfo != null) {
                params.put("starUserId", starUserInfo.getUserId());
                params.put("starKugouId", starUserInfo.getKugouId());
                params.put("starNickName", starUserInfo.getNickName());
            }
            if (mode == LiveRoomMode.PK) {
                roomType = "talentPK";
            } else if (LiveRoomTypeHelper.isSpecialRoom()) {
                roomType = "officialChannel";
            } else {
                if (!MobileLiveStaticCache.isGameLive()) {
                    roomType = "mobile";
                } else {
                    roomType = "game";
                }
            }
        }
        UserEntity2 userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            params.put("userUserId", userInfo.getUserId());
            params.put("userKugouId", userInfo.getKugouId());
            params.put("userNickName", userInfo.getNickName());
        }

        // Room type stays empty when neither branch assigns one.
        params.put("roomType", roomType);
        String extraParams = params.getParamString();
        // Joins the query string. "a" becomes "a?p", "a?x=1" becomes "a?x=1&p", and "a?x=1&"
        // becomes "a?x=1&p" with no doubled separator.
        if (url.contains("?")) {
            if (url.endsWith("&")) {
                url = url + extraParams;
            } else {
                url = url + "&" + extraParams;
            }
        } else {
            url = url + "?" + extraParams;
        }
        return url;
    }

    private long getRoomId() {
        // Returns 0 inside a mobile live room whose cache is empty. That makes registerSocketCmd a
        // no-op and drops every socket message.
        if (!LiveRoomConfig.isMobileLiveRoom()) {
            return LiveRoomConfig.getRoomId();
        } else if (!MobileLiveStaticCache.isCacheEmpty()) {
            return MobileLiveStaticCache.getRoomId();
        }
        return 0;
    }

    public void showWidget() {
        Logger.debug(TAG, "show");
        // Sets the show bit. 0x10 becomes 0x11, so C_SHOWFLAG turns true as long as the resident
        // bit is still set.
        visibilityFlags |= (1 << 0);
        refreshFlags();
    }

    public void hideWidget() {
        Logger.debug(TAG, "hide");
        // Masking with 0x10 clears the show bit and keeps only the resident bit, so 0x11 becomes
        // 0x10.
        visibilityFlags &= (1 << 4);
        refreshFlags();
    }

    public void loadActUrl(String url) {
        // Stores the raw URL for origin checks. The first call sets up the WebView; a setup
        // exception is printed and the load is still attempted. A timeout message is then armed
        // and the load timer started. Either a 2401 command or handler message 202 cancels the
        // timeout through endLoadTimer.
        Logger.log(TAG, "loadActUrl -> %s", url);
        this.currentUrl = url;
        try {
            applyWebViewLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String actUrl = buildActUrl(mActivity, url, roomMode);
        FanxingAppFacade.h5LoadUrl(null, webView, actUrl);
        if (handler != null) {
            handler.sendEmptyMessageDelayed(15, loadTimeoutMs);
        }
        APM_ROOM_WIDGET_LOAD_TIME.startTimeConsuming();
    }

    public void onEventMainThread(CodeMessageEvent event) {
        // Acts only on events addressed to this delegate's hashCode, and only while a page is
        // loaded.
        if (event == null || event.code != this.hashCode()
                || this.webView == null || isDestroyed()
                || TextUtils.isEmpty(this.webView.getUrl())) {
            return;
        }
        try {
            //对url进行UTF-8解码
            String url = URLDecoder.decode(this.webView.getUrl(), "UTF-8");

            if (!TextUtils.isEmpty(url)
                    && url.equals(event.message)) {
                this.webView.loadUrl(event.detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(WebDialogEvent event) {
        // Only type-2 web dialog events apply, and only while the widget view is showing.
        if (isDestroyed()) return;

        if (event == null || !event.isType2()) {
            return;
        }
        if (this.webView != null && this.webView.isShown()) {
            try {
                this.webView.loadUrl(event.getUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onEventMainThread(RoomEvent event) {
        // Any non-null room event resends room info to the page.
        if (isDestroyed()) return;
        if (event != null) {
            sendRoomInfo();
        }
    }

    // endregion

    // region 屏幕方向
    @Override
    public void onScreenModeChanged(boolean isLandscape) {
        // Tells the page the new orientation, then hides the container entirely in landscape and
        // shows it again in portrait.
        if (jsCallHelper != null) {
            jsCallHelper.sendToJs(477, buildScreenJson(isLandscape));
        }

        if (isLandscape) {
            if (containerView != null) {
                containerView.setVisibility(View.GONE);
            }
        } else {
            if (containerView != null) {
                if (containerView.getVisibility() != View.VISIBLE) {
                    containerView.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    private String buildScreenJson(boolean isLandscape) {
        // Produces {"screen":"landscape"} or {"screen":"portrait"}, or an empty string if building
        // the JSON fails.
        JSONObject json = new JSONObject();
        try {
            json.put("screen", isLandscape ? "landscape" : "portrait");
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    // endregion

    // region 工具与辅助
    private void endLoadTimer() {
        // Cancels the pending timeout and closes the load timer as a completed measurement.
        if (handler != null) {
            handler.removeMessages(15);
        }
        APM_ROOM_WIDGET_LOAD_TIME.end();
    }

    private void reportLoadError(String errInfo, String errDesp, int errCode) {
        // Cancels the timeout. When the timer is still running, it discards the timer and records
        // a failed load with the given error. Once the timer is removed, later errors for the same
        // load are not recorded again.
        if (handler != null) {
            handler.removeMessages(15);
        }
        if (APM_ROOM_WIDGET_LOAD_TIME.isRunning()) {
            APM_ROOM_WIDGET_LOAD_TIME.remove();
            APM_ROOM_WIDGET_LOAD_RATE.startRate(false);
            APM_ROOM_WIDGET_LOAD_RATE.addError(errInfo, errDesp, errCode);
            APM_ROOM_WIDGET_LOAD_RATE.end();
        }
    }

    // endregion

    // region 内部类
    private class HangWebViewClient extends CommonWebViewClient {
        /**
         * -1 means no page start is being tracked, and both finish reports skip.
         */
        private long pageStartTime = -1;

        public HangWebViewClient() {
        }

        @Override
        public H5Response shouldInterceptRequest(WebViewWrapper view, H5Request req, WebRequestHelper.Callback callback) {
            return interceptResource(view, req.getUrl().toString(), req, callback);
        }

        @Override
        public H5Response shouldInterceptRequest(WebViewWrapper view, String url, WebRequestHelper.Callback callback) {
            return interceptResource(view, url, null, callback);
        }


        @Override
        public void onPageStarted(WebViewWrapper webView, String url, Bitmap favicon) {
            Logger.info(TAG, "onPageStarted: " + url);
            lastImageUrl = null;
            pageLoading = true;
            // Only the delegate's first page start is offered to BrowserHelper. If it claims the
            // URL, loading stops.
            if (firstPageLoad) {
                firstPageLoad = false;
                if (BrowserHelper.handleUrl(webView, url, null)) {
                    webView.stopLoading();
                }
            }
            pageStartTime = System.currentTimeMillis();
        }

        @Override
        public void onPageFinished(WebViewWrapper webView, String url) {
            super.onPageFinished(webView, url);
            pageLoading = false;
            handler.sendEmptyMessage(2);
            Logger.log(TAG, "onPageFinished 加载完成：" + url);

            JsHijackHelper.inject(webView, url);
            reportPageLoadResult(url);
            reportPageTimeout(url);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebViewWrapper webView, String url) {
            Logger.log(TAG, "shouldOverrideUrlLoading 处理后的url：" + url);
            if (BrowserHelper.handleUrl(RoomHangActDelegate.this.webView, url, null)) {
                return true;
            }
            String prefix = "fanxing2://fx.activity/?";
            if (url.startsWith(prefix)) {
                // Scheme messages are honoured only when the current page is on the widget host.
                if (!isWidgetOrigin(webView.getUrl())) {
                    return true;
                }
                String message = url.substring(prefix.length());
                try {
                    message = URLDecoder.decode(message, "UTF-8");
                    Logger.info(TAG, "url message:" + message);
                    jsCallHelper.handleMessage(message);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                webView.loadUrl(url);
                return true;
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebViewWrapper view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            Logger.warn(TAG, "doUpdateVisitedHistory:isReload:" + isReload + "  -->url" + url);
        }

        @Override
        public void onReceivedError(WebViewWrapper view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any network error fails the current load as E1/01 with the engine's error code.
            reportLoadError("E1", "01", errorCode);
        }


        @Override
        public void onLoadResource(WebViewWrapper view, String url) {
            super.onLoadResource(view, url);
            // A substring check, so "a.png?v=2" also counts as an image.
            if (lastImageUrl == null && !TextUtils.isEmpty(url) && (url.contains(".png") || url.contains(".jpg"))) {
                lastImageUrl = url;
            }
        }

        @Override
        public void onReceivedHttpError(WebViewWrapper view, H5Request request, H5Response responseHead) {
            super.onReceivedHttpError(view, request, responseHead);

            int statusCode = responseHead.getStatusCode();
            // Only 4xx and 5xx statuses are reported.
            if (statusCode >= 400 && statusCode < 600) {
                reportError(statusCode, request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedSslError(WebViewWrapper webView, H5SslErrorHandler handler, H5SslError error) {
            Log.e(TAG, "onReceivedSslError: " + error);
            super.onReceivedSslError(webView, handler, error);
        }

        /**
         * Starts a failed rate if none is running and attaches details without ending it.
         * reportPageLoadResult then finds it running, ends it, and sends 201, which hides the
         * widget.
         */
        private void reportError(int httpCode, String url) {
            if (!APM_BROWSER_STATUS_ERROR_FAIL_RATE.isRunning()) {
                APM_BROWSER_STATUS_ERROR_FAIL_RATE.startRate(false);
            }
            APM_BROWSER_STATUS_ERROR_FAIL_RATE.addParams("para", url);
            APM_BROWSER_STATUS_ERROR_FAIL_RATE.addParams("para1", String.valueOf(httpCode));
            APM_BROWSER_STATUS_ERROR_FAIL_RATE.addParams("para2", NetworkUtils.getNetworkType(getActivity()));
            APM_BROWSER_STATUS_ERROR_FAIL_RATE.addParams("m_type", String.valueOf(widgetType));
        }

        /**
         * If no rate is running, a successful one is started and ended, and 202 shows the widget.
         * If an HTTP error already started one, msg stays null and 201 hides it. Party bottom
         * widgets never get 202, so a clean load also sends 201 and waits for the page's own 2401.
         */
        private void reportPageLoadResult(String url) {
            if (pageStartTime < 0) return;

            Message msg = null;
            if (!APM_BROWSER_STATUS_ERROR_FAIL_RATE.isRunning()) {
                APM_BROWSER_STATUS_ERROR_FAIL_RATE.startRate(true);
                APM_BROWSER_STATUS_ERROR_FAIL_RATE.addParams("para", url);
                APM_BROWSER_STATUS_ERROR_FAIL_RATE.addParams("para1", NetworkUtils.getNetworkType(getActivity()));
                APM_BROWSER_STATUS_ERROR_FAIL_RATE.addParams("m_type", String.valueOf(widgetType));
                if (handler != null && widgetType != FromType.PARTY_ROOM_BOTTOM) {
                    msg = Message.obtain(handler);
                    msg.what = 202;
                }
            }
            APM_BROWSER_STATUS_ERROR_FAIL_RATE.end();
            if (msg == null && handler != null) {
                msg = Message.obtain(handler);
                msg.what = 201;
            }
            if (msg != null) {
                msg.sendToTarget();
            }
        }

        private void reportPageTimeout(String url) {
            if (pageStartTime < 0) return;

            // The load counts as on time within 30000 ms of the page start. A finish 31000 ms
            // after the start is recorded as a failure.
            boolean result = 30000L >= (System.currentTimeMillis() - pageStartTime);
            APM_BROWSER_TIME_OUT_FAIL_RATE.startRate(result);
            APM_BROWSER_TIME_OUT_FAIL_RATE.addParams("para", url);
            APM_BROWSER_TIME_OUT_FAIL_RATE.addParams("para1", NetworkUtils.getNetworkType(getActivity()));
            APM_BROWSER_TIME_OUT_FAIL_RATE.addParams("m_type", String.valueOf(widgetType));
            APM_BROWSER_TIME_OUT_FAIL_RATE.end();
            // Clears the start so that a second finish without a new start is not reported twice.
            pageStartTime = -1;
        }
    }


    /**
     * Holds the delegate through a weak reference so queued messages do not keep it alive.
     * Messages are ignored once it is collected or its activity is finishing.
     */
    private static class HangWidgetHandler extends Handler {
        private WeakReference<RoomHangActDelegate> activityRef;

        public HangWidgetHandler(RoomHangActDelegate delegate) {
            activityRef = new WeakReference<>(delegate);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.debug(TAG, "msg : " + msg);
            RoomHangActDelegate delegate = activityRef.get();
            if (delegate == null || delegate.mActivity.isFinishing()) return;
            // 15 is the load timeout, failed with code 100001. 9 reports -1 to the page. 201 and
            // 202 are the hide and show outcomes from reportPageLoadResult.
            if (msg.what == 15) {
                delegate.reportLoadError("E1", "01", 100001);
            } else if (msg.what == 9) {
                delegate.jsCallHelper.notifyResult(-1);
            } else if (msg.what == 201) {
                delegate.displayState = 2;
                delegate.hideWidget();
            } else if (msg.what == 202) {
                delegate.displayState = 1;
                delegate.showWidget();
                delegate.endLoadTimer();
            }
        }
    }


    /**
     * Source-only int constants for widgetType. 0 is the default widget; 1 and 2 are the party
     * room top and bottom placements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FromType {
        int NORMAL = 0;
        int PARTY_ROOM_BOTTOM = 2;
        int PARTY_ROOM_TOP = 1;
    }


    /**
     * Chrome client that grows storage quotas and receives page messages sent through prompt().
     */
    class HangUrlBridge extends WebBridgeBase {
        @Override
        @Deprecated
        public void onExceededDatabaseQuota(long origin, long quota, QuotaCallback callback) {
            // Grants the larger of twice the first value and the requested quota. Values of 100
            // and 150 give 200.
            callback.updateQuota(Math.max(origin * 2, quota));
        }

        @Override
        public boolean onJsPrompt(WebViewWrapper view, String url, String message, String defaultValue, JsResponder result) {
            // Prompts starting with the kugouurl music scheme, and prompts from pages off the
            // widget host, are not forwarded. For accepted prompts, anything up to and including
            // the send.message prefix is stripped.
            if (!TextUtils.isEmpty(message) && !message.startsWith("kugouurl://start.music/?") && isWidgetOrigin(url)) {
                String action = "fanxing2://send.message/?";
                int index = message.indexOf(action);
                if (index != -1) {
                    message = message.substring(index + action.length());
                }
                Logger.info(TAG, "收到网页调用信息message:" + message);
                jsCallHelper.handleMessage(message);
            }
            // Every prompt is confirmed with "true" and consumed, so no prompt dialog is shown.
            result.confirm("true");
            return true;
        }
    }
    // endregion

    /** Only a page on the host of the loaded widget drives the bridge; pages it navigates to elsewhere do not. */
    private boolean isWidgetOrigin(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(currentUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(currentUrl).getHost());
    }

    // region 摇一摇与状态


    private void handleShakeRegister(int cmd, String msg) {
        // Only logs the page's shake registration message; nothing is registered here.
        if (TextUtils.isEmpty(msg)) return;
        Logger.log(TAG, "cmdShakeRegister, msg = %s", msg);
    }

    private void handleShakeCmd(JSONObject json) {
        if (json == null) return;
        // A missing "open" defaults to 0, which removes the shake listener. 1 installs one that
        // sends 10150 to the page on each shake. Other values only log.
        int open = json.optInt("open", 0);
        if (open == 0) {
            //关闭摇一摇
            ShakeHelper.unregister(this);
        } else if (open == 1) {
            //打开摇一摇
            ShakeHelper.register(FanxingAppFacade.getAppContext(), this, new ShakeHelper.ShakeListener() {
                @Override
                public void onShake() {
                    Logger.debug(TAG, "onShake");
                    if (isDestroyed()) return;
                    if (jsCallHelper != null) {
                        jsCallHelper.callJs(10150, "");
                    }
                }
            });
        }
        Logger.log(TAG, "cmdShakeOpen, msg = %s", json.toString());
    }

    private String buildPlayerStatusJson() {
        // Reports "show" first, then "loading", otherwise "hide", plus the dialog page URL when
        // known. Returns an empty string when there is no panel or dialog.
        if (liveRoomPanel == null) return "";

        WebDialog dialog = liveRoomPanel.getWebDialog();
        if (dialog == null) return "";

        try {
            JSONObject json = new JSONObject();
            String status = dialog.isShowing() ? "show" : dialog.isLoading() ? "loading" : "hide";
            json.put("status", status);
            if (dialog.getWebContainer() != null) {
                if (dialog.getWebContainer().getPageInfo() != null) {
                    json.put("url", dialog.getWebContainer().getPageInfo().getUrl());
                }
            }
            return json.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void onOcModeChanged() {
        Logger.debug("hyh_sale_live", "RoomHangActDelegate: OnOcModeChanged: ");
        // Reapplies the conditions. In a mobile live room with a filled cache it also resends 495,
        // with the "officialChannel" parameter for special rooms.
        refreshFlags();
        if (jsCallHelper != null) {
            if (MobileLiveStaticCache.isCacheEmpty()) return;
            if (isMobileRoomActivity()) {

                if (LiveRoomTypeHelper.isSpecialRoom()) {
                    jsCallHelper.callJs(495, BrowserParamHelper.build("officialChannel"), true);
                } else {
                    jsCallHelper.callJs(495, BrowserParamHelper.build(), true);
                }
            }
        }
    }

    // endregion

    // region 注册JS处理器

    private void registerJsHandlers() {
        // One listener serves every command in the trailing list. A case added to the switch
        // without adding its number to that list never reaches onMessage.
        if (jsCallHelper == null) {
            return;
        }
        jsCallHelper.registerHandler(new H5MessageListener() {
            // Time of the last accepted 2402 click, used to debounce it.
            private long lastEnterClickTime = 0;

            @Override
            public void onMessage(H5Message message) {
                int cmd = message.getCmd();
                JSONObject json = message.getJson();
                switch (cmd) {
                    case 412:
                        if (json != null) {
                            openBrowserDialog(json.optString("url"));
                        }
                        break;
                    case 450:
                        if (json != null) {
                            JSONObject params = json.optJSONObject("params");
                            if (params != null) {
                                String rankUrl = params.optString("rankUrl");
                                Message msg = MessageFactory.obtainEmptyMessage(12002);
                                msg.obj = rankUrl;
                                sendHostMessage(msg);
                            }
                        }
                        break;
                    case 460:
                        if (shareHelper != null) {
                            shareHelper.showSharePanel(false);
                        }
                        break;
                    case 474:
                        if (jsCallHelper != null) {
                            jsCallHelper.callJs(cmd, buildPlayerStatusJson());
                        }
                        break;
                    case 477:
                        if (jsCallHelper != null) {
                            jsCallHelper.sendToJs(cmd, buildScreenJson(LiveRoomConfig.isLandscape()));
                        }
                        break;
                    case 497:
                        postForceEvent(json);
                        break;
                    case 627:
                        StatisticsReporter.onEvent(mActivity, "fx_startask_visitor_entrance_widget_click", null, null,
                                BlpkFullscreenTracker.INSTANCE.getFullStateParams());
                        sendHostMessage(MessageFactory.obtainEmptyMessage(5205));
                        break;
                    case 10118:
                        sendToWidget(json);
                        break;
                    // Visibility is applied before the ratio check, so a ratio of 0 still shows or
                    // hides the widget but leaves the layout unchanged.
                    case 10146: {
                        if (webView == null || json == null) {
                            return;
                        }
                        int widthPercent = json.optInt("width");
                        int ratio = json.optInt("ratio");
                        int xPercent = json.optInt("x");
                        int yPercent = json.optInt("y");
                        if (json.optInt("display", 0) == 1) {
                            displayState = 1;
                            showWidget();
                        } else {
                            displayState = 2;
                            hideWidget();
                        }
                        if (ratio == 0) {
                            return;
                        }
                        // 宽度与边距均为屏幕宽度的百分比
                        int widgetWidth = (int) (DisplayUtils.getScreenWidth(getContext()) * (widthPercent / 100.0));
                        // The cast requires the view's parent to use LinearLayout params.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) webView.getLayoutParams();
                        lp.height = widgetWidth / ratio;
                        lp.width = widgetWidth - DisplayUtils.dp2px(getContext(), 0.0F);
                        lp.leftMargin = (int) (DisplayUtils.getScreenWidth(getContext()) * (xPercent / 100.0));
                        lp.rightMargin = 0;
                        lp.topMargin = (int) (DisplayUtils.getScreenWidth(getContext()) * (yPercent / 100.0));
                        webView.setLayoutParams(lp);
                        // Acknowledges the resize back to the page with an empty payload.
                        jsCallHelper.callJs(10146, "");
                        break;
                    }
                    case 416:
                        if (json != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("status", json.optInt("status"));
                            bundle.putInt("socketCmd", json.optInt("socketCmd"));
                            bundle.putString("actionId", json.optString("actionId"));
                            handleStatusBundle(bundle);
                        }
                        break;
                    case 417:
                        if (webView == null) {
                            return;
                        }
                        if (json != null) {
                            webView.setDisallowIntercept(json.optInt("disallowIntercept") == 1);
                        }
                        break;
                    case 610:
                        if (shareHelper != null) {
                            shareHelper.handleShare(json);
                        }
                        break;
                    case 611:
                        if (shareHelper != null) {
                            shareHelper.handleShareResult(json);
                        }
                        break;
                    case 10008:
                        sendOfficialChannelInfo();
                        break;
                    case 10009:
                        // Replies with the last follow state stored by setFollowState.
                        setFollowState(followed);
                        break;
                    case 10149:
                        handleShakeCmd(json);
                        break;
                    case 10150:
                        handleShakeRegister(cmd, message.getContent());
                        break;
                    case 2400:
                        // 2400 and 2401 are the page's own hide and show requests. Showing also
                        // ends the load timer and cancels the timeout.
                        displayState = 2;
                        hideWidget();
                        break;
                    case 2401:
                        displayState = 1;
                        showWidget();
                        endLoadTimer();
                        break;
                    case 2402:
                        if (json != null) {
                            String url = json.optString("url");
                            if (!StringUtils.isEmpty(url)) {
                                long now = System.currentTimeMillis();
                                // A second open within 1000 ms is dropped. Clicks at 0 and 800 ms
                                // open once; a third at 1200 ms opens again.
                                if (lastEnterClickTime != 0 && now - lastEnterClickTime < 1000) {
                                    return;
                                }
                                lastEnterClickTime = now;
                                openUrlInDialog(url);
                                StatisticsReporter.onEvent(mActivity,
                                        FAStatisticsKey.fx3_live_room_pendant_enter_url.getKey(), null, null,
                                        BlpkFullscreenTracker.INSTANCE.getFullStateParams());
                            }
                        }
                        break;
                    case 2403: {
                        if (webView == null || json == null) {
                            return;
                        }
                        // The top party widget ignores height changes. For other types the height
                        // is in dp, and 0 is ignored.
                        if (widgetType == FromType.PARTY_ROOM_TOP) {
                            break;
                        }
                        int height = json.optInt("changeWebViewHeight");
                        if (height != 0) {
                            ViewGroup.LayoutParams lp = webView.getLayoutParams();
                            lp.height = DisplayUtils.dp2px(mActivity, height);
                            webView.setLayoutParams(lp);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }, 477, 627, 450, 2402, 2400, 2403, 2401, 497, 610, 611, 412, 416, 417, 460, 10118, 10146, 10149, 10150,
                474, 10008, 10009);
    }

    /**
     * The last follow state. It is stored even outside official channel rooms, so a later 10009
     * request can answer with it.
     */
    private boolean followed;
    private void sendOfficialChannelInfo() {
        // Only answers in official channel rooms. With no star info it sends an empty payload, so
        // the page still gets a reply.
        if (jsCallHelper == null || !LiveRoomConfig.isOfficialChannelRoom()) return;

        OfficialChannelRoomInfo.OfficialChannelStarInfo channelData = OfficialChannelManager.getStarInfo();
        if (channelData != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("starId", channelData.getUserId());
                json.put("kugouId", channelData.getKugouId());
                json.put("nickName", channelData.getNickName());
                json.put("userLogo", channelData.getUserLogo());
                json.put("roomId", channelData.getRoomId());
                json.put("isAuthenticatedSinger", LiveRoomConfig.isSingerRoom() ? 1 : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsCallHelper.callJs(10008, json.toString());
        } else {
            jsCallHelper.callJs(10008, "");
        }
    }

    public void onEventMainThread(H5ActionEvent event) {
        if (event == null) return;
        // Event-bus versions of 10008 and 10009. For 10009 the event data must be a Boolean; a
        // wrong type or null is caught and ignored.
        switch (event.getAction()) {
            case 10008:
                sendOfficialChannelInfo();
                break;
            case 10009:
                try {
                    setFollowState((Boolean) event.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void setFollowState(boolean follow) {
        // Stores the state first, then pushes it to the page only in official channel rooms that
        // have star info.
        this.followed = follow;
        if (jsCallHelper == null || !LiveRoomConfig.isOfficialChannelRoom()) return;
        OfficialChannelRoomInfo.OfficialChannelStarInfo channelData = OfficialChannelManager.getStarInfo();
        if (channelData != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("starId", channelData.getUserId());
                json.put("follow", follow ? 1 : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsCallHelper.callJs(10009, json.toString());
        }
    }

    private void sendToWidget(JSONObject data) {
        if (isDestroyed()) return;
        // Forwards the page's JSON to the host as message 205312, except after destroy or when the
        // data is null.
        if (data == null || TextUtils.isEmpty(data.toString())) {
            return;
        }
        sendHostMessage(obtainMessage(205312, data.toString()));
    }

    public void setSoftwareDisabled(boolean disabled, int flags) {
        // Sets the software condition at once and keeps the value so later refreshFlags calls
        // repeat it.
        softwareDisabled = disabled;
        stateBridge.setCondition(webView, "C_SOFTWARE", !softwareDisabled);
    }

    public void onEnterSuccess() {
        Logger.debug("hyh_sale_live", "RoomHangActDelegate: afterEnterSuccess: ");
        // Entering the room can change the room type and video state, so every condition is
        // recomputed.
        refreshFlags();
    }

    public void onEventMainThread(KillDragonEvent msg) {
        refreshFlags();
    }

    public void onEventMainThread(GameStatus event) {
        if (event == null) return;
        // Stores the game state before refreshing, so the three-kingdoms condition reflects it.
        gamePkActive = event.enabled;
        refreshFlags();
    }

    private void refreshFlags() {
        // Recomputes and pushes every registered condition together: show bits both set, software
        // allowed, page asked to show, kill dragon inactive, no game PK, party switches enabled,
        // and not a video live.
        stateBridge.setConditions(webView, Pair.create("C_SHOWFLAG", (visibilityFlags & 0x11) == 0x11),
                Pair.create("C_SOFTWARE", !softwareDisabled),
                Pair.create("C_STATUS", displayState == 1),
                Pair.create("C_KILL_DRAGON", !LiveRoomConfig.isKillDragonActive()),
                Pair.create("C_THREE_KINGDOMS", !gamePkActive),
                Pair.create("C_PARTY_RIGHT_DOWN_WIDGET", isPartyWidgetVisible(widgetType)),
                Pair.create("C_PARTY_RIGHT_TOP_WIDGET", isPartyWidgetVisible(widgetType)),
                Pair.create(RoomStateBridge.KEY_VIDEO_LIVE, !RoomStateHelper.isVideoLive()));
    }

    private boolean isPartyWidgetVisible(int widgetType) {
        // Outside party rooms this is always true. In party rooms the normal widget follows the
        // rightDownWidget switch, the top widget follows rightUpWidget, and the bottom widget is
        // always true. Both party conditions receive this same value.
        if (!LiveRoomConfig.isPartyRoom()) {
            return true;
        }

        if (widgetType == FromType.NORMAL) {
            return GameBizStates.Companion.isEnabled("rightDownWidget");
        }

        if (widgetType == FromType.PARTY_ROOM_TOP) {
            return GameBizStates.Companion.isEnabled("rightUpWidget");
        }
        return true;
    }

    @Override
    public void onResume() {
        // Resumes only when there is content and it is not fully transparent.
        View v = getContentView();
        if (v != null && v.getAlpha() != 0) {
            super.onResume();
        }
    }

    @Override
    public void onStateChange() {
        // Game state changes recompute every condition.
        refreshFlags();
    }

    // endregion

    // region BrowserCallback
    @Override
    public String getPageUrl() {
        // The widget reports no page URL to browser callers.
        return null;
    }
    // endregion
}
