/*
 * Connects a WebView page to native code: the page calls window.external.callFanxing with a JSON
 * text holding cmd, callback and jsonStr, and onUrl parses it, files the callback name under its
 * cmd and hands an H5Bridge to an H5Dispatcher. The dispatcher runs a pre-handler, a large switch
 * handler for the cmds in H5Codes.defaultCodes, and a default handler that answers NO_CMD_FOUND.
 * Answers go back as "callback(...)" scripts loaded as "javascript:window.<script>" on the main
 * thread. Unless keepCallback is set, each answered name leaves the per-cmd callbacks map. The
 * constructor registers the helper on EventBus so its onEventMainThread methods can answer later
 * (downloads, broadcasts, inputs, login changes), and onClose2 or release must run when the page
 * goes away to close sockets, unregister and free the helpers.
 */
package com.zaltatro.fanxing.core.modul.browser.helper2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.zaltatro.common.utils.ErrorReporter;
import com.zaltatro.fanxing.allinone.adapter.AdapterFacade;
import com.zaltatro.fanxing.allinone.adapter.browser.JsMessageCallback;
import com.zaltatro.fanxing.allinone.adapter.network.NetworkAdapter;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.base.faimage.ImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskExecutor;
import com.zaltatro.fanxing.allinone.browser.BrowserCallback;
import com.zaltatro.fanxing.allinone.browser.h5.H5Bridge;
import com.zaltatro.fanxing.allinone.browser.h5.H5Codes;
import com.zaltatro.fanxing.allinone.browser.h5.H5Dispatcher;
import com.zaltatro.fanxing.allinone.browser.h5.H5EventArgs;
import com.zaltatro.fanxing.allinone.browser.h5.H5CommandHandler;
import com.zaltatro.fanxing.allinone.browser.h5.H5EventListener;
import com.zaltatro.fanxing.allinone.browser.h5.H5Message;
import com.zaltatro.fanxing.allinone.browser.h5.H5MessageListener;
import com.zaltatro.fanxing.allinone.browser.h5.event.H5BroadcastEvent;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.plan.PlanResultEvent;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.storage.save.ImageSaver;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.user.event.UserEvent;
import com.zaltatro.fanxing.allinone.common.user.refresh.UserInfoRefresher;
import com.zaltatro.fanxing.allinone.common.utils.BitmapScaler;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ClipboardHelper;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.VibrationHelper;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.sdk.text.StringHolder;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.OpenGiftPanelEvent;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.main.BossMainActivity;
import com.zaltatro.fanxing.allinone.watch.bossteam.team.TeamDetailActivity;
import com.zaltatro.fanxing.allinone.watch.browser.event.BooleanEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.UrlEvent;
import com.zaltatro.fanxing.allinone.watch.browser.helper.ShareHelper;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper.FollowCallback;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.H5InputEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.H5InputResEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.RoomRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.RoomStatusEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.GiftMessageSender;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.crypto.CryptoUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.H5CallbackEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.H5NotifyEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.JoyMenuTipsEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.MoreTipsEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RoomActionEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RoomTypeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RestrictSmallGiftHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.model.StringPair;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.CommentInputDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomWebDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.MoreTabTipsDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SongCommentDialog;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MPReportOpenEvent;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MiniProgramEvent;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramApmReporter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ViewerTipEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseMobileLiveRoomActivity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.PrivateChatHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterParamsBuilder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.TradeCallback;
import com.zaltatro.fanxing.allinone.watch.nft.MyDigitalCollectionActivity;
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionPlayEntity;
import com.zaltatro.fanxing.allinone.watch.nft.model.ProductKey;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelRoomInfo;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.PartyRoomStartEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.PartyRoomStateEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.RelationUpgradeEvent;
import com.zaltatro.fanxing.allinone.watch.playermanager.RoomSilentEvent;
import com.zaltatro.fanxing.common.game.download.GameAppDownloadEvent;
import com.zaltatro.fanxing.common.game.download.GameAppDownloadManager;
import com.zaltatro.fanxing.common.helper.H5ActionHelper;
import com.zaltatro.fanxing.core.common.base.AppConfig;
import com.zaltatro.fanxing.core.common.http.handler.ByteEncoder;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.common.utils.photo.PhotoPicker;
import com.zaltatro.fanxing.core.common.utils.photo.PhotoPickerCallbacks;
import com.zaltatro.fanxing.core.modul.browser.entity.BrowserResEntity;
import com.zaltatro.fanxing.core.modul.browser.entity.GameApkDownloadCallbackEntity;
import com.zaltatro.fanxing.core.modul.browser.status.StatusPair;
import com.zaltatro.fanxing.core.modul.browser.ui.BrowserActivity;
import com.zaltatro.fanxing.core.widget.crop.CropUtil;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.livebase.PlayStatusHelper;
import com.zaltatro.fanxing.livebase.VideoCoverChooseCallback;
import com.zaltatro.fanxing.modul.album.helper.AlbumHelper;
import com.zaltatro.fanxing.modul.auth.entity.AuthCenterEvent;
import com.zaltatro.fanxing.modul.authv2.entity.AuthEntity;
import com.zaltatro.fanxing.modul.authv2.strategy.AuthCallback;
import com.zaltatro.fanxing.modul.authv2.strategy.RetryAuthContext;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;
import com.zaltatro.fanxing.modul.dynamics.helper.DynamicsHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.event.MatchConfigEvent;
import com.zaltatro.fanxing.modul.mobilelive.user.event.TaskTipEvent;
import com.zaltatro.fanxing.res.ResourceIds;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.util.CalendarHelper;
import com.zaltatro.fanxing.util.FAStoragePathUtil;
import com.zaltatro.fanxing.util.MainThreadUtils;
import com.zaltatro.fanxing.web.ipc.core.WebIpcClient;
import com.zaltatro.fanxing.web.ipc.entity.AIDLCallback;
import com.zaltatro.fanxing.web.ipc.entity.AIDLData;
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView JS&Java互传消息工具类
 */
public class JavascriptMessageHelper implements JsMessageCallback {
    /**
     * Added to the WebView under the name "external" in the constructor, so page scripts reach it
     * as window.external; it is Serializable but holds an implicit reference to its outer helper.
     */
    public class JavaWebExternal implements Serializable {
        JavaWebExternal() {
        }

        /**
         * The annotation is what makes the method callable from page JavaScript on current Android
         * versions; the WebView calls such methods on its own bridge thread, not the main thread,
         * which is why evaluateScript checks the looper before touching the WebView.
         */
        @JavascriptInterface
        public void callFanxing(String json) {
            // The whole bridge text goes through onUrl, the same entry used by handleJsMessage and
            // handleMessage, so callbacks are registered in one place.
            onUrl(json);
        }
    }

    /**
     * Static, so the 2 second guard in openSignupPage is shared by every helper instance in the
     * process, not kept per page.
     */
    private static long lastActionTime;
    /**
     * Time of the last login started by cmd 102; it starts at 0, so the first request always
     * passes the 10 second guard.
     */
    private long lastLoginTime;
    /**
     * Created on the first cmd 795 and reused; it receives activity results through
     * forwardActivityResult and is released in onClose2.
     */
    private PartnerModeHelper partnerHelper;
    /**
     * Set from "verify_data" when cmd 794 reports status 1 and cleared to null otherwise; read by
     * the host through getVerifyData.
     */
    private String verifyData;
    /**
     * Mirrors the last cmd 794 status: true only when status was 1.
     */
    private boolean verified;
    /**
     * Last "access_token" sent by cmd 10055; it is not cleared, so it stays until the page sends
     * another one.
     */
    private String accessToken;
    /**
     * Created on the first cmd 10084 with the host activity of that moment and reused for later
     * auth requests from the same page.
     */
    private RetryAuthContext authStrategy;
    /**
     * One dialog per helper: created on the first cmd 10103, set up again on every call and
     * released in onClose2.
     */
    private CommentInputDialog commentDialog;
    /**
     * Becomes true once cmd 419 sends silent=1; onClose2 then posts RoomSilentEvent(0, false) so
     * the room does not stay silenced after the page closes.
     */
    private boolean silentMode;
    /**
     * Maps an actionId to the callback name given with a cmd 10005 subscribe; created on first
     * use, and a second subscribe to the same actionId replaces the earlier name.
     */
    private HashMap<String, String> subscriptions;
    /**
     * cmd to the JavaScript callback names waiting for an answer. Names are added on the
     * JavaScript bridge thread in onUrl and removed on the main thread after a script runs, so the
     * map is concurrent and each list is copy-on-write, letting removal happen while a send loop
     * walks the same list. The same name can appear several times, and each copy is answered.
     */
    private Map<Integer, List<String>> callbacks = new ConcurrentHashMap<>();
    /**
     * True while the login dialog from cmd 400 is on screen, so repeated cmd 400 calls do not
     * stack dialogs; the dismiss listener sets it back to false.
     */
    private boolean loginDialogShowing = false;
    /**
     * Runs cmd 10166 vibrations and is released in onClose2.
     */
    private VibrationHelper vibrator = new VibrationHelper();
    /**
     * Open WebSocket sessions keyed by the page's socketId; onClose removes an entry, and
     * closeAllSockets closes and clears all of them.
     */
    private HashMap<Integer, WebSocketSession> sockets = new HashMap<>();
    /**
     * The loading dialog shown by cmd 10114; a new request dismisses the previous one before
     * replacing it.
     */
    private Dialog loadingDialog = null;
    /**
     * Share cmd (460, 610, 611 or 650) whose result is still due; set by the pre-handler, read and
     * reset to 0 by onShareResult.
     */
    private int pendingShareCmd = 0;
    /**
     * Set to the cmd (400) whose login answer waits for a login to finish; resendLoginCallbacks
     * answers and resets it.
     */
    private int pendingLoginCmd = 0;
    /**
     * Supplies the activity for every action; when it is null the main command handler does
     * nothing.
     */
    private BrowserCallback host;
    /**
     * Target of every answer script; when null, scripts are dropped and their callback names stay
     * registered.
     */
    private FAWebView webView;
    /**
     * Routes each parsed H5Bridge to the handlers set up in the constructor and to any added later
     * through dispatchEvent.
     */
    private final H5Dispatcher dispatcher;
    private boolean initialized;

    /**
     * Order matters: the JavaScript interface is added first, then the three handlers, and
     * EventBus registration comes last, after which the onEventMainThread methods begin receiving
     * events. A null webView is allowed: the page then cannot call in and answers are discarded.
     */
    public JavascriptMessageHelper(BrowserCallback host, FAWebView webView) {
        this.host = host;
        this.webView = webView;
        if (webView != null) {
            webView.addJsInterface(new JavaWebExternal(), "external");
        }
        this.dispatcher = new H5Dispatcher();
        this.initialized = false;
        registerErrorHandler();
        registerCommandHandler();
        registerDefaultHandler();
        // Pairs with the unregister in onClose2; a helper that is never closed keeps receiving
        // events for as long as EventBus holds it.
        EventBus.getDefault().register(this);
    }

    /**
     * Tears the bridge down. Sockets are closed on a background executor, so they may still be
     * closing after this returns. The silent-mode undo is posted before unregistering, and the
     * dispatcher and the lazily made helpers are released last. Null checks cover helpers that
     * were never created.
     */
    @Override
    public void onClose2() {
        closeAllSockets();
        if (this.silentMode) {
            LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new RoomSilentEvent(0, false));
        }
        EventBus.getDefault().unregister(this);
        this.dispatcher.release();
        if (this.partnerHelper != null) {
            this.partnerHelper.release();
        }
        if (this.commentDialog != null) {
            this.commentDialog.release();
        }
        if (this.vibrator != null) {
            this.vibrator.release();
        }
    }

    /**
     * Added with addPreHandler, not under a cmd list. It acts only on cmds 401, 460, 610, 611,
     * 650, 2401 and 2403, and returns at once for all others.
     */
    private void registerErrorHandler() {
        this.dispatcher.addPreHandler(new H5CommandHandler() {
            @Override
            public void handle(H5Bridge msg) {
                int cmd = msg.getCmd();
                switch (cmd) {
                    // 401 is handed to the host as a Message with what=8; what the host does with
                    // it is up to the host.
                    case 401:
                        Message message = Message.obtain();
                        message.what = 8;
                        host.handleMessage2(message);
                        return;
                    // The share cmds are also handled in the main switch; only the record of which
                    // one is pending happens here.
                    case 460:
                    case 610:
                    case 611:
                    case 650:
                        // remember the share command so that its result can be sent back later
                        JavascriptMessageHelper.this.pendingShareCmd = cmd;
                        return;
                    // 2401 and 2403 are answered at once with empty data through onStatusMessage,
                    // so the page only learns that the call arrived.
                    case 2401:
                    case 2403:
                        JavascriptMessageHelper.this.onStatusMessage(cmd, "");
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Registered for every cmd in H5Codes.defaultCodes. The callback passed along is the one onUrl
     * already stored in the callbacks map, so branches that answer through onStatusMessage or
     * onError3 reach it, while branches that call evaluateCallback with the name answer only that
     * name and then remove it.
     */
    private void registerCommandHandler() {
        this.dispatcher.register(new H5CommandHandler() {
            @Override
            public void handle(H5Bridge msg) {
                int cmd = msg.getCmd();
                String callback = msg.getCallback();
                JSONObject jsonStr = msg.getJsonStr();

                // The host check comes before the switch, so with no host no cmd does anything,
                // not even an error answer.
                if (host == null) {
                    return;
                }
                switch (cmd) {
                    case 101:
                        sendUserStatus(cmd, callback);
                        break;
                    case 102: {
                        // Ten-second guard on login starts: a request at t=0 starts login and
                        // stores the time, one at t=4000 ms is ignored (4000 < 10000), and one at
                        // t=12000 ms starts login again.
                        long time = System.currentTimeMillis();
                        if (time - lastLoginTime >= 10000L) {
                            lastLoginTime = time;
                            LiveDelegateHolder.getDelegate().startLogin(host.getActivity());
                        }
                        break;
                    }
                    // 108 passes the page's JSON to H5ActionHelper, but only when there is an
                    // activity and a JSON body and the AppEnv check here returns false.
                    case 108:
                        if (host.getActivity() != null && jsonStr != null && !com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
                            H5ActionHelper.handleAction(host.getActivity(), jsonStr);
                        }
                        break;
                    case 122:
                        sendVersionInfo(cmd, callback);
                        break;
                    case 123:
                        openBrowserPage(jsonStr);
                        break;
                    case 124:
                        sendDeviceInfo(cmd, callback);
                        break;
                    case 158:
                        if (host.getActivity() != null && !host.getActivity().isFinishing()) {
                            host.getActivity().finish();
                        }
                        break;
                    case 166:
                        if (jsonStr != null && host.getActivity() != null && !host.getActivity().isFinishing()) {
                            host.getActivity().setTitle(jsonStr.optString("title"));
                        }
                        break;
                    // 278 posts the status with host.hashCode(), so the receiver can tell which
                    // browser host sent it; a JSON body without "status" is ignored.
                    case 278:
                        if ((jsonStr != null) && (jsonStr.has("status"))) {
                            int status = jsonStr.optInt("status");
                            if (host != null) {
                                LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new StatusPair(status, host.hashCode()));
                            }
                        }
                        break;
                    case 281:
                        if (!com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
                            openScanner();
                        }
                        break;
                    case 400:
                        handleLoginRequired(cmd, callback);
                        break;
                    case 410:
                        sendLoginStatus(cmd, callback);
                        break;
                    case 411:
                        sendPartnerInfo(cmd, callback);
                        break;
                    // The silent value is posted whatever it is, but only silent=1 sets
                    // silentMode, so onClose2 posts the undo only after a page has silenced the
                    // room.
                    case 419:
                        if (jsonStr != null) {
                            int silent = jsonStr.optInt("silent");
                            if (silent == 1) {
                                silentMode = true;
                            }
                            LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new RoomSilentEvent(silent, false));
                        }
                        break;
                    // 420 forwards the page's JSON body as the event itself, unchanged; a command
                    // with no body posts null.
                    case 420:
                        LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(jsonStr);
                        break;
                    case 423:
                    case 613:
                        addCalendarReminder(cmd, jsonStr, callback);
                        break;
                    // Both cmds answer {"status":1} or {"status":0}. A missing JSON body throws
                    // inside checkPackageInstalled, the catch here only logs it, and no answer is
                    // sent.
                    case 424:
                    case 10019:
                        try {
                            onStatusMessage(cmd, checkPackageInstalled(jsonStr));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // 452 reads the URL from a nested "params" object, so a URL at the top level
                    // of the body is ignored.
                    case 452:
                        if (jsonStr != null) {
                            JSONObject paramsObj = jsonStr.optJSONObject("params");
                            if (paramsObj != null) {
                                String url = paramsObj.optString("url");
                                if ((!TextUtils.isEmpty(url)) && (host.getActivity() != null)) {
                                    LiveDelegateHolder.getDelegate().showBrowser(host.getActivity(), url);
                                }
                            }
                        }
                        break;
                    case 460:
                        new ShareHelper(host, webView).shareCurrentPage(false);
                        break;
                    case 475:
                        sendPageInfo(cmd);
                        break;
                    // 476 asks the IPC utility for live info, passing whether the host activity is
                    // a mobile live room, and answers with that text.
                    case 476:
                        if (host.getActivity() != null) {
                            onStatusMessage(cmd, LiveDelegateHolder.getDelegate().getWebIPCUtil().getLiveInfo(host.getActivity() instanceof BaseMobileLiveRoomActivity));
                        }
                        break;
                    // 478 builds dialog parameters from the body and the screen config, then
                    // overwrites the listed fields with the page's values, most defaulting to 0.
                    // If parseJson returns null the overrides are skipped and null is posted as
                    // the parameters. Nothing is posted when "url" is empty.
                    case 478:
                        if (jsonStr != null) {
                            final String url = jsonStr.optString("url", "");
                            final WebDialogParams dialogParams = WebDialogParams.parseJson(jsonStr, LiveDelegateHolder.getDelegate().getWebIPCUtil().getScreenConfig());
                            if (dialogParams != null) {
                                dialogParams.destroy = jsonStr.optInt("destroy", 0);
                                dialogParams.isDrag = jsonStr.optInt("isDrag", 0);
                                dialogParams.hideLoading = jsonStr.optInt("hideLoading", 0);
                                dialogParams.dragColor = jsonStr.optString("dragColor");
                                dialogParams.dragOverlay = jsonStr.optDouble("dragOverlay");
                                dialogParams.dragOffsetY = jsonStr.optInt("dragOffsetY", 0);
                                dialogParams.contentHeight = jsonStr.optInt("contentHeight", 0);
                                dialogParams.contentColor = jsonStr.optString("contentColor");
                                dialogParams.onlyWebviewInteractive = jsonStr.optInt("onlyWebviewInteractive", 0);
                            }

                            if (!TextUtils.isEmpty(url)) {
                                // closeOriginWebview=1 closes this page and shows the new web
                                // dialog afterwards; any other value keeps the page and posts
                                // BooleanEvent(true) before the URL event.
                                int closeOriginWebview = jsonStr.optInt("closeOriginWebview", 0);
                                if (closeOriginWebview == 1) {
                                    if ((host != null) && (host.getActivity() != null)) {
                                        host.getActivity().finish();
                                        // The URL event is posted 300 ms after finish() is
                                        // requested instead of at once; the body is captured in
                                        // final locals so the delayed task can use it after this
                                        // handler has returned.
                                        ThreadHelper.postDelayed(new Runnable() {
                                            public void run() {
                                                LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new GetCommonWebUrlEvent(url, dialogParams));
                                            }
                                        }, 300L);
                                    }
                                } else {
                                    LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new BooleanEvent(true));
                                    LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new GetCommonWebUrlEvent(url, dialogParams));
                                }
                            }
                        }
                        break;
                    case 479:
                        showNativeDialog(jsonStr, callback);
                        break;
                    // 497 posts BooleanEvent(true) only for "force":1; a missing body or any other
                    // value posts false.
                    case 497: {
                        boolean bool = false;
                        if (jsonStr != null) {
                            bool = jsonStr.optInt("force") == 1;
                        }
                        LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new BooleanEvent(bool));
                        break;
                    }
                    case 499:
                        if (jsonStr != null) {
                            GiftMessageSender.sendGiftFromJson(jsonStr);
                        }
                        break;
                    case 600:
                        navigatePage(cmd, jsonStr, callback);
                        break;
                    case 601:
                        showNativeAlert(jsonStr, callback);
                        break;
                    case 610:
                        if (jsonStr != null) {
                            new ShareHelper(host, webView).share(jsonStr);
                        }
                        break;
                    case 611:
                        if (jsonStr != null) {
                            new ShareHelper(host, webView).shareToChannel(jsonStr);
                        }
                        break;
                    case 612:
                        if (jsonStr != null) {
                            new ShareHelper(host, webView).shareWithKey(jsonStr.optString(""));
                        }
                        break;
                    case 620:
                        LiveDelegateHolder.getDelegate().handleWebNotification(host.getActivity(), jsonStr);
                        break;
                    case 625:
                        sendWebState();
                        break;
                    case 626:
                        savePlanInfo(jsonStr);
                        break;
                    case 628:
                        sendGiftEvent(jsonStr);
                        break;
                    case 646:
                        if (!com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
                            showCommonDialog(jsonStr);
                        }
                        break;
                    case 648:
                        openMusicPlayer(jsonStr);
                        break;
                    // 650 is a share with "type" forced to 6; the page's own JSON object is
                    // changed in place, and if put fails the share still goes ahead with the
                    // original type.
                    case 650:
                        if (jsonStr != null) {
                            try {
                                jsonStr.put("type", 6);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            new ShareHelper(host, webView).share(jsonStr);
                        }
                        break;
                    case 794:
                        handleVerifyStatus(jsonStr);
                        break;
                    case 795:
                        if (!com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
                            handleCoopLive(jsonStr);
                        }
                        break;
                    case 813:
                        LiveDelegateHolder.getDelegate().getWebIPCUtil().handleCommand(host.getActivity());
                        break;
                    case 853:
                        if (!com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
                            handleMainPageJump(jsonStr);
                        }
                        break;
                    case 2402:
                        if (jsonStr != null) {
                            String url = jsonStr.optString("url", "");
                            if (!TextUtils.isEmpty(url)) {
                                LiveDelegateHolder.getDelegate().getWebIPCUtil().openUrl(url);
                            }
                        }
                        break;
                    case 3000:
                        openSocket(jsonStr);
                        break;
                    case 3001:
                        sendSocketMessage(jsonStr);
                        break;
                    case 3002:
                        closeSocket(jsonStr);
                        break;
                    case 10005:
                        handleSubscribe(jsonStr, callback);
                        break;
                    // 10007 makes a FollowCallback only when the page gave a callback name. It
                    // answers {"status":1} on success and {"status":0} on failure through
                    // onStatusMessage. Without a name, null is passed and the follow result is not
                    // reported.
                    case 10007: {
                        FollowCallback followCallback = null;
                        if (!TextUtils.isEmpty(callback)) {
                            followCallback = new FollowCallback() {
                                @Override
                                public void onSuccess() {
                                    JSONObject object = new JSONObject();
                                    try {
                                        object.put("status", 1);
                                        onStatusMessage(cmd, object.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, String errorMsg) {
                                    JSONObject object = new JSONObject();
                                    try {
                                        object.put("status", 0);
                                        onStatusMessage(cmd, object.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                        }
                        LiveDelegateHolder.getDelegate().getWebIPCUtil().follow(host.getActivity(), jsonStr, followCallback);
                        break;
                    }
                    case 10011:
                        saveRemoteImage(jsonStr);
                        break;
                    case 10012:
                        sendLoginCheck(cmd, callback);
                        break;
                    // 10014 closes the host activity before posting UrlEvent(key); an empty key
                    // does neither, and a missing body throws an exception that is caught and
                    // logged here.
                    case 10014:
                        try {
                            String key = jsonStr.optString("key");
                            if (!TextUtils.isEmpty(key)) {
                                if (host != null && host.getActivity() != null) {
                                    host.getActivity().finish();
                                }
                                LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new UrlEvent(key));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 10022:
                        try {
                            long bossGroupId = jsonStr.optLong("bossGroupId");
                            if (bossGroupId > 0L) {
                                TeamDetailActivity.start(host.getActivity(), bossGroupId, 3);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 10023:
                        BossMainActivity.start(host.getActivity(), BossTeamHelper.getTeamInfo(), 2, true);
                        break;
                    // 10027 sends its answer before finishing the activity, so the script is
                    // queued while the WebView is still alive.
                    case 10027:
                        if (!com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
                            sendExternalAppResult(cmd, callback, jsonStr);
                            if ((host != null) && (host.getActivity() != null)) {
                                host.getActivity().finish();
                            }
                        }
                        break;
                    case 10031:
                        handleLivePendantConfig(cmd, jsonStr);
                        break;
                    case 10053:
                        if (!com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
                            openPasswordChange();
                        }
                        break;
                    case 10055:
                        saveAccessToken(jsonStr);
                        break;
                    case 10057:
                        handleMobileBind(jsonStr);
                        break;
                    case 10059:
                        openPageAndFinish();
                        break;
                    case 10063:
                        switchRoomTab(jsonStr);
                        break;
                    case 10073:
                        postH5InputEvent(cmd, jsonStr, callback);
                        break;
                    case 10074:
                        unregisterAppListener(jsonStr);
                        break;
                    case 10075:
                        registerAppListener(jsonStr);
                        break;
                    case 10076:
                        openMiniProgram(cmd, jsonStr, callback);
                        break;
                    case 10082:
                        showGiftTips(jsonStr);
                        break;
                    case 10083:
                        openPageById(jsonStr);
                        break;
                    case 10084:
                        handleAuthEntity(cmd, jsonStr, callback);
                        break;
                    case 10086:
                        if (!com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
                            jumpToTaobao(jsonStr, callback);
                        }
                        break;
                    case 10087:
                        openSignupPage();
                        break;
                    case 10088:
                        handleMatchStart(cmd, jsonStr, callback);
                        break;
                    case 10089:
                        if (!com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
                            startRealNameAuth(cmd, jsonStr, callback);
                        }
                        break;
                    case 10090:
                        if (host.getActivity() != null) {
                            onStatusMessage(cmd, CalendarHelper.getCalendarStatus(host.getActivity()));
                        }
                        break;
                    case 10096:
                        if (!com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
                            LiveDelegateHolder.getDelegate().getWebIPCUtil().openTargetPage();
                        }
                        break;
                    case 10100:
                        LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new RoomActionEvent());
                        break;
                    case 10101: {
                        int status = jsonStr.optInt("type");
                        EventBus.getDefault().post(new RoomTypeEvent(status));
                        break;
                    }
                    case 10103:
                        showCommentDialog(jsonStr, callback);
                        break;
                    // Posted with fromH5=true; this helper's own H5CallbackEvent handler ignores
                    // such events, so only a native reply posted later with fromH5=false and data
                    // is sent back to the page.
                    case 10107:
                        EventBus.getDefault().post(new H5CallbackEvent(msg, true));
                        break;
                    case 10110:
                        sendPrivateMessage(jsonStr);
                        break;
                    case 10114:
                        if (!com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
                            showVideoCoverChooser(jsonStr, callback);
                        }
                        break;
                    case 10115:
                        launchApp(msg.getJsonStr());
                        break;
                    case 10117: {
                        Logger.d("", "h5 jsonStr:" + jsonStr);
                        int detailId = jsonStr.optInt("detailId");
                        if (!com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
                            LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new TaskTipEvent(detailId));
                        }
                        break;
                    }
                    // 10119 opens the routed page only for a logged-in user; otherwise it starts
                    // login and does not open the page after login.
                    case 10119:
                        if (LiveDelegateHolder.getDelegate().getWebIPCUtil().isLogin()) {
                            FARouterManager.getInstance().startActivity(host.getActivity(), 746754814);
                        } else {
                            LiveDelegateHolder.getDelegate().startLogin(host.getActivity());
                        }
                        break;
                    case 10120:
                        openLiveRoom(jsonStr);
                        break;
                    case 10121:
                        LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new PartyRoomStartEvent());
                        break;
                    case 10122:
                        LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new RelationUpgradeEvent());
                        break;
                    case 10123:
                        handleRoomMessage(jsonStr);
                        break;
                    case 10124:
                        UserInfoRefresher.getInstance().refresh();
                        break;
                    // Converts the window height from pixels to dp and rounds: 2400 px at density
                    // 2.75 gives 872.73 + 0.5 = 873.23, truncated to 873, answered as
                    // {"height":873}. Any failure, such as a missing activity, is swallowed and
                    // nothing is answered.
                    case 10134:
                        try {
                            int height = (int) (DisplayUtils.getWindowHeight(host.getActivity())
                                    / host.getActivity().getResources().getDisplayMetrics().density + 0.5f);
                            onStatusMessage(cmd, String.format("{\"height\":%d}", height));
                        } catch (Exception e) {
                        }
                        break;
                    case 10136:
                        EventBus.getDefault().post(new RoomRefreshEvent());
                        break;
                    // 10137 starts an app download. "autoInstall" defaults to true when absent.
                    // Progress is reported later through GameAppDownloadEvent to the callback the
                    // page registers with cmd 10139.
                    case 10137:
                        if (jsonStr != null && host != null) {
                            final String packageStr = jsonStr.optString("package");
                            final String downloadUrl = jsonStr.optString("downloadUrl");
                            final String source = jsonStr.optString("source");
                            final boolean autoInstall = jsonStr.optBoolean("autoInstall", true);
                            // In the web process the download runs in the app's main package
                            // through WebIpcClient; this helper's hashCode goes along as "source"
                            // so events can be traced back. Outside it, GameAppDownloadManager is
                            // called directly with this helper as the listener.
                            if (ProcessUtils.isWebProcess()) {
                                if ((host != null) && (host.getActivity() != null)) {
                                    NetworkHelper.checkNetwork(host.getActivity(), new NetworkAdapter.CheckCallback() {
                                        @Override
                                        public void onConfirm() {
                                            WebIpcClient.newRequest("web", "GameAppDownloadManager.getInstance().downloadApp()")
                                                    .putString("package", packageStr)
                                                    .putString("downloadUrl", downloadUrl)
                                                    .putString("biSource", source)
                                                    .putString("source", String.valueOf(JavascriptMessageHelper.this.hashCode()))
                                                    .putBoolean("autoInstall", autoInstall)
                                                    .send(AppContextHolder.getContext().getPackageName());
                                        }

                                        // A failed network check still starts the download through
                                        // onConfirm, then reports a statistics event with the
                                        // current star and room ids.
                                        @Override
                                        public void onFail() {
                                            onConfirm();
                                            Map<String, String> params = new HashMap<>();
                                            params.put("", String.valueOf(LiveRoomConfig.getStarUserId()));
                                            params.put("", String.valueOf(LiveRoomConfig.getRoomId()));
                                            StatisticsReporter.onEvent(AppFacade.getContext(), "fx_zaiti_downloader_fail",
                                                    "1", source, params);
                                        }
                                    });
                                }
                            } else {
                                // Direct path: the same four page values plus this helper, which
                                // the download manager later matches against event listener
                                // targets.
                                GameAppDownloadManager.getInstance().downloadApp(host.getActivity(), packageStr, downloadUrl, autoInstall, JavascriptMessageHelper.this, source);
                            }
                        }
                        break;
                    // 10138 asks for a download's status. Across processes the answer comes back
                    // asynchronously through the AIDL callback; in process it is returned at once.
                    case 10138:
                        if (jsonStr != null) {
                            String packageStr = jsonStr.optString("package");
                            String downloadUrl = jsonStr.optString("downloadUrl");
                            if (ProcessUtils.isWebProcess()) {
                                WebIpcClient.newRequest("web", "GameAppDownloadManager.getInstance().queryStatus()")
                                        .putString("package", packageStr)
                                        .putString("downloadUrl", downloadUrl)
                                        .setCallback(new AIDLCallback() {
                                            @Override
                                            public void onSuccess(AIDLData data) {
                                                // The IPC answer is used only when its key is
                                                // "queryStatus" and it carries data; anything else
                                                // is dropped without a reply.
                                                GameApkDownloadCallbackEntity callbackEntity = (GameApkDownloadCallbackEntity) data.getContent();
                                                if (callbackEntity != null && "queryStatus".equals(callbackEntity.key) && callbackEntity.data != null) {
                                                    onStatusMessage(cmd, callbackEntity.data);
                                                }
                                            }

                                            // An IPC failure sends nothing to the page.
                                            @Override
                                            public void onFail(int code, String errorMsg) {

                                            }
                                        })
                                        .send(AppContextHolder.getContext().getPackageName());
                            } else {
                                // A null status object means nothing is answered.
                                JSONObject jsonObject = GameAppDownloadManager.getInstance().queryStatus(
                                        LiveDelegateHolder.getDelegate().getApplication(), packageStr, downloadUrl);
                                if (jsonObject != null) {
                                    onStatusMessage(cmd, jsonObject.toString());
                                }
                            }
                        }
                        break;
                    // 10139 subscribes the page's callback name to download progress. The name
                    // travels as "downloadCallback" and comes back as the listener's callbackName
                    // in GameAppDownloadEvent.
                    case 10139:
                        if (jsonStr != null) {
                            final String packageStr = jsonStr.optString("package");
                            final String downloadUrl = jsonStr.optString("downloadUrl");
                            if (ProcessUtils.isWebProcess()) {
                                WebIpcClient.newRequest("web", "GameAppDownloadManager.getInstance().listenStatus()")
                                        .putString("package", packageStr)
                                        .putString("downloadUrl", downloadUrl)
                                        .putString("downloadCallback", callback)
                                        .putString("source", String.valueOf(JavascriptMessageHelper.this.hashCode()))
                                        .send(AppContextHolder.getContext().getPackageName());
                            } else {
                                GameAppDownloadManager.getInstance().listenStatus(LiveDelegateHolder.getDelegate().getApplication(),
                                        packageStr, downloadUrl, callback, JavascriptMessageHelper.this);
                            }
                        }
                        break;
                    case 10140:
                        if (jsonStr != null) {
                            final String downloadUrl = jsonStr.optString("downloadUrl");
                            if (ProcessUtils.isWebProcess()) {
                                WebIpcClient.newRequest("web", "GameAppDownloadManager.getInstance().stopDownload()")
                                        .putString("downloadUrl", downloadUrl)
                                        .send(AppContextHolder.getContext().getPackageName());
                            } else {
                                GameAppDownloadManager.getInstance().stopDownload(downloadUrl);
                            }
                        }
                        break;
                    case 10141:
                        if (jsonStr != null) {
                            String packageStr = jsonStr.optString("package");
                            GameAppDownloadManager.openApp(LiveDelegateHolder.getDelegate().getApplication(), packageStr);
                        }
                        break;
                    // Returning here has the same effect as break, since nothing follows the
                    // switch; the image data is shared with source "star_coupon".
                    case 10142: {
                        if (jsonStr == null) {
                            return;
                        }
                        String imageData = jsonStr.optString("imageData");
                        ShareHelper shareHelper = new ShareHelper(host, webView);
                        shareHelper.setSource("star_coupon");
                        shareHelper.shareImage(imageData, 1, jsonStr, false);
                        break;
                    }
                    // 10143 answers only when the page gave a callback; the state is sent through
                    // sendResult, wrapped twice: as {"data":state} and then as the jsonStr of the
                    // answer.
                    case 10143:
                        if (!TextUtils.isEmpty(msg.getCallback())) {
                            // A one-slot array, because the Runnable below cannot assign a local
                            // variable but can fill an array slot.
                            final String[] result = new String[]{""};
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // on Android 10+ the state is read once the top window is ready
                                Activity activity = LiveDelegateHolder.getDelegate().getTopActivity();
                                // If there is no top activity, window or decor view, the Runnable
                                // is never posted and the page gets no answer.
                                if (activity != null) {
                                    Window window = activity.getWindow();
                                    if (window != null) {
                                        View view = window.getDecorView();
                                        if (view != null) {
                                            view.post(new Runnable() {
                                                public void run() {
                                                    result[0] = ClipboardHelper.getState(LiveDelegateHolder.getDelegate().getApplication());
                                                    Logger.d("BROWSER", "" + result[0]);
                                                    sendResult(msg, result[0]);
                                                }
                                            });
                                        }
                                    }
                                }
                            } else {
                                result[0] = ClipboardHelper.getState(LiveDelegateHolder.getDelegate().getApplication());
                                Logger.d("BROWSER", "" + result[0]);
                                sendResult(msg, result[0]);
                            }
                        }
                        break;
                    case 10144:
                        LiveDelegateHolder.getDelegate().checkUpdate(host.getActivity(), true, true, true);
                        break;
                    // 10160 opens the album for "count" photos (default 1) or the camera; any
                    // other sourceType does nothing. Both paths answer later through
                    // onError3(10160), so they depend on the callback onUrl stored for 10160.
                    case 10160: {
                        if (jsonStr == null) {
                            return;
                        }
                        String sourceType = jsonStr.optString("sourceType");
                        if ("album".equals(sourceType)) {
                            int count = jsonStr.optInt("count", 1);
                            openAlbumPicker(count);
                        } else if ("camera".equals(sourceType)) {
                            openCamera();
                        }
                        break;
                    }
                    case 10161:
                        if (jsonStr != null) {
                            cropImage(jsonStr);
                        }
                        break;
                    // 10166 vibrates only for a positive "vibrationType", and answers with empty
                    // data when the vibration ends; type 0 or a missing type sends no answer.
                    case 10166: {
                        int type = jsonStr.optInt("vibrationType", 0);
                        if ((vibrator != null) && (type > 0)) {
                            vibrator.vibrate(type, new VibrationHelper.VibrationCallback() {
                                @Override
                                public void onFinish() {
                                    onStatusMessage(cmd, "");
                                }
                            });
                        }
                        break;
                    }
                    // 10167 hands the request to H5ResDownloadManager; progress comes back through
                    // onEventMainThread(BrowserResEntity) while a 10167 callback is still
                    // registered.
                    case 10167:
                        if ((jsonStr == null) || (host == null)) {
                            return;
                        }
                        H5ResDownloadManager.getInstance().handleDownloadRequest(host, JavascriptMessageHelper.this, msg);
                        break;
                    case 10171:
                        if (jsonStr != null) {
                            openDigitalCollectionVideo(jsonStr);
                        }
                        break;
                    // checkLogin starts login and returns false for a guest, so the collection
                    // page opens only for a logged-in user, with or without a productId.
                    // Exceptions are swallowed.
                    case 10172:
                        try {
                            boolean login = checkLogin();
                            if (login) {
                                String path = "";
                                if (jsonStr != null) {
                                    path = jsonStr.optString("productId");
                                }
                                if (!TextUtils.isEmpty(path)) {
                                    MyDigitalCollectionActivity.startWithProductId(host.getActivity(), path);
                                } else {
                                    MyDigitalCollectionActivity.start(host.getActivity());
                                }
                            }
                        } catch (Exception e) {
                        }
                        break;
                    // "urlQueryObj" must be a string that holds JSON; a missing or unparsable
                    // value is logged and nothing is posted.
                    case 10176:
                        try {
                            JSONObject urlQueryObj = new JSONObject(jsonStr.optString("urlQueryObj"));
                            String starNickName = urlQueryObj.optString("");
                            String activityType = urlQueryObj.optString("activityType");
                            LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(
                                    new StringPair(starNickName, activityType));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // 10177 either asks the current room to show a product or enters another room.
                    // Example: current room 1001 and page roomId 1001 with the checked field
                    // present posts ProductKey; page roomId 2002 enters room 2002 through the
                    // router, marked as a new-year gift pop.
                    case 10177:
                        if ((jsonStr != null) && (jsonStr.has("roomId"))) {
                            int roomId = jsonStr.optInt("roomId");
                            if (roomId > 0) {
                                // -1 means no current room; official-channel rooms take their id
                                // from OfficialChannelManager, other rooms from LiveRoomConfig.
                                long currentRoomId = -1L;
                                if (LiveRoomConfig.isOfficialChannel()) {
                                    OfficialChannelRoomInfo info = OfficialChannelManager.getRoomInfo();
                                    if (info != null && info.getRoomId() > 0L) {
                                        currentRoomId = info.getRoomId();
                                    }
                                } else if (LiveRoomConfig.getRoomId() > 0) {
                                    currentRoomId = LiveRoomConfig.getRoomId();
                                }

                                String itemId = null;
                                if (jsonStr.has("productId")) {
                                    itemId = jsonStr.optString("productId");
                                }

                                boolean fromShowKey = false;
                                if ((currentRoomId > 0L) && (currentRoomId == roomId) && jsonStr.has("")) {
                                    String productKey = jsonStr.optString("", "");
                                    LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(
                                            new ProductKey(productKey, itemId));
                                    fromShowKey = true;
                                }

                                // Entering a room needs the WebView's context; the router gets an
                                // entity built from the page's roomId with an empty name field.
                                if ((!fromShowKey) && webView.getContext() != null) {
                                    FALiveRoomRouter router = FALiveRoomRouter.obtain();
                                    router.isNewYearGiftPop(true);
                                    router.setNftNewYearProductId(itemId);
                                    router.setLiveRoomListEntity(LiveRoomEntityFactory.create(0L, roomId, "", "nickName"))
                                            .enter(webView.getContext());
                                }
                            }
                        }
                        break;
                    case 10201:
                        sendMsgCenterMessage(jsonStr);
                        break;
                    // waitTime is in seconds: waitTime=30 at time T gives an end time of T + 30000
                    // ms. presentType=2 allows song changes, and the default 1 does not. waitTime
                    // 0 or less posts nothing.
                    case 10202:
                        try {
                            int second = jsonStr.optInt("waitTime", 0);
                            boolean canChangeSong = jsonStr.optInt("presentType", 1) == 2;
                            if (second > 0) {
                                long endTimeMills = System.currentTimeMillis() + second * 1000;
                                ViewerTipEntity tipEntity = new ViewerTipEntity(endTimeMills, canChangeSong);
                                EventBus2.getInstance().post(new JoyMenuTipsEvent(4, tipEntity));
                            }
                        } catch (Exception e) {
                        }
                        break;
                    // A missing body throws here before the url is read, and that exception is not
                    // caught inside this case.
                    case 10203: {
                        String url = jsonStr.optString("url", "");
                        if (!TextUtils.isEmpty(url)) {
                            FARouterManager.getInstance().startAction(host.getActivity(), Intent.ACTION_VIEW, Uri.parse(url));
                        }
                        break;
                    }
                    // cmds in defaultCodes without a case here are ignored without any answer.
                    default:
                        break;
                }
            }
        }, H5Codes.defaultCodes);
    }

    /**
     * Runs the picker on the UI thread, because commands arrive on the JavaScript bridge thread;
     * it needs a FragmentActivity host and does nothing otherwise. Every outcome is answered
     * through onError3(10160), which sends the object as it is and then removes the 10160
     * callback.
     */
    private void openAlbumPicker(int count) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                if ((host != null) && ((host.getActivity() instanceof FragmentActivity))) {
                    PhotoPicker.pickFromAlbum((FragmentActivity) host.getActivity(), count, new PhotoPickerCallbacks.PickListener() {
                        @Override
                        public void onCancel() {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("code", 2);
                            } catch (Exception localException) {
                            }
                            onError3(10160, object.toString());
                        }

                        @Override
                        public void onResult(int resultCode, Intent data) {
                            JSONObject object = new JSONObject();
                            // resultCode 0 equals Activity.RESULT_CANCELED and gives {"code":2}; a
                            // result other than OK or canceled with no photos sends an empty
                            // object.
                            if (resultCode == 0) {
                                try {
                                    object.put("code", 2);
                                } catch (Exception localException1) {
                                }
                            }
                            // The photo list is read only while a 10160 callback is registered;
                            // without one, onError3 below finds no list and nothing is sent.
                            if ((resultCode == Activity.RESULT_OK) && (data != null) && (callbacks != null) && (callbacks.containsKey(10160))) {
                                try {
                                    List arrayList = data.getParcelableArrayListExtra("select_photos");
                                    if ((arrayList != null) && (!arrayList.isEmpty())) {
                                        StringBuilder builder = new StringBuilder();
                                        builder.append('[');
                                        boolean needComma = false;
                                        for (int i = 0; i < arrayList.size(); i++) {
                                            PhotoEntity photoEntity = (PhotoEntity) arrayList.get(i);
                                            if ((photoEntity != null) && (!TextUtils.isEmpty(photoEntity.getUri()))) {
                                                if (needComma) {
                                                    builder.append(",");
                                                }
                                                builder.append("\"file://" + photoEntity.getUri() + "\"");
                                                needComma = true;
                                            }
                                        }
                                        builder.append("]");
                                        // localIds is put as a string that holds a JSON array, not
                                        // as a JSONArray, so the page receives quoted, escaped
                                        // text that it must parse itself.
                                        object.put("localIds", builder.toString());
                                        object.put("code", 0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        object.put("code", 1);
                                    } catch (Exception localException2) {

                                    }
                                }
                            }
                            onError3(10160, object.toString());
                        }
                    });
                }
            }
        });
    }

    /**
     * Same flow and answer shape as openAlbumPicker, but for one camera shot; the result is also
     * answered under cmd 10160.
     */
    private void openCamera() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                if ((host != null) && ((host.getActivity() instanceof FragmentActivity))) {
                    PhotoPicker.takePhoto((FragmentActivity) host.getActivity(), new PhotoPickerCallbacks.PickListener() {
                        @Override
                        public void onCancel() {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("code", 2);
                            } catch (Exception localException) {
                            }
                            onError3(10160, object.toString());
                        }

                        @Override
                        public void onResult(int resultCode, Intent data) {
                            JSONObject object = new JSONObject();
                            if (resultCode == 0) {
                                try {
                                    object.put("code", 2);
                                } catch (Exception localException1) {
                                }
                            }
                            if ((resultCode == Activity.RESULT_OK) && (callbacks != null) && (callbacks.containsKey(10160))) {
                                try {
                                    Uri cameraImageUri = TakingUserImageUtil.getImageUri();
                                    // The has-image flag is cleared as soon as the shot is used,
                                    // so a later result without a new capture does not report the
                                    // same image again.
                                    if ((TakingUserImageUtil.hasImage(host.getActivity())) && (cameraImageUri != null)) {
                                        TakingUserImageUtil.setHasImage(host.getActivity(), false);
                                        StringBuilder builder = new StringBuilder();
                                        builder.append("\"" + cameraImageUri.toString() + "\"");
                                        object.put("localIds", "[" + builder.toString() + "]");
                                        object.put("code", 0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        object.put("code", 1);
                                    } catch (Exception localException2) {

                                    }
                                }
                            }
                            onError3(10160, object.toString());
                        }
                    });
                }
            }
        });
    }

    /**
     * Answers cmd 10161 with {"code":2} when storage permission is missing,
     * {"code":0,"localData":...} on success and {"code":1} on any exception. If there is no host
     * activity it returns without answering.
     */
    private void cropImage(JSONObject jsonStr) {
        if (jsonStr == null) {
            return;
        }
        String localId = jsonStr.optString("localId");
        if ((host == null) || (host.getActivity() == null)) {
            return;
        }
        JSONObject object = new JSONObject();

        if (!NetworkHelper.checkStoragePermission(host.getActivity())) {
            try {
                object.put("code", 2);
            } catch (Exception localException2) {
            }
            onError3(10161, object.toString());
            return;
        }
        try {
            // "sizeType" is used as the starting JPEG quality, default 90; compressBitmapToBase64
            // lowers it until the output fits.
            int compQuality = jsonStr.optInt("sizeType", 90);
            Uri uri = Uri.parse(localId);
            String absFilePath = SpUtils.getPath(LiveDelegateHolder.getDelegate().getApplication(), uri);
            int rotation = readImageRotation(absFilePath);
            // rotation/90 % 2 is 0 for 0 and 180 and 1 for 90 and 270. For a 1080x2340 screen and
            // rotation 90 the decode target is 2340 wide and 1080 high, because the stored image
            // is sideways until it is rotated.
            int reqWidth = rotation / 90 % 2 == 0 ? DisplayUtils.getScreenWidth(host.getActivity()) : DisplayUtils.getScreenHeight(host.getActivity());
            int reqHeight = rotation / 90 % 2 == 0 ? DisplayUtils.getScreenHeight(host.getActivity()) : DisplayUtils.getScreenWidth(host.getActivity());
            // The bitmap is decoded sampled down to about screen size before rotating, which keeps
            // memory and the later JPEG size down.
            Bitmap sampledBitmap = BitmapScaler.decodeSampledBitmap(new File(absFilePath), reqWidth, reqHeight);
            Bitmap cropBM = CropUtil.rotate(sampledBitmap, rotation);
            String base64Data = compressBitmapToBase64(cropBM, compQuality);
            object.put("localData", base64Data);
            object.put("code", 0);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                object.put("code", 1);
            } catch (Exception localException4) {

            }
        }
        // One answer is sent for every path after the permission check; a null base64 result
        // removes "localData" from the object, since org.json drops a key put with null.
        onError3(10161, object.toString());
    }

    /**
     * Returns null for a null bitmap or on any exception, because localData is set only after
     * encoding succeeds. The stream is closed in finally in every case.
     */
    private static String compressBitmapToBase64(Bitmap bitmap, int sizeType) {
        ByteArrayOutputStream baos = null;
        String localData = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                int quality = sizeType;
                // lower the quality until the image fits into 2 MB
                do {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

                    Logger.i("compress", "baos.size:" + baos.size() + "" + quality);
                    // Quality steps down 10 while above 80, then 5. Starting at 90, tries run at
                    // 90, 80, 75, 70 and so on until the output is at most 2097152 bytes. The loop
                    // also stops once quality reaches 0, and the bytes from the last try, however
                    // large, are encoded.
                    if (quality > 80) {
                        quality -= 10;
                    } else {
                        quality -= 5;
                    }
                }
                while ((baos.size() > 2097152) && (quality > 0));

                baos.flush();
                // The JPEG bytes from the last try are encoded by ByteEncoder with flag 2.
                localData = ByteEncoder.encode(baos.toByteArray(), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Only the result's length is logged, not the data.
        Logger.i("bitmapToBase64", "result length:" + (localData == null ? "null" : Integer.valueOf(localData.length())));

        return localData;
    }

    /**
     * Turns the EXIF orientation tag into degrees of clockwise rotation: 6 gives 90, 3 gives 180
     * and 8 gives 270, as the EXIF standard defines them. Mirrored and unknown orientations, an
     * empty path or an unreadable file give 0.
     */
    public static int readImageRotation(String absFilePath) {
        if (TextUtils.isEmpty(absFilePath)) {
            return 0;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(absFilePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case 8:
                    return 270;
                case 3:
                    return 180;
                case 6:
                    return 90;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reports H5 resource download progress to the listeners named in the event. Each call is
     * ref.key({"code":...,"progress":...,"localId":...}), and the name stays registered while
     * progress is under 100, so the 100% event is the last one.
     */
    public void onEventMainThread(BrowserResEntity event) {
        if ((event == null) || (event.items == null)) {
            return;
        }
        // Nothing is sent once no 10167 callback is registered, for example after the final
        // progress event has removed it.
        if (!callbacks.containsKey(10167)) {
            return;
        }
        for (H5ResDownloadManager.ListenerRef ref : event.items) {
            // In the web process any listener whose target is a String is accepted; elsewhere only
            // listeners whose target is this helper instance are.
            if (((ProcessUtils.isWebProcess()) && ((ref.getTarget() instanceof String))) || (ref.getTarget() == this)) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("code", event.code);
                    json.put("progress", event.progress);
                    json.put("localId", event.localId);

                    String script = ref.key + "(" + json.toString() + ")";
                    evaluateScript(script, 10167, ref.key, event.progress < 100.0F);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the digital collection player through the router with a DigitalCollectionPlayEntity in
     * the Bundle under "key_play_info"; a missing body or empty url does nothing, and cover
     * defaults to "".
     */
    private void openDigitalCollectionVideo(JSONObject jsonStr) {
        if (jsonStr == null) {
            return;
        }
        String url = jsonStr.optString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String cover = jsonStr.optString("cover", "");
        int contentType = jsonStr.optInt("contentType");
        Log.d("BROWSER", "handle: CMD_DIGITAL_COLLECTION_VIDEO " + url);
        DigitalCollectionPlayEntity entity = new DigitalCollectionPlayEntity();
        entity.videoUrl = url;
        entity.videoCover = cover;
        entity.contentType = contentType;

        Bundle bundle = new Bundle();
        bundle.putParcelable("key_play_info", entity);
        FARouterManager.getInstance().startActivity(host.getActivity(), 379765276, bundle);
    }

    /**
     * Example: result "1" for cmd 10143 and callback cb becomes
     * cb({"jsonStr":"{\"data\":\"1\"}","cmd":10143}); the name is removed afterwards.
     */
    private void sendResult(H5Bridge msg, String result) {
        JSONObject object = new JSONObject();
        try {
            object.put("data", result);

            String callback = buildCallbackScript(msg.getCallback(), msg.getCmd(), object.toString());

            Logger.d("BROWSER", "" + callback);

            evaluateCallback(callback, msg.getCmd(), msg.getCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards download status and progress to each matching listener as
     * callbackName({"status":...,"progress":...}); the same target rule as for resource downloads
     * applies.
     */
    public void onEventMainThread(GameAppDownloadEvent event) {
        if ((event == null) || (event.listeners == null)) {
            return;
        }
        for (GameAppDownloadManager.DownloadListener ref : event.listeners) {
            if (((ProcessUtils.isWebProcess()) && ((ref.getTarget() instanceof String))) || (ref.getTarget() == this)) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("status", event.status);
                    json.put("progress", event.progress);
                    String script = ref.callbackName + "(" + json.toString() + ")";
                    // keepCallback is true and the callback argument is null, so these progress
                    // calls never remove anything from the callbacks map.
                    evaluateScript(script, 10139, null, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 10076 opens a mini program; the answer is not sent here but later, when an MPReportOpenEvent
     * carrying the same callback name arrives.
     */
    private void openMiniProgram(int cmd, JSONObject jsonStr, String callback) {
        if (jsonStr == null) {
            return;
        }
        final String appId = jsonStr.optString("appId");
        // The fail status is set before the appId check, so even an empty-appId request records
        // status 2.
        MiniProgramApmReporter.setFailStatus(Integer.valueOf(2));
        // An empty appId is answered at once with code 1 and reported to the APM reporter, and no
        // event is posted.
        if (TextUtils.isEmpty(appId)) {
            String callbackScript = buildCallbackScript(callback, cmd, "{\"code\":1, \"msg\":\"appId is null\"}");
            evaluateCallback(callbackScript, cmd, callback);
            MiniProgramApmReporter.reportUserModeE2Error("", "-1", "\u89e3\u6790\u83b7\u53d6AppId\u4e3a\u7a7a");
            return;
        }
        int appMode = jsonStr.optInt("appMode", 1);
        final String matchId = jsonStr.optString("matchId", "");

        // appMode defaults to 1 and matchId to ""; the callback name rides on the event so the
        // open result can find its way back.
        final MiniProgramEvent event = new MiniProgramEvent(appId, appMode, matchId, "widget");
        event.callBack = callback;
        LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(event);
    }

    /**
     * Answers cmd 10076 with the message from the event, wrapped by buildCallbackScript, and
     * removes that callback name.
     */
    public void onEventMainThread(MPReportOpenEvent event) {
        if (event == null) {
            return;
        }
        String callbackScript = buildCallbackScript(event.callBack, 10076, event.msg);
        evaluateCallback(callbackScript, 10076, event.callBack);
    }

    /**
     * Needs positive roomId and user id; roomId is narrowed to int. Inside a MediaContext activity
     * message 4003 is sent unless LiveRoomConfig says this is the star side; otherwise a chat is
     * started directly.
     */
    private void sendPrivateMessage(JSONObject jsonStr) {
        if (jsonStr != null) {
            long userId = jsonStr.optLong("");
            String nickName = jsonStr.optString("starNickName");
            long roomId = jsonStr.optLong("roomId");
            if ((roomId > 0L) && (userId > 0L)) {
                Activity activity = host.getActivity();
                if (activity instanceof MediaContext) {
                    MediaContext mediaContext = (MediaContext) activity;
                    if (!LiveRoomConfig.isStarSide()) {
                        mediaContext.handleMessage(MessageFactory.obtain(
                                4003,
                                MsgCenterParamsBuilder.create()
                                        .setUserId(userId)
                                        .setNickName(nickName)
                                        .setRoomId((int) roomId)
                                        .setSource(2)
                                        .build()));
                    }
                } else {
                    ChatLauncher.startChat(host.getActivity(), 1, userId, nickName, "", (int) roomId, 0, 0);
                }
            }
        }
    }

    /**
     * Needs a positive user id. In a MediaContext activity the 4003 message is skipped only for a
     * star who is live at that moment; outside it a chat starts with source 1 instead of 2.
     */
    private void sendMsgCenterMessage(JSONObject jsonStr) {
        if (jsonStr != null) {
            long userId = jsonStr.optLong("");
            if (userId > 0L) {
                Activity activity = host.getActivity();
                if (activity instanceof MediaContext) {
                    MediaContext mediaContext = (MediaContext) activity;
                    if ((!LiveRoomConfig.isStarSide()) || (!MobileLiveStaticCache.isLiving())) {
                        mediaContext.handleMessage(MessageFactory.obtain(
                                4003,
                                MsgCenterParamsBuilder.create().setUserId(userId).setSource(2).build()));
                    }
                } else {
                    MsgCenterParamsBuilder msgParams = MsgCenterParamsBuilder.create().setUserId(userId).setSource(1).build();
                    ChatLauncher.startChatWithParams(host.getActivity(), msgParams);
                }
            }
        }
    }

    /**
     * 10115 starts an installed app, optionally with the page's "data" URI, or falls back to
     * openMarketOrUrl when it is not installed; any exception is only logged.
     */
    private void launchApp(JSONObject jsonStr) {
        if ((host == null) || (host.getActivity() == null) || (jsonStr == null)) {
            return;
        }
        if (TextUtils.isEmpty(jsonStr.optString("package", null))) {
            return;
        }
        try {
            String packageName = jsonStr.optString("package");
            if (DisplayUtils.isAppInstalled(host.getActivity(), packageName)) {
                Intent intent;
                // When this AppEnv check is true the intent targets a fixed activity class of this
                // app instead of the package's launch intent.
                if (com.zaltatro.fanxing.allinone.AppEnv.isJuxing()) {
                    intent = new Intent();
                    intent.setClassName(host.getActivity(), "com.zaltatro.fanxing.splash.ui.CheckPermissionActivity");
                } else {
                    intent = host.getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                }
                // A bad "data" value is logged and the intent still starts, just without data.
                try {
                    String dataUrl = jsonStr.optString("data");
                    if (!TextUtils.isEmpty(dataUrl)) {
                        intent.setData(Uri.parse(dataUrl));
                    }
                } catch (Exception e_2) {
                    e_2.printStackTrace();
                }
                host.getActivity().startActivity(intent);
            } else {
                openMarketOrUrl(jsonStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "openType" must be present: missing (-1) does nothing, 0 tries the store page for "package",
     * and any other value opens "url".
     */
    private void openMarketOrUrl(JSONObject jsonStr) {
        if ((jsonStr == null) || (jsonStr.optInt("openType", -1) == -1)) {
            return;
        }
        int openType = jsonStr.optInt("openType");
        String url = jsonStr.optString("url", null);
        if (openType == 0) {
            try {
                Uri uri = Uri.parse("market://details?id=" + jsonStr.optString("package"));
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addFlags(268435456);
                host.getActivity().startActivity(intent);
            } catch (Exception e) {
                openUrlIntent(url);
            }
        } else {
            openUrlIntent(url);
        }
    }

    /**
     * Opens the url with ACTION_VIEW; an empty url does nothing, and a missing handler is only
     * logged.
     */
    private void openUrlIntent(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse(url);
            intent.setData(contentUrl);
            host.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback is added only when absent, because onUrl has usually stored it already and a
     * second copy would be answered twice.
     */
    private void handleMatchStart(int cmd, JSONObject jsonStr, String callback) {
        if (!TextUtils.isEmpty(callback)) {
            if (callbacks != null) {
                List<String> callbackList = this.callbacks.get(cmd);
                if ((callbackList == null) || (!callbackList.contains(callback))) {
                    registerCallback(cmd, callback);
                }
            }
        }

        try {
            JSONObject object = new JSONObject();
            object.put("status", 0);
            // The page is told {"status":0} at once, before the match config is posted, and this
            // answer removes the callback. A missing body throws in the lines below after the
            // answer has been sent.
            onStatusMessage(10088, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
            MatchConfigEvent event = new MatchConfigEvent();
            event.maxMatchSeconds = jsonStr.optInt("maxMatchSeconds");
            event.matchType = jsonStr.optInt("matchType");
            EventBus.getDefault().post(event);
        }
    }

    /**
     * A guest gets {"status":1} and a toast. A logged-in user gets the routed auth page started
     * for result with request code 10389 and "auth_type" 1, and no answer is sent here.
     */
    private void startRealNameAuth(int cmd, JSONObject jsonStr, String callback) {
        if (!TextUtils.isEmpty(callback)) {
            if (callbacks != null) {
                List<String> callbackList = this.callbacks.get(cmd);
                if ((callbackList == null) || (!callbackList.contains(callback))) {
                    registerCallback(cmd, callback);
                }
            }
        }

        if (!LiveDelegateHolder.getDelegate().getWebIPCUtil().isLogin()) {
            try {
                JSONObject object = new JSONObject();
                object.put("status", 1);
                onStatusMessage(10089, object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            FxToast.show(host.getActivity(), ResourceIds.string.please_login, 1);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("auth_type", 1);
            FARouterManager.getInstance().startActivityForResult(host.getActivity(), 727221256, bundle, 10389);
        }
    }

    private void openSignupPage() {
        // ignore repeated clicks within 2 seconds
        if (System.currentTimeMillis() - lastActionTime < 2000L) {
            return;
        }
        // The time is stored before the activity check, so a tap with no activity still blocks
        // taps for the next 2 seconds.
        lastActionTime = System.currentTimeMillis();

        Activity activity = host.getActivity();
        // The click statistic is reported even when there is no activity to start.
        StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_baoming_h5_click.getKey());
        if (activity != null) {
            FARouterManager.getInstance().startActivityForResult(activity, 328464969, 500);
        }
    }

    /**
     * 10086 opens a trade page in another app. It stops with a toast when the app in the check is
     * not installed, when the message-center helper is missing or unavailable, when AppConstants
     * turns the feature off, or when "url" is empty. The page's callback is not answered on any
     * path.
     */
    private void jumpToTaobao(JSONObject jsonStr, String callback) {
        if (!DisplayUtils.isAppInstalled(LiveDelegateHolder.getDelegate().getApplication(), "")) {
            FxToast.showText(LiveDelegateHolder.getDelegate().getApplication(), "\u624b\u673a\u672a\u5b89\u88c5\u6dd8\u5b9d", 1);
            return;
        }

        MsgCenterHelper msgHelper = AdapterFacade.getInstance().getMsgCenterHelper();
        if ((msgHelper == null) || (!msgHelper.isAvailable())) {
            FxToast.showText(LiveDelegateHolder.getDelegate().getApplication(),
                    "\u6682\u65e0\u6cd5\u8df3\u8f6c\u6dd8\u5b9d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", 1);
        } else {
            if (!AppConstants.isTaobaoEnabled()) {
                FxToast.showText(LiveDelegateHolder.getDelegate().getApplication(),
                        "\u6682\u65e0\u6cd5\u8df3\u8f6c\u6dd8\u5b9d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", 1);
                return;
            }
            final String url = jsonStr.optString("url");
            if (!TextUtils.isEmpty(url)) {
                // The WebView's context is cast to Activity, so this path needs a WebView created
                // with an activity context.
                msgHelper.openTrade((Activity) webView.getContext(), url, new TradeCallback() {
                    @Override
                    public void onTradeSuccess() {
                        Logger.d("TaobaoSalesHelper onTradeSuccess");
                    }

                    @Override
                    public void onFailure() {
                        Logger.d("TaobaoSalesHelper onFailure");
                        FxToast.showText(LiveDelegateHolder.getDelegate().getApplication(),
                                "\u6682\u65e0\u6cd5\u8df3\u8f6c\u6dd8\u5b9d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", 1);
                    }
                });
            } else {
                FxToast.showText(LiveDelegateHolder.getDelegate().getApplication(),
                        "\u6682\u65e0\u6cd5\u8df3\u8f6c\u6dd8\u5b9d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", 1);
            }
        }
    }

    /**
     * 10120 opens the room route with "isQuick2Room" (default false) and enterSource 2. A guest is
     * sent to login instead, and nothing opens when the top activity is already a party room.
     */
    private void openLiveRoom(JSONObject jsonStr) {
        boolean isQuick2Room = false;
        try {
            if ((jsonStr != null) && (jsonStr.has("isQuick2Room"))) {
                isQuick2Room = jsonStr.optBoolean("isQuick2Room");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!LiveDelegateHolder.getDelegate().getWebIPCUtil().isLogin()) {
            LiveDelegateHolder.getDelegate().startLogin(host.getActivity());
        } else {
            if (!((LiveDelegateHolder.getDelegate().getTopActivity() instanceof FALiveRoomInOneActivity)
                    && (LiveRoomConfig.isPartyRoom()))) {
                Bundle bundle = new Bundle();
                putBundleValue(bundle, "isQuick2Room", Boolean.valueOf(isQuick2Room));
                putBundleValue(bundle, "enterSource", Integer.valueOf(2));
                FARouterManager.getInstance().startActivity(host.getActivity(), 398501289, bundle);
            }
        }
    }

    /**
     * Works only inside a party room. "receiveGift" with a positive id hands the gift to
     * PrivateChatHelper; other types are not handled by this branch.
     */
    private void handleRoomMessage(JSONObject jsonStr) {
        if (!LiveRoomConfig.isPartyRoom()) {
            return;
        }

        String type = "";
        long kugouId = 0L;
        try {
            if ((jsonStr != null) && (jsonStr.has("type"))) {
                type = jsonStr.optString("type");
            }
            kugouId = GsonUtil.getLong(jsonStr, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if ((type.equals("receiveGift")) && (kugouId > 0L)) {
            PrivateChatHelper.onReceiveGift(UserSession.getContext(), kugouId, "", RoomStateHelper.getSource());
        } else if (type.equals("")) {
            LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new PartyRoomStateEvent());
        }
    }

    /**
     * A guest gets a login toast. With a bound phone the forgot-password URL loads in this
     * BrowserActivity. A third-party login (non-zero partner id) gets a toast, and everyone else
     * opens route 123426613.
     */
    private void openPasswordChange() {
        if (!LiveDelegateHolder.getDelegate().getWebIPCUtil().isLogin()) {
            FxToast.show(host.getActivity(), ResourceIds.string.please_login, 1);
        } else {
            if (LiveDelegateHolder.getDelegate().getWebIPCUtil().isBindPhone()) {
                if ((host.getActivity() != null) && (!host.getActivity().isFinishing()) && ((host instanceof BrowserActivity))) {
                    ((BrowserActivity) host.getActivity()).loadUrl(FxConfig.getForgetPasswordUrl());
                }
            } else if (LiveDelegateHolder.getDelegate().getWebIPCUtil().getPartnerId() != 0) {
                FxToast.showText(host.getActivity(), "\u7b2c\u4e09\u65b9\u767b\u5f55\u4e0d\u80fd\u4fee\u6539\u5bc6\u7801", 1);
            } else {
                FARouterManager.getInstance().startActivity(host.getActivity(), 123426613);
            }
        }
    }

    /**
     * The dialog's settings come from the page: maxCount -1 when absent and a fixed placeholder
     * text when none is given. Every submission goes to sendInputCallback with the callback of
     * this request.
     */
    private void showCommentDialog(JSONObject jsonStr, final String callback) {
        int anonymity = jsonStr.optInt("");
        int vip = jsonStr.optInt("vip");
        int maxCount = jsonStr.optInt("maxCount", -1);
        String placeHolder = jsonStr.optString("placeholder");
        String topButtonTextLeft = jsonStr.optString("submitText");
        String idempotent = jsonStr.optString("idempotent");
        if (TextUtils.isEmpty(topButtonTextLeft)) {
            topButtonTextLeft = "";
        }
        if (TextUtils.isEmpty(placeHolder)) {
            placeHolder = "\u8bf7\u8f93\u5165\u4f60\u7684\u8bc4\u8bba";
        }
        // The dialog is reused, so setup below must run on every call to replace the previous
        // request's settings and callback.
        if (commentDialog == null) {
            commentDialog = new CommentInputDialog(host.getActivity());
        }
        commentDialog.setup(idempotent, anonymity == 1, vip == 1, maxCount, placeHolder,
                topButtonTextLeft, text -> sendInputCallback(callback, text));
        commentDialog.show();
    }

    /**
     * The content is sent as it is, not wrapped: text "hi" gives callback({"content":"hi"}). The
     * name is then removed, so a second submit from the same dialog finds no registered callback
     * for 10103.
     */
    private void sendInputCallback(String callback, String text) {
        JSONObject object = new JSONObject();
        try {
            object.put("content", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        evaluateCallback(callback + "(" + object.toString() + ")", 10103, callback);
    }

    /**
     * Copies the params object into a Bundle for the routed page. Numbers parsed by org.json
     * arrive as Integer, Long or Double, and nested objects, arrays and JSON null are not
     * supported by putBundleValue and are dropped.
     */
    private void openPageById(JSONObject jsonStr) {
        int pageId = jsonStr.optInt("pageId");
        JSONObject params = jsonStr.optJSONObject("params");
        Bundle bundle = null;
        if (params != null) {
            bundle = new Bundle();
            Iterator<String> it = params.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object o = params.opt(key);
                putBundleValue(bundle, key, o);
            }
        }

        // pageId 0, including a missing pageId, opens nothing and shows a toast instead.
        if (pageId != 0) {
            FARouterManager.getInstance().startActivity(host.getActivity(), pageId, bundle);
        } else {
            FxToast.showText(host.getActivity(), "\u8df3\u8f6c\u9875\u9762pageId\u4e0d\u80fd\u4e3a0", 1);
        }
    }

    /**
     * Values of any type not listed are skipped without notice.
     */
    private void putBundleValue(Bundle bundle, String k, Object v) {
        if (bundle == null) return;
        if (v instanceof String) {
            bundle.putString(k, (String) v);
        } else if (v instanceof Integer) {
            bundle.putInt(k, (Integer) v);
        } else if (v instanceof Long) {
            bundle.putLong(k, (Long) v);
        } else if (v instanceof Boolean) {
            bundle.putBoolean(k, (Boolean) v);
        } else if (v instanceof Float) {
            bundle.putFloat(k, (Float) v);
        } else if (v instanceof Character) {
            bundle.putChar(k, (Character) v);
        } else if (v instanceof Double) {
            bundle.putDouble(k, (Double) v);
        }
    }

    /**
     * "content" is a string that holds JSON with "mobile"; if it cannot be parsed, mobile stays
     * null. Only type 3 acts, passing 2 - oper: oper 1 gives 1 and oper 0 gives 2.
     */
    private void handleMobileBind(JSONObject jsonStr) {
        if (jsonStr == null) {
            return;
        }

        int oper = jsonStr.optInt("oper");
        int bindType = jsonStr.optInt("type");
        String mobile = null;
        try {
            JSONObject content = new JSONObject(jsonStr.optString("content"));
            mobile = content.optString("mobile");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (bindType == 3) {
            LiveDelegateHolder.getDelegate().getWebIPCUtil().bindMobile(2 - oper, mobile);
        }
    }

    /**
     * A missing "access_token" stores "", since optString returns an empty string, not null.
     */
    private void saveAccessToken(JSONObject jsonStr) {
        if (jsonStr == null) {
            return;
        }
        accessToken = jsonStr.optString("access_token");
    }

    /**
     * Opens route 842602178 and closes this page; without an activity neither happens.
     */
    private void openPageAndFinish() {
        Activity activity = host.getActivity();
        if (activity != null) {
            FARouterManager.getInstance().startActivity(activity, 842602178);
            activity.finish();
        }
    }

    /**
     * Posts the input request on EventBus. The answer comes back as H5InputResEvent carrying the
     * same callback and cmd, and maxCount defaults to 200.
     */
    private void postH5InputEvent(int cmd, JSONObject jsonStr, String callback) {
        if (jsonStr != null) {
            String placeholder = jsonStr.optString("placeholder");
            String input = jsonStr.optString("input");
            int maxCount = jsonStr.optInt("maxCount", 200);
            int msgType = jsonStr.optInt("msgType");
            H5InputEvent event = new H5InputEvent();
            event.placeholder = placeholder;
            event.input = input;
            event.maxCount = maxCount;
            event.msgType = msgType;
            event.callback = callback;
            event.cmd = cmd;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * intimacy maps to 1, audience to 2, and contribute or any other value to 0, so an unknown tab
     * still posts tab 0.
     */
    private void switchRoomTab(JSONObject jsonStr) {
        if (jsonStr != null) {
            String pageTab = jsonStr.optString("pageTab");
            int tabType = 0;
            switch (pageTab) {
                case "intimacy":
                    tabType = 1;
                    break;
                case "audience":
                    tabType = 2;
                    break;
                case "contribute":
                    tabType = 0;
                    break;
            }
            EventBus.getDefault().post(new RoomStatusEvent(tabType));
        }
    }

    /**
     * "set" answers {"code":0} when setPendantConfig succeeds and {"code":1} otherwise; "get"
     * answers the config text or "" when there is none. Any other method sends nothing.
     */
    private void handleLivePendantConfig(int cmd, JSONObject jsonStr) {
        if (jsonStr == null) {
            return;
        }

        String operator = jsonStr.optString("method");
        if (operator.equals("set")) {
            JSONObject configObj = jsonStr.optJSONObject("config");
            boolean flag = LiveDelegateHolder.getDelegate().getWebIPCUtil().setPendantConfig(configObj);
            JSONObject object = new JSONObject();
            try {
                object.put("code", flag ? 0 : 1);
                onStatusMessage(cmd, object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (operator.equals("get")) {
            JSONArray configArray = jsonStr.optJSONArray("config");
            JSONObject result = LiveDelegateHolder.getDelegate().getWebIPCUtil().getPendantConfig(configArray);
            String resultStr = result != null ? result.toString() : "";
            Logger.d("", "JavascriptMessageHelper: synLivePendantConfig: result=" + resultStr);
            onStatusMessage(cmd, resultStr);
        }
    }

    private void showGiftTips(JSONObject jsonStr) {
        if ((jsonStr == null) || (host.getActivity() == null) || (host.getActivity().isFinishing())) {
            Logger.d("less_coins_gift", "JavascriptMessageHelper: showGiftTips: return");
            return;
        }
        Logger.d("less_coins_gift", "JavascriptMessageHelper: showGiftTips: json=" + jsonStr.toString());
        String text = jsonStr.optString("text");
        if (TextUtils.isEmpty(text)) {
            text = "\u793c\u7269\u5956\u52b1\u5df2\u653e\u5728\u4ed3\u5e93";
        }
        int autoClose = jsonStr.optInt("autoClose");
        int giftId = jsonStr.optInt("giftId");
        // The gift id is stored in LiveRoomConfig before the tip is posted; the value is not
        // cleared by this code.
        LiveRoomConfig.setTipsGiftId(giftId);
        MoreTabTipsDelegate.TipsInfo tipsInfo = new MoreTabTipsDelegate.TipsInfo();
        tipsInfo.type = 17;
        tipsInfo.text = text;
        // autoClose is passed as it is as delayMs; a missing value gives 0.
        tipsInfo.delayMs = autoClose;
        MoreTipsEvent tipsEvent = new MoreTipsEvent(tipsInfo);
        EventBus.getDefault().post(tipsEvent);
        StatisticsReporter.onEvent(host.getActivity(), "fx_littlegift_sendtips_show", String.valueOf(giftId), "", RestrictSmallGiftHelper.getExtraParams());
    }

    /**
     * 10084 parses the whole body into an AuthEntity with Gson and runs it through the shared
     * RetryAuthContext with retries hidden. Success answers {"isSuccess":1,"resultText":""};
     * failure shows a dialog and answers {"isSuccess":0,"resultText":msg}. Nothing is answered
     * once the host has finished.
     */
    private void handleAuthEntity(int cmd, JSONObject jsonStr, String callback) {
        final AuthEntity authEntity = new Gson().fromJson(jsonStr.toString(), AuthEntity.class);
        if (authEntity == null) {
            return;
        }

        // The context keeps the activity that existed on the first request, even if later requests
        // come while another activity is on top.
        if (authStrategy == null) {
            authStrategy = new RetryAuthContext(host.getActivity(), false);
        }
        authEntity.isShowRetry = false;
        authStrategy.startWithAuthEntity(authEntity, 3, new AuthCallback() {
            @Override
            public void onSuccess() {
                // Each result is dropped if the host has finished, so no dialog is shown on a dead
                // activity.
                if (isHostFinished()) {
                    return;
                }
                // For the CERTIFY scene the answer waits for the user to close the dialog; either
                // button sends the same success answer.
                if ("CERTIFY".equals(authEntity.scene)) {
                    DialogUtil.showMessageDialog(host.getActivity(), null,
                            "\u7b7e\u7ea6\u6210\u529f\uff0c\u8bf7\u5728\u7535\u8111\u5b8c\u6210\u540e\u7eed\u64cd\u4f5c",
                            host.getActivity().getString(ResourceIds.string.confirm),
                            false, new DialogCallbacks.DialogClickListener() {
                                @Override
                                public void onOKClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                    JSONObject object = new JSONObject();
                                    try {
                                        object.put("isSuccess", 1);
                                        object.put("resultText", "");
                                        String resultStr = object.toString();
                                        String script = buildCallbackScript(callback, 10084, resultStr);
                                        evaluateCallback(script, cmd, callback);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onCancelClick(DialogInterface dialog) {
                                    JSONObject object = new JSONObject();
                                    try {
                                        object.put("isSuccess", 1);
                                        object.put("resultText", "");
                                        String resultStr = object.toString();
                                        String script = buildCallbackScript(callback, 10084, resultStr);
                                        evaluateCallback(script, cmd, callback);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("isSuccess", 1);
                        object.put("resultText", "");
                        String resultStr = object.toString();
                        String script = buildCallbackScript(callback, 10084, resultStr);
                        evaluateCallback(script, cmd, callback);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failure answers carry the auth message as resultText, even when the dialog showed
            // the fallback text because msg was empty.
            @Override
            public void onFailure(int error, final String msg) {
                if (isHostFinished()) {
                    return;
                }
                String dialogMsg;
                if ("".equals(authEntity.scene)) {
                    dialogMsg = "";
                } else {
                    if (TextUtils.isEmpty(msg)) {
                        dialogMsg = "\u8bf7\u786e\u4fdd\u672c\u4eba\u8eab\u4efd\u4fe1\u606f\u6b63\u786e\u65e0\u8bef\uff0c\u82e5\u8ba4\u8bc1\u6b21\u6570\u5df2\u7528\u5c3d\uff0c\u8bf7\u660e\u65e5\u518d\u8bd5";
                    } else {
                        dialogMsg = msg;
                    }
                }

                DialogUtil.showMessageDialog(host.getActivity(), null, dialogMsg,
                        host.getActivity().getString(ResourceIds.string.confirm),
                        false, new DialogCallbacks.DialogClickListener() {
                            @Override
                            public void onOKClick(DialogInterface dialog) {
                                dialog.dismiss();
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("isSuccess", 0);
                                    object.put("resultText", msg);
                                    String resultStr = object.toString();
                                    String script = buildCallbackScript(callback, 10084, resultStr);
                                    evaluateCallback(script, cmd, callback);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancelClick(DialogInterface dialog) {
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("isSuccess", 0);
                                    object.put("resultText", msg);
                                    String resultStr = object.toString();
                                    String script = buildCallbackScript(callback, 10084, resultStr);
                                    evaluateCallback(script, cmd, callback);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Answers {"status":1} when the named package is installed and {"status":0} otherwise; "" only
     * if building the JSON fails.
     */
    private String checkPackageInstalled(JSONObject jsonStr) {
        String packageStr = jsonStr.optString("android_package_name");
        boolean status = DisplayUtils.isPackageInstalled(host.getActivity(), packageStr);
        int installed = status ? 1 : 0;

        try {
            JSONObject object = new JSONObject();
            object.put("status", installed);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The fallback for cmds that reach the dispatcher's default handler. cmds listed in
     * H5Codes.codes are ignored here, and all others answer {"msg":"NO_CMD_FOUND","errcode":-1}.
     */
    private void registerDefaultHandler() {
        this.dispatcher.setDefaultHandler(new H5CommandHandler() {
            @Override
            public void handle(H5Bridge msg) {
                for (int i = 0; i < H5Codes.codes.length; i++) {
                    if (msg.getCmd() == H5Codes.codes[i]) {
                        return;
                    }
                }
                sendNoCommandError(msg.getCmd(), msg.getCallback());
            }
        });
    }

    /**
     * Lets other code handle extra cmds through this helper's dispatcher; the callback for those
     * cmds is still registered by onUrl.
     */
    @Override
    public void dispatchEvent(H5CommandHandler listener, int... events) {
        this.dispatcher.register(listener, events);
    }

    /**
     * Removes whatever handler the dispatcher holds for these cmds.
     */
    public void unregisterEvents(int... events) {
        this.dispatcher.unregister(events);
    }

    /**
     * Parses one bridge call. "cmd" is required: without it getInt throws, the catch only logs it,
     * and nothing is dispatched. "callback" is optional, and "jsonStr" may be an object or a
     * string holding JSON.
     */
    @Override
    public void onUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(url);
            int cmd = jsonObj.getInt("cmd");
            String callback = jsonObj.optString("callback");
            // The callback is stored before dispatch, so a handler that answers at once through
            // onStatusMessage finds it. It is added every time, so repeated calls leave one copy
            // per call until each is answered.
            if (!TextUtils.isEmpty(callback)) {
                registerCallback(cmd, callback);
            }
            H5Bridge msg = new H5Bridge();
            msg.setCmd(cmd);
            msg.setCallback(callback);
            // Example: {"cmd":410,"jsonStr":"{\"a\":1}"} has no jsonStr object, so the string is
            // parsed into one. A string that is not JSON is logged and the message is dispatched
            // with a null body.
            JSONObject jsonStr = jsonObj.optJSONObject("jsonStr");
            if (jsonStr == null) {
                try {
                    if (!TextUtils.isEmpty(jsonObj.optString("jsonStr"))) {
                        jsonStr = new JSONObject(jsonObj.optString("jsonStr"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            msg.setJsonStr(jsonStr);
            dispatcher.dispatch(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both type and actionId must be non-empty. "subscribe" stores the callback for the actionId;
     * "broadcast" posts the whole body on EventBus, where every registered helper, this one
     * included, can deliver it.
     */
    private void handleSubscribe(JSONObject jsonStr, String callback) {
        if (jsonStr == null) {
            return;
        }
        String type = jsonStr.optString("type");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        String actionId = jsonStr.optString("actionId");
        if (TextUtils.isEmpty(actionId)) {
            return;
        }
        if ("subscribe".equals(type)) {
            if (subscriptions == null) {
                subscriptions = new HashMap<>();
            }
            subscriptions.put(actionId, callback);
        } else if ("broadcast".equals(type)) {
            H5BroadcastEvent broadcastEvent = new H5BroadcastEvent(actionId, jsonStr.toString());
            EventBus.getDefault().post(broadcastEvent);
        }
    }

    /**
     * Always adds, even when the name is already listed.
     */
    private void registerCallback(int cmd, String callback) {
        if (this.callbacks != null) {
            List<String> callbackList = this.callbacks.get(cmd);
            if (callbackList == null) {
                callbackList = new CopyOnWriteArrayList<>();
                this.callbacks.put(cmd, callbackList);
            }
            callbackList.add(callback);
        }
    }

    /**
     * Drops every waiting name for the cmd at once, unlike unregisterCallback, which removes a
     * single copy.
     */
    public void removeCallbacks(int cmd) {
        if (this.callbacks != null) {
            this.callbacks.remove(Integer.valueOf(cmd));
        }
    }

    /**
     * List.remove(Object) removes only the first equal entry, so one answered name removes one
     * copy.
     */
    private void unregisterCallback(int cmd, String callback) {
        if (this.callbacks != null) {
            List<String> callbackList = this.callbacks.get(cmd);
            if (callbackList != null) {
                callbackList.remove(callback);
            }
        }
    }

    /**
     * 795 starts (partner=1) or stops (partner=2) partner mode; a missing body acts as
     * {"partner":1,"returnUserInfo":0}. Other partner values only update returnUserInfo, and
     * exceptions are swallowed.
     */
    private void handleCoopLive(JSONObject data) {
        JSONObject jsonData = data;
        if (jsonData == null) {
            jsonData = new JSONObject();
            try {
                jsonData.put("partner", 1);
                jsonData.put("returnUserInfo", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            if ((host != null) && ((host.getActivity() != null) || (!host.getActivity().isFinishing()))) {
                int type = jsonData.optInt("partner");
                int returnUserInfo = jsonData.optInt("returnUserInfo", 0);
                if (partnerHelper == null) {
                    partnerHelper = new PartnerModeHelper(host, webView);
                }
                partnerHelper.setReturnUserInfo(returnUserInfo);
                if (type == 1) {
                    partnerHelper.startPartner();
                } else if (type == 2) {
                    partnerHelper.stopPartner();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * status 1 marks the page as verified and keeps "verify_data"; any other status clears both. A
     * second field with the value 1 closes the host activity.
     */
    private void handleVerifyStatus(JSONObject data) {
        if (data == null) {
            return;
        }
        try {
            if ((host != null) && ((host.getActivity() != null) || (!host.getActivity().isFinishing()))) {
                int verified = data.optInt("status");
                int autoFinish = data.optInt("");
                if (verified == 1) {
                    this.verified = true;
                    verifyData = data.optString("verify_data");
                } else {
                    this.verified = false;
                    verifyData = null;
                }
                if (autoFinish == 1) {
                    host.getActivity().finish();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens main page tab 3 with "passwd" true and closes this page, but only for a logged-in user
     * whose id equals the id the page sent.
     */
    private void handleMainPageJump(JSONObject jsonStr) {
        if ((jsonStr != null) && (host.getActivity() != null) && (!host.getActivity().isFinishing())
                && LiveDelegateHolder.getDelegate().getWebIPCUtil().isLogin()
                && LiveDelegateHolder.getDelegate().getWebIPCUtil().getKugouId() == jsonStr.optLong("")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("passwd", true);
            LiveDelegateHolder.getDelegate().showMainPage(host.getActivity(), 3, bundle);
            host.getActivity().finish();
        }
    }

    /**
     * Only partner mode takes activity results, and not when the AppEnv check is true.
     */
    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
            return;
        }
        if (partnerHelper != null) {
            partnerHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Delivers a broadcast to this page if it subscribed to the actionId, calling the stored name
     * with the broadcaster's whole body, not wrapped.
     */
    public void onEventMainThread(H5BroadcastEvent event) {
        if (event == null) {
            return;
        }
        Logger.d("BROWSER", "onEventMainThread:\t" + event.getActionId());
        if (subscriptions != null) {
            String callbackPath = subscriptions.get(event.getActionId());
            if (TextUtils.isEmpty(callbackPath)) {
                return;
            }

            String callbackScript = buildScript(callbackPath, event.getData());
            // This removes the name from the 10005 callbacks list, but the subscriptions entry
            // stays, so later broadcasts with the same actionId are still delivered.
            evaluateCallback(callbackScript, 10005, callbackPath);
        }
    }

    /**
     * 600 opens a native page chosen by "pageType", compared as text with the listed numbers.
     * Types without a branch of their own go to jumpShowPage with the whole body.
     */
    private void navigatePage(int cmd, JSONObject jsonStr, String callback) {
        if ((host == null) || (host.getActivity() == null)) {
            return;
        }
        if (jsonStr == null) {
            return;
        }

        String pageType = jsonStr.optString("pageType");
        if (TextUtils.equals(pageType, String.valueOf(1025))) {
            // nothing to open for this page type
        } else if (TextUtils.equals(pageType, String.valueOf(1047))) {
            // buildScript with empty data produces "callback()", called with no argument, before
            // the params event is posted.
            if (!TextUtils.isEmpty(callback)) {
                String callbackScript = buildScript(callback, "");
                evaluateCallback(callbackScript, cmd, callback);
            }
            JSONObject params = jsonStr.optJSONObject("params");
            if (params != null) {
                LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new StringHolder(params.toString()));
            }
        } else if (TextUtils.equals(pageType, String.valueOf(1062))) {
            if (!com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
                if (!TextUtils.isEmpty(callback)) {
                    // Answered with "1" wrapped by buildCallbackScript before the album page
                    // opens, and only when the AppEnv check is false.
                    String callbackScript = buildCallbackScript(callback, cmd, "1");
                    evaluateCallback(callbackScript, cmd, callback);
                }
                JSONObject params = jsonStr.optJSONObject("params");
                if (params != null) {
                    String albumId = params.optString("albumId");
                    String albumName = params.optString("albumName");
                    String starNickName = params.optString("starNickName");
                    String albumIntro = params.optString("albumIntro");
                    String albumImage = params.optString("albumCover");
                    AlbumHelper.openCreateAlbum(host.getActivity(), albumId, albumName, starNickName, albumIntro, albumImage);
                }
            }
        } else if (TextUtils.equals(pageType, String.valueOf(1068))) {

            // Only a non-empty "type" is put into the Bundle; nothing starts when the delegate
            // gives no PlayStatusHelper.
            if (!com.zaltatro.fanxing.allinone.AppEnv.isKuwo() && host != null) {
                JSONObject params = jsonStr.optJSONObject("params");
                Bundle bundle = new Bundle();
                if (params != null) {
                    String type = params.optString("type");
                    if (!TextUtils.isEmpty(type)) {
                        bundle.putString("type", type);
                    }
                }
                DynamicsHelper.setEntrance("");
                PlayStatusHelper playStatusHelper = LiveDelegateHolder.getDelegate().getPlayStatusHelper(host.getActivity());
                if (playStatusHelper != null) {
                    playStatusHelper.start(bundle);
                }
            }
        } else if (TextUtils.equals(pageType, String.valueOf(1071))) {
            if (!com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
                LiveDelegateHolder.getDelegate().startActivityWithPageId(host.getActivity(), 244252874);
            }
        } else if (TextUtils.equals(pageType, String.valueOf(1074))) {
            if (!com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
                openAuthCenter();
            }
        } else if (TextUtils.equals(pageType, String.valueOf(1080))) {
            FARouterManager.getInstance().startActivity(host.getActivity(), 146747135);
        } else {
            // For type 1008 the callback name is stored in two static fields of other classes
            // before the jump; they are overwritten by the next such request.
            if (String.valueOf(1008).equals(pageType) && !TextUtils.isEmpty(callback)) {
                BrowserActivity.jsCallbackName = callback;
                LiveRoomWebDialogDelegate.pendingScript = callback;
            }
            LiveDelegateHolder.getDelegate().jumpShowPage(host.getActivity(), true, jsonStr);
        }
    }

    /**
     * Opens the scanner without waiting for a result and closes this page.
     */
    private void openScanner() {
        Activity activity = host.getActivity();
        if (activity != null) {
            LiveDelegateHolder.getDelegate().enterScannerActivityNoResult(activity, true);
            activity.finish();
        }
    }

    /**
     * A guest is sent to login; a logged-in user gets an AuthCenterEvent. Nothing happens when the
     * activity is finishing.
     */
    private void openAuthCenter() {
        Activity activity = host.getActivity();
        if ((activity == null) || (activity.isFinishing())) {
            return;
        }
        if (!LiveDelegateHolder.getDelegate().getWebIPCUtil().isLogin()) {
            LiveDelegateHolder.getDelegate().startLogin(activity);
        } else {
            LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(new AuthCenterEvent());
        }
    }

    /**
     * Throttled by ClickThrottle. Nothing is shown when the delegate returns no loading dialog,
     * and the dialog is dismissed when the chooser reports that its processing is finished.
     */
    private void showVideoCoverChooser(JSONObject jsonStr, final String callback) {
        if ((!ClickThrottle.isClickAllowed()) || (host == null)) {
            return;
        }

        Activity activity = host.getActivity();
        if ((activity == null) || (activity.isFinishing())) {
            return;
        }

        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        this.loadingDialog = LiveDelegateHolder.getDelegate().getVideoCoverLoadingDialog(activity);
        if (this.loadingDialog != null) {
            this.loadingDialog.show();

            LiveDelegateHolder.getDelegate().showVideoCoverChooseLogic(activity, new VideoCoverChooseCallback() {
                @Override
                public void onProcessFinish() {
                    if ((loadingDialog != null) && (loadingDialog.isShowing())) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }

    private void showNativeDialog(JSONObject jsonStr, final String callback) {
        if ((jsonStr == null) || (host.getActivity() == null) || (host.getActivity().isFinishing())) {
            return;
        }
        try {
            // title, content and confirm_text are required: getString throws when one is missing,
            // and the catch below logs it without showing a dialog.
            String title = jsonStr.getString("title");
            String msg = jsonStr.getString("content");
            String okBtnText = jsonStr.getString("confirm_text");
            int showCancelBtn = jsonStr.optInt("modal", 0);
            String cancelBtnText = jsonStr.optString("cancel_text");
            // An empty cancel text becomes null; modal 0, the default, passes true in the next
            // call's fourth-from-last argument.
            if (TextUtils.isEmpty(cancelBtnText)) {
                cancelBtnText = null;
            }
            DialogCallbacks.showDialog(host.getActivity(), title, msg, okBtnText, cancelBtnText, showCancelBtn == 0, true,
                    new DialogCallbacks.DialogClickListener() {
                        @Override
                        public void onOKClick(DialogInterface dialog) {
                            sendResultMsg("");
                            dialog.cancel();
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {
                            sendResultMsg("cancel");
                        }

                        // Answers {"msg":""} for OK and {"msg":"cancel"} for cancel, wrapped for
                        // cmd 479, and sends nothing when the page gave no callback.
                        private void sendResultMsg(String msg) {
                            if (TextUtils.isEmpty(callback)) {
                                return;
                            }
                            JSONObject object = new JSONObject();
                            try {
                                object.put("msg", msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                            Logger.d("BROWSER", "cmdShowNativeDialog sendResult:" + msg);
                            String callbackStr = buildCallbackScript(callback, 479, object.toString());
                            evaluateCallback(callbackStr, 479, callback);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("BROWSER", "cmdShowNativeDialog error:" + e.getMessage());
        }
    }

    /**
     * Types 1 and 7 show a toast and send no answer. Other types show an alert, and type 5 also
     * sets a cancel text. The buttons answer {"confirmButton":1} or {"confirmButton":0}. A missing
     * type or msg is logged and nothing appears.
     */
    private void showNativeAlert(final JSONObject jsonStr, final String callback) {
        try {
            int type = jsonStr.getInt("type");
            if ((type == 1) || (type == 7)) {
                String msg = jsonStr.getString("msg");
                FxToast.show(host.getActivity(), msg);
                return;
            }
            String cancelBtnText = null;
            if (type == 5) {
                cancelBtnText = "";
            }
            DialogUtil.showAlert(host.getActivity(), jsonStr.getString("msg"), "", cancelBtnText, new DialogCallbacks.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    if (!TextUtils.isEmpty(callback)) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("confirmButton", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String callbackStr = buildCallbackScript(callback, 601, object.toString());
                        evaluateCallback(callbackStr, 601, callback);
                    }
                    dialog.cancel();
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    if (!TextUtils.isEmpty(callback)) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("confirmButton", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String callbackStr = buildCallbackScript(callback, 601, object.toString());
                        evaluateCallback(callbackStr, 601, callback);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The answer is not wrapped: callback({"mid":...,"uuid":...,"dfid":...,"cmd":124}), with "-"
     * standing in when the dfid is empty.
     */
    private void sendDeviceInfo(int cmd, String callback) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        JSONObject paramObj = new JSONObject();
        try {
            String dfid = LiveDelegateHolder.getDelegate().getWebIPCUtil().getDfid();
            if (TextUtils.isEmpty(dfid)) {
                dfid = "-";
            }
            paramObj.put("mid", LiveDelegateHolder.getDelegate().getFxDeviceId());
            paramObj.put("uuid", AppFacade.getUuid());
            paramObj.put("dfid", dfid);
            paramObj.put("cmd", cmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String scriptStr = buildScript(callback, paramObj.toString());
        evaluateCallback(scriptStr, cmd, callback);
    }

    /**
     * A logged-in user is answered at once with the partner params. A guest's callback is kept
     * under pendingLoginCmd until resendLoginCallbacks runs, and a login dialog is offered.
     */
    private void handleLoginRequired(int cmd, String callback) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }

        if (LiveDelegateHolder.getDelegate().getWebIPCUtil().isLogin()) {
            sendPartnerConfigItem(callback);
        } else {
            this.pendingLoginCmd = cmd;
            if (callbacks != null) {
                List<String> callbackList = this.callbacks.get(cmd);
                if ((callbackList == null) || (!callbackList.contains(callback))) {
                    registerCallback(this.pendingLoginCmd, callback);
                }
            }
            final Activity activity = host.getActivity();
            if ((activity != null) && (!this.loginDialogShowing)) {
                // No dialog when the BrowserActivity was opened from the login activity, so the
                // user is not asked to log in from inside the login flow.
                if (((host.getActivity() instanceof BrowserActivity))
                        && (((BrowserActivity) host.getActivity()).getFromSource().equals("KEY_FROM_LOGIN_ACTIVITY"))) {
                    return;
                }
                this.loginDialogShowing = true;
                DialogUtil.showLoginDialog(activity, new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                        // Login starts with request code 100; the dismiss listener below clears
                        // the dialog flag whichever button was pressed.
                        LiveDelegateHolder.getDelegate().startLogin(host.getActivity(), 100);
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loginDialogShowing = false;
                    }
                });
            }
        }
    }

    /**
     * status is 1 when the user id is non-zero. The object is sent unwrapped, with the token and
     * app id, to the page's callback.
     */
    private void sendUserStatus(int cmd, String callback) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("status", LiveDelegateHolder.getDelegate().getWebIPCUtil().getKugouId() != 0L ? 1 : 0);
            paramObj.put("", LiveDelegateHolder.getDelegate().getWebIPCUtil().getKugouId());
            paramObj.put("token", LiveDelegateHolder.getDelegate().getWebIPCUtil().getToken());
            paramObj.put("appid", FanxingAppFacade.getAppId());
            paramObj.put("cmd", cmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String scriptStr = buildScript(callback, paramObj.toString());
        evaluateCallback(scriptStr, cmd, callback);
    }

    private void sendVersionInfo(int cmd, String callback) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("status", LiveDelegateHolder.getDelegate().getWebIPCUtil().getKugouId() != 0L ? 1 : 0);
            // The version code is sent as a string, and platform is always "android".
            paramObj.put("version", String.valueOf(DisplayUtils.getVersionCode(AppFacade.getContext())));
            paramObj.put("platform", "android");
            paramObj.put("cmd", cmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String scriptStr = buildScript(callback, paramObj.toString());
        evaluateCallback(scriptStr, cmd, callback);
    }

    /**
     * 123 needs a BrowserActivity host. URLs holding SingleOpenHelper's keyword open in a new
     * browser only while SingleOpenHelper says it has not been opened; other URLs load in this
     * page, and the page title is set.
     */
    private void openBrowserPage(JSONObject jsonStr) {
        if (jsonStr == null) {
            return;
        }
        String url = jsonStr.optString("url");
        String title = jsonStr.optString("title");
        jsonStr.optInt("browser");
        if ((!TextUtils.isEmpty(url)) && (host.getActivity() != null) && ((host instanceof BrowserActivity))) {
            if (url.contains(SingleOpenHelper.urlKeyword)) {
                // this page may only be opened once
                if (!SingleOpenHelper.isOpened()) {
                    SingleOpenHelper.setOpened(true);
                    LiveDelegateHolder.getDelegate().showBrowser(host.getActivity(), url);
                }
            } else {
                ((BrowserActivity) host.getActivity()).loadUrl(url);
                host.getActivity().setTitle(title);
            }
        }
    }

    /**
     * Answers {"status":1} or {"status":0}, wrapped for cmd 410.
     */
    private void sendLoginStatus(int cmd, String callback) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("status", LiveDelegateHolder.getDelegate().getWebIPCUtil().isLogin() ? 1 : 0);
            String callbackStr = buildCallbackScript(callback, 410, object.toString());
            evaluateCallback(callbackStr, cmd, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A guest is answered with an empty jsonStr; a logged-in user gets the partner params text as
     * jsonStr.
     */
    private void sendPartnerInfo(int cmd, String callback) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        String callbackStr = "";
        boolean isLogin = LiveDelegateHolder.getDelegate().getWebIPCUtil().isLogin();
        if (isLogin) {
            callbackStr = buildPartnerParams();
        }
        try {
            callbackStr = buildCallbackScript(callback, 411, callbackStr);
            evaluateCallback(callbackStr, cmd, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every registered name for cmd gets data wrapped by buildCallbackScript and is removed once
     * answered.
     */
    @Override
    public void onStatusMessage(int cmd, String data) {
        sendStatusMessage(cmd, data, false);
    }

    /**
     * The answer to an auth request made through the bridge, sent to the page as cmd's status.
     */
    public void sendResult(int cmd, String result) {
        onStatusMessage(cmd, result);
    }

    /**
     * Answers every name waiting for cmd with data wrapped by buildCallbackScript. With
     * keepCallback false each name is removed after its script loads, which happens on the main
     * thread. Iteration runs over the copy-on-write snapshot, so those removals do not disturb the
     * loop.
     */
    @Override
    public void sendStatusMessage(int cmd, String data, boolean keepCallback) {
        List<String> list = callbacks.get(cmd);
        if (list != null) {
            for (String callback : list) {
                if (TextUtils.isEmpty(callback)) {
                    continue;
                }
                evaluateScript(buildCallbackScript(callback, cmd, data), cmd, callback, keepCallback);
            }
        }
    }

    /**
     * Like sendStatusMessage, but data is passed as it is, as callback(data), and each name is
     * removed; data must be valid JavaScript, such as a JSON text.
     */
    @Override
    public void onError3(int cmd, String data) {
        List<String> list = callbacks.get(cmd);
        if (list != null) {
            for (String callback : list) {
                if (TextUtils.isEmpty(callback)) {
                    continue;
                }
                evaluateCallback(callback + "(" + data + ")", cmd, callback);
            }
        }
    }

    /**
     * Starts from the user info text and adds app, partner, token, room, sign and coin fields. If
     * the text is not a JSON object, it is returned unchanged.
     */
    private String buildPartnerParams() {
        String result = LiveDelegateHolder.getDelegate().getWebIPCUtil().getUserInfo();
        try {
            JSONObject object = new JSONObject(result);
            object.put("appID", AppConfig.APP_ID);
            object.put("partnerId", LiveDelegateHolder.getDelegate().getWebIPCUtil().getPartnerId());
            object.put("token", LiveDelegateHolder.getDelegate().getWebIPCUtil().getToken());
            object.put("roomId", LiveDelegateHolder.getDelegate().getWebIPCUtil().getRoomId());
            object.put("isSign", LiveDelegateHolder.getDelegate().getWebIPCUtil().isSign());
            object.put("signType", LiveDelegateHolder.getDelegate().getWebIPCUtil().getSignType());
            object.put("coin", LiveDelegateHolder.getDelegate().getWebIPCUtil().getCoin());
            result = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Answers one name under cmd 400 with the partner params wrapped, and removes that name.
     */
    private void sendPartnerConfigItem(String callback) {
        try {
            evaluateCallback(buildCallbackScript(callback, 400, buildPartnerParams()), 400, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the result code comes from the share code, so the cmd recorded by the pre-handler
     * decides which callbacks are answered with {"result":result}. Any other recorded value,
     * including 0, sends nothing.
     */
    @Override
    public void onShareResult(int result) {
        int shareCmd = pendingShareCmd;
        if (shareCmd != 611 && shareCmd != 610 && shareCmd != 460 && shareCmd != 650) {
            return;
        }
        List<String> list = callbacks.get(pendingShareCmd);
        if (list == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
        } catch (JSONException e) {
        }
        for (String callback : list) {
            if (TextUtils.isEmpty(callback)) {
                continue;
            }
            evaluateCallback(buildCallbackScript(callback, pendingShareCmd, object.toString()), pendingShareCmd, callback);
        }
        // Reset after answering, so a second result for the same share is ignored; if the cmd has
        // no callback list, the early return leaves the recorded cmd in place.
        pendingShareCmd = 0;
    }

    /**
     * Wraps data as a string field: ("cb", 410, "{\"status\":1}") gives
     * cb({"jsonStr":"{\"status\":1}","cmd":410}). The page must parse jsonStr again.
     */
    public static String buildCallbackScript(String callback, int cmd, String jsonStr) {
        JSONObject object = new JSONObject();
        try {
            object.put("jsonStr", jsonStr);
            object.put("cmd", cmd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callback + "(" + object.toString() + ")";
    }

    /**
     * No wrapping: the data text becomes the argument itself, so data must already be valid
     * JavaScript; empty data produces a call with no argument.
     */
    @Deprecated
    private String buildScript(String callback, String data) {
        return callback + "(" + data + ")";
    }

    /**
     * Answers login waits from cmd 400 after the login page returns. The pending cmd is cleared
     * first, so an unsuccessful login also ends the wait, while the guest's callbacks stay in the
     * map.
     */
    public void resendLoginCallbacks() {
        if (pendingLoginCmd != 400) {
            return;
        }
        List<String> list = callbacks.get(400);
        pendingLoginCmd = 0;
        if (LiveDelegateHolder.getDelegate().getWebIPCUtil().isLogin() && list != null) {
            for (String item : list) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                sendPartnerConfigItem(item);
            }
            // The list is cleared after each name has been answered, which also drops any copies
            // that the unregistering left behind.
            list.clear();
        }
    }

    /**
     * Static entry for cmd 600 JSON coming from outside a helper. jsonStr must parse as an object
     * before either branch runs. Inside a room with the main activity not showing, the raw text
     * goes to LiveRoomJumpHelper; otherwise jumpShowPage gets the parsed object.
     */
    public static void handleShowPageCommand(Context context, boolean inRoom, String callback, String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt("cmd") != 600) {
                return;
            }
            String jsonStr = object.optString("jsonStr");
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            JSONObject params = new JSONObject(jsonStr);
            if (inRoom && !LiveDelegateHolder.getDelegate().isMainActivityShowing(context)) {
                LiveRoomJumpHelper.openShowPage(context, jsonStr);
            } else {
                LiveDelegateHolder.getDelegate().jumpShowPage(context, true, params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on TaskExecutor type 3, away from the caller's thread. Each close leads to onClose,
     * which also removes its entry; the final clear covers sessions that were never opened.
     */
    private void closeAllSockets() {
        TaskExecutor.execute(3, new Runnable() {
            @Override
            public void run() {
                for (WebSocketSession socketSession : JavascriptMessageHelper.this.sockets.values()) {
                    socketSession.close();
                }
                JavascriptMessageHelper.this.sockets.clear();
            }
        });
    }

    /**
     * "socketId" and "wsuri" are required, and a bad value stops here after logging. A socketId
     * that is already open is ignored, keeping the first session. connect() in Java-WebSocket
     * returns at once and opens the connection on the client's own thread.
     */
    private void openSocket(JSONObject json) {
        int socketId = -1;
        URI serverUri = null;
        try {
            socketId = json.getInt("socketId");
            serverUri = new URI(json.getString("wsuri"));
        } catch (JSONException | URISyntaxException e) {
            e.printStackTrace();
        }
        if (socketId == -1) {
            return;
        }
        if (serverUri == null) {
            return;
        }
        if (this.sockets.get(socketId) != null) {
            return;
        }
        WebSocketSession webSocket = new WebSocketSession(serverUri, json);
        webSocket.connect();
        this.sockets.put(socketId, webSocket);
    }

    /**
     * Sends the "msg" text to an open session. If "msg" is missing while socketId was read, "" is
     * sent. Sending before the connection opens throws, and the exception is only logged.
     */
    private void sendSocketMessage(JSONObject json) {
        int socketId = -1;
        String data;
        try {
            socketId = json.getInt("socketId");
            data = json.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
            data = "";
        }
        if (socketId != -1 && this.sockets.get(socketId) != null) {
            WebSocketSession socketSession = this.sockets.get(socketId);
            if (socketSession != null) {
                try {
                    socketSession.send(data);
                } catch (Exception e) {
                    Logger.e("BROWSER", "NotYetConnectedException");
                }
            }
        }
    }

    /**
     * Only asks the session to close; the map entry goes away when onClose runs for it.
     */
    private void closeSocket(JSONObject json) {
        int socketId;
        try {
            socketId = json.getInt("socketId");
        } catch (JSONException e) {
            e.printStackTrace();
            socketId = -1;
        }
        if (socketId != -1 && this.sockets.get(socketId) != null) {
            this.sockets.get(socketId).close();
        }
    }

    /**
     * The web state text is sent unwrapped to every cmd 625 callback, which are then removed.
     */
    private void sendWebState() {
        String state = LiveDelegateHolder.getDelegate().getWebIPCUtil().getWebState();
        onError3(625, state);
    }

    /**
     * Answer used by the default handler for cmds that have no handler.
     */
    private void sendNoCommandError(int cmd, String callback) {
        JSONObject parmeams = new JSONObject();
        try {
            parmeams.put("msg", "NO_CMD_FOUND");
            parmeams.put("errcode", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onError3(cmd, parmeams.toString());
    }

    /**
     * Parses what it can; an exception keeps the values read so far and the defaults for the rest.
     * An OpenGiftPanelEvent is posted in every case, even with a null body.
     */
    private void sendGiftEvent(JSONObject jsonStr) {
        int giftId = 0;
        String giftTab = "";
        long receiverUserId = 0L;
        long receiverKugouId = 0L;
        String receiverNickName = "";
        String receiverLogo = "";
        String giftListType = "";
        boolean specifyReceiver = false;
        try {
            giftId = jsonStr.optInt("giftId", 0);
            giftTab = jsonStr.optString("giftTab", "");
            receiverUserId = GsonUtil.getLong(jsonStr, "receiverUserId");
            receiverKugouId = GsonUtil.getLong(jsonStr, "");
            receiverNickName = jsonStr.optString("receiverNickName");
            receiverLogo = jsonStr.optString("receiverLogo");
            giftListType = jsonStr.optString("giftListType");
            if (jsonStr.optInt("", 0) == 1) {
                specifyReceiver = true;
            }
        } catch (Exception e) {
        }
        OpenGiftPanelEvent event = new OpenGiftPanelEvent();
        // The "warehouse" tab, compared ignoring case, is set whether or not a gift id was given.
        if (giftId > 0) {
            event.giftId = giftId;
            if (!TextUtils.isEmpty(giftTab) && "warehouse".equalsIgnoreCase(giftTab)) {
                event.warehouse = true;
            }
        } else if (!TextUtils.isEmpty(giftTab) && "warehouse".equalsIgnoreCase(giftTab)) {
            event.warehouse = true;
        }
        // A positive receiver id marks the target as specified. For "talentpk" lists without the
        // flag the target itself stays null, so specifyTarget can be true with no GiftTarget.
        if (receiverKugouId > 0L) {
            event.specifyTarget = true;
            if ("talentpk".equals(giftListType) && !specifyReceiver) {
                event.giftTarget = null;
            } else {
                event.giftTarget = new GiftTarget(receiverUserId, receiverKugouId, receiverNickName, receiverLogo);
            }
        }
        LiveDelegateHolder.getDelegate().getWebIPCUtil().postEvent(event);
    }

    /**
     * One-time answer: the name is removed after its script loads.
     */
    private void evaluateCallback(String script, int cmd, String callback) {
        evaluateScript(script, cmd, callback, false);
    }

    /**
     * Scripts can come from the JavaScript bridge thread, socket threads or event callbacks, so
     * the WebView is used only on the main thread; other threads post the same work there. An
     * empty script does nothing and leaves the name registered.
     */
    private void evaluateScript(String script, int cmd, String callback, boolean keepCallback) {
        if (TextUtils.isEmpty(script)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (webView != null) {
                // The "javascript:window." prefix resolves the callback from the page's global
                // object: "a.b({...})" runs window.a.b({...}).
                webView.loadScript("javascript:window." + script);
                if (!keepCallback) {
                    unregisterCallback(cmd, callback);
                }
            }
        } else {
            TaskExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadScript("javascript:window." + script);
                        if (!keepCallback) {
                            unregisterCallback(cmd, callback);
                        }
                    }
                }
            });
        }
    }

    /**
     * Stores phone and plan name only when the page reports status 1; the result comes back later
     * as a PlanResultEvent for cmd 626.
     */
    private void savePlanInfo(JSONObject jsonStr) {
        if (jsonStr == null) {
            return;
        }
        if (jsonStr.optInt("status") == 1) {
            String phone = jsonStr.optString("phone");
            String planName = jsonStr.optString("planName");
            LiveDelegateHolder.getDelegate().getWebIPCUtil().savePlanInfo(phone, planName);
        }
    }

    /**
     * Answers the input request from postH5InputEvent; the object is sent unwrapped to the
     * callback carried by the event, and that name is removed under the event's cmd.
     */
    public void onEventMainThread(H5InputResEvent event) {
        if (event == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("input", event.input);
            object.put("wordCount", event.wordCount);
            object.put("msgType", event.msgType);
            object.put("cmd", event.cmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        evaluateCallback(buildScript(event.callBack, object.toString()), event.cmd, event.callBack);
    }

    public void onEventMainThread(PlanResultEvent event) {
        if (event == null) {
            return;
        }
        JSONObject object = new JSONObject();
        JSONObject result = new JSONObject();
        try {
            result.put("status", event.status);
            result.put("errcode", event.errcode);
            // Builds the {"jsonStr":"..."} shape by hand without "cmd" and sends it unwrapped
            // through onError3, so cmd 626 callbacks get only the status and errcode text.
            object.put("jsonStr", result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onError3(626, String.valueOf(object));
    }

    public void onEventMainThread(UserEvent event) {
        if (event != null && !isHostFinished()) {
            int type = event.type;
            // For user event types 257 and 260, cmd 496 is answered once with empty data, while
            // cmd 10104 callbacks are kept for later changes.
            if (type == 257 || type == 260) {
                onStatusMessage(496, "");
                sendStatusMessage(10104, "", true);
            }
        }
    }

    /**
     * Only native replies with data are handled: fromH5 true is this helper's own request from cmd
     * 10107.
     */
    public void onEventMainThread(H5CallbackEvent event) {
        if (event != null && !event.fromH5 && event.msg != null && !TextUtils.isEmpty(event.data)) {
            // A reply for a cmd with no registered callback is dropped.
            if (callbacks.get(event.msg.getCmd()) == null) {
                return;
            }
            // The data bytes are encrypted with CryptoUtil and sent as {"data":"<result>"} wrapped
            // for the request's cmd and callback.
            String encrypted = CryptoUtil.encrypt(event.data.getBytes(), "".getBytes());
            evaluateCallback(buildCallbackScript(event.msg.getCallback(), event.msg.getCmd(), "{\"data\":\"" + encrypted + "\"}"),
                    event.msg.getCmd(), event.msg.getCallback());
            // All remaining callbacks for that cmd are removed after the one answer.
            removeCallbacks(event.msg.getCmd());
        }
    }

    /**
     * Answers {"page":...}. Any activity other than the two live room kinds reports "home"; inside
     * a room the value depends on party, another room kind with landscape, or vertical stream.
     */
    private void sendPageInfo(int cmd) {
        JSONObject object = new JSONObject();
        try {
            Activity activity = host.getActivity();
            String page;
            if (activity instanceof FALiveRoomInOneActivity || activity instanceof BaseMobileLiveRoomActivity) {
                if (LiveRoomConfig.isPartyRoom()) {
                    page = "party";
                } else if (LiveRoomConfig.isKugouLive()) {
                    page = LiveRoomConfig.isLandscape() ? "kugoulive_land" : "kugoulive";
                } else {
                    page = LiveRoomConfig.isVerticalStream() ? "room_verticalstream" : "room";
                }
            } else {
                page = "home";
            }
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onStatusMessage(cmd, object.toString());
    }

    /**
     * The appId may be "" when missing; this helper itself is the listener passed to the IPC
     * utility.
     */
    private void registerAppListener(JSONObject jsonStr) {
        if (jsonStr == null) {
            return;
        }
        String appId = jsonStr.optString("appId");
        LiveDelegateHolder.getDelegate().getWebIPCUtil().registerMiniAppListener(appId, this);
    }

    private void unregisterAppListener(JSONObject jsonStr) {
        if (jsonStr == null) {
            return;
        }
        String appId = jsonStr.optString("appId");
        LiveDelegateHolder.getDelegate().getWebIPCUtil().unregisterMiniAppListener(appId, this);
    }

    /**
     * 423 and 613 add a calendar event. Answers carry {"msg":...,"errcode":...}:
     * "APP_FunctionDisable" with 1 when calendar is off, "SUCCESS" with 2 on success, or the
     * helper's error on failure. Missing title, url or an unreadable field is reported to
     * ErrorReporter with no answer.
     */
    private void addCalendarReminder(int cmd, JSONObject jsonStr, String callback) {
        if (jsonStr != null) {
            if (!LiveDelegateHolder.getDelegate().getWebIPCUtil().isCalendarEnabled()) {
                if (!TextUtils.isEmpty(callback)) {
                    evaluateCallback(buildCallbackScript(callback, cmd, buildErrorJson("APP_FunctionDisable", 1)), cmd, callback);
                }
                return;
            }
            try {
                String title = jsonStr.getString("title");
                long startDate = GsonUtil.getLong(jsonStr, "startDate");
                long endDate = GsonUtil.getLong(jsonStr, "endDate");
                long preNotifyTime = GsonUtil.getLong(jsonStr, "preNotifyTime", 0L);
                String rrule = jsonStr.optString("rrule");
                String rdate = jsonStr.optString("rdate");
                String url = jsonStr.getString("url");
                Activity activity = host.getActivity();
                // Falls back to the top activity when the host has none, and the added-tip is
                // shown on that activity if it is still alive.
                if (activity == null) {
                    activity = LiveDelegateHolder.getDelegate().getTopActivity();
                }
                final Activity targetActivity = activity;
                // Dates from the page are in seconds and converted to milliseconds: startDate 3600
                // becomes 3600000. preNotifyTime is passed unchanged.
                CalendarHelper.addEvent(activity, title, url, startDate * 1000L, 1000L * endDate, preNotifyTime, rrule, rdate,
                        new CalendarHelper.Callback() {
                            @Override
                            public void onSuccess() {
                                if (!TextUtils.isEmpty(callback)) {
                                    evaluateCallback(buildCallbackScript(callback, cmd, buildErrorJson("SUCCESS", 2)), cmd, callback);
                                }
                                if (targetActivity != null && !targetActivity.isFinishing()) {
                                    CalendarHelper.showAddedTip(targetActivity);
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                if (!TextUtils.isEmpty(callback)) {
                                    evaluateCallback(buildCallbackScript(callback, cmd, buildErrorJson(errorMsg, errorCode)), cmd, callback);
                                }
                            }
                        });
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    /**
     * org.json's put cannot fail for these keys and types; the report only covers that branch.
     */
    private String buildErrorJson(String msg, int errcode) {
        JSONObject object = new JSONObject();
        try {
            object.put("msg", msg);
            object.put("errcode", errcode);
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
        return object.toString();
    }

    /**
     * The song comment dialog opens only for a live host, an allowed click and a logged-in user; a
     * guest is sent to login and nothing else happens.
     */
    private void openMusicPlayer(JSONObject jsonStr) {
        if (isHostFinished()) {
            return;
        }
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (!LiveDelegateHolder.getDelegate().getWebIPCUtil().isLogin()) {
            LiveDelegateHolder.getDelegate().startLogin(host.getActivity());
            return;
        }
        if (jsonStr != null) {
            String songName = jsonStr.optString("songName");
            String singer = jsonStr.optString("singer");
            long albumAudioId = jsonStr.optLong("albumAudioId");
            long audioId = jsonStr.optLong("audioId");
            new SongCommentDialog(host.getActivity(), new SongCommentDialog.SongInfo(songName, singer, albumAudioId, audioId)).show();
        }
    }

    /**
     * True when there is no host, no activity, or the activity is finishing; used to drop UI work
     * and answers.
     */
    private boolean isHostFinished() {
        return host == null || host.getActivity() == null || host.getActivity().isFinishing();
    }

    /**
     * Throttled the same way as openMusicPlayer; the whole body goes to H5ActionHelper.
     */
    private void showCommonDialog(JSONObject jsonStr) {
        if (isHostFinished()) {
            return;
        }
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (jsonStr != null) {
            H5ActionHelper.showCommonDialog(host.getActivity(), jsonStr);
        }
    }

    /**
     * Downloads the image at "url" with ImageLoader using the app context, then saves it to the
     * image directory with a gallery scan and a toast. The page is not told the outcome.
     */
    private void saveRemoteImage(JSONObject jsonStr) {
        if (jsonStr == null) {
            return;
        }
        if (host != null && host.getActivity() != null) {
            String url = jsonStr.optString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            ImageLoader.with(com.zaltatro.fanxing.allinone.AppEnv.getContext()).load(url)
                    .listener(new ImageCallback() {
                        @Override
                        public void onResult(Object result) {
                            // The loader's result is cast to Bitmap, so a load that returns
                            // anything else fails here.
                            saveBitmap((Bitmap) result);
                        }

                        public void saveBitmap(Bitmap bitmap) {
                            new ImageSaver().setDir(FAStoragePathUtil.getImageDir()).withGalleryScan()
                                    .setFileName("").withToast()
                                    .save(webView.getContext(), bitmap, null);
                        }
                    }).download();
        }
    }

    // The calls of the browser page, under the names it uses.

    /** A message the page sends through the prompt bridge: a JSON text with its cmd. */
    public void handleJsMessage(String message) {
        // The message goes through onUrl, so its callback is registered exactly as for
        // callFanxing.
        onUrl(message);
    }

    /** The browser page's own handler for the given commands: it gets each as an event. */
    public void registerHandler(final H5EventListener listener, int... cmds) {
        dispatchEvent(new H5CommandHandler() {
            @Override
            public void handle(H5Bridge msg) {
                // The event carries the same callback name that onUrl stored, so the listener can
                // answer through any of the send methods for this cmd.
                listener.onEvent(new H5EventArgs(msg.getCmd(), msg.getJsonStr(), msg.getCallback()));
            }
        }, cmds);
    }

    // The calls of the room's web delegates (BrowserCallbacks with an FAWebView) under their names.

    /** The delegate's handler takes the page's commands of the given numbers. */
    public void registerEvents(H5CommandHandler handler, int... cmds) {
        // Same as dispatchEvent.
        dispatchEvent(handler, cmds);
    }

    /**
     * Same as dispatchEvent.
     */
    public void registerCommands(H5CommandHandler handler, int... cmds) {
        dispatchEvent(handler, cmds);
    }

    /** The delegate's listener takes the page's commands of the given numbers, as H5Messages. */
    public void registerHandler(final H5MessageListener listener, int... cmds) {
        dispatchEvent(new H5CommandHandler() {
            @Override
            public void handle(H5Bridge msg) {
                // Copies cmd, callback and body into an H5Message for listeners that take that
                // type.
                H5Message message = new H5Message();
                message.setCmd(msg.getCmd());
                message.setCallback(msg.getCallback());
                message.setJsonStr(msg.getJsonStr());
                listener.onMessage(message);
            }
        }, cmds);
    }

    /** Answers cmd's callbacks once with {jsonStr, cmd}. */
    public void callbackToJs(int cmd, String data) {
        // Same as callbackToJs.
        sendStatusMessage(cmd, data, false);
    }

    /**
     * Same as callbackToJs.
     */
    public void callbackJs(int cmd, String data) {
        sendStatusMessage(cmd, data, false);
    }

    /**
     * Same as callbackToJs.
     */
    public void callJs(int cmd, String data) {
        sendStatusMessage(cmd, data, false);
    }

    /** Tells the page cmd's state; its callbacks stay for the next change. */
    public void dispatchToJs(int cmd, String data) {
        sendStatusMessage(cmd, data, true);
    }

    /**
     * Same as dispatchToJs: the callbacks are kept.
     */
    public void pushJs(int cmd, String data) {
        sendStatusMessage(cmd, data, true);
    }

    /**
     * Same as dispatchToJs: the callbacks are kept.
     */
    public void sendToJs(int cmd, String data) {
        sendStatusMessage(cmd, data, true);
    }

    /**
     * Forwards keepCallback, so the caller chooses between a one-time and a repeated answer.
     */
    public void notifyJs(int cmd, String data, boolean keepCallback) {
        sendStatusMessage(cmd, data, keepCallback);
    }

    /**
     * Same as notifyJs.
     */
    public void callJs(int cmd, String data, boolean keepCallback) {
        sendStatusMessage(cmd, data, keepCallback);
    }

    /** A command of the page that came as a URL's text. */
    public void handleMessage(String message) {
        // Same as handleJsMessage.
        handleJsMessage(message);
    }

    /** The share that the page asked for ended with result. */
    public void notifyResult(int result) {
        onShareResult(result);
    }

    /** The login page has returned: login callbacks waiting for it are answered. */
    public void flushPendingCallbacks() {
        resendLoginCallbacks();
    }

    /**
     * Same as onClose2; afterwards this helper gets no EventBus events and its sockets are
     * closing.
     */
    public void release() {
        onClose2();
    }

    /**
     * Same as notifyResult.
     */
    public void sendShareStatus(int result) {
        onShareResult(result);
    }

    /** Answers cmd's callbacks with {jsonStr, cmd}. */
    public void sendCommandResult(int cmd, String data) {
        onStatusMessage(cmd, data);
    }

    /** Answers cmd's callbacks with data as it is. */
    public void sendCallbackResult(int cmd, String data) {
        onError3(cmd, data);
    }

    /** Answers cmd's callbacks with data as it is; keepCallback keeps them for later answers. */
    public void sendTagResult(int cmd, String data, boolean keepCallback) {
        // Like onError3, but keepCallback decides whether each name stays registered after its
        // answer.
        List<String> list = callbacks.get(cmd);
        if (list != null) {
            // The loop walks a copy of the list, so removals by evaluateScript do not change what
            // is being walked.
            for (String callback : new java.util.ArrayList<>(list)) {
                if (TextUtils.isEmpty(callback)) {
                    continue;
                }
                evaluateScript(callback + "(" + data + ")", cmd, callback, keepCallback);
            }
        }
    }

    /**
     * Same as handleShowPageCommand.
     */
    public static void handleOpenMessage(Context context, boolean inRoom, String callback, String json) {
        handleShowPageCommand(context, inRoom, callback, json);
    }

    /**
     * Same as buildStatusJson.
     */
    public static String buildBindJson(boolean status) {
        return buildStatusJson(status);
    }

    /**
     * true gives {"status":1} and false {"status":0}.
     */
    public static String buildStatusJson(boolean status) {
        try {
            JSONObject object = new JSONObject();
            object.put("status", status ? 1 : 0);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Example: 3 gives {"type":3}.
     */
    public static String buildTypeJson(int type) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", type);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 10012 checks login and phone binding. A guest gets {"status":0} and a user with a bound
     * phone {"status":1}. A user without one is sent to verification, and the callback stays
     * registered with no answer now.
     */
    private void sendLoginCheck(int cmd, String callback) {
        if (!TextUtils.isEmpty(callback)) {
            if (callbacks != null) {
                List<String> callbackList = this.callbacks.get(cmd);
                if ((callbackList == null) || (!callbackList.contains(callback))) {
                    registerCallback(cmd, callback);
                }
            }
        }
        if (!LiveDelegateHolder.getDelegate().getWebIPCUtil().isLogin()) {
            onError3(cmd, buildStatusJson(false));
        } else {
            boolean bindPhone = LiveDelegateHolder.getDelegate().getWebIPCUtil().isBindPhone();
            if (bindPhone) {
                onError3(cmd, buildStatusJson(true));
            } else if (!com.zaltatro.fanxing.allinone.AppEnv.isKuwo()) {
                Activity activity = host.getActivity();
                Intent intent = new Intent();
                intent.putExtra("source", 0);
                UserSession.startVerify(activity, intent, "");
            }
        }
    }

    /**
     * Answers {"result":0} when the url was handed to openLoveApp and {"result":1} otherwise; that
     * happens only for a non-empty url with the appname this code checks for.
     */
    private void sendExternalAppResult(int cmd, String callback, JSONObject jsonStr) {
        boolean result = false;
        if (jsonStr != null) {
            String url = jsonStr.optString("url");
            String appName = jsonStr.optString("appname");
            if ((!TextUtils.isEmpty(url)) && ("fanxingloveapp".equals(appName))) {
                LiveDelegateHolder.getDelegate().getWebIPCUtil().openLoveApp(url);
                result = true;
            }
        }
        JSONObject object = new JSONObject();
        try {
            object.put("result", result ? 0 : 1);
        } catch (Exception localException) {

        }
        String scriptStr = buildCallbackScript(callback, cmd, object.toString());
        evaluateCallback(scriptStr, cmd, callback);
    }

    /**
     * Verify data from the last cmd 794, or null when that status was not 1.
     */
    public String getVerifyData() {
        return verifyData;
    }

    /**
     * Whether the last cmd 794 reported status 1.
     */
    public boolean isVerified() {
        return verified;
    }

    /**
     * Token from the last cmd 10055, or null if none came.
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Lets any code post an answer for a cmd through EventBus, with its own keepCallback choice.
     */
    public void onEventMainThread(H5NotifyEvent event) {
        if (event == null) {
            return;
        }
        sendStatusMessage(event.cmd, event.data, event.keepCallback);
    }

    /**
     * A guest is sent to login and false is returned; the caller's action is not resumed after
     * login.
     */
    public boolean checkLogin() {
        if (!LiveDelegateHolder.getDelegate().getWebIPCUtil().isLogin()) {
            LiveDelegateHolder.getDelegate().startLogin(host.getActivity());
            return false;
        }
        return true;
    }

    /**
     * One page-driven WebSocket, using Java-WebSocket's Draft_17 handshake. The page's callback
     * names come from the open request, not from the callbacks map, so every event reaches the
     * page. Removing a name that is not in the map does nothing.
     */
    private class WebSocketSession extends WebSocketClient {
        private int socketId;
        private String openCallback;
        private String messageCallback;
        private String closeCallback;
        private String errorCallback;

        WebSocketSession(URI uri, JSONObject json) {
            super(uri, new Draft_17());
            // getString throws at the first missing name, so that callback and every one read
            // after it stay null, and their events are skipped.
            try {
                socketId = json.getInt("socketId");
                openCallback = json.getString("socketOpen");
                messageCallback = json.getString("socketMessage");
                closeCallback = json.getString("socketClose");
                errorCallback = json.getString("socketError");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Open, message, close and error events all answer under cmd 3000 with the socketId,
         * wrapped by buildCallbackScript; they run on the client's thread, so evaluateScript posts
         * them to the main thread.
         */
        @Override
        public void onOpen(ServerHandshake handshake) {
            if (TextUtils.isEmpty(openCallback)) {
                return;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("socketId", socketId);
                object.put("onOpen", "CONNECTED");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String script = JavascriptMessageHelper.buildCallbackScript(openCallback, 3000, object.toString());
            JavascriptMessageHelper.this.evaluateCallback(script, 3000, openCallback);
        }

        @Override
        public void onMessage(String message) {
            if (TextUtils.isEmpty(messageCallback)) {
                return;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("socketId", socketId);
                object.put("onMessage", message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String script = JavascriptMessageHelper.buildCallbackScript(messageCallback, 3000, object.toString());
            JavascriptMessageHelper.this.evaluateCallback(script, 3000, messageCallback);
        }

        /**
         * After the page is told, the session leaves the map, so the same socketId can be opened
         * again.
         */
        @Override
        public void onClose(int code, String reason, boolean remote) {
            if (TextUtils.isEmpty(closeCallback)) {
                return;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("socketId", socketId);
                object.put("onClose", "DISCONNECTED");
                object.put("code", code);
                object.put("reason", reason);
                object.put("remote", remote);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String script = JavascriptMessageHelper.buildCallbackScript(closeCallback, 3000, object.toString());
            JavascriptMessageHelper.this.evaluateCallback(script, 3000, closeCallback);
            JavascriptMessageHelper.this.sockets.remove(Integer.valueOf(socketId));
        }

        /**
         * The exception's toString() is sent as "onError"; the session stays in the map until
         * onClose removes it.
         */
        @Override
        public void onError(Exception ex) {
            if (TextUtils.isEmpty(errorCallback)) {
                return;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("socketId", socketId);
                object.put("onError", ex.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String script = JavascriptMessageHelper.buildCallbackScript(errorCallback, 3000, object.toString());
            JavascriptMessageHelper.this.evaluateCallback(script, 3000, errorCallback);
        }
    }
}
