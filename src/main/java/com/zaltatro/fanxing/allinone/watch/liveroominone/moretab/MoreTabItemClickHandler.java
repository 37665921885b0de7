/*
 * Turns taps in the more tab into host actions: game entries, activity items and recommended
 * anchors each get a bind method that forwards to MoreTabHost and reports a statistics event. Game
 * taps go through handleGameClick, which splits by entry type: type 3 only shows an alert,
 * built-in type 1 entries map their key to a code and then to an action, and other entries open as
 * a web dialog or game entry. Activity items first check for the star VIP progress page, then open
 * by showType. The listener, roomType and media fields come from BaseMoreTabPresenter.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.main.BossMainActivity;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomGameEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideAnchorUnloginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ClearScreenHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.BottomMenuManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomSettingsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityEntity;
import com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionMatketActivity;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.HashMap;
import java.util.Map;

public class MoreTabItemClickHandler extends BaseMoreTabPresenter {
    MoreTabItemClickHandler(MoreTabContract.MoreTabHost listener, LiveRoomType roomType, MediaContext media) {
        super(listener, roomType, media);
    }

    /**
     * Each path that runs through to the end toggles the bottom-menu check of entries that have
     * one; the version-check stop, the common web dialog path and the two refused clean-screen
     * cases skip that toggle.
     */
    private void handleGameClick(final LiveRoomGameEntity entity, int position) {
        if (this.listener == null || this.listener.getActivity() == null) {
            return;
        }
        this.listener.reportGameClick(entity);
        int type = entity.type;
        // "car" keeps this default action
        int stringType = 3;
        // Cleared only by the two refused clean-screen paths; the successful clean-screen path
        // breaks out before it is cleared.
        boolean isCheckStateChange = true;
        // Type 3 only shows an alert; the key is not looked at, but the checked-state toggle below
        // still runs.
        if (type == 3) {
            FxToast.showAlert(this.listener.getActivity(), "请先退出横屏模式", 1);
        } else if (entity.type == 1) {
            // Two steps: the key picks a code and the second switch picks the action, for example
            // "share" gives 14 and then openShare. Unknown keys give -1, which does nothing except
            // the checked-state toggle.
            switch (entity.key) {
                case "BossTeam":
                    stringType = 13;
                    break;
                case "dailyTask":
                    stringType = 1;
                    break;
                case "member":
                    stringType = 5;
                    break;
                case "matchsquare_activity":
                    stringType = 18;
                    break;
                case "record":
                    stringType = 15;
                    break;
                case "report":
                    stringType = 11;
                    break;
                case "cleanScreen":
                    stringType = 19;
                    break;
                case "recharge":
                    stringType = 2;
                    break;
                case "DragonSlayer":
                    stringType = 0;
                    break;
                case "giftEffect":
                    stringType = 20;
                    break;
                case "car":
                    break;
                case "IDEA":
                    stringType = 8;
                    break;
                case "card":
                    stringType = 4;
                    break;
                case "mine":
                    stringType = 7;
                    break;
                case "shake":
                    stringType = 6;
                    break;
                case "share":
                    stringType = 14;
                    break;
                case "topic":
                    stringType = 21;
                    break;
                case "fx_virtual_goods_User_Collection":
                    stringType = 22;
                    break;
                case "MickLinkKEY":
                    stringType = 16;
                    break;
                case "kugouVip":
                    stringType = 9;
                    break;
                case "roomset":
                    stringType = 17;
                    break;
                case "digGame":
                    stringType = 12;
                    break;
                case "audiencebuying":
                    stringType = 10;
                    break;
                default:
                    stringType = -1;
                    break;
            }
            switch (stringType) {
                case 0:
                    this.listener.openDragonSlayer();
                    break;
                case 1:
                    // Daily task, shake (6) and audience buying (10) each select a tab with
                    // refresh and then send message 12000 with false.
                    this.listener.selectTabAndRefresh(4);
                    this.listener.sendMessage(12000, false, 0, 0);
                    StatisticsReporter.onEvent(this.listener.getActivity(), "fx3_liveroom_game_fxplay_daily_task_click");
                    break;
                case 2:
                    // The coin dialog is opened with this room's media context.
                    CoinDialogBuilder.from(this.listener.getActivity()).media(this.media).open();
                    break;
                case 3:
                    this.listener.selectTab(1);
                    break;
                case 4:
                    this.listener.selectTab(0);
                    break;
                case 5:
                    this.listener.selectTab(2);
                    break;
                case 6:
                    this.listener.selectTabAndRefresh(1);
                    this.listener.sendMessage(12000, false, 0, 0);
                    StatisticsReporter.onEvent(this.listener.getActivity(), "fx3_liveroom_game_fxplay_shake_click");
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
                    this.listener.selectTabAndRefresh(2);
                    this.listener.sendMessage(12000, false, 0, 0);
                    break;
                case 11:
                    this.listener.openReport();
                    break;
                case 12:
                    // Message 12000 is sent only in full screen; the room-info refresh is posted
                    // through ThreadHelper and runs after this click returns.
                    if (LiveRoomConfig.isFullScreen()) {
                        this.listener.sendMessage(12000, false, 0, 0);
                    }
                    ThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            MoreTabItemClickHandler.this.listener.refreshRoomInfo();
                        }
                    });
                    break;
                case 13:
                    BossMainActivity.start(this.listener.getActivity(), BossTeamHelper.getTeamInfo(), 5);
                    break;
                case 14:
                    this.listener.openShare();
                    break;
                case 15:
                    this.listener.openRecord();
                    break;
                case 16:
                    this.listener.openLinkMicPanel();
                    break;
                case 17:
                    // The room type goes in the message's obj slot.
                    this.listener.sendMessage(664, this.roomType, 0, 0);
                    break;
                case 18:
                    this.listener.openMatchSquare();
                    break;
                case 19:
                    // Clean screen turns on only when neither the config nor the host forbids it
                    // and ClearScreenHelper reports no block; then it sets the setting, sends
                    // 11019 and reports the click.
                    if (!LiveRoomConfig.isClearScreenForbidden() && !this.listener.isCleanScreenBlocked()) {
                        if (!ClearScreenHelper.handleClearScreenBlock(this.listener.getActivity(), this.media)) {
                            RoomSettingsHelper.setCleanScreen(true);
                            this.listener.sendMessage(11019, null, 0, 0);
                            ClearScreenHelper.reportClearScreenSingleClick(this.listener.getActivity(), "2", "");
                            break;
                        }
                        // Reached when ClearScreenHelper reports a block; the alert is shown but
                        // no error is reported, unlike the forbidden branch below.
                        FxToast.showAlert(this.listener.getActivity(), "当前模式不支持清屏", 1);
                    } else {
                        FxToast.showAlert(this.listener.getActivity(), "当前模式不支持清屏", 1);
                        ClearScreenHelper.reportClearScreenError(this.listener.getActivity(), "2");
                    }
                    // Only the two refused paths reach this line, so a refused clean screen never
                    // toggles the checked state.
                    isCheckStateChange = false;
                    break;
                case 20:
                    // The state is read again after toggling, so both the message and the toast
                    // show the new value.
                    RoomSettingsHelper.toggleGiftEffect();
                    this.listener.sendMessage(12023, Boolean.valueOf(RoomSettingsHelper.isGiftEffectEnabled()), 0, 0);
                    FxToast.show(this.listener.getActivity(), RoomSettingsHelper.isGiftEffectEnabled() ? "礼物效果已开启" : "礼物效果已屏蔽");
                    break;
                case 21:
                    FanxingAppFacade.openTopicPage(this.listener.getActivity(), entity.getExtParams(), 8);
                    break;
                case 22:
                    DigitalCollectionMatketActivity.start(this.listener.getActivity());
                    break;
                default:
                    break;
            }
        } else {
            // When the inherited version check returns true, the click stops here, before any
            // message or checked-state toggle.
            if (checkGameVersion(entity)) {
                return;
            }
            this.listener.setRoomStatusVisible(false);
            this.listener.sendMessage(12000, false, 0, 0);
            // Common web dialog URLs open from a posted runnable that checks the listener again
            // and that the Activity isn't finishing; this path returns without the checked-state
            // toggle.
            if (WebDialogParams.isCommonWebDialogUrl(entity.link)) {
                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        if (MoreTabItemClickHandler.this.listener != null && (MoreTabItemClickHandler.this.listener.getActivity() instanceof Activity) && !MoreTabItemClickHandler.this.listener.getActivity().isFinishing()) {
                            MoreTabItemClickHandler.this.listener.openHotGame(entity);
                        }
                    }
                });
                return;
            }
            this.listener.openGameEntry(entity);
        }
        // BottomMenuManager toggles by key, and only for entries that report a checked state.
        if (isCheckStateChange && entity.hasCheckedState()) {
            BottomMenuManager.getInstance().toggleChecked(entity.key);
        }
    }

    @Override
    void bindGame(LiveRoomGameEntity item, int index) {
        if (this.listener == null || this.listener.getActivity() == null) {
            return;
        }
        handleGameClick(item, index);
        StatisticsReporter.onEvent(FanxingAppFacade.getContext(), "fx_room_right_sidebar_game_click");
    }

    @Override
    void bindGameItem(LiveRoomGameEntity item, int index) {
        if (this.listener == null || this.listener.getActivity() == null) {
            return;
        }
        // Every entry except the built-in "record" sends message 12000 first, unless the room is
        // an event chatroom.
        if (item.type != 1 || !"record".equals(item.key)) {
            boolean isEventChatroom = LiveRoomConfig.isEventChatroom();
            if (!isEventChatroom) {
                this.listener.sendMessage(12000, false, 0, 0);
            }
        }
        handleGameClick(item, index);
        // Same handling as bindGame, but reported under the hot-click event.
        StatisticsReporter.onEvent(FanxingAppFacade.getContext(), "fx_room_right_sidebar_hot_click");
    }

    @Override
    void bindActivity(SlideBarActivityEntity item, int index) {
        // Star VIP progress items are taken by handleStarVipProgress; the rest open by showType: 0
        // a URL, 1 an activity page, 2 a web page, and any other value shows a toast.
        if (item == null) {
            return;
        }
        if (handleStarVipProgress(item)) {
            return;
        }
        switch (item.showType) {
            case 0:
                this.listener.openUrl(item.getWebUrl());
                return;
            case 1:
                this.listener.openActivityPage(item.activityKey, item.extParams, item.extParamsType);
                return;
            case 2:
                this.listener.openWebPage(item.activityKey);
                return;
            default:
                FxToast.showWithDuration(this.listener.getActivity(), "当前版本尚不支持", 0);
                return;
        }
    }

    /**
     * Returns the item's star VIP flag, so a true result means the page has already been
     * requested.
     */
    private boolean handleStarVipProgress(SlideBarActivityEntity entity) {
        boolean isStar = entity.isShowStarVipProgress();
        if (isStar) {
            // For activityKey "abc" and room id 1001 this gives
            // "abc?type=half&fromroomhalf=1&roomId=1001".
            String starVipProgressWebUrl = entity.activityKey + "?type=half&fromroomhalf=1&roomId=" + LiveRoomConfig.getRoomId();
            WebDialogParams params = WebDialogParams.parseParamsByUrl(starVipProgressWebUrl, false);
            // display is set after parsing, so it replaces whatever value the URL produced.
            params.display = 1;
            EventBus2.getInstance().post(new GetCommonWebUrlEvent(starVipProgressWebUrl, params));
        }
        return isStar;
    }

    @Override
    void bindLoginAnchor(MoreSlideTabAnchorLoginEntity item, int index) {
        if (this.listener == null) {
            return;
        }
        // Both anchor taps send 12000, show the anchor at its index, and report the recommend
        // click with p3 taken from the inherited tag-key builder.
        this.listener.sendMessage(12000, false, 0, 0);
        this.listener.showLoginAnchorAt(item, index);
        Map<String, String> statisticsMap = new HashMap<>();
        statisticsMap.put("p3", buildLoginTagKey(item));
        StatisticsReporter.onEvent(FanxingAppFacade.getContext(), "fx_room_right_sidebar_recommend_click", statisticsMap);
    }

    @Override
    void bindUnloginAnchor(MoreSlideAnchorUnloginEntity item, int index) {
        if (this.listener == null) {
            return;
        }
        this.listener.sendMessage(12000, false, 0, 0);
        this.listener.showUnloginAnchorAt(item, index);
        Map<String, String> statisticsMap = new HashMap<>();
        statisticsMap.put("p3", buildUnloginTagKey(item));
        StatisticsReporter.onEvent(FanxingAppFacade.getContext(), "fx_room_right_sidebar_recommend_click", statisticsMap);
    }
}
