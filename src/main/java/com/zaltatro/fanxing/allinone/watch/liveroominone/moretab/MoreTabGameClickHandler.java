/*
 * Handles taps on the more-tab side panel: game tiles, activity banners and recommended anchors.
 * Each tap is routed through the host passed to the constructor. The host opens panels, switches
 * tabs, sends numbered messages or requests pages, while static helpers change room settings and
 * record statistics. Both game entry points share handleGameEntity, which picks a path by the
 * entity's type and key and may finish by flipping the item's checked mark in the bottom menu.
 * bindGame and bindGameItem differ only in the statistics and red-dot work they add after that
 * shared step.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.event.AppEventCenter;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.main.BossMainActivity;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomGameEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideAnchorUnloginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.CleanChatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ClearScreenHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.BottomMenuManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GameEntryClickEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomSettingsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.LiveRoomEventLogger;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramApmReporter;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramLauncher;
import com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionMatketActivity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.HashMap;
import java.util.Map;

public class MoreTabGameClickHandler extends BaseMoreTabPresenter {
    MoreTabGameClickHandler(MoreTabContract.MoreTabHost listener, LiveRoomType roomType, MediaContext media) {
        super(listener, roomType, media);
    }

    @Override
    void bindGame(LiveRoomGameEntity data, int position) {
        // The click statistic is recorded after the game is handled, so it is still recorded when
        // handleGameEntity drops the tap because the host or its activity is missing.
        handleGameEntity(data, position);
        StatisticsReporter.onEvent(FanxingAppFacade.getAppContext(), "fx_room_right_sidebar_game_click");
    }

    /**
     * Handles one tile tap. Type 3 launches the configured mini program link. Type 1 maps the
     * string key to an action number and runs that action. Any other type goes through the regular
     * game checks. checkGold starts true and is cleared only when a clean-screen request is
     * refused. Any early return in the regular game branch also skips the final checked-mark
     * toggle.
     */
    private void handleGameEntity(LiveRoomGameEntity data, int position) {
        // Without a host or its activity there is nowhere to show toasts or open pages, so the tap
        // is dropped before even the click report.
        if (this.listener == null || this.listener.getActivity() == null) {
            return;
        }

        // Reported before any branch, so refused or unknown entries are still counted as clicks.
        this.listener.reportGameClick(data);

        boolean checkGold = true;
        if (data.type == 3) { //小程序
            // An empty or null link shows a toast that the configured link is empty instead of
            // launching anything.
            if (!TextUtils.isEmpty(data.link)) {
                MiniProgramApmReporter.setFailStatus(0);
                MiniProgramLauncher.launch(data.link, 0);
            } else {
                FxToast.show(this.listener.getActivity(), "配置链接为空");
            }
        } else if (data.type == 1) {
            // action starts at 3 because the "car" case sets nothing and relies on that value.
            // Keys that are not listed get -1 from the default case. Example: "card" gives 4 and
            // selectTab(0); "car" gives 3 and selectTab(1); an unlisted key gives -1, which
            // matches no case below, so nothing opens but the checked toggle at the end can still
            // run.
            int action = 3;
            // Switching on a String throws NullPointerException when the value is null, so type 1
            // entries need a non-null key.
            switch (data.key) {
                case "DragonSlayer":
                    action = 0;
                    break;
                case "dailyTask":
                    action = 1;
                    break;
                case "recharge":
                    action = 2;
                    break;
                case "car":
                    break;
                case "card":
                    action = 4;
                    break;
                case "member":
                    action = 5;
                    break;
                case "shake":
                    action = 6;
                    break;
                case "mine":
                    action = 7;
                    break;
                case "IDEA":
                    action = 8;
                    break;
                case "kugouVip":
                    action = 9;
                    break;
                case "audiencebuying":
                    action = 10;
                    break;
                case "digGame":
                    action = 11;
                    break;
                case "report":
                    action = 12;
                    break;
                case "liveRoomMic":
                    action = 13;
                    break;
                case "BossTeam":
                    action = 14;
                    break;
                case "share":
                    action = 15;
                    break;
                case "record":
                    action = 16;
                    break;
                case "MickLinkKEY":
                    action = 17;
                    break;
                case "roomset":
                    action = 18;
                    break;
                case "arliveTitle":
                    action = 19;
                    break;
                case "arliveLevel":
                    action = 20;
                    break;
                case "cleanScreen": // 清屏
                    action = 21;
                    break;
                case "giftEffect": // 礼物效果
                    action = 22;
                    break;
                case "matchsquare_activity":
                    action = 23;
                    break;
                case "topic":
                    action = 24;
                    break;
                case "cleanChatSwitch":
                    action = 25;
                    break;
                case "fx_virtual_goods_User_Collection":
                    action = 26;
                    break;
                default:
                    action = -1;
                    break;
            }

            // These action numbers exist only inside this method and link the key table above to
            // the calls below. Adding a key means editing both switches.
            switch (action) {
                case 0:
                    this.listener.openDragonSlayer();
                    break;
                case 1:
                    this.listener.openDailyTask();
                    StatisticsReporter.onEvent(this.listener.getActivity(), "fx3_liveroom_game_fxplay_daily_task_click");
                    break;
                case 2:
                    CoinDialogBuilder.with(this.listener.getActivity()).setMedia(this.media).show();
                    break;
                // Reached by the "car" key through the initial value of action.
                case 3:
                    this.listener.selectTab(1);
                    break;
                case 4:
                    this.listener.selectTab(0);
                    break;
                case 5:
                    this.listener.selectTab(2);
                    break;
                // The "shake" key lands here and triggers nothing besides the later checked-mark
                // toggle.
                case 6:
                    break;
                case 7:
                    FanxingAppFacade.showMainPage(this.listener.getActivity(), 3); // 3: the "me" tab
                    break;
                case 8:
                    this.listener.openIdeaPanel();
                    break;
                case 9:
                    StatisticsReporter.onEvent(this.listener.getActivity(), "fx3_liveroom_game_fxplay_kugou_vip_task_click");
                    this.listener.sendMessage(8006, null, 0, 0);
                    break;
                case 10:
                    this.listener.sendMessage(9004, false, 0, 0);
                    break;
                case 11:
                    this.listener.openDigGame();
                    StatisticsReporter.onEvent(this.listener.getActivity(), "fx3_liveroom_game_fxplay_digGame_click");
                    break;
                case 12:
                    this.listener.openReport();
                    break;
                case 13:
                    // Link-mic mode decides which of the two messages the host receives.
                    if (LiveRoomConfig.isLinkMicMode()) {
                        this.listener.sendMessage(1200, false, 0, 0);
                    } else {
                        this.listener.sendMessage(301, false, 0, 0);
                    }
                    break;
                case 14:
                    BossMainActivity.start(this.listener.getActivity(), BossTeamHelper.getTeamInfo(), 5);
                    break;
                case 15:
                    this.listener.openShare();
                    break;
                case 16:
                    this.listener.openRecord();
                    break;
                case 17:
                    this.listener.openLinkMicPanel();
                    break;
                case 18:
                    this.listener.sendMessage(664, this.roomType, 0, 0);
                    break;
                case 19:
                    FARouterManager.getInstance().startActivity(this.listener.getActivity(), 948086588);
                    LiveRoomEventLogger.logLiveRoomEvent(this.listener.getActivity(), "fx_virtualroom_titleentry_click", "2", "");
                    break;
                case 20:
                    this.listener.sendMessage(400002, null, 0, 0);
                    LiveRoomEventLogger.logLiveRoomEvent(this.listener.getActivity(), "fx_virtualroom_levelntry_click", "2", "");
                    break;
                case 21: // 清屏
                    // Clean screen is refused when the room config forbids it, the host blocks it,
                    // or handleClearScreenBlock returns true; only the first two cases report an
                    // error. Every refusal clears checkGold, so the menu item's mark does not flip
                    // for a screen that did not change.
                    if (LiveRoomConfig.isClearScreenForbidden() || this.listener.isCleanScreenBlocked()) {
                        FxToast.showTip((Context) this.listener.getActivity(), "当前模式不支持清屏", 1);
                        ClearScreenHelper.reportClearScreenError(this.listener.getActivity(), "2");
                        checkGold = false;
                    } else {
                        if (ClearScreenHelper.handleClearScreenBlock(this.listener.getActivity(), this.media)) {
                            FxToast.showTip((Context) this.listener.getActivity(), "当前模式不支持清屏", 1);
                            checkGold = false;
                        } else {
                            // The setting is stored before message 11019 is sent, so whatever
                            // handles the message can read the new state.
                            RoomSettingsHelper.setCleanScreen(true);
                            this.listener.sendMessage(11019, null, 0, 0);
                            ClearScreenHelper.reportClearScreenSingleClick(this.listener.getActivity(), "2", "");
                        }
                    }
                    break;
                case 22: // 礼物效果
                    // The state is toggled first and then read for both the message and the toast.
                    // Example: effects are on before the tap, the toggle turns them off, the
                    // message carries false and the toast says effects are blocked.
                    RoomSettingsHelper.toggleGiftEffect();
                    this.listener.sendMessage(12023, RoomSettingsHelper.isGiftEffectEnabled(), 0, 0);
                    FxToast.show(this.listener.getActivity(), RoomSettingsHelper.isGiftEffectEnabled() ? "礼物效果已开启" : "礼物效果已屏蔽");
                    break;
                case 23:
                    this.listener.openMatchSquare();
                    break;
                case 24:
                    FanxingAppFacade.openPage(this.listener.getActivity(), data.getExtParams(), 8);
                    break;
                case 25:
                    // Works as a switch: a cleared chat is restored, otherwise it is cleared, and
                    // message 12027 is sent either way.
                    if (LiveRoomConfig.isChatCleared()) {
                        CleanChatHelper.restoreChat(this.listener.getActivity());
                    } else {
                        CleanChatHelper.clearChat(this.listener.getActivity(), "", "1");
                    }
                    this.listener.sendMessage(12027, null, 0, 0);
                    break;
                case 26:
                    DigitalCollectionMatketActivity.start(this.listener.getActivity());
                    break;
            }
        } else {//常规游戏
            // The "dunk" game is refused in restricted rooms or restricted mode, returning before
            // the version, system and URL checks.
            if ("dunk".equals(data.key)) {
                if (LiveRoomConfig.isRestrictedRoom() || LiveRoomConfig.isRestrictedMode()) {
                    FxToast.show((Context) this.listener.getActivity(), "本房间不支持该游戏", 0);
                    return;
                }
            }

            // When checkGameVersion returns true the tap ends here, and the checked-mark toggle is
            // skipped.
            if (checkGameVersion(data)) {
                return;
            }

            // When the link's system version requirement is not met, a device-too-old toast is
            // shown and the tap stops.
            if (!WebDialogParams.isSupportSysVersionUrl(data.link)) {
                FxToast.show((Context) this.listener.getActivity(), "手机系统版本过低，请更换设备进行游戏", 0);
                return;
            }

            // Links recognised as common web dialog URLs open as a hot game; every other link goes
            // to openGameEntry.
            if (WebDialogParams.isCommonWebDialogUrl(data.link)) {
                this.listener.openHotGame(data);
                return;
            }

            this.listener.openGameEntry(data);
        }

        // Reached after the type 3 path, the type 1 path and a regular game that opened. The mark
        // is flipped only for entries that carry a checked state, and it is keyed by data.key.
        if (checkGold && data.hasCheckedState()) {
            BottomMenuManager.getInstance().toggleChecked(data.key);
        }
    }

    /**
     * Runs the shared handler, then adds per-key extras for non-type-1 entries and a hot-click
     * statistic. The extras and the statistic still fire when handleGameEntity returned early; for
     * example, a refused "dunk" still records the hot click.
     */
    @Override
    void bindGameItem(LiveRoomGameEntity data, int position) {
        if (this.listener == null || this.listener.getActivity() == null) {
            return;
        }

        handleGameEntity(data, position);

        if (data.type != 1) {
            // For "maidAct" the red dot is cleared with -1 and a GameEntryClickEvent is posted on
            // the app event center.
            if ("maidAct".equals(data.key)) {
                this.listener.updateRedDot("maidAct", -1);
                AppEventCenter.getInstance().post(new GameEntryClickEvent("maidAct"));
            }

            if (TextUtils.equals(data.key, "fightDragon")) {
                StatisticsReporter.onEvent(this.listener.getActivity(), "fx3_liveroom_game_fxplay_fight_dragon_click");
            }
        }

        StatisticsReporter.onEvent(FanxingAppFacade.getAppContext(), "fx_room_right_sidebar_hot_click");
    }

    /**
     * A star-VIP progress banner takes over the tap. Otherwise showType picks the opener: 0 opens
     * the web URL, 1 opens an activity page with its extra params, 2 opens a web page by
     * activityKey, and any other value shows a toast that the current version does not support it.
     */
    @Override
    void bindActivity(SlideBarActivityEntity data, int position) {
        if (data == null) {
            return;
        }
        if (openStarVipProgress(data)) {
            return;
        }

        switch (data.showType){
            case 0:
                this.listener.openUrl(data.getWebUrl());
                break;
            case 1:
                this.listener.openActivityPage(data.activityKey, data.extParams, data.extParamsType);
                break;
            case 2:
                this.listener.openWebPage(data.activityKey);
                break;
            default:
                FxToast.show((Context) this.listener.getActivity(), "当前版本尚不支持", 0);
                break;
        }
    }

    /**
     * Returns whether the entity asks for star-VIP progress, and if it does, posts a half-screen
     * web request first. The URL appends fixed query parameters and the room id to activityKey;
     * for example, key "K" in room 42 gives "K?type=half&fromroomhalf=1&roomId=42". The parsed
     * params get display 1 before the event is posted.
     */
    private boolean openStarVipProgress(SlideBarActivityEntity data) {
        boolean isShow = data.isShowStarVipProgress();
        if (isShow) {
            String url = data.activityKey + "?type=half&fromroomhalf=1&roomId=" + LiveRoomConfig.getRoomId();
            WebDialogParams params = WebDialogParams.parseParamsByUrl(url, false);
            params.display = 1;
            AppEventCenter.getInstance().post(new GetCommonWebUrlEvent(url, params));
        }
        return isShow;
    }

    /**
     * Shows the logged-in anchor card at the tapped position, then records the recommend click
     * tagged p3 from buildLoginTagKey. Nothing happens without a host.
     */
    @Override
    void bindLoginAnchor(MoreSlideTabAnchorLoginEntity data, int position) {
        if (this.listener == null) {
            return;
        }
        this.listener.showLoginAnchorAt(data, position);
        Map<String, String> umengParam = new HashMap<>();
        umengParam.put("p3", buildLoginTagKey(data));
        StatisticsReporter.onEvent(FanxingAppFacade.getAppContext(), "fx_room_right_sidebar_recommend_click", umengParam);
    }

    /**
     * Same flow as bindLoginAnchor for entries from the logged-out anchor list, tagged by
     * buildUnloginTagKey.
     */
    @Override
    void bindUnloginAnchor(MoreSlideAnchorUnloginEntity data, int position) {
        if (this.listener == null) {
            return;
        }
        this.listener.showUnloginAnchorAt(data, position);
        Map<String, String> umengParam = new HashMap<>();
        umengParam.put("p3", buildUnloginTagKey(data));
        StatisticsReporter.onEvent(FanxingAppFacade.getAppContext(), "fx_room_right_sidebar_recommend_click", umengParam);
    }
}
