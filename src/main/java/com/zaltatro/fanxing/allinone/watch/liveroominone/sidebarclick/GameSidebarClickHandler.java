/*
 * Handles clicks on the game side bar. Plain and hot game clicks both pass through
 * handleGameClick, which marks the entry checked and then branches on type. Type 1 entries are
 * dispatched by key to view actions, numbered events posted through the view, or room-setting
 * changes. Other entries pass a restricted-room gate and the SDK-version gate, then open either as
 * a web dialog or as a game page. Afterwards the bottom-menu guide is toggled for checkable
 * entries. Activity clicks open H5 URLs, and anchor clicks show a detail view and log a statistics
 * event carrying the tag parameter.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.sidebarclick;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.main.BossMainActivity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomGameEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideAnchorUnloginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.BottomMenuManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GameEntryClickEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomSettingsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.LiveRoomEventLogger;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityEntity;
import com.zaltatro.fanxing.allinone.watch.recharge.DialogBuilder;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 侧边栏点击处理
 */
public class GameSidebarClickHandler extends BaseSidebarClickHandler {

    GameSidebarClickHandler(SidebarContract.SidebarView listener, LiveRoomType liveRoomType, MediaManager mediaManager) {
        super(listener, liveRoomType, mediaManager);
    }

    /**
     * The statistics event uses the application context rather than the view, so it is sent even
     * when handleGameClick returned early because the view was released.
     */
    @Override
    void onGameClick(LiveRoomGameEntity gameEntity, int position) {
        handleGameClick(gameEntity, position);
        Statistics.onEvent(AppActivities.getContext(), "fx_room_right_sidebar_game_click");
    }

    @Override
    void onGameHotClick(LiveRoomGameEntity gameEntity, int position) {
        // Checked here as well, because the steps after handleGameClick dereference listener
        // directly.
        if (listener == null || listener.getHostActivity() == null) {
            return;
        }
        handleGameClick(gameEntity, position);
        // These extra actions run after handleGameClick has finished. They still run when that
        // method returned early on the dunk or version gate, or after it opened a detail dialog or
        // game for the same entry.
        if (gameEntity.type != 1) {
            if ("maidAct".equals(gameEntity.key)) {
                listener.openUrlWithType("maidAct", -1);
                EventBus2.getDefault().post(new GameEntryClickEvent("maidAct"));
            }
            if (TextUtils.equals(gameEntity.key, "fightDragon")) {
                Statistics.onEvent(listener.getHostActivity(), "fx3_liveroom_game_fxplay_fight_dragon_click");
            }
        }

        Statistics.onEvent(AppActivities.getContext(), "fx_room_right_sidebar_hot_click");
    }

    /**
     * Shared by both game click callbacks and does nothing once the view has been released.
     */
    private void handleGameClick(LiveRoomGameEntity gameEntity, int position) {
        if (listener == null || listener.getHostActivity() == null) {
            return;
        }
        // Marking happens before any branch, so an entry is marked even when a later gate stops
        // it.
        listener.markGameChecked(gameEntity);
        // Only the two clean-screen refusals clear this flag, so the guide is not toggled when
        // clean screen was refused.
        boolean needHandleBottomMenuGuide = true;

        // Type 1 entries are dispatched by key; every other type is treated as a game opened from
        // its link.
        if (gameEntity.type == 1) {
            switch (gameEntity.key) {
                case "record":
                    listener.openRecord();
                    break;
                case "share":
                    listener.openShare();
                    break;
                case "cleanScreen":
                    // The linking check comes first. Only when not linking are the forbidden flag
                    // and room kind checked. For example, a PC room that is not linking and not
                    // forbidden switches to clean screen and posts 11019.
                    if (LiveRoomConfig.isLinkMicMode() || listener.isLinking()) {
                        FxToast.showMessage(listener.getHostActivity(), "当前连麦中，暂时不能进行清屏操作");
                        needHandleBottomMenuGuide = false;
                    } else if (LiveRoomConfig.isClearScreenForbidden()
                            || (!LiveRoomConfig.isPcRoom() && !LiveRoomConfig.isMobileLiveRoom())) {
                        FxToast.showMessage(listener.getHostActivity(), "当前状态暂不支持清屏操作哦");
                        needHandleBottomMenuGuide = false;
                    } else {
                        RoomSettingsHelper.setCleanScreen(true);
                        listener.postEvent(11019, null, 0, 0);
                    }
                    break;
                case "MickLinkKEY":
                    listener.openMickLink();
                    break;
                case "roomset":
                    listener.postEvent(664, liveRoomType, 0, 0);
                    break;
                case "DragonSlayer":// 屠龙帮
                    listener.openDragonSlayer();
                    break;
                case "liveRoomMic":
                    // The event number depends on link-mic mode: 301 outside it, 1200 inside it,
                    // both with false.
                    if (!LiveRoomConfig.isLinkMicMode()) {
                        listener.postEvent(301, false, 0, 0);
                    } else {
                        listener.postEvent(1200, false, 0, 0);
                    }
                    break;
                case "kugouVip":
                    Statistics.onEvent(listener.getHostActivity(), "fx3_liveroom_game_fxplay_kugou_vip_task_click");
                    listener.postEvent(8006, null, 0, 0);
                    break;
                case "giftEffect":
                    // The setting is flipped first and then read back, so the event carries the
                    // new state; turning effects off posts false.
                    RoomSettingsHelper.toggleGiftEffect();
                    listener.postEvent(
                            12023,
                            RoomSettingsHelper.isGiftEffectEnabled(),
                            0, 0);
                    break;
                case "mine":
                    FanxingAppFacade.showMainPage(listener.getHostActivity(), 3); // 3: the "me" tab
                    break;
                case "shake":
                    listener.refreshMessages();
                    Statistics.onEvent(listener.getHostActivity(), "fx3_liveroom_game_fxplay_shake_click");
                    break;
                case "card":
                    // card, car and member map to panels 0, 1 and 2 in that order.
                    listener.switchPanel(0);
                    break;
                case "car":
                    listener.switchPanel(1);
                    break;
                case "member":
                    listener.switchPanel(2);
                    break;
                case "recharge":
                    //充值
                    DialogBuilder.with(listener.getHostActivity())
                            .setMediaManager(mediaManager)
                            .show();
                    break;
                case "matchsquare_activity":
                    listener.openMatchSquare();
                    break;
                case "IDEA":
                    listener.openIdeaPage();
                    break;
                case "report":
                    listener.openReport();
                    break;
                case "digGame":
                    listener.openDigGame();
                    Statistics.onEvent(listener.getHostActivity(), "fx3_liveroom_game_fxplay_digGame_click");
                    break;
                case "dailyTask":
                    listener.hasMore();
                    Statistics.onEvent(listener.getHostActivity(), "fx3_liveroom_game_fxplay_daily_task_click");
                    break;
                case "audiencebuying":
                    listener.postEvent(9004, false, 0, 0);
                    break;
                case "BossTeam":
                    BossMainActivity.start(
                            listener.getHostActivity(),
                            BossTeamHelper.getTeamInfo(),
                            5
                    );
                    break;
                case "arliveLevel":
                    //跳转等级
                    listener.postEvent(400002, null, 0, 0);
                    LiveRoomEventLogger.logLiveRoomEvent(listener.getHostActivity(), "fx_virtualroom_levelntry_click", "2", "");
                    break;
                case "arliveTitle":
                    //跳转头衔
                    FARouterManager.getInstance().startActivity(listener.getHostActivity(), 948086588);
                    LiveRoomEventLogger.logLiveRoomEvent(listener.getHostActivity(), "fx_virtualroom_titleentry_click", "2", "");
                    break;
                // Unknown type 1 keys do nothing here but still reach the bottom-menu guide toggle
                // below.
                default:
                    break;
            }
        } else {
            //是否支持该游戏 内容在gameEntity.key
            if ("dunk".equals(gameEntity.key)
                    && (LiveRoomConfig.isRestrictedRoom() || LiveRoomConfig.isRestrictedMode())) {
                FxToast.show((Context) listener.getHostActivity(), "本房间不支持该游戏", Toast.LENGTH_SHORT);
                return;
            }

            // isVersionBlocked shows its own toast when it blocks, so this branch only returns.
            if (isVersionBlocked(gameEntity)) {
                return;
            }

            //h5弹窗
            if (WebDialogParams.isCommonWebDialogUrl(gameEntity.link)) {
                listener.showGameDetail(gameEntity);
                return;
            } else {//打开h5
                listener.openGame(gameEntity);
            }
        }
        // Reached by type 1 entries and by games opened with openGame; the dunk, version and
        // web-dialog paths have already returned.
        if (needHandleBottomMenuGuide && gameEntity.hasCheckedState()) {
            //处理底部菜单引导
            BottomMenuManager.getInstance().toggleChecked(gameEntity.key);
        }
    }

    @Override
    void onActivityClick(SlideBarActivityEntity activityEntity, int position) {
        if (activityEntity == null || listener == null) {
            return;
        }
        // Non-H5 entries only get a toast; a duration of 0 equals Toast.LENGTH_SHORT.
        if (!activityEntity.isH5()) {
            FxToast.show((Context) listener.getHostActivity(), "当前版本尚不支持", 0);
            return;
        }
        listener.openUrl(activityEntity.getWebUrl());
    }

    @Override
    void onLoginAnchorClick(MoreSlideTabAnchorLoginEntity loginAnchorEntity, int position) {
        if (listener == null) {
            return;
        }
        // The detail is shown before logging. p3 comes from buildTagParam, e.g. "5#Pop###", or
        // "####" without tags.
        listener.showLoginAnchorDetail(loginAnchorEntity, position);
        Map<String, String> param = new HashMap<>();
        param.put("p3", buildTagParam(loginAnchorEntity));
        Statistics.onEvent(AppActivities.getContext(), "fx_room_right_sidebar_recommend_click", param);
    }

    @Override
    void onUnloginAnchorClick(MoreSlideAnchorUnloginEntity unLoginAnchorEntity, int position) {
        if (listener == null) {
            return;
        }
        listener.showUnloginAnchorDetail(unLoginAnchorEntity, position);
        Map<String, String> param = new HashMap<>();
        param.put("p3", buildTagParam(unLoginAnchorEntity));
        Statistics.onEvent(AppActivities.getContext(), "fx_room_right_sidebar_recommend_click", param);
    }
}
