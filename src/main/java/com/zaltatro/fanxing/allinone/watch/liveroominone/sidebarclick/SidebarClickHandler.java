/*
 * Turns taps in the live room's right sidebar into actions through SidebarContract.SidebarView.
 * Game taps and hot-game taps both check the view and its host activity, run handleGameClick and
 * then log separate statistics events; a hot tap may first post event 12000. handleGameClick
 * treats type 1 entries as built-in features chosen by key and every other type as a game link.
 * Afterwards it marks checkable entries in BottomMenuManager, unless the entry was refused,
 * blocked or shown as a web dialog. Anchor taps open detail views and log a recommendation event,
 * and activity taps open only H5 entries.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.sidebarclick;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.thread.ThreadUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.main.BossMainActivity;
import com.zaltatro.fanxing.allinone.watch.recharge.DialogBuilder;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomGameEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideAnchorUnloginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.BottomMenuManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.CleanScreenHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.HashMap;
import java.util.Map;

/**
 * The constructor is package-private; sidebarView, liveRoomType, mediaManager, isVersionBlocked
 * and buildTagParam come from BaseSidebarClickHandler.
 */
public class SidebarClickHandler
  extends BaseSidebarClickHandler
{
  SidebarClickHandler(SidebarContract.SidebarView sidebarView, LiveRoomType liveRoomType, MediaManager mediaManager)
  {
    super(sidebarView, liveRoomType, mediaManager);
  }
  
  /**
   * shouldMarkChecked starts true and only the cleanScreen refusals clear it; early returns on the
   * link path also skip the marking at the end.
   */
  private void handleGameClick(final LiveRoomGameEntity game, int index)
  {
    if ((sidebarView == null) || (sidebarView.getHostActivity() == null)) {
      return;
    }
    // Runs before any branch, so the game is marked in the view even when clean screen is refused
    // or the version is blocked.
    sidebarView.markGameChecked(game);
    boolean shouldMarkChecked = true;
    // Type 1 entries are built-in features identified by their key; others are game links.
    if (game.type == 1) {
      // A type 1 entry needs a non-null key, because switching on a null String throws
      // NullPointerException; unknown keys match no case but still reach the checked-state
      // marking.
      switch (game.key)
      {
      case "recharge": 
        DialogBuilder.create(sidebarView.getHostActivity()).setMediaManager(mediaManager).show();
        break;
      case "card": 
        // card, car and member each switch to their own panel, 0, 1 and 2.
        sidebarView.switchPanel(0);
        break;
      case "car": 
        sidebarView.switchPanel(1);
        break;
      case "member": 
        sidebarView.switchPanel(2);
        break;
      case "kugouVip": 
        Statistics.onEvent(sidebarView.getHostActivity(), "fx3_liveroom_game_fxplay_kugou_vip_task_click");
        sidebarView.postEvent(8006, null, 0, 0);
        break;
      case "shake": 
        // shake, dailyTask and audiencebuying select tabs 1, 4 and 2 and then post event 12000
        // with false.
        sidebarView.selectTab(1);
        sidebarView.postEvent(12000, Boolean.valueOf(false), 0, 0);
        Statistics.onEvent(sidebarView.getHostActivity(), "fx3_liveroom_game_fxplay_shake_click");
        break;
      case "dailyTask": 
        sidebarView.selectTab(4);
        sidebarView.postEvent(12000, Boolean.valueOf(false), 0, 0);
        Statistics.onEvent(sidebarView.getHostActivity(), "fx3_liveroom_game_fxplay_daily_task_click");
        break;
      case "audiencebuying": 
        sidebarView.selectTab(2);
        sidebarView.postEvent(12000, Boolean.valueOf(false), 0, 0);
        break;
      case "mine": 
        AppActivities.startMineActivity(sidebarView.getHostActivity());
        break;
      case "record": 
        sidebarView.openRecord();
        break;
      case "MickLinkKEY": 
        sidebarView.openMickLink();
        break;
      case "share": 
        sidebarView.openShare();
        break;
      case "IDEA": 
        sidebarView.openIdeaPage();
        break;
      case "cleanScreen": 
        // Clean screen is refused while a mic link is active, either by config or by the view;
        // each refusal shows a toast and clears shouldMarkChecked so the menu entry stays
        // unmarked.
        if ((LiveRoomConfig.isMicLinking()) || (sidebarView.isLinking()))
        {
          FxToast.showShort(sidebarView.getHostActivity(), "当前连麦中，暂时不能进行清屏操作");
          shouldMarkChecked = false;
        }
        else if ((!LiveRoomConfig.isCleanScreenDisabled()) && ((LiveRoomConfig.isPcRoom()) || (LiveRoomConfig.isMobileRoom())))
        {
          CleanScreenHelper.setCleanScreen(true);
          sidebarView.postEvent(11019, null, 0, 0);
        }
        else
        {
          FxToast.showShort(sidebarView.getHostActivity(), "当前状态暂不支持清屏操作哦");
          shouldMarkChecked = false;
        }
        break;
      case "giftEffect": 
        // The event carries the state after the toggle, so listeners get the new setting.
        CleanScreenHelper.toggleGiftEffect();
        sidebarView.postEvent(12023, Boolean.valueOf(CleanScreenHelper.isGiftEffectEnabled()), 0, 0);
        break;
      case "roomset": 
        sidebarView.postEvent(664, liveRoomType, 0, 0);
        break;
      case "report": 
        sidebarView.openReport();
        break;
      case "digGame": 
        // Event 12000 is posted only in PC rooms; openDigGame is posted to run after the current
        // click handling has finished.
        if (LiveRoomConfig.isPcRoom()) {
          sidebarView.postEvent(12000, Boolean.valueOf(false), 0, 0);
        }
        ThreadUtils.post(new Runnable()
        {
          public void run()
          {
            sidebarView.openDigGame();
          }
        });
        break;
      case "BossTeam": 
        BossMainActivity.start(sidebarView.getHostActivity(), BossTeamHelper.getTeamInfo(), 5);
        break;
      case "matchsquare_activity": 
        sidebarView.openMatchSquare();
        break;
      // Last case, so no break is needed.
      case "DragonSlayer": 
        sidebarView.openDragonSlayer();
      }
    } else {
      // A blocked game returns before the panel is hidden or any checked state is marked.
      if (isVersionBlocked(game)) {
        return;
      }
      sidebarView.setPanelVisible(false);
      sidebarView.postEvent(12000, Boolean.valueOf(false), 0, 0);
      // Web dialog links are shown from a posted runnable that checks the view and activity again,
      // since the activity may be finishing by the time it runs; the instanceof test also rejects
      // null. The return skips the checked-state marking.
      if (WebDialogParams.isCommonWebDialogUrl(game.link))
      {
        ThreadUtils.post(new Runnable()
        {
          public void run()
          {
            if ((sidebarView != null) && ((sidebarView.getHostActivity() instanceof Activity)) && (!sidebarView.getHostActivity().isFinishing())) {
              sidebarView.showGameDetail(game);
            }
          }
        });
        return;
      }
      sidebarView.openGame(game);
    }
    // Reached only by type 1 keys and by links opened through openGame.
    if ((shouldMarkChecked) && (game.hasCheckedState())) {
      BottomMenuManager.getInstance().markChecked(game.key);
    }
  }
  
  @Override
  void onGameClick(LiveRoomGameEntity game, int index)
  {
    // The same guard as in handleGameClick, so the statistics event is logged only when a host
    // activity exists; it is still logged when handleGameClick returns early for a blocked
    // version.
    if ((sidebarView == null) || (sidebarView.getHostActivity() == null)) {
      return;
    }
    handleGameClick(game, index);
    Statistics.onEvent(AppActivities.getAppContext(), "fx_room_right_sidebar_game_click");
  }
  
  @Override
  void onGameHotClick(LiveRoomGameEntity game, int index)
  {
    if ((sidebarView == null) || (sidebarView.getHostActivity() == null)) {
      return;
    }
    // Posts 12000 unless the entry is the type 1 record entry or the room is in full screen mode;
    // for example, a type 2 game outside full screen posts it here, and handleGameClick may post
    // it again.
    if (((game.type != 1) || (!"record".equals(game.key))) && (!LiveRoomConfig.isFullScreenMode())) {
      sidebarView.postEvent(12000, Boolean.valueOf(false), 0, 0);
    }
    handleGameClick(game, index);
    Statistics.onEvent(AppActivities.getAppContext(), "fx_room_right_sidebar_hot_click");
  }
  
  @Override
  void onActivityClick(SlideBarActivityEntity entity, int position)
  {
    if ((entity == null) || (sidebarView == null)) {
      return;
    }
    // Entries that are not H5 get a toast and nothing opens; the position is not used.
    if (!entity.isH5())
    {
      FxToast.show((Context)sidebarView.getHostActivity(), "当前版本尚不支持", 0);
      return;
    }
    sidebarView.openUrl(entity.getWebUrl());
  }
  
  @Override
  void onLoginAnchorClick(MoreSlideTabAnchorLoginEntity anchor, int indexInServerOrder)
  {
    if (sidebarView == null) {
      return;
    }
    // Posts 12000 before opening the anchor detail, then logs the recommendation event with the
    // tag value from buildTagParam.
    sidebarView.postEvent(12000, Boolean.valueOf(false), 0, 0);
    sidebarView.showLoginAnchorDetail(anchor, indexInServerOrder);
    Map<String, String> map = new HashMap();
    map.put("", buildTagParam(anchor));
    Statistics.onEvent(AppActivities.getAppContext(), "fx_room_right_sidebar_recommend_click", map);
  }
  
  @Override
  void onUnloginAnchorClick(MoreSlideAnchorUnloginEntity anchor, int indexInServerOrder)
  {
    if (sidebarView == null) {
      return;
    }
    // Same order as onLoginAnchorClick, for MoreSlideAnchorUnloginEntity anchors.
    sidebarView.postEvent(12000, Boolean.valueOf(false), 0, 0);
    sidebarView.showUnloginAnchorDetail(anchor, indexInServerOrder);
    Map<String, String> map = new HashMap();
    map.put("", buildTagParam(anchor));
    Statistics.onEvent(AppActivities.getAppContext(), "fx_room_right_sidebar_recommend_click", map);
  }
}
