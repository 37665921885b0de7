/*
 * Handles the same more-tab taps as the game handler, but most entries fall back to a login
 * request. Game tiles open only the match-square entry. Tool items of type 1 run a fixed set of
 * room actions, while unknown keys and type 3 items ask the host to log in. bindGameItem sets two
 * flags in its branches and checks them once at the end, so the login request and the bottom-menu
 * checked toggle never both run. In full screen, anchor taps first send message 12000 before the
 * card is shown.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomGameEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideAnchorUnloginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.CleanChatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ClearScreenHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.BottomMenuManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomSettingsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityEntity;
import com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionMatketActivity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.HashMap;
import java.util.Map;

public class MoreTabToolClickHandler extends BaseMoreTabPresenter {
    MoreTabToolClickHandler(MoreTabContract.MoreTabHost listener, LiveRoomType roomType, MediaContext media) {
        super(listener, roomType, media);
    }

    @Override
    void bindGame(LiveRoomGameEntity data, int position) {
        if (this.listener == null) {
            return;
        }

        // Only the "matchsquare_activity" key opens anything: with type 1 it opens the match
        // square, with any other type it opens as a game entry. Every other key requests login.
        if (data.type == 1 && "matchsquare_activity".equals(data.key)) {
            this.listener.openMatchSquare();
        } else if (data.type != 1 && "matchsquare_activity".equals(data.key)) {
            this.listener.openGameEntry(data);
        } else {
            this.listener.requestLogin();
        }
    }

    @Override
    void bindGameItem(LiveRoomGameEntity data, int position) {
        if (this.listener == null) {
            return;
        }

        // needLeft: fall back to requestLogin(); checkGold: switch the bottom menu's checked mark
        boolean needLeft = true;
        boolean checkGold = false;
        // Example: type 1 with key "share" maps to action 0. That opens share, clears needLeft and
        // sets checkGold, so the end toggles the checked mark if the entity has one.
        if (data.type == 1) {
            // Unlisted keys keep -1 and fall to the default case. It sets checkGold but leaves
            // needLeft true, so the final else-if never runs and only requestLogin happens.
            int action = -1;
            // data.key must not be null here, since switching on a null String throws
            // NullPointerException.
            switch (data.key) {
                case "record":
                    action = 1;
                    break;
                case "cleanChatSwitch":
                    action = 7;
                    break;
                case "giftEffect":
                    action = 5;
                    break;
                case "roomset":
                    action = 3;
                    break;
                case "share":
                    action = 0;
                    break;
                case "MickLinkKEY":
                    action = 2;
                    break;
                case "cleanScreen":
                    action = 4;
                    break;
                case "fx_virtual_goods_User_Collection":
                    action = 8;
                    break;
                case "topic":
                    action = 6;
                    break;
            }

            switch (action) {
                case 0:
                    this.listener.openShare();
                    needLeft = false;
                    checkGold = true;
                    break;
                case 1:
                    this.listener.openRecord();
                    needLeft = false;
                    checkGold = true;
                    break;
                case 2:
                    this.listener.openLinkMicPanel();
                    needLeft = false;
                    checkGold = true;
                    break;
                case 3:
                    this.listener.sendMessage(664, this.roomType, 0, 0);
                    needLeft = false;
                    checkGold = true;
                    break;
                // needLeft is cleared on every clean-screen outcome, but checkGold is set only on
                // success, so a refused request neither asks for login nor toggles. Refusal
                // happens when config forbids it, the host blocks it, or handleClearScreenBlock
                // returns true; only the first two report an error.
                case 4:
                    if (LiveRoomConfig.isClearScreenForbidden() || this.listener.isCleanScreenBlocked()) {
                        FxToast.showTip((Context) this.listener.getActivity(), "当前模式不支持清屏", 1);
                        ClearScreenHelper.reportClearScreenError(this.listener.getActivity(), "2");
                    } else {
                        if (ClearScreenHelper.handleClearScreenBlock(this.listener.getActivity(), this.media)) {
                            FxToast.showTip((Context) this.listener.getActivity(), "当前模式不支持清屏", 1);
                        } else {
                            RoomSettingsHelper.setCleanScreen(true);
                            this.listener.sendMessage(11019, null, 0, 0);
                            checkGold = true;
                            ClearScreenHelper.reportClearScreenSingleClick(this.listener.getActivity(), "2", "");
                        }
                    }
                    needLeft = false;
                    break;
                case 5:
                    // The message and the toast read the state after toggling, so both show the
                    // new value.
                    RoomSettingsHelper.toggleGiftEffect();
                    this.listener.sendMessage(12023, RoomSettingsHelper.isGiftEffectEnabled(), 0, 0);
                    FxToast.show(this.listener.getActivity(), RoomSettingsHelper.isGiftEffectEnabled() ? "礼物效果已开启" : "礼物效果已屏蔽");
                    needLeft = false;
                    checkGold = true;
                    break;
                case 6:
                    FanxingAppFacade.openPage(this.listener.getActivity(), data.getExtParams(), 8);
                    needLeft = false;
                    checkGold = true;
                    break;
                case 7:
                    if (LiveRoomConfig.isChatCleared()) {
                        CleanChatHelper.restoreChat(this.listener.getActivity());
                    } else {
                        CleanChatHelper.clearChat(this.listener.getActivity(), "", "1");
                    }
                    this.listener.sendMessage(12027, null, 0, 0);
                    needLeft = false;
                    checkGold = true;
                    break;
                case 8:
                    DigitalCollectionMatketActivity.start(this.listener.getActivity());
                    needLeft = false;
                    checkGold = true;
                    break;
                default:
                    checkGold = true;
                    break;
            }
        } else {
            // Non-type-1 items open nothing here. Type 3 keeps needLeft true and requests login;
            // every other type only toggles the checked mark.
            if (data.type != 3) {
                needLeft = false;
            }
            checkGold = true;
        }

        // A pending login request wins, and the checked toggle runs only when no login was
        // requested.
        if (needLeft) {
            this.listener.requestLogin();
        } else if (checkGold && data.hasCheckedState()) {
            BottomMenuManager.getInstance().toggleChecked(data.key);
        }
    }

    @Override
    void bindActivity(SlideBarActivityEntity data, int position) {
        if (data == null || this.listener == null) {
            return;
        }

        // Activities that need a login request it and stop. The rest follow the same showType
        // routing as the game handler: 0 opens a URL, 1 an activity page, 2 a web page, and any
        // other value shows a toast.
        if (data.needLogin()) {
            this.listener.requestLogin();
            return;
        }

        switch (data.showType) {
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

    @Override
    void bindLoginAnchor(MoreSlideTabAnchorLoginEntity data, int position) {
        // In full screen, message 12000 with false goes out before the anchor card is shown.
        if (LiveRoomConfig.isFullScreen() && this.listener != null) {
            this.listener.sendMessage(12000, false, 0, 0);
        }
        if (this.listener != null) {
            this.listener.showLoginAnchorAt(data, position);
            Map<String, String> umengParam = new HashMap<>();
            umengParam.put("p3", buildLoginTagKey(data));
            StatisticsReporter.onEvent(FanxingAppFacade.getAppContext(), "fx_room_right_sidebar_recommend_click", umengParam);
        }
    }

    @Override
    void bindUnloginAnchor(MoreSlideAnchorUnloginEntity data, int position) {
        // Mirrors bindLoginAnchor for the logged-out anchor list, tagging the click with
        // buildUnloginTagKey.
        if (LiveRoomConfig.isFullScreen() && this.listener != null) {
            this.listener.sendMessage(12000, false, 0, 0);
        }
        if (this.listener != null) {
            this.listener.showUnloginAnchorAt(data, position);
            Map<String, String> umengParam = new HashMap<>();
            umengParam.put("p3", buildUnloginTagKey(data));
            StatisticsReporter.onEvent(FanxingAppFacade.getAppContext(), "fx_room_right_sidebar_recommend_click", umengParam);
        }
    }
}
