/*
 * Handles clicks for the menu side bar, which acts on a narrower set of entries than the game
 * handler. A plain game click acts only on "matchsquare_activity" entries and otherwise hides the
 * loading indicator. A hot click handles six built-in type 1 keys (share, record, MickLinkKEY,
 * cleanScreen, giftEffect, roomset); any other type 1 key hides loading, and non-type-1 entries go
 * straight to the bottom-menu guide toggle. Activity entries that need login only hide loading.
 * Anchor clicks in PC rooms first post event 12000, then show the detail and log statistics as the
 * game handler does.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.sidebarclick;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomGameEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideAnchorUnloginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.BottomMenuManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomSettingsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.HashMap;
import java.util.Map;

/**
 * 侧边栏点击处理
 */
public class MenuSidebarClickHandler extends BaseSidebarClickHandler {

    MenuSidebarClickHandler(SidebarContract.SidebarView listener, LiveRoomType liveRoomType, MediaManager mediaManager) {
        super(listener, liveRoomType, mediaManager);
    }

    @Override
    void onGameClick(LiveRoomGameEntity gameEntity, int position) {
        if (listener == null) {
            return;
        }

        // For example, type 1 "matchsquare_activity" opens the match square. Type 2 with the same
        // key opens the game only when AdapterConfig enables it. That disabled case, and every
        // other entry, hides the loading indicator.
        if (gameEntity.type == 1 && "matchsquare_activity".equals(gameEntity.key)) {
            listener.openMatchSquare();
        } else {
            if (gameEntity.type != 1 && "matchsquare_activity".equals(gameEntity.key)) {
                if (AdapterConfig.isMatchSquareEnabled()) {
                    listener.openGame(gameEntity);
                    return;
                }
            }
            listener.hideLoading();
        }
    }

    @Override
    void onGameHotClick(LiveRoomGameEntity gameEntity, int position) {
        if (listener == null) {
            return;
        }
        // needHideLoading marks keys this handler does not serve. needHandleBottomMenuGuide is
        // cleared only by the clean-screen refusals.
        boolean needHideLoading = false;
        boolean needHandleBottomMenuGuide = true;

        if (gameEntity.type == 1) {
            switch (gameEntity.key) {
                case "share":
                    listener.openShare();
                    break;
                case "record":
                    listener.openRecord();
                    break;
                case "MickLinkKEY":
                    listener.openMickLink();
                    break;
                case "cleanScreen":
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
                case "giftEffect":
                    RoomSettingsHelper.toggleGiftEffect();
                    listener.postEvent(
                            12023,
                            RoomSettingsHelper.isGiftEffectEnabled(),
                            0, 0);
                    break;
                case "roomset":
                    listener.postEvent(664, liveRoomType, 0, 0);
                    break;
                // Unmatched type 1 keys hide loading, and through the else below they skip the
                // guide toggle.
                default:
                    needHideLoading = true;
            }
        }
        // The two outcomes exclude each other. A non-type-1 entry leaves needHideLoading false, so
        // it reaches the guide toggle when it has a checked state.
        if(needHideLoading){
            listener.hideLoading();
        } else if (needHandleBottomMenuGuide && gameEntity.hasCheckedState()){
            //处理底部菜单引导
            BottomMenuManager.getInstance().toggleChecked(gameEntity.key);
        }
    }

    @Override
    void onActivityClick(SlideBarActivityEntity activityEntity, int position) {
        if (activityEntity == null || listener == null) {
            return;
        }
        // Entries that need login neither open a URL nor toast; they only hide the loading
        // indicator.
        if (activityEntity.needLogin()) {
            listener.hideLoading();
        } else {

            if (activityEntity.isH5()) {
                listener.openUrl(activityEntity.getWebUrl());
            } else {
                FxToast.show((Context) listener.getHostActivity(), "当前版本尚不支持", 0);
            }

        }
    }

    @Override
    void onLoginAnchorClick(MoreSlideTabAnchorLoginEntity loginAnchorEntity, int position) {
        // In PC rooms the event is posted before the main null check, with its own listener test.
        // After that, the detail and statistics steps match GameSidebarClickHandler.
        if (LiveRoomConfig.isPcRoom() && listener != null) {
            listener.postEvent(12000, false, 0, 0);
        }
        if (listener == null) {
            return;
        }
        listener.showLoginAnchorDetail(loginAnchorEntity, position);
        Map<String, String> param = new HashMap<>();
        param.put("p3", buildTagParam(loginAnchorEntity));
        Statistics.onEvent(AppActivities.getContext(), "fx_room_right_sidebar_recommend_click", param);
    }

    @Override
    void onUnloginAnchorClick(MoreSlideAnchorUnloginEntity unLoginAnchorEntity, int position) {
        if (LiveRoomConfig.isPcRoom() && listener != null) {
            listener.postEvent(12000, false, 0, 0);
        }
        if (listener == null) {
            return;
        }
        listener.showUnloginAnchorDetail(unLoginAnchorEntity, position);
        Map<String, String> param = new HashMap<>();
        param.put("p3", buildTagParam(unLoginAnchorEntity));
        Statistics.onEvent(AppActivities.getContext(), "fx_room_right_sidebar_recommend_click", param);
    }
}
