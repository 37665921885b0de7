package com.zaltatro.fanxing.allinone.watch.liveroominone.sidebarclick;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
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
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomSettingsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.HashMap;
import java.util.Map;

public class SidebarClickHandler
  extends BaseSidebarClickHandler
{
  SidebarClickHandler(SidebarContract.SidebarView sidebarView, LiveRoomType liveRoomType, MediaManager mediaManager)
  {
    super(sidebarView, liveRoomType, mediaManager);
  }
  
  private void handleGameClick(final LiveRoomGameEntity game, int index)
  {
    if ((listener == null) || (listener.getHostActivity() == null)) {
      return;
    }
    listener.markGameChecked(game);
    boolean shouldMarkChecked = true;
    // Type 1 entries are built-in features identified by their key; others are game links.
    if (game.type == 1) {
      switch (game.key)
      {
      case "recharge": 
        DialogBuilder.create(listener.getHostActivity()).setMediaManager(mediaManager).show();
        break;
      case "card": 
        listener.switchPanel(0);
        break;
      case "car": 
        listener.switchPanel(1);
        break;
      case "member": 
        listener.switchPanel(2);
        break;
      case "kugouVip": 
        Statistics.onEvent(listener.getHostActivity(), "fx3_liveroom_game_fxplay_kugou_vip_task_click");
        listener.postEvent(8006, null, 0, 0);
        break;
      case "shake": 
        listener.selectTab(1);
        listener.postEvent(12000, Boolean.valueOf(false), 0, 0);
        Statistics.onEvent(listener.getHostActivity(), "fx3_liveroom_game_fxplay_shake_click");
        break;
      case "dailyTask": 
        listener.selectTab(4);
        listener.postEvent(12000, Boolean.valueOf(false), 0, 0);
        Statistics.onEvent(listener.getHostActivity(), "fx3_liveroom_game_fxplay_daily_task_click");
        break;
      case "audiencebuying": 
        listener.selectTab(2);
        listener.postEvent(12000, Boolean.valueOf(false), 0, 0);
        break;
      case "mine": 
        FanxingAppFacade.showMainPage(listener.getHostActivity(), 3); // 3: the "me" tab
        break;
      case "record": 
        listener.openRecord();
        break;
      case "MickLinkKEY": 
        listener.openMickLink();
        break;
      case "share": 
        listener.openShare();
        break;
      case "IDEA": 
        listener.openIdeaPage();
        break;
      case "cleanScreen": 
        if ((LiveRoomConfig.isLinkMicMode()) || (listener.isLinking()))
        {
          FxToast.showShort(listener.getHostActivity(), "当前连麦中，暂时不能进行清屏操作");
          shouldMarkChecked = false;
        }
        else if ((!LiveRoomConfig.isClearScreenForbidden()) && ((LiveRoomConfig.isPcRoom()) || (LiveRoomConfig.isMobileLiveRoom())))
        {
          RoomSettingsHelper.setCleanScreen(true);
          listener.postEvent(11019, null, 0, 0);
        }
        else
        {
          FxToast.showShort(listener.getHostActivity(), "当前状态暂不支持清屏操作哦");
          shouldMarkChecked = false;
        }
        break;
      case "giftEffect": 
        RoomSettingsHelper.toggleGiftEffect();
        listener.postEvent(12023, Boolean.valueOf(RoomSettingsHelper.isGiftEffectEnabled()), 0, 0);
        break;
      case "roomset": 
        listener.postEvent(664, liveRoomType, 0, 0);
        break;
      case "report": 
        listener.openReport();
        break;
      case "digGame": 
        if (LiveRoomConfig.isPcRoom()) {
          listener.postEvent(12000, Boolean.valueOf(false), 0, 0);
        }
        ThreadUtils.post(new Runnable()
        {
          public void run()
          {
            listener.openDigGame();
          }
        });
        break;
      case "BossTeam": 
        BossMainActivity.start(listener.getHostActivity(), BossTeamHelper.getTeamInfo(), 5);
        break;
      case "matchsquare_activity": 
        listener.openMatchSquare();
        break;
      case "DragonSlayer": 
        listener.openDragonSlayer();
      }
    } else {
      if (isVersionBlocked(game)) {
        return;
      }
      listener.setPanelVisible(false);
      listener.postEvent(12000, Boolean.valueOf(false), 0, 0);
      if (WebDialogParams.isCommonWebDialogUrl(game.link))
      {
        ThreadUtils.post(new Runnable()
        {
          public void run()
          {
            if ((listener != null) && ((listener.getHostActivity() instanceof Activity)) && (!listener.getHostActivity().isFinishing())) {
              listener.showGameDetail(game);
            }
          }
        });
        return;
      }
      listener.openGame(game);
    }
    if ((shouldMarkChecked) && (game.hasCheckedState())) {
      BottomMenuManager.getInstance().toggleChecked(game.key);
    }
  }
  
  @Override
  void onGameClick(LiveRoomGameEntity game, int index)
  {
    if ((listener == null) || (listener.getHostActivity() == null)) {
      return;
    }
    handleGameClick(game, index);
    Statistics.onEvent(AppActivities.getAppContext(), "fx_room_right_sidebar_game_click");
  }
  
  @Override
  void onGameHotClick(LiveRoomGameEntity game, int index)
  {
    if ((listener == null) || (listener.getHostActivity() == null)) {
      return;
    }
    if (((game.type != 1) || (!"record".equals(game.key))) && (!LiveRoomConfig.isFullScreen())) {
      listener.postEvent(12000, Boolean.valueOf(false), 0, 0);
    }
    handleGameClick(game, index);
    Statistics.onEvent(AppActivities.getAppContext(), "fx_room_right_sidebar_hot_click");
  }
  
  @Override
  void onActivityClick(SlideBarActivityEntity entity, int position)
  {
    if (entity == null) {
      return;
    }
    if (!entity.isH5())
    {
      FxToast.show((Context)listener.getHostActivity(), "当前版本尚不支持", 0);
      return;
    }
    listener.openUrl(entity.getWebUrl());
  }
  
  @Override
  void onLoginAnchorClick(MoreSlideTabAnchorLoginEntity anchor, int indexInServerOrder)
  {
    if (listener == null) {
      return;
    }
    listener.postEvent(12000, Boolean.valueOf(false), 0, 0);
    listener.showLoginAnchorDetail(anchor, indexInServerOrder);
    Map<String, String> map = new HashMap();
    map.put("", buildTagParam(anchor));
    Statistics.onEvent(AppActivities.getAppContext(), "fx_room_right_sidebar_recommend_click", map);
  }
  
  @Override
  void onUnloginAnchorClick(MoreSlideAnchorUnloginEntity anchor, int indexInServerOrder)
  {
    if (listener == null) {
      return;
    }
    listener.postEvent(12000, Boolean.valueOf(false), 0, 0);
    listener.showUnloginAnchorDetail(anchor, indexInServerOrder);
    Map<String, String> map = new HashMap();
    map.put("", buildTagParam(anchor));
    Statistics.onEvent(AppActivities.getAppContext(), "fx_room_right_sidebar_recommend_click", map);
  }
}
