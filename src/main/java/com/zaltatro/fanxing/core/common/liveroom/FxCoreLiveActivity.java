/*
 * Turns external launches into in-app navigation and then finishes. onCreate checks privacy
 * consent and reports push clicks. It then either dispatches an "extra_datas" bundle on its
 * "extra_action" and room id, or stores the intent's URI and passes it to handleDeepLink, which
 * switches on the "action" query parameter and falls back to the main screen when nothing matches.
 * Most targets are reached through launchHomePage, which reopens the entry screen with a bundle
 * keyed by "extra_action"; the static build*Bundle helpers produce bundles of that shape. EventBus
 * registration lets a user-state event replay the stored link and lets a logout event end the
 * process.
 */
package com.zaltatro.fanxing.core.common.liveroom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.BackAppButton;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.RoomAvailabilityChecker;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.watch.common.socket.ReferHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ExternalEntryHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.store.KucyRoomHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterParamsBuilder;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.browser.helper2.JavascriptMessageHelper;
import com.zaltatro.fanxing.core.modul.user.event.UserLogoutEvent;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.loveshow.entity.OpusInfo;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.protocol.DiversionReportHelper;
import com.zaltatro.fanxing.push.entity.PushMsg;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.allinone.base.push.core.PushManager;
import com.zaltatro.statistics.push.report.UmsPushReporter;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The page id in this annotation is the same number that openFAPage compares against, so a router
 * link aimed at this page is treated as already handled and opens nothing.
 */
@PageInfoAnnotation(id = 128795987)
public class FxCoreLiveActivity extends Activity {
    /**
     * Deep-link URI taken from the launching intent when it carries no "extra_datas" bundle. It is
     * kept in a field so the UserStateEvent handler can run handleDeepLink on it again later. It
     * stays null for bundle-based launches.
     */
    private Uri deepLinkUri;
    /**
     * Prefix for deep links in the app's own scheme, built as keyword + "://" + domain +
     * "?action=". Appending an action name gives a URI that handleDeepLink accepts, since that
     * method requires this scheme and the configured domain as host.
     */
    public static final String schemeActionUrl = AppConfig.getAppKeyword() + "://" + AppConfig.getDomainName() + "?action=";
    /**
     * Same as schemeActionUrl but with "/" before the query. The host is still the configured
     * domain, so handleDeepLink treats both forms alike.
     */
    public static final String schemeActionRootUrl = AppConfig.getAppKeyword() + "://" + AppConfig.getDomainName() + "/?action=";

    /**
     * HTTP form of the action prefix. handleDeepLink accepts the "http" scheme as well as the app
     * keyword, provided the host is the configured domain.
     */
    public static final String httpActionUrl = "http://" + AppConfig.getDomainName() + "/?action=";

    /**
     * Builds an explicit intent for this activity with a bundle under "extra_datas", which sends
     * onCreate down its bundle path instead of the deep-link path; the fromAppBuilder flag travels
     * under "extra_homepage".
     */
    public static Intent newLaunchIntent(Context context, boolean fromAppBuilder, Bundle args) {
        Intent intent = new Intent(context, FxCoreLiveActivity.class);
        // A non-Activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there; an Activity context starts the intent in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("extra_datas", args);
        intent.putExtra("extra_homepage", fromAppBuilder);
        return intent;
    }

    /**
     * Builds an ACTION_VIEW intent restricted to this app's package, so only this app's own
     * components can resolve the URI. With no "extra_datas" extra, this activity handles it
     * through the deep-link path.
     */
    public static Intent newViewIntent(Context context, boolean fromAppBuilder, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setData(Uri.parse(uri));
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_homepage", fromAppBuilder);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RoomAvailabilityChecker.check(this);
        super.onCreate(savedInstanceState);
        Log.d("LaunchFlow", "FxCoreLiveActivity onCreate");
        // Without privacy consent nothing in the intent is processed. The app is opened with the
        // plain "action_open_app" bundle and this activity finishes, returning before EventBus
        // registration.
        if (!LiveDelegateHolder.getDelegate().haveAgreedPrivacy()) {
            //还没同意用户隐私权限
            launchHomePage(buildAppBundle());
            finish();
            return;
        }


        // Registration lets the onEventMainThread methods receive UserStateEvent and
        // UserLogoutEvent while this routing activity is alive; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // One try covers all bundle routing. An exception is only printed, and any finish() that
        // had not yet been reached is then skipped.
        try {
            // A non-empty notification id marks a launch from a notification, and push is
            // initialised first. Passthrough pushes are additionally reported twice: once with the
            // parcelled PushMsg and once as a custom-message click keyed by this id.
            String notificationId = intent.getStringExtra("KEY_FROM_NOTIFICATION_ID");
            boolean isPassthrough = intent.getBooleanExtra("KEY_FROM_NOTIFICATION_PASSTHROUGH", false);
            if (!TextUtils.isEmpty(notificationId)) {
                initPush(this);
                if (isPassthrough) {
                    PushMsg pushMsg = intent.getParcelableExtra("KEY_PUSH_MSG_ENTITY");
                    UmsPushReporter.report("fx_push_click", pushMsg);
                    reportCustomMessageClick(this, notificationId);
                }
            }
            // Bundle path, used by launches built with newLaunchIntent or by notifications.
            // Statistics are reported first, then "extra_action" picks a handler; actions without
            // a dedicated branch fall through to the room-id check and then to the main page.
            if (intent.hasExtra("extra_datas")) {
                Bundle datas = intent.getBundleExtra("extra_datas");
                String roomId = datas.getString("KEY_ROOMID");
                String pushType = datas.getString("KEY_FROM_NOTIFICATION_TYPE");
                String action = datas.getString("extra_action");
                // Push types "370" and "371" are reported with their action UUID, skipped when it
                // is empty. Every other type goes through handlePushIntent, which reports only
                // when a notification id and a "KEY_PUSH_MSG_ID" extra are both present.
                final boolean isOperatePush = TextUtils.equals(pushType, "370") || TextUtils.equals(pushType, "371");
                if (isOperatePush) {
                    String actionUUID = datas.getString("KEY_FROM_NOTIFICATION_ACTIONUUID");
                    if (!TextUtils.isEmpty(actionUUID)) {
                        StatisticsReporter.onEvent(this, "fx_operationa_push_click", actionUUID);
                    }
                } else {
                    handlePushIntent(intent, notificationId);
                }
                // Each branch that returns here owns the rest of the flow. The H5, collection and
                // record-menu branches only add statistics and then continue to the room-id check
                // below.
                if (TextUtils.equals("action_enter_room_by_dynamic", action)) {
                    launchHomePage(datas);
                    finish();
                    return;
                } else if (TextUtils.equals("action_open_h5", datas.getString("extra_action"))) {
                    // 跳到H5的统计
                    StatisticsReporter.onEvent(this, "fx3_h5_notice_click");
                } else if (TextUtils.equals("action_open_collection", datas.getString("extra_action"))) {
                    // 打开合集的统计
                    StatisticsReporter.onEvent(this, "fx3_collection_notice_click");
                } else if (TextUtils.equals("KEY_LIVE_FORECAST_DIALOG", datas.getString("extra_action"))) {
                    //直播预告
                    if (!isLiveForecastAllowed()) {
                        // Forecast pushes are dropped when isLiveForecastAllowed says no, ending
                        // the activity without opening anything.
                        finish();
                        return;
                    }
                    // There is no finish here: the activity stays up to host the dialog.
                    // showLiveForecastDialog finishes it from either button, or at once when both
                    // texts are null.
                    showLiveForecastDialog(datas);
                    return;
                } else if (TextUtils.equals("KEY_OPEN_RECORD_MENU", datas.getString("extra_action"))) {
                    //提醒开播
                    if (!isLiveForecastAllowed()) {
                        finish();
                        return;
                    }
                    // After this report the record-menu bundle continues like any bundle without a
                    // dedicated branch: into the room-id check, then to openMainPage.
                    StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_forecast_push_click");
                } else if (TextUtils.equals("action_open_im_msg_home", datas.getString("extra_action"))) {
                    // The sender is the signed-in user's id and the target comes from the bundle,
                    // defaulting to 0. A target of 0 makes openImChat fall back to launchHomePage.
                    long fromKugouId = UserSession.getKugouId();
                    long toKugouId = datas.getLong("key_im_target_kugou_id", 0);
                    openImChat(datas, fromKugouId, toKugouId);
                    return;
                } else if (TextUtils.equals("action_open_recent_visitor_page",
                        datas.getString("extra_action"))) {
                    // openRecentVisitorPage reports the click, passes this same bundle to
                    // openMainPage and finishes.
                    openRecentVisitorPage(this, datas);
                    return;
                }
                // A room id sends the launch straight into the room. The referer starts at 603 and
                // is replaced by a non-negative KEY_FROM_OUT_REFERER; push type "372" overrides
                // both, so KEY_FROM_OUT_REFERER 5 with type "372" still yields 2102.
                if (!TextUtils.isEmpty(roomId)) {
                    // These defaults apply when the bundle lacks the keys: stream type 2 and live
                    // mode 0.
                    int streamType = datas.getInt("KEY_ROOM_STREAM_TYPE", 2);
                    int liveMode = datas.getInt("KEY_ROOM_LIVE_MODE", 0);
                    int referer = 603;
                    if (datas.getInt("KEY_FROM_OUT_REFERER", -1) >= 0) {
                        referer = datas.getInt("KEY_FROM_OUT_REFERER", -1);
                    }

                    if (TextUtils.equals(pushType, "372")) {
                        referer = 2102;
                    }
                    ExternalEntryHelper.enterRoomFromNotification(this, roomId, streamType, liveMode, notificationId, pushType, referer, null);
                    finish();
                    return;
                }
                // Without a room id the main page opens with the same bundle. KEY_FROM_OUT_REFERER
                // is overwritten with 603 even if the bundle already held another value.
                datas.putInt("KEY_FROM_OUT_REFERER", 603);
                ExternalEntryHelper.openMainPage(this, datas);
                finish();
            } else {
                // View-intent path. getData() may return null; handleDeepLink then skips all
                // routing and goes straight to its main-page fallback.
                deepLinkUri = intent.getData();
                handleDeepLink();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gate used by both forecast actions. It always returns false when AppEnv.isKuwo() is true;
     * otherwise the live delegate decides.
     */
    private boolean isLiveForecastAllowed() {
        if (AppEnv.isKuwo()) {
            return false;
        }
        return LiveDelegateHolder.getDelegate().canShowLiveForecast();
    }

    /**
     * 直播预告
     *
     * @param datas
     */
    private void showLiveForecastDialog(Bundle datas) {
        // The dialog is shown when at least one of title and content is present. Only when both
        // are null does the activity end without a dialog.
        String title = datas.getString("KEY_LIVE_FORECAST_TITLE");
        String content = datas.getString("KEY_LIVE_FORECAST_CONTENT");
        if (title == null && content == null) {
            finish();
            return;
        }
        // Both button callbacks finish this activity, so it ends after either choice; the false
        // argument is passed through to DialogUtil.showDialog unchanged.
        DialogUtil.showDialog(this, title, content, "开播", "取消", false, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_forecast_reminder_click");
                // When AppEnv.isKuwo() is true the record-menu bundle is always sent to the main
                // page. Otherwise it is sent only when the delegate reports it is not in the
                // mobile-live studio activity and MobileLiveStaticCache allows recording.
                if (AppEnv.isKuwo()) {
                    ExternalEntryHelper.openMainPage(FxCoreLiveActivity.this, buildRecordMenuBundle());
                } else {
                    if (!LiveDelegateHolder.getDelegate().isMobileLiveStudioActivity()) {
                        if (MobileLiveStaticCache.canOpenRecord()) {
                            ExternalEntryHelper.openMainPage(FxCoreLiveActivity.this, buildRecordMenuBundle());
                        }
                    }
                }
                finish();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_forecast_reminder_cancel_click");
                finish();
            }
        });
    }

    /**
     * Resets BackAppButton state when either the backurl value is accepted by
     * BackAppButton.resolveAppScheme or the referrer's authority matches the fixed string below.
     * Only when both fail does it return without resetting. Example: an absent backurl with a
     * matching referrer still reaches resetState.
     */
    private void checkReferrer(String backUrl) {
        int reVal = 0;
        // getReferrer exists from API 22 (LOLLIPOP_MR1). On older systems the referrer test never
        // passes, and only the backurl decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Uri u = getReferrer();
            if (u != null && u.getAuthority() != null) {
                if (u.getAuthority().equals("com.zaltatro.android")) {
                    reVal = 1;
                }
            }
            Logger.info(BackAppButton.TAG, "check:" + (u != null ? u.getAuthority() : null));
        }
        if (!BackAppButton.resolveAppScheme(backUrl)) {
            if (reVal == 0) {
                return;
            }
        }
        // 恢复状态
        BackAppButton.resetState();
    }

    /**
     * Dispatches deepLinkUri on its "action" query parameter. A branch that handles the link
     * finishes and returns. A branch whose required parameter is missing leaves the switch without
     * returning, and so does any exception caught below; control then reaches the fallback at the
     * end, which opens the main screen and finishes.
     */
    private void handleDeepLink() {
        try {
            if (deepLinkUri != null) {
                String scheme = this.deepLinkUri.getScheme();
                String host = this.deepLinkUri.getHost();
                String action = null;
                String query = this.deepLinkUri.getQuery();
                Logger.debug("LaunchFlow", "FxCoreLiveActivity handleUri uri is:" + deepLinkUri);
                // A link with a query is reported together with the caller's authority. na stays
                // "" below API 22 or when no referrer is known.
                if (!TextUtils.isEmpty(query)) {
                    String na = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Uri u = getReferrer();
                        if (u != null) {
                            na = u.getAuthority();
                        }
                    }
                    Logger.debug("LaunchFlow", "FxCoreLiveActivity handleUri authority:" + na + " query:" + query);
                    StatisticsReporter.onEvent(this.getApplicationContext(), "fx_app_deeplink_info", query, na);
                }
                // These two steps run for every non-null URI, before the scheme and host are
                // checked.
                DiversionReportHelper.instance.setDeeplink(deepLinkUri.toString());
                checkReferrer(deepLinkUri.getQueryParameter("backurl"));
                // Only the "http" scheme or the app keyword scheme, with the configured domain as
                // host, reach the action switch. Every other URI goes to the fallback, except the
                // "fanxing2" scheme handled after this block.
                if (("http".equals(scheme)
                        || AppConfig.getAppKeyword().equals(scheme))
                        && AppConfig.getDomainName().equals(host)) {
                    // True only for the app keyword scheme without a "source" parameter. It picks
                    // the base referer 401 instead of 2134 for openLive, and 401 instead of 0 for
                    // openMobileLive.
                    boolean fromAppScheme = AppConfig.getAppKeyword().equals(scheme) &&
                            TextUtils.isEmpty(deepLinkUri.getQueryParameter("source"));

                    action = deepLinkUri.getQueryParameter("action");
                    Logger.debug("LaunchFlow", "FxCoreLiveActivity handleUri action is:" + action);
                    if ("openFAPageId".equals(action)) {
                        // When openFAPage returns false (FAPageId missing, non-numeric or 0), this
                        // branch does not return, so the link ends at the main-page fallback.
                        if (openFAPage(this, deepLinkUri)) {
                            finish();
                            return;
                        }

                    } else if ("openInfo".equals(action)) {    // 处理进入个人信息
                        String userId = deepLinkUri.getQueryParameter("userId");
                        String pageIndexStr = deepLinkUri.getQueryParameter("pageIndex");
                        // The page index defaults to 2 and keeps that value when the parameter is
                        // not an integer.
                        int pageIndex = 2;
                        if (!TextUtils.isEmpty(pageIndexStr)) {
                            try {
                                pageIndex = Integer.parseInt(pageIndexStr);
                            } catch (Exception e) {

                            }
                        }
                        if (!TextUtils.isEmpty(userId)) {
                            showUserInfo2(userId, pageIndex);
                            finish();
                        }
                        return;
                    } else if ("openLive".equals(action)) { //打开直播间
                        // For openLive, each optional parameter is read in its own try, so a bad
                        // value drops only that option. Without a roomId the branch ends at the
                        // main-page fallback.
                        String roomId = deepLinkUri.getQueryParameter("roomId");

                        Map<String, Object> map = new HashMap<>();
                        // Both numbers parse in one try. If streamType is not numeric, both
                        // defaults apply (2 and 0). If only liveMode fails, the parsed streamType
                        // is kept and liveMode becomes 0.
                        int streamType = 2;
                        int liveMode;
                        try {
                            streamType = Integer.parseInt(deepLinkUri.getQueryParameter("streamType"));
                            liveMode = Integer.parseInt(deepLinkUri.getQueryParameter("liveMode"));
                        } catch (Exception e) {
                            liveMode = 0;
                        }

                        boolean autoOpenPk = false;
                        try {
                            // Boolean.parseBoolean does not throw. It yields true only for the
                            // text "true", ignoring case, so an absent key gives false.
                            autoOpenPk = Boolean.parseBoolean(deepLinkUri.getQueryParameter("key_no_show_pk"));
                        } catch (Exception e) {

                        }

                        try {
                            String showH5Param = deepLinkUri.getQueryParameter("h5Param");
                            // h5Param and fullH5 are stored before the decode. If decoding
                            // miniAppAction throws, only the mini-program entry is skipped.
                            map.put("KEY_SHOW_H5_PARAM", showH5Param);
                            map.put("KEY_AUTO_OPEN_H5_AFTER_ENTER_FULL", deepLinkUri.getBooleanQueryParameter("fullH5", false));
                            String openH5Action = URLDecoder.decode(deepLinkUri.getQueryParameter("miniAppAction"), "UTF-8");
                            if (!TextUtils.isEmpty(openH5Action)) {
                                map.put("KEY_MINI_PROGRAM_ACTION_FROM_H5", openH5Action);
                            }
                        } catch (Exception e) {

                        }

                        //进入直播间时候自动打开H5Url
                        try {
                            String h5Url = deepLinkUri.getQueryParameter("h5Url");
                            if (!TextUtils.isEmpty(h5Url)) {
                                // getQueryParameter has already decoded the value once, and this
                                // decodes it again, so a URL encoded twice inside the link is
                                // stored fully decoded.
                                map.put("KEY_AUTO_OPEN_H5_AFTER_ENTER_URL", URLDecoder.decode(h5Url, "UTF-8"));
                            }
                        } catch (Exception ignored) {
                        }

                        String soundEffect = null;
                        try {
                            soundEffect = deepLinkUri.getQueryParameter("key_sound_effect");
                        } catch (Exception ignored) {
                        }

                        String source = deepLinkUri.getQueryParameter("source");
                        String enterRoomSource = deepLinkUri.getQueryParameter("enterRoomSource");

                        // A present market_channelid, whatever its value, starts the delegate's
                        // mdid action, unless AppEnv.isKuwo() is true.
                        String mdid = null;
                        try {
                            mdid = deepLinkUri.getQueryParameter("market_channelid");
                        } catch (Exception e) {
                            Logger.debugError("MIDI_LOG", "query fail : ", e);
                        }
                        if (mdid != null && !AppEnv.isKuwo()) {
                            LiveDelegateHolder.getDelegate().startMdidActionFromDeepLink();
                        }

                        // The source is chosen in two steps: enterRoomSource codes set a first
                        // value, then a matching "source" parameter replaces it. Example:
                        // enterRoomSource=300 with source=wealthgod ends as
                        // FX_WEALTH_GOD_ENTER_ROOM.
                        Source s = null;
                        if ("1599".equals(enterRoomSource)) {
                            String tpid = deepLinkUri.getQueryParameter("tpid");
                            String uid = deepLinkUri.getQueryParameter("uid");
                            if (!TextUtils.isEmpty(tpid) || !TextUtils.isEmpty(uid)) {
                                // setP1 is called on the shared Source.ORDER_TEMPLET object
                                // itself, not on a copy. String.format renders a missing value as
                                // "null", so tpid=7 without uid gives "tpid=7&uid=null".
                                Source.ORDER_TEMPLET.setP1(String.format("tpid=%s&uid=%s", tpid, uid));
                                s = Source.ORDER_TEMPLET;
                            }
                        } else if ("301".equals(enterRoomSource)) {
                            s = Source.H5_SHARE_SONG;
                        } else if ("300".equals(enterRoomSource)) {
                            s = Source.H5_SHARE;
                        } else if ("113117".equals(enterRoomSource)) {
                            s = Source.DEEPLINK_MINIPROGRAM;
                        } else if ("12311461".equals(enterRoomSource)) {
                            s = Source.FX_APP_KSONG_ENTER_ROOM;
                        } else if ("12311462".equals(enterRoomSource)) {
                            s = Source.FX_APP_QM_ENTER_ROOM;
                        }

                        if ("pkAddition".equals(source)) {
                            s = Source.KAN_PK_ADDITION_DIVERSION;
                            StatisticsReporter.onEvent(this.getApplicationContext(), "fx_live_pk_addition_start_app");
                        } else if ("flowRedPacket".equals(source)) {
                            s = Source.KAN_FLOW_REDPACKET;
                            String redId = deepLinkUri.getQueryParameter("redId");
                            if (!TextUtils.isEmpty(redId)) {
                                s.setP1(redId);
                            }
                        } else if ("wealthgod".equals(source)) {
                            s = Source.FX_WEALTH_GOD_ENTER_ROOM;
                        }

                        if (!TextUtils.isEmpty(roomId)) {
                            String originSource = deepLinkUri.getQueryParameter("sourceFrom");
                            // A source that is still unset, or equal in value to Source.OTHER, is
                            // derived from the sourceFrom parameter by Source.fromSuffix.
                            // Non-empty diversion P1 and P2 parameters then override the source's
                            // fields.
                            if (s == null || s.getValue() == Source.OTHER.getValue()) {
                                s = Source.fromSuffix(originSource);
                            }
                            String sourceP1 = deepLinkUri.getQueryParameter("KEY_DIVERSION_SOURCE_P1");
                            String sourceP2 = deepLinkUri.getQueryParameter("KEY_DIVERSION_SOURCE_P2");
                            if (!TextUtils.isEmpty(sourceP1)) {
                                s.setP1(sourceP1);
                            }
                            if (!TextUtils.isEmpty(sourceP2)) {
                                s.setP2(sourceP2);
                            }
                            int referer;
                            // enterRoomSource 123210318 fixes the referer at 2150. Otherwise
                            // ReferHelper.getReferCode derives it from the source, given 401 for
                            // an app-scheme link without "source" and 2134 otherwise.
                            if ("123210318".equals(enterRoomSource)) {
                                referer = 2150;
                            } else {
                                referer = ReferHelper.getReferCode(s, fromAppScheme ? 401 : 2134);
                            }
                            // 如果是filter，走带引流参数的进房逻辑
                            if (!"filter".equals(source)) {
                                ExternalEntryHelper.enterRoomFromDeepLink(this, roomId, streamType, liveMode, null, null, referer, s,
                                        autoOpenPk, soundEffect, map);
                            } else {
                                // The "filter" path enters with diversion data. fxId and the
                                // playback flag parse in one try, so a bad KEY_FXID leaves them at
                                // 0 and false. isPlayBack is true only for key_playback_room_type
                                // 3.
                                long fxId = 0;
                                boolean isPlayBack = false;
                                try {
                                    fxId = Long.parseLong(deepLinkUri.getQueryParameter("KEY_FXID"));
                                    isPlayBack = Integer.parseInt(deepLinkUri.getQueryParameter("key_playback_room_type")) == 3;
                                } catch (Exception ignored) {
                                }

                                // fromKugouId defaults to 0 when it is absent or not a number.
                                long originKugouId = 0;
                                try {
                                    originKugouId = Long.parseLong(deepLinkUri.getQueryParameter("fromKugouId"));

                                } catch (Exception e) {

                                }
                                String playUuid = deepLinkUri.getQueryParameter("KEY_PLAY_UUID");
                                // The chosen source is marked as a diversion before entering.
                                // recommendId comes from NumberFormatUtils.parseInt on
                                // KEY_OFFICIAL_RECOMMEND_ID.
                                s.setDiversion(true);
                                int recommendId = NumberFormatUtils.parseInt(deepLinkUri.getQueryParameter("KEY_OFFICIAL_RECOMMEND_ID"));
                                // Song details are passed only when both a play UUID and a
                                // positive fxId are present. Otherwise the call carries 0 and
                                // empty strings for the song fields.
                                if (TextUtils.isEmpty(playUuid) || fxId <= 0) {
                                    ExternalEntryHelper.enterRoomWithDiversion(this, roomId, streamType, liveMode, null, null, referer, s,
                                            0, "", "", "",
                                            originKugouId, originSource, recommendId,
                                            autoOpenPk, soundEffect, isPlayBack, map);
                                } else {
                                    String songHash = deepLinkUri.getQueryParameter("KEY_SONG_HASH");
                                    String songName = deepLinkUri.getQueryParameter("KEY_SONG_NAME");
                                    ExternalEntryHelper.enterRoomWithDiversion(this, roomId, streamType, liveMode, null, null, referer, s,
                                            fxId, songName, playUuid, songHash, originKugouId, originSource,
                                            recommendId, autoOpenPk,
                                            soundEffect,
                                            isPlayBack,
                                            map
                                    );
                                }
                                // Reported after either diversion call, with the sourceFrom value
                                // as its argument.
                                StatisticsReporter.onEvent(this.getApplicationContext(), "fx_room_kugou_guide_success", originSource);
                            }
                            String activityType = deepLinkUri.getQueryParameter("activityType");
                            String fromKugouId = deepLinkUri.getQueryParameter("fromKugouId");
                            // After entering the room, the kucy live room is also opened when
                            // activityType matches AppConstants' kucy type and the configured kucy
                            // activity id parses above 0. Both ids passed come from query text
                            // through NumberFormatUtils.parseLong.
                            if (AppConstants.getKucyActivityType().equals(activityType)
                                    && NumberFormatUtils.parseLong(AppConstants.getKucyActivityId()) > 0) {
                                openKucyLive(NumberFormatUtils.parseLong(fromKugouId), NumberFormatUtils.parseLong(roomId));
                            }
                            finish();
                            return;
                        }
                    } else if ("openMV".equals(action)) {
                        // openMV and openMVLive need only a non-empty mvId; without it they end at
                        // the fallback.
                        String mvId = deepLinkUri.getQueryParameter("mvId");
                        if (!TextUtils.isEmpty(mvId)) {
                            ExternalEntryHelper.openMv(this, mvId);
                            finish();
                            return;
                        }
                    } else if ("openMVLive".equals(action)) {
                        String mvId = deepLinkUri.getQueryParameter("mvId");
                        if (!TextUtils.isEmpty(mvId)) {
                            ExternalEntryHelper.openMvLive(this, mvId);
                            finish();
                            return;
                        }
                    } else if ("openMobileLive".equals(action)) {
                        // openMobileLive requires kugouId; roomId may be absent. The source is
                        // picked from enterRoomSource as in openLive, but without the "source"
                        // override. The base referer is 401 for an app-scheme link without
                        // "source", else 0.
                        String kugouId = deepLinkUri.getQueryParameter("kugouId");
                        String roomId = deepLinkUri.getQueryParameter("roomId");
                        Source source = null;
                        String enterRoomSource = deepLinkUri.getQueryParameter("enterRoomSource");
                        if ("1599".equals(enterRoomSource)) {
                            String tpid = deepLinkUri.getQueryParameter("tpid");
                            String uid = deepLinkUri.getQueryParameter("uid");
                            if (!TextUtils.isEmpty(tpid) || !TextUtils.isEmpty(uid)) {
                                source = Source.ORDER_TEMPLET;
                                source.setP1(String.format("tpid=%s&uid=%s", tpid, uid));
                            }
                        } else if ("301".equals(enterRoomSource)) {
                            source = Source.H5_SHARE_SONG;
                        } else if ("300".equals(enterRoomSource)) {
                            source = Source.H5_SHARE;
                        }
                        if (!TextUtils.isEmpty(kugouId)) {
                            int referer = 0;
                            if (fromAppScheme) {
                                referer = 401;
                            }
                            openMobileLive(kugouId, roomId, ReferHelper.getReferCode(source, referer), source);
                            finish();
                            return;
                        }
                    } else if ("openLoveShowPlay".equals(action)) {
                        // Both opusId and opusUrl must be present. Exceptions from openLoveShow,
                        // such as a non-numeric userId, are printed, and the activity still
                        // finishes.
                        String opus1Id = deepLinkUri.getQueryParameter("opusId");
                        String opusUrl = deepLinkUri.getQueryParameter("opusUrl");
                        if (!TextUtils.isEmpty(opus1Id) && !TextUtils.isEmpty(opusUrl)) {
                            try {
                                openLoveShow(deepLinkUri);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                            return;
                        }
                    } else if ("openKGLiveRoom".equals(action)) { //进入KG演唱会直播间
                        // Only concertId is required. The vip, live type and concert type texts
                        // are passed through unchanged, and a source is attached only for
                        // enterRoomSource 1599 with tpid or uid.
                        String concertId = deepLinkUri.getQueryParameter("concertId");
                        String vip = deepLinkUri.getQueryParameter("isVip");
                        String liveType = deepLinkUri.getQueryParameter("liveType");
                        String concertType = deepLinkUri.getQueryParameter("concertType");
                        Source source = null;
                        String enterRoomSource = deepLinkUri.getQueryParameter("enterRoomSource");
                        if ("1599".equals(enterRoomSource)) {
                            String tpid = deepLinkUri.getQueryParameter("tpid");
                            String uid = deepLinkUri.getQueryParameter("uid");
                            if (!TextUtils.isEmpty(tpid) || !TextUtils.isEmpty(uid)) {
                                source = Source.ORDER_TEMPLET;
                                source.setP1(String.format("tpid=%s&uid=%s", tpid, uid));
                            }
                        }
                        if (!TextUtils.isEmpty(concertId)) {
                            openKugouLive(concertId, vip, liveType, concertType, source);
                            finish();
                            return;
                        }
                    } else if ("openHtml".equals(action)) { // action=openHtml
                        // The url parameter is decoded a second time. A missing url makes the
                        // decode throw, and the outer catch turns that into the main-page
                        // fallback.
                        String url = deepLinkUri.getQueryParameter("url");
                        try {
                            url = URLDecoder.decode(url, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(url)) {
                            Bundle datas = new Bundle();
                            datas.putString("extra_action", "KEY_OPEN_BROWSER");
                            datas.putString("KEY_URL", url);
                            launchHomePage(datas);
                            finish();
                            return;
                        }
                    } else if ("toShortVideo".equals(action)) {
                        String songName = deepLinkUri.getQueryParameter("songName");
                        String songHash = deepLinkUri.getQueryParameter("songHash");
                        String songId = deepLinkUri.getQueryParameter("songId");
                        String topicId = deepLinkUri.getQueryParameter("topicId");
                        String topicName = deepLinkUri.getQueryParameter("topicName");
                        // The JSON parameters come from the intent's "params" extra, not from the
                        // URI. This branch finishes even when every parameter is missing.
                        String jsonParam = getIntent().getStringExtra("params");
                        ExternalEntryHelper.openShortVideo(this, songName, songHash, songId, topicName, topicId, jsonParam);
                        finish();
                        return;
                    } else if ("openShortVideoPlay".equals(action)) {
                        String source = deepLinkUri.getQueryParameter("source");
                        String audioId = deepLinkUri.getQueryParameter("videoId");
                        String audioGif = deepLinkUri.getQueryParameter("gif");
                        String videoLink = deepLinkUri.getQueryParameter("link");
                        // source=supervideo starts the short-video activity directly, and only
                        // when there is a videoId and AppEnv.isKuwo() is false. Any other source,
                        // or none, goes to the home page with from code 109; a non-empty source
                        // also adds a second statistics event.
                        if (!TextUtils.isEmpty(source) && "supervideo".equals(source)) {
                            if (!TextUtils.isEmpty(audioId) && !AppEnv.isKuwo()) {
                                LiveDelegateHolder.getDelegate().startShortVideoActivity(this, audioId, audioGif, videoLink, 109);
                            }
                        } else {
                            Bundle datas = new Bundle();
                            datas.putString("extra_action", "action_open_sv_player");
                            datas.putInt("KEY_SV_VIDEO_FROM", 109);
                            datas.putString("KEY_SV_VIDEO_ID", audioId);
                            datas.putString("KEY_SV_VIDEO_GIF", audioGif);
                            datas.putString("KEY_SV_VIDEO_LINK", videoLink);
                            StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_short_video_opus_h5_exposure", audioId, "0");
                            if (!TextUtils.isEmpty(source)) {
                                StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx3_short_video_list_enter_play", audioId, source);
                            }
                            launchHomePage(datas);
                        }
                        finish();
                        return;
                    } else if ("openShortVideoTopic".equals(action)) {// 进入话题
                        // The topic id is passed even when it is absent; the bundle then holds
                        // null under key_sv_topic_id.
                        String topicId = deepLinkUri.getQueryParameter("topicId");
                        Bundle datas = new Bundle();
                        datas.putString("extra_action", "action_open_sv_topic");
                        datas.putString("key_sv_topic_id", topicId);
                        launchHomePage(datas);
                        finish();
                        return;
                    } else if ("openShortVideoMusic".equals(action) || "openShortVideoUserMusic".equals(action)) {//进入音频
                        // Both music actions share one bundle; absent ids or hash are stored as
                        // null.
                        String audioId = deepLinkUri.getQueryParameter("audioId");
                        String hash = deepLinkUri.getQueryParameter("hash");
                        String user_audio_id = deepLinkUri.getQueryParameter("user_audio_id");
                        Bundle datas = new Bundle();
                        datas.putString("extra_action", "action_open_sv_audio_type");
                        datas.putString("KEY_SV_AUDIO_ID", audioId);
                        datas.putString("KEY_SV_USER_AUDIO_ID", user_audio_id);
                        datas.putString("KEY_SV_AUDIO_HASH", hash);
                        launchHomePage(datas);
                        finish();
                        return;
                    } else if ("showLottery".equals(action)) {// 展示抽奖
                        // showLottery opens the main page with KEY_SHOW_LOTTERY and finishes on
                        // its own, so this branch only returns.
                        showLottery();
                        return;
                    } else if ("openGsRoom".equals(action)) {// 进入GS直播间
                        // Eight query values are copied into the bundle under fixed keys without
                        // checks; any missing one is stored as null.
                        String nickName = deepLinkUri.getQueryParameter("nickName");
                        String userLogo = deepLinkUri.getQueryParameter("userLogo");
                        String roomId = deepLinkUri.getQueryParameter("roomId");
                        String igRoomId = deepLinkUri.getQueryParameter("igRoomId");
                        String liveType = deepLinkUri.getQueryParameter("liveType");
                        String shareType = deepLinkUri.getQueryParameter("shareType");
                        String richLevel = deepLinkUri.getQueryParameter("richLevel");
                        String starLevel = deepLinkUri.getQueryParameter("starLevel");
                        Bundle datas = new Bundle();
                        datas.putString("extra_action", "KEY_OPEN_GS_ROOM");
                        datas.putString("KEY_NICK_NAME", nickName);
                        datas.putString("KEY_USER_LOGO", userLogo);
                        datas.putString("KEY_ROOM_ID", roomId);
                        datas.putString("KEY_IG_ROOM_ID", igRoomId);
                        datas.putString("KEY_LIVE_TYPE", liveType);
                        datas.putString("KEY_SHARE_TYPE", shareType);
                        datas.putString("KEY_RICH_LEVEL", richLevel);
                        datas.putString("KEY_STAR_LEVEL", starLevel);
                        launchHomePage(datas);
                        finish();
                        return;
                    } else if ("openGsRoomByKugou".equals(action)) {
                        String roomId = deepLinkUri.getQueryParameter("roomId");
                        String liveType = deepLinkUri.getQueryParameter("liveType");
                        Bundle datas = new Bundle();
                        datas.putString("extra_action", "KEY_OPEN_GS_ROOM_BY_KUGOU");
                        datas.putString("KEY_ROOM_ID", roomId);
                        datas.putString("KEY_LIVE_TYPE", liveType);
                        launchHomePage(datas);
                        finish();
                        return;
                    } else if ("openSongSquare".equals(action)) {
                        Bundle datas = new Bundle();
                        datas.putString("extra_action", "action_open_song_square");
                        launchHomePage(datas);
                        finish();
                        return;
                    } else if ("openSongSquareChooseSong".equals(action)) {
                        String singerName = deepLinkUri.getQueryParameter("singerName");
                        String songHash = deepLinkUri.getQueryParameter("songHash");
                        String songName = deepLinkUri.getQueryParameter("songName");
                        String keyWord = deepLinkUri.getQueryParameter("keyWord");
                        Bundle datas = new Bundle();
                        datas.putString("singerName", singerName);
                        datas.putString("songHash", songHash);
                        datas.putString("songName", songName);
                        datas.putString("keyWord", keyWord);
                        datas.putInt("form", 3);
                        datas.putString("extra_action", "action_open_song_square_choose_song");
                        launchHomePage(datas);
                        finish();
                        return;
                    } else if ("openSongSquareAwarding".equals(action)) {
                        String awardingId = deepLinkUri.getQueryParameter("awardingId");
                        Bundle datas = new Bundle();
                        datas.putString("awardingId", awardingId);
                        datas.putString("extra_action", "action_open_song_square_awarding");
                        launchHomePage(datas);
                        finish();
                        return;
                    } else if ("openIMMsgHome".equals(action)) {
                        // When AppEnv.isKuwo() is true, this action does nothing but finish.
                        if (AppEnv.isKuwo()) {
                            finish();
                            return;
                        }
                        // The delegate builds the IM bundle from the URI. Both ids parse in one
                        // try, so a bad from-id leaves the to-id at 0 too, and a to-id of 0 makes
                        // openImChat fall back to launchHomePage.
                        Bundle datas = LiveDelegateHolder.getDelegate().getSchemeUriArgForImMain(deepLinkUri);
                        String fromIdStr = deepLinkUri.getQueryParameter("imChatFromKugouId");
                        String toIdStr = deepLinkUri.getQueryParameter("imChatToKugouId");
                        long fromKugouId = 0;
                        long toKugouId = 0;
                        try {
                            fromKugouId = Long.parseLong(fromIdStr);
                            toKugouId = Long.parseLong(toIdStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        openImChat(datas, fromKugouId, toKugouId);
                        return;
                    } else if ("openLiveHome".equals(action)) {
                        StatisticsReporter.onEvent(this.getApplicationContext(), "fx_deeplink_openLiveHome");
                        String diversionFrom = "";
                        try {
                            diversionFrom = deepLinkUri.getQueryParameter("diversion_from");
                        } catch (Exception ex) {

                        }
                        // diversion_from=adsystem sends the whole deep-link string to the home
                        // page with the advertise action. Any other value opens the live home.
                        if ("adsystem".equals(diversionFrom)) {
                            Bundle envDatas = new Bundle();
                            envDatas.putString("KEY_URL", deepLinkUri.toString());
                            envDatas.putString("extra_action", "KEY_ACTION_ADVERTISE_ENTER_ROOOM");
                            launchHomePage(envDatas);
                            finish();
                            return;
                        } else {
                            Bundle datas = new Bundle();
                            datas.putString("extra_action", "action_open_live_home");
                            launchHomePage(datas);
                            finish();
                            return;
                        }
                    } else if ("openShortVideoHome".equals(action)) {
                        StatisticsReporter.onEvent(this.getApplicationContext(), "fx_deeplink_openShortVideoHome");
                        Bundle datas = new Bundle();
                        datas.putString("extra_action", "action_open_sv_home");
                        launchHomePage(datas);
                        finish();
                        return;
                    } else if ("openSongSquareHome".equals(action)) {
                        StatisticsReporter.onEvent(this.getApplicationContext(), "fx_deeplink_openSongSquareHome");
                        Bundle datas = new Bundle();
                        datas.putString("extra_action", "action_open_sq_home");
                        launchHomePage(datas);
                        finish();
                        return;
                    } else if ("openAlbumTopList".equals(action)) {
                        Bundle datas = new Bundle();
                        datas.putString("extra_action", "action_open_album_top_list");
                        String albumId = deepLinkUri.getQueryParameter("albumId");
                        String starKugouId = deepLinkUri.getQueryParameter("starKugouId");
                        // An empty id is stored as 0. A non-numeric one throws, and the outer
                        // catch then routes to the main-page fallback.
                        datas.putLong("KEY_ALBUM_ID", TextUtils.isEmpty(albumId) ? 0 : Long.parseLong(albumId));
                        datas.putLong("KEY_STAR_KUGOU_ID", TextUtils.isEmpty(starKugouId) ? 0 : Long.parseLong(starKugouId));
                        launchHomePage(datas);
                        finish();
                        return;
                    } else if ("openMyAlbum".equals(action)) {
                        Bundle datas = new Bundle();
                        datas.putString("extra_action", "KEY_OPEN_MY_ALBUM");
                        // params is a JSON object; tab and album fields are stored only when it
                        // has "albumInfo". Missing or malformed JSON leaves only the extra_action,
                        // and the home page still opens.
                        String paramStr = deepLinkUri.getQueryParameter("params");
                        try {
                            JSONObject json = new JSONObject(paramStr);
                            int tab = json.optInt("tab");
                            if (json.has("albumInfo")) {
                                JSONObject albumJson = json.optJSONObject("albumInfo");
                                long aId = albumJson.optLong("albumId");
                                String starKugouId = albumJson.optString("starKugouId");
                                String starUserId = albumJson.optString("starUserId");
                                String starNickName = albumJson.optString("starNickName");
                                long kugouId = GsonUtil.optLong(albumJson, "kugouId");
                                int isStarAlbum = albumJson.optInt("starAlbum");

                                datas.putInt("KEY_TAB", tab);
                                datas.putLong("KEY_ALBUM_ID", aId);
                                datas.putString("KEY_STAR_KUGOU_ID", starKugouId);
                                datas.putString("KEY_STAR_USER_ID", starUserId);
                                datas.putString("KEY_NICK_NAME", starNickName);
                                datas.putLong("KEY_USER_KUGOU_ID", kugouId);
                                datas.putInt("KEY_IS_STAR_ALBUM", isStarAlbum);
                            }

                        } catch (Exception e) {

                        }
                        launchHomePage(datas);
                        finish();
                        return;
                    } else if ("openLiveBtn".equals(action)) {
                        Bundle datas = new Bundle();
                        datas.putString("extra_action", "KEY_OPEN_LIVE_BTN");
                        String kugouId = deepLinkUri.getQueryParameter("kugouId");
                        if (!TextUtils.isEmpty(kugouId)) {
                            datas.putString("KEY_STAR_KUGOU_ID", kugouId);
                        }
                        String source = deepLinkUri.getQueryParameter("source");
                        if (!TextUtils.isEmpty(source)) {
                            datas.putString("KEY_OPEN_SOURCE", source);
                        }
                        launchHomePage(datas);
                        finish();
                        return;
                    } else if ("publishdynamic".equals(action)) {
                        Bundle datas = new Bundle();
                        datas.putString("extra_action", "KEY_OPEN_DYNAMIC_EDIT");
                        launchHomePage(datas);
                        finish();
                        return;
                    } else if ("openRecordVideoEntry".equals(action)) {
                        Bundle datas = new Bundle();
                        datas.putString("extra_action", "action_open_dynamic_tab");
                        launchHomePage(datas);
                        finish();
                        return;
                    } else if ("openCommonLiveListPage".equals(action)) {    //直播列表页
                        String jumpTabId = deepLinkUri.getQueryParameter("jumpTabId");
                        // jumpTabId and arId default to 0 when empty. A non-numeric value throws
                        // into the outer catch and the fallback. The tab id also becomes the list
                        // config's BI cid as text.
                        int cId = 0;
                        if (jumpTabId != null && !TextUtils.isEmpty(jumpTabId)) {
                            cId = Integer.parseInt(jumpTabId);
                        }
                        String arId = deepLinkUri.getQueryParameter("arId");
                        int arIdValue = 0;
                        if (arId != null && !TextUtils.isEmpty(arId)) {
                            arIdValue = Integer.parseInt(arId);
                        }
                        String pageTitle = deepLinkUri.getQueryParameter("pageTitle");
                        ClassifyTabEntity tabEntity = new ClassifyTabEntity();
                        tabEntity.setcId(cId);
                        tabEntity.setcName(pageTitle);

                        HomeListConfigEntity mFaListConfigEntity = new HomeListConfigEntity();
                        mFaListConfigEntity.setDisplayType(0);
                        mFaListConfigEntity.setRecomJson("");
                        mFaListConfigEntity.setRealBiCid(String.valueOf(cId));
                        // When AppEnv.isKuwo() is true, no page opens and the activity just
                        // finishes.
                        if (!AppEnv.isKuwo()) {
                            Bundle datas = LiveDelegateHolder.getDelegate().getSchemeUriArgForHomeList(tabEntity, mFaListConfigEntity, arIdValue);
                            StatisticsReporter.onEvent(this, "fx_listpg_up_click");
                            launchHomePage(datas);
                        }
                        finish();
                        return;
                    } else if ("openPlaySquare".equals(action)) {
                        Bundle datas = new Bundle();
                        datas.putString("extra_action", "action_open_play_square");
                        launchHomePage(datas);
                        finish();
                        return;
                    } else if ("openTaskCentral".equals(action)) {
                        Bundle params = new Bundle();
                        params.putString("extra_action", "KEY_ACTION_OPEN_TASK_CENTRAL");
                        launchHomePage(params);
                        finish();
                        return;
                    } else if ("openTmeHtml".equals(action)) {
                        // A positive living room id makes this action refuse. The toast is shown
                        // on the delegate's top activity rather than on this activity, which is
                        // finishing.
                        if (MobileLiveStaticCache.getLivingRoomId() > 0) {
                            //在直播
                            finish();
                            FxToast.show((Context) LiveDelegateHolder.getDelegate().getTopActivity(), "你当前正在直播，无法进入TMELAND", 1);
                            return;
                        }
                        // Unlike openHtml, this url is passed exactly as getQueryParameter
                        // returned it, with no second decode.
                        String url = deepLinkUri.getQueryParameter("url");
                        Bundle datas = new Bundle();
                        datas.putString("KEY_URL", url);
                        datas.putString("extra_action", "KEY_ACTION_H5_CALL_OPEN_TMELAND");
                        launchHomePage(datas);
                        finish();
                        return;
                    } else if ("openDigitalCollection".equals(action)) {
                        String kugouId = deepLinkUri.getQueryParameter("kugouId");
                        String productId = deepLinkUri.getQueryParameter("productId");
                        String mShareId = deepLinkUri.getQueryParameter("shareId");
                        // Both ids must parse as numbers and the kugou id must be positive. A
                        // non-empty shareId equal to the signed-in user's kugou id opens one
                        // router page id and any other shareId opens the other; an empty shareId
                        // opens neither.
                        if (!TextUtils.isEmpty(kugouId)) {
                            try {
                                long kugouIdValue = Long.parseLong(kugouId);
                                long productIdValue = Long.parseLong(productId);
                                if (kugouIdValue > 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("kugouId", kugouIdValue);
                                    bundle.putLong("productId", productIdValue);
                                    if (!TextUtils.isEmpty(mShareId)) {
                                        if (mShareId.equals(String.valueOf(UserSession.getKugouId()))) {
                                            FARouterManager.getInstance().startActivity(this, 876458718, bundle);
                                        } else {
                                            FARouterManager.getInstance().startActivity(this, 167657371, bundle);
                                        }

                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if ("fanxing2".equals(scheme)) {
                    // Links in the "fanxing2" scheme carry their payload after the fixed prefix.
                    // The rest of the URI text is URL-decoded and passed to
                    // JavascriptMessageHelper; for example, a tail of %7B%7D becomes {}. If the
                    // prefix is not found, the link ends at the fallback.
                    String message;
                    String url = deepLinkUri.toString();
                    String txt = "fanxing2://send.message/?";
                    int index = url.indexOf(txt);
                    if (index != -1) {
                        message = url.substring(index + txt.length());
                        try {
                            message = URLDecoder.decode(message, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Logger.info("FxCoreLiveActivity", "url message:" + message);
                        JavascriptMessageHelper.handleOpenMessage(this, true, null, message);
                        finish();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from any branch are logged here, and execution continues into the
            // fallback below.
            Logger.printException(e.toString(), e);
        }

        Logger.info("LaunchFlow", "FxCoreLiveActivity 没有处理 uri, 去主界面");
        // Fallback for links no branch handled. When AppEnv.isJuxing() is true, the original
        // intent, data and extras included, is redirected to CheckPermissionActivity with
        // CLEAR_TOP. Otherwise the main page opens with no bundle.
        if (AppEnv.isJuxing()) {
            try {
                Intent intent = getIntent();
                intent.setClassName(this, "com.zaltatro.fanxing.splash.ui.CheckPermissionActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            ExternalEntryHelper.openMainPage(this, (Bundle) null);
        }
        finish();
    }

    /**
     * Returns true when it has handled the link. It returns false when FAPageId is missing,
     * non-numeric or 0, which makes handleDeepLink fall through to the main page. A target without
     * a nested "Uri" gets only the parsed bundle; with one, the nested URI is passed as well.
     */
    public static boolean openFAPage(Context context, Uri uri) {
        try {
            int pageId = Integer.parseInt(uri.getQueryParameter("FAPageId"));
            Bundle datas = LiveRoomUriParser.parseBundle(uri);
            String strUri = "";
            if (pageId != 0) {
                if (datas != null) {
                    strUri = datas.getString("Uri");
                }
                boolean bHasUri = TextUtils.isEmpty(strUri) ? false : true;
                if (!bHasUri) {
                    FARouterManager.getInstance().startActivity(context, pageId, datas);
                } else {
                    // 指向本页面时不再跳转
                    if (pageId == 128795987) {
                        return true;
                    }
                    String completeURL = uri.toString();
                    String tag = "&Uri=";
                    int index = completeURL.indexOf(tag);
                    if (index >= 0) {
                        strUri = completeURL.substring(index + tag.length() + "".length());
                    }
                    FARouterManager.getInstance().startActivity(context, pageId, datas, Uri.parse(strUri));
                }
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Opens the kucy room with a null third argument; openLive calls it after the main room entry.
     */
    private void openKucyLive(long starKugouId, long roomId) {
        KucyRoomHelper.openLiveRoom(starKugouId, roomId, null);
    }

    /**
     * A userId that does not parse as a long is printed and nothing is shown; handleDeepLink still
     * finishes.
     */
    private void showUserInfo2(String userId, int pageIndex) {
        try {
            long targetUserId = Long.parseLong(userId);
            LiveDelegateHolder.getDelegate().showUserInfo(this, targetUserId, pageIndex);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the main page with only KEY_SHOW_LOTTERY set and ends this activity.
     */
    private void showLottery() {
        Bundle datas = new Bundle();
        datas.putBoolean("KEY_SHOW_LOTTERY", true);
        ExternalEntryHelper.openMainPage(this, datas);
        finish();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reopens the app's entry screen with CLEAR_TOP: the CheckPermissionActivity component when
     * AppEnv.isJuxing() is true, otherwise the package's launch intent. The bundle and
     * ACTION_HOME_PAGE are set only for a non-null bundle, so null gives a plain launch. Any
     * exception is swallowed and nothing opens.
     */
    private void launchHomePage(Bundle datas) {
        try {
            Intent intent;
            if (AppEnv.isJuxing()) {
                intent = new Intent();
                intent.setClassName(this, "com.zaltatro.fanxing.splash.ui.CheckPermissionActivity");
            } else {
                intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (datas != null) {
                intent.putExtra("extra_datas", datas);
                intent.setAction("com.zaltatro.fanxing.ACTION_HOME_PAGE");
            }
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the concert bundle and adds the Source under KEY_SOURCE_KEY when one was chosen.
     */
    private void openKugouLive(String concertId, String vip, String liveType, String concertType, Source source) {
        Bundle datas = buildKugouLiveBundle(concertId, vip, liveType, concertType);
        if (datas != null && source != null) {
            datas.putSerializable("KEY_SOURCE_KEY", source);
        }
        launchHomePage(datas);
    }

    /**
     * Throws when opusId or userId is absent or not a long, or when opusName or opusUrl is absent;
     * the caller in handleDeepLink catches it. Both text fields are URL-decoded again after
     * getQueryParameter.
     */
    private void openLoveShow(Uri uri) throws Exception {
        OpusInfo opusInfo = new OpusInfo();
        opusInfo.opusId = Long.parseLong(uri.getQueryParameter("opusId"));
        opusInfo.opusName = URLDecoder.decode(uri.getQueryParameter("opusName"), "utf-8");
        opusInfo.opusUrl = URLDecoder.decode(uri.getQueryParameter("opusUrl"), "utf-8");
        opusInfo.songHash = uri.getQueryParameter("songHash");
        opusInfo.userId = Long.parseLong(uri.getQueryParameter("userId"));
        if (!TextUtils.isEmpty(opusInfo.opusUrl)) {
            Bundle datas = new Bundle();
            datas.putString("extra_action", "action_open_loveshow");
            datas.putParcelable("KEY_OPUS_INFO", opusInfo);
            launchHomePage(datas);
        }
    }

    /**
     * The int is the referer code, stored as KEY_FROM_OUT_REFERER. The Source object is attached
     * as KEY_SOURCE_KEY only when it is non-null.
     */
    private void openMobileLive(String kugouId, String roomId, int source, Source p) {
        Bundle datas = buildMobileLiveBundle(kugouId, roomId, null);
        if (datas != null) {
            datas.putInt("KEY_FROM_OUT_REFERER", source);
        }
        if (datas != null && p != null) {
            datas.putSerializable("KEY_SOURCE_KEY", p);
        }
        launchHomePage(datas);
    }

    /**
     * The static builders below produce bundles in the shape launchHomePage passes on: an
     * "extra_action" naming the target plus that target's parameters. This one carries the room
     * id, stream type, live mode and notification id; onCreate enters a room from the same
     * KEY_ROOMID and stream keys.
     */
    public static Bundle buildRoomBundle(String fxId, int streamType, int liveMode, String notificationId) {
        Bundle datas = new Bundle();
        datas.putString("KEY_ROOMID", fxId);
        datas.putString("extra_action", "action_open_liveroom");
        datas.putInt("KEY_ROOM_STREAM_TYPE", streamType);
        datas.putInt("KEY_ROOM_LIVE_MODE", liveMode);
        datas.putString("KEY_FROM_NOTIFICATION_ID", notificationId);
        return datas;
    }

    /**
     * 构造MV视频播放bundle
     *
     * @param mvId
     * @return
     */
    public static Bundle buildMvBundle(String mvId) {
        Bundle datas = new Bundle();
        datas.putString("KEY_MVID", mvId);
        datas.putString("extra_action", "action_open_mv");
        return datas;
    }

    /**
     * A null notification id is still stored under its key.
     */
    public static Bundle buildMobileLiveBundle(String kugouId, String roomId, String notificationId) {
        Bundle datas = new Bundle();
        datas.putString("KEY_KUGOUID", kugouId);
        datas.putString("KEY_ROOMID", roomId);
        datas.putString("extra_action", "action_open_mobile_live");
        datas.putString("KEY_FROM_NOTIFICATION_ID", notificationId);

        return datas;
    }

    public static Bundle buildKugouLiveBundle(String concertId, String vip, String liveType, String concertType) {
        Bundle datas = new Bundle();
        datas.putString("KEY_CONCERT_ID", concertId);
        datas.putString("KEY_VIP", vip);
        datas.putString("KEY_LIVE_TYPE", liveType);
        datas.putString("KEY_CONCERT_TYPE", concertType);
        datas.putString("extra_action", "action_open_kugou_live");
        return datas;
    }

    /**
     * Bundle for the live-message entry, carrying the sender id as text.
     */
    public static Bundle buildKugouLiveMsgBundle(String fromKugouId) {
        Bundle datas = new Bundle();
        datas.putString("KEY_ENTER_KUGOU_LIVE_MSG", fromKugouId);
        datas.putString("extra_action", "action_enter_kugou_live_msg");
        return datas;
    }

    /**
     * 构造启动应用的bundle
     *
     * @return
     */
    public static Bundle buildAppBundle() {
        // Carries only "action_open_app"; onCreate sends it when privacy consent is missing.
        Bundle datas = new Bundle();
        datas.putString("extra_action", "action_open_app");
        return datas;
    }

    /**
     * 构造直播预告的bundle
     *
     * @return
     */
    public static Bundle buildLiveForecastBundle(String title, String content) {
        // Matches the bundle branch in onCreate that shows the forecast dialog from these title
        // and content keys.
        Bundle datas = new Bundle();
        datas.putString("extra_action", "KEY_LIVE_FORECAST_DIALOG");
        datas.putString("KEY_LIVE_FORECAST_TITLE", title);
        datas.putString("KEY_LIVE_FORECAST_CONTENT", content);
        return datas;
    }

    /**
     * 构造提醒开播的bundle
     *
     * @return
     */
    public static Bundle buildRecordMenuBundle() {
        // Read by onCreate's record-menu branch, and sent to the main page by the forecast
        // dialog's OK button.
        Bundle datas = new Bundle();
        datas.putString("extra_action", "KEY_OPEN_RECORD_MENU");
        return datas;
    }

    /**
     * 构造随机直播间的bundle
     *
     * @return
     */
    public static Bundle buildRandomLiveRoomBundle(int liveType, String homeType, String notificationId) {
        // Random live room bundle, with live type, home type and notification id under their own
        // keys.
        Bundle datas = new Bundle();
        datas.putString("extra_action", "action_open_random_liveroom");
        datas.putInt("KEY_ACTION_OPEN_RANDOM_LIVEROOM_LIVE_TYPE", liveType);
        datas.putString("KEY_ACTION_OPEN_RANDOM_LIVEROOM_HOME_TYPE", homeType);
        datas.putString("KEY_FROM_NOTIFICATION_ID", notificationId);
        return datas;
    }

    /**
     * 构造活动的bundle
     *
     * @return
     */
    public static Bundle buildActivityBundle(String openUrl) {
        Bundle datas = new Bundle();
        datas.putString("extra_action", "action_open_activity");
        datas.putString("action_open_activity_url", openUrl);
        return datas;
    }

    /**
     * Same action that the openShortVideoHome deep link produces.
     */
    public static Bundle buildSvHomeBundle() {
        Bundle datas = new Bundle();
        datas.putString("extra_action", "action_open_sv_home");
        return datas;
    }

    /**
     * 消息中心
     *
     * @return
     */
    public static Bundle buildMessageBundle() {
        Bundle datas = new Bundle();
        datas.putString("extra_action", "action_open_message");
        return datas;
    }

    /**
     * Same bundle shape that the openShortVideoTopic deep link builds.
     */
    public static Bundle buildSvTopicBundle(String topicId) {
        Bundle datas = new Bundle();
        datas.putString("extra_action", "action_open_sv_topic");
        datas.putString("key_sv_topic_id", topicId);
        return datas;
    }

    public static Bundle buildSvPlayerBundle(String videoId, String videoGif, String videoLink, String videoFrom) {
        // Maps the text source code to the player's from code: 1→112, 2→113, 114→120, 115 or
        // 116→119. Any other integer passes unchanged, and null or non-numeric text gives 112.
        int videoFromInt = 112;
        try {
            int from = Integer.parseInt(videoFrom);
            if (from == 1) {
                videoFromInt = 112;
            } else if (from == 2) {
                videoFromInt = 113;
            } else if (from == 114) {
                videoFromInt = 120;
            } else if (from == 115 || from == 116) {
                videoFromInt = 119;
            } else {
                videoFromInt = from;
            }
        } catch (Exception e) {

        }
        Bundle datas = new Bundle();
        datas.putString("extra_action", "action_open_sv_player");
        datas.putString("KEY_SV_VIDEO_ID", videoId);
        datas.putString("KEY_SV_VIDEO_GIF", videoGif);
        datas.putString("KEY_SV_VIDEO_LINK", videoLink);
        datas.putInt("KEY_SV_VIDEO_FROM", videoFromInt);
        return datas;
    }

    /**
     * onCreate reports a click statistic for this action and then opens the main page with the
     * bundle, since the bundle has no room id.
     */
    public static Bundle buildH5Bundle(String url) {
        Bundle datas = new Bundle();
        datas.putString("extra_action", "action_open_h5");
        datas.putString("KEY_H5_URL", url);
        return datas;
    }

    /**
     * Collection bundle; onCreate likewise reports its click and then opens the main page.
     */
    public static Bundle buildCollectionBundle(int type, int collectionId, String title,int topicCount, int specialId) {
        Bundle datas = new Bundle();
        datas.putString("extra_action", "action_open_collection");
        datas.putInt("KEY_COLLECTION_TYPE", type);
        datas.putInt("KEY_COLLECTION_ID", collectionId);
        datas.putString("KEY_COLLECTION_TITLE", title);
        datas.putInt("KEY_COLLECTION_TOPIC_NUM", topicCount);
        datas.putInt("KEY_COLLECTION_SPECIAL_ID", specialId);
        return datas;
    }

    /**
     * The delegate fills the empty bundle passed in with the IM home keys for these ids.
     */
    public static Bundle buildImHomeBundle(String fromKugouId, long toKugouId) {
        Bundle datas = new Bundle();
        LiveDelegateHolder.getDelegate().getIMHomeMsgBundle(datas, fromKugouId, toKugouId);
        return datas;
    }

    /**
     * The URL key is added only when the url is non-empty.
     */
    public static Bundle buildTmeLandBundle(String url) {
        Bundle datas = new Bundle();
        datas.putString("extra_action", "action_open_tme_land");
        if (!TextUtils.isEmpty(url)) {
            datas.putString("tme_land_url", url);
        }
        return datas;
    }

    /**
     * onCreate handles this action through openRecentVisitorPage.
     */
    public static Bundle buildRecentVisitorBundle() {
        Bundle datas = new Bundle();
        datas.putString("extra_action", "action_open_recent_visitor_page");
        return datas;
    }

    /**
     * EventBus calls this on the main thread. Code 257 replays handleDeepLink on the stored URI
     * unless the activity is already finishing. For a bundle launch deepLinkUri is null, so the
     * replay opens the main page.
     */
    public void onEventMainThread(UserStateEvent event) {
        if (event == null) {
            return;
        }
        if (event.code == 257 && !isFinishing()) {
            handleDeepLink();
        }
    }

    /**
     * Ignored when AppEnv.isKuwo() is true. Otherwise it finishes, clears the delegate's image
     * memory cache and ends the whole process with System.exit(0), so nothing after it runs.
     */
    public void onEventMainThread(UserLogoutEvent event) {
        if (AppEnv.isKuwo()) {
            return;
        }
        if (event == null) {
            return;
        }
        finish();
        LiveDelegateHolder.getDelegate().clearImageLoaderMemoryCache();
        System.exit(0);
    }

    /**
     * 点击消息统计
     *
     * @param notificationId
     */
    private void reportCustomMessageClick(Context context, String notificationId) {
        StatisticsReporter.onEvent(context,
                "fx3_custom_message_click", notificationId);
    }

    /**
     * Reporting a push click needs both a notification id and a "KEY_PUSH_MSG_ID" extra.
     */
    private void handlePushIntent(Intent intent, String notificationId) {
        if (!TextUtils.isEmpty(notificationId)) {
            if (intent.hasExtra("KEY_PUSH_MSG_ID")) {
                reportPushClick(intent);
            }
        }
    }

    /**
     * Only types 110, 111 and 112 are reported: p1 is the message id and p2 the type, except that
     * type 112 reports its report-type extra instead. Push type "2" selects the operate event
     * name. Example: type 112 with report type 9 sends p2=9.
     */
    private void reportPushClick(Intent intent) {
        String id = intent.getStringExtra("KEY_PUSH_MSG_ID");
        String type = intent.getStringExtra("KEY_PUSH_MSG_TYPE");
        String pushType = intent.getStringExtra("KEY_PUSH_MSG_PUSH_TYPE");
        String reportType = intent.getStringExtra("KEY_PUSH_MSG_REPORT_TYPE");
        if ("110".equals(type) || "111".equals(type) || "112".equals(type)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("p1", id);
            String reportEvent = "112".equals(type) ? reportType : type;
            map.put("p2", reportEvent);

            if (TextUtils.equals(pushType, "2")) {
                StatisticsReporter.onEvent(this, "fx_shortvideo_operate_push_click", map);
            } else {
                StatisticsReporter.onEvent(this, "fx_shortvideo_push_click", map);
            }
        }
    }

    /**
     * @param datas
     * @param fromKugouId
     * @param toKugouId
     */
    public void openImChat(Bundle datas, long fromKugouId, long toKugouId) {
        // The ids are written as text only when the bundle exists and both ids are positive.
        if (datas != null && fromKugouId > 0 && toKugouId > 0) {
            datas.putString("key_im_chat_from_kugou_id", String.valueOf(fromKugouId));
            datas.putString("key_im_chat_to_kugou_id", String.valueOf(toKugouId));
        }
        Activity activity = AppFacade.getTopActivity();
        // Goes to the home page when there is no target (toKugouId ≤ 0), when in a live room that
        // allows recording, or when the top activity is missing or is not a MediaContext.
        // Otherwise a logged-out user gets the login dialog, and a logged-in one has the chat
        // delivered to the current room's screen.
        if (toKugouId <= 0 || (LiveRoomConfig.isInLiveRoom() && MobileLiveStaticCache.canOpenRecord())
                || activity == null || !(activity instanceof MediaContext)) {
            launchHomePage(datas);
        } else if (!UserSession.isLogin()) {
            AppFacade.startLoginDialogWithEntrance(this, 2);
        } else {
            final MediaContext mediaContext = (MediaContext) activity;
            Message message = Message.obtain();
            Object obj;
            // If the signed-in user is the sender, message 4003 carries message-center params for
            // the target in this room. Otherwise message 36 carries the room star's profile.
            if (UserSession.getKugouId() == fromKugouId) {
                obj = MsgCenterParamsBuilder.create(
                ).setTargetKugouId(toKugouId
                ).setRoomId(LiveRoomConfig.getRoomId()
                ).setSource(2
                ).build();
                message.what = 4003;
            } else {
                MobileViewerEntity otherInfo = new MobileViewerEntity();
                otherInfo.nickName = LiveRoomConfig.getStarNickName();
                otherInfo.userId = LiveRoomConfig.getStarUserId();
                otherInfo.kugouId = LiveRoomConfig.getStarKugouId();
                otherInfo.userLogo = LiveRoomConfig.getStarUserLogo();
                obj = otherInfo;
                message.what = 36;
            }
            message.obj = obj;
            // 延迟发送给直播间处理
            ThreadHelper.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mediaContext == null) {
                        return;
                    }
                    // This runs 150 ms after posting. In video mode, message 456 with false goes
                    // first and the chat message follows 1500 ms later; otherwise the chat message
                    // goes at once. The runnables hold the top MediaContext, not this activity,
                    // which has already finished.
                    if (LiveRoomConfig.isVideoMode()) {
                        Message message1 = Message.obtain();
                        message1.what = 456;
                        message1.obj = false;
                        mediaContext.handleMessage(message1);

                        ThreadHelper.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (message != null) {
                                    mediaContext.handleMessage(message);
                                }
                            }
                        }, 1500);
                    } else {
                        if (message != null) {
                            mediaContext.handleMessage(message);
                        }
                    }
                }
            }, 150);
        }
        // This activity finishes in every case, before the delayed messages arrive.
        finish();
        // Outside a live room, a non-empty key_im_connect_id in the bundle hands that id to the
        // delegate's offline voice-call handler, with 500 as the second argument.
        if (!LiveRoomConfig.isInLiveRoom()) {
            String connectId = "";
            if (datas != null) {
                connectId = datas.getString("key_im_connect_id", "");
            }
            if (!TextUtils.isEmpty(connectId)) {
                LiveDelegateHolder.getDelegate().receiveVoiceCallInviteFromOffline(connectId, 500);
            }
        }
    }

    /**
     * @param activity
     * @param datas
     */
    private void openRecentVisitorPage(Activity activity, Bundle datas) {
        // Reports the click, then passes the notification bundle unchanged to the main page and
        // finishes.
        reportRecentVisitPushClick();
        ExternalEntryHelper.openMainPage(activity, datas);
        finish();
    }

    private void reportRecentVisitPushClick(){
        StatisticsReporter.onEvent(this, "fx_message_recentvisit_push_click");
    }

    /**
     * Initialises PushManager with the given context; onCreate calls it before reporting a
     * notification click.
     */
    private void initPush(Context context){
        PushManager.getInstance().init(context);
    }
}
