/*
 * Routes clicks on live-room menu entries to in-app features or web pages. A click comes in
 * through onMenuItemClick, which packs a jump type, a key and a URL into a Bundle with
 * buildJumpArgs and hands it to dispatchJump. dispatchJump runs the party-room play checks and
 * then either calls handleAction for in-app keys, or adds query parameters to the URL and passes
 * it to handleLinkAction (full page) or openWebDialog (half-screen dialog). Most actions end up as
 * a sendMessage(obtainMessage(code)) call or an EventBus2 post. The lifecycle callbacks are
 * forwarded to a ViewerDelegate, which exists only in non-star rooms.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.base.log.sentry.Sentry;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.bossteam.main.BossMainActivity;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.connectmic.entity.ConnectMicEvent;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ClearScreenHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.entity.BottomMenuItemEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.PartyReportEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomSettingsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.LiveRoomEventLogger;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.ViewerDelegate;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.router.FARouterManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActivityClickHandlerDelegate extends LiveRoomMediaBase {
    /**
     * Built only when the room is not a star room and null otherwise, so every use checks for null
     * first.
     */
    private ViewerDelegate viewerDelegate;
    /**
     * Decides whether a ViewerDelegate is created and which LiveRoomType the "roomset" message
     * carries.
     */
    private boolean isStarRoom;
    /** The source that the recharge entry's coin dialog reports; nothing in the tree sets it, so it stays 0. */
    private int rechargeSource;

    /**
     * The retention is SOURCE, so the annotation only marks int parameters and locals as holding
     * one of these three values and is gone at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface JumpType {
        int APP = 0;
        int H5_PAGE = 1;// 全屏
        int H5_HALF = 2;//半屏弹窗
    }

    /**
     * Packs a jump under the three keys that dispatchJump reads back; the action string goes under
     * "key_h5_link" and is read only for the non-APP jump types.
     */
    public static Bundle buildJumpArgs(@JumpType int jumpType, String key, String action) {
        Bundle args = new Bundle();
        args.putInt("key_jump_type", jumpType);
        args.putString("key_jump_key", key);
        args.putString("key_h5_link", action);
        return args;
    }

    /**
     * For a non-star room the context must be a FragmentActivity, or the cast throws
     * ClassCastException.
     */
    public ActivityClickHandlerDelegate(Activity context, MediaContext mediaContext, boolean isStarRoom) {
        super(context, mediaContext);
        if (!isStarRoom) {
            viewerDelegate = new ViewerDelegate((FragmentActivity) context, mediaContext);
        }
        this.isStarRoom = isStarRoom;
        // Config is preloaded here only when AdapterProvider.isAppTypeOne() is false.
        if (!AdapterProvider.isAppTypeOne()) {
            AppConstants.preloadConfig();
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // viewerDelegate is null in star rooms, so the call is skipped there; the same holds in
        // onPause and onDestroy.
        if (viewerDelegate != null) {
            viewerDelegate.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewerDelegate != null) {
            viewerDelegate.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewerDelegate != null) {
            viewerDelegate.onDestroy();
        }
    }

    public void dispatchJump(Bundle bundle) {
        // A null bundle is ignored. If the type key is missing, Bundle.getInt returns 0, which
        // makes the jump an APP jump.
        if (bundle == null) return;

        @JumpType int jumpType = bundle.getInt("key_jump_type");
        String jumpKey = bundle.getString("key_jump_key");
        // In a party room, GrabCrown is refused when the user has no play permission or when
        // another play is already running. The toast text depends on whether the user is on mic.
        // The check applies to every jump type, so both APP and H5 jumps are stopped here.
        if (TextUtils.equals(jumpKey, "GrabCrown") && LiveRoomConfig.isPartyRoom()) {
            if (!PartyRoomState.hasPlayPermission()) {
                int playId = PartyRoomState.isOnMic() ? ResourceIds.string.no_play_permission_on_mic : ResourceIds.string.no_play_permission;
                FxToast.show(getActivity(), playId);
                return;
            }
            if (PartyRoomState.isPlayInProgress()) {
                String desc = PartyRoomState.getCurrentPlayName();// 正在进行的活动
                FxToast.showMessage(getActivity(), String.format("你正在进行%s活动，无法设置新玩法", desc), 1);
                return;
            }
        }
        // 摇骰子
        if (TextUtils.equals(jumpKey, "RollDice") && LiveRoomConfig.isPartyRoom()) {
            if(!PartyRoomState.hasPlayPermission()){
                int playId = PartyRoomState.isOnMic() ? ResourceIds.string.no_play_permission_on_mic : ResourceIds.string.no_play_permission;
                FxToast.show(getActivity(), playId, 1);
                return;
            }
            if(PartyRoomState.isPlayInProgress()){
                String desc = PartyRoomState.getCurrentPlayName();// 正在进行的活动
                FxToast.showMessage(getActivity(), String.format("你正在进行%s活动，无法设置新玩法", desc), 1);
                return;
            }
            // Beyond the GrabCrown checks, RollDice is blocked when the mic role is 1 or 2 (the
            // host, or a user on a seat), and it needs at least 2 users on mic.
            int onmicrophone = PartyRoomState.getMicRole();
            if (onmicrophone == 1 || onmicrophone == 2) {
                FxToast.show(getActivity(), ResourceIds.string.roll_dice_mic_status_limit, 1);
                return;
            }
            if (PartyRoomState.getOnMicUserCount() < 2) {
                FxToast.show(getActivity(), ResourceIds.string.roll_dice_need_more_users, 1);
                return;
            }
        }

        // 0 is JumpType.APP: only the key is used, and any URL in the bundle is ignored.
        if (jumpType == 0) {
            handleAction(jumpKey);
        } else {
            String url = bundle.getString("key_h5_link");
            // The room id is appended as a query parameter. If the URL already has "?", the joiner
            // is "&" unless the URL already ends with "&"; otherwise "?" is used. Example:
            // "page?a=1" becomes "page?a=1&roomId=123", and "page" becomes "page?roomId=123". The
            // same rule is repeated for each key below.
            if (!TextUtils.isEmpty(url) && TextUtils.equals(jumpKey, "GrabCrown")) {
                String roomIdParam = "roomId=" + RoomStateHelper.getRoomId();
                if (url.contains("?")) {
                    if (url.endsWith("&")) {
                        url += roomIdParam;
                    } else {
                        url += "&" + roomIdParam;
                    }
                } else {
                    url += "?" + roomIdParam;
                }
            }
            //摇骰子
            if (!TextUtils.isEmpty(url) && TextUtils.equals(jumpKey, "RollDice")) {
                String roomIdParam = "roomId=" + RoomStateHelper.getRoomId();
                if (url.contains("?")) {
                    if (url.endsWith("&")) {
                        url += roomIdParam;
                    } else {
                        url += "&" + roomIdParam;
                    }
                } else {
                    url += "?" + roomIdParam;
                }
            }
            // PlayGame receives the current on-mic user count, and only inside a party room. A
            // PlayGame URL elsewhere passes through unchanged.
            if (!TextUtils.isEmpty(url) && TextUtils.equals(jumpKey, "PlayGame") && LiveRoomConfig.isPartyRoom()) {
                String on_mic_user = "on_mic_user=" + PartyRoomState.getOnMicUserCount();
                if (url.contains("?")) {
                    if (url.endsWith("&")) {
                        url += on_mic_user;
                    } else {
                        url += "&" + on_mic_user;
                    }
                } else {
                    url += "?" + on_mic_user;
                }
            }

            // AR直播埋点
            boolean isARLive = LiveRoomConfig.isKucyRoom() || MobileLiveStaticCache.isKucyRoom();
            if (!TextUtils.isEmpty(url) && TextUtils.equals(jumpKey, "arliveTicket") && isARLive) {
                StatisticsReporter.onLiveRoomEvent(activity, "fx_virtual_spacemarines_mytickets_enter_click");
                if (url.contains("?")) {
                    if (url.endsWith("&")) {
                        url += "livetype=arlive";
                    } else {
                        url += "&" + "livetype=arlive";
                    }
                } else {
                    url += "?" + "livetype=arlive";
                }
            }

            // Only types 1 and 2 open anything. Any other non-zero type, or an empty URL, ends the
            // call without effect. Half-screen jumps always ask for the dialog to be displayed.
            if (!TextUtils.isEmpty(url)) {
                if (jumpType == JumpType.H5_PAGE) {
                    handleLinkAction(jumpKey, url);
                } else if (jumpType == JumpType.H5_HALF) {
                    openWebDialog(url, true);
                }
            }
        }
    }

    /**
     * Maps an in-app key to its action. Unknown keys, and the listed "shake" and "digGame", fall
     * through to the default case and do nothing.
     */
    public void handleAction(String key) {
        switch (key) {
            case "dailyTask":
                try {
                    // The daily task opens only for a user id above 0 and in a non-star room. Any
                    // exception thrown while opening it is swallowed, so the click just does
                    // nothing.
                    if (UserSession.getUserId() > 0 && viewerDelegate != null) {
                        viewerDelegate.showDailyTask();
                    }
                } catch (Exception ignored) {
                }
                break;
            case "recharge":
                CoinDialogBuilder.with(activity).setSource(rechargeSource).show();
                break;
            case "car":
                // "car", "card" and "member" pass tabs 1, 0 and 2, and all three go to openPanel,
                // which opens the H5 mall.
                openPanel(1);
                break;
            case "card":
                openPanel(0);
                break;
            case "member":
                openPanel(2);
                break;
            case "mine":
                FanxingAppFacade.showMainPage(getActivity(), 3); // 3: the "me" tab
                break;
            case "IDEA":
                FanxingAppFacade.showAdvise(getActivity());
                break;
            case "kugouVip":
                sendMessage(obtainMessage(8006)); // 酷狗vip
                break;
            case "audiencebuying":
                sendMessage(obtainMessage(9004));
                break;
            case "report":
                reportRoom();
                break;
            case "BossTeam":
                BossMainActivity.start(getContext(), BossTeamHelper.getTeamInfo(), 5);
                break;
            case "share":
                // 派对房与其他房间的分享不同
                if (LiveRoomConfig.isPartyRoom()) {
                    sendMessage(obtainMessage(205319));
                } else {
                    sendMessage(obtainMessage(300));
                }
                break;
            case "record":
                startRecord();
                break;
            case "MickLinkKEY":
                EventBus2.getDefault().post(new ConnectMicEvent());
                break;
            case "roomset":
                // The message carries LiveRoomType.STAR or LiveRoomType.PC, taken from the flag
                // set in the constructor.
                sendMessage(obtainMessage(664,isStarRoom ? LiveRoomType.STAR : LiveRoomType.PC));
                break;
            // AR直播 头衔
            case "arliveTitle":
                FARouterManager.getInstance().startActivity(getActivity(),948086588);
                LiveRoomEventLogger.logLiveRoomEvent(activity, "fx_virtualroom_titleentry_click","1", "");
                break;
            // AR直播 等级
            case "arliveLevel":
                sendMessage(obtainMessage(400002));
                LiveRoomEventLogger.logLiveRoomEvent(activity, "fx_virtualroom_levelntry_click","1", "");
                break;
            // 清屏
            case "cleanScreen":
                // The clean-screen flag is set before message 11019 is sent, so any receiver that
                // reads RoomSettingsHelper sees the new state.
                RoomSettingsHelper.setCleanScreen(true);
                sendMessage(obtainMessage(11019));
                ClearScreenHelper.reportClearScreenSingleClick(getActivity(),"2", "");
                break;
            case "PartyRelative":
                // The click is counted before the feature switch is checked, so it is logged even
                // when the feature is off and only a toast is shown.
                StatisticsReporter.onEvent(getContext(), StatisticsReporter.EVENT_PARTY_RELATIVE_CLICK);
                if (AppConstants.isPartyRelativeEnabled()) {
                    sendMessage(obtainMessage(205307));
                } else {
                    FxToast.show(getContext(), "该功能暂未开放", 0, 0);
                }
                break;
            case "giftEffect":
                // The setting is toggled first, and the new value is read back for both the
                // message and the toast. If the effect was on, the message carries false and the
                // toast reports it as blocked.
                RoomSettingsHelper.toggleGiftEffect();
                sendMessage(obtainMessage(12023, RoomSettingsHelper.isGiftEffectEnabled()));
                FxToast.show(getContext(), RoomSettingsHelper.isGiftEffectEnabled() ? "礼物效果已开启" : "礼物效果已屏蔽", 0, 1);
                break;
            case "cleanChatSwitch":
                sendMessage(obtainMessage(12027));
                break;
            case "shake":
            case "digGame":
            default:
                break;
        }
    }

    /**
     * Opens a full-page link. A null key is treated as "", so the switch goes to the default case
     * instead of failing on a null string. An empty URL is ignored.
     */
    public void handleLinkAction(String key, String url) {
        if (TextUtils.isEmpty(url)) return;

        switch (key == null ? "" : key) {
            case "prizeClawTips":
                sendMessage(obtainMessage(8009, 1, 0, url)); // 抓娃娃-玩法介绍
                break;
            case "starVipClub":
                FanxingAppFacade.openWebPage(getActivity(), url, "", true, false, true); // 打开网页
                break;
            case "customerService":
                FanxingAppFacade.openWebPage(getActivity(), url, "客服中心", true, false, true); // 打开网页
                // Logs are uploaded only for a logged-in user, and only after the customer service
                // page has been opened.
                if (UserSession.isLoggedIn()) {
                    Sentry.instance().upload();// 上传日志
                }
                break;
            default:
                // A URL containing "view_screen=almost" opens in the full browser with an empty
                // title; any other URL goes to the regular web page.
                if (url.contains("view_screen=almost")) {
                    FanxingAppFacade.showFullBrowser(getContext(), "", url);
                } else {
                    FanxingAppFacade.openWebPage(getActivity(), url);
                }
        }
    }

    /**
     * Builds dialog parameters from the URL and the current orientation, sets display to 1 or 0,
     * and posts a GetCommonWebUrlEvent for whichever component shows the dialog.
     */
    public void openWebDialog(String url, boolean display) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        WebDialogParams params = WebDialogParams.parseParamsByUrl(url, LiveRoomConfig.isLandscape());
        params.display = display ? 1 : 0;
        EventBus2.getDefault().post(new GetCommonWebUrlEvent(url, params));
    }

    public void openPanel(int tab) {
        FanxingAppFacade.showH5Mall(getActivity());
    }

    public void reportRoom() {
        // With party reporting enabled, a PartyReportEvent is posted carrying the current time in
        // whole seconds (milliseconds divided by 1000). Otherwise the report screen opens for the
        // current star user with the room's star info.
        if (LiveRoomConfig.isPartyReportEnabled()) {
            EventBus2.getDefault().post(new PartyReportEvent(1, System.currentTimeMillis() / 1000));
        } else {
            FanxingAppFacade.showReportActivity(getContext(), RoomStateHelper.getStarUserId(),
                    1, RoomStarsInfo.getCurrentRoomStarsInfo());
        }
    }

    /**
     * The checks run in this order: offline MV, time machine, then device support. Each failure
     * shows a toast and returns, so message 3902 is sent only when all three pass.
     */
    public void startRecord() {
        if (LiveRoomConfig.isOfflineMvPlaying()) {// 判断是否离线
            FxToast.show(activity, "当前播放离线MV中，不能录制视频");
            return;
        }
        if (LiveRoomConfig.isTimeMachinePlaying()) {
            FxToast.show(activity, "当前处于时光机中，不能录制视频");
            return;
        }
        int res = ConfigProvider.checkRecordSupport();
        // Any negative result blocks recording. -2 and -4 have their own messages, and every other
        // negative value gets the hardware-encoding message.
        if (res < 0) {
            String msg = "你的设备不支持硬编码，无法正常录制视频，请更换设备重试";
            if (res == -2) {
                msg = "Android系统版本过低，无法正常录制视频";
            } else if (res == -4) {
                msg = "正在录制MV，不能同时录制视频";
            }
            FxToast.show(activity, msg);
            return;
        }
        sendMessage(obtainMessage(3902));
    }

    public void onMenuItemClick(final BottomMenuItemEntity item) {
        // gotoType 1 makes an APP jump. Every other value goes through openMenuItem, which picks
        // the web type from the URL.
        if (item.gotoType == 1) {
            dispatchJump(buildJumpArgs(JumpType.APP, item.key, item.funcUrl));
        } else {
            // In landscape, message 12000 is sent with false first, and opening the item is
            // deferred through ThreadHelper.post. The isDestroyed check stops the deferred run
            // once the delegate has been torn down.
            if (LiveRoomConfig.isLandscape()) {
                sendMessage(obtainMessage(12000, false));
                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) return;

                        openMenuItem(item);
                    }
                });
            } else {
                openMenuItem(item);
            }
        }
    }

    private void openMenuItem(BottomMenuItemEntity item) {
        Bundle bundle;
        // URLs that WebDialogParams recognises as common web-dialog URLs open as a half-screen
        // dialog. All other URLs use type 1, the full page.
        if (WebDialogParams.isCommonWebDialogUrl(item.funcUrl)) {
            bundle = buildJumpArgs(JumpType.H5_HALF, item.key, item.funcUrl);
        } else {
            bundle = buildJumpArgs(1, item.key, item.funcUrl);
        }
        dispatchJump(bundle);
    }
}
