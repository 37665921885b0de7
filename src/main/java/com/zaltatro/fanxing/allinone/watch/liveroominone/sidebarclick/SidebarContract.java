/*
 * Declares the two view contracts for the live room sidebar: SidebarDataView receives loaded
 * content and refresh or retry state, and SidebarView carries the actions that clicks trigger.
 * Both are pure method declarations, so the implementations decide the behavior. Both declare the
 * same four-argument postEvent, which lets either side forward events. SidebarClickHandler drives
 * SidebarView: it gates on getHostActivity and then calls the open, switch, select and post
 * methods.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.sidebarclick;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.frame.LifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomGameEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideAnchorUnloginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabBottomEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.OcCollectionEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityMessageEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarConfigEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarMessageCenterEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterSlideDataEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;

import java.util.List;

public abstract interface SidebarContract
{
  /**
   * Filled by setter methods for each content kind; the refresh start/end, retry and empty state
   * methods let the caller report loading progress.
   */
  public static abstract interface SidebarDataView
  {
    public abstract boolean hasData();
    
    public abstract void showEmptyState();
    
    /**
     * Returns an Activity rather than a plain Context, so callers can use it wherever an activity
     * is needed.
     */
    public abstract Activity getContext();
    
    public abstract boolean isRefreshing();
    
    public abstract void hideRefresh();
    
    public abstract void onRefreshStart();
    
    public abstract void onRefreshEnd();
    
    public abstract void showRetry();
    
    public abstract void hideRetry();
    
    /**
     * Message shape with a code, an optional payload and two ints; SidebarClickHandler passes 0
     * for both ints.
     */
    public abstract void postEvent(int what, Object obj, int arg1, int arg2);
    
    public abstract void setBottomTabs(MoreSlideTabBottomEntity bottomEntity);
    
    public abstract void setCollection(OcCollectionEntity collection);
    
    public abstract void setActivityList(SlideBarActivityListEntity activityList);
    
    public abstract void setSlideConfig(SlideBarConfigEntity config);
    
    public abstract void setMessageCenter(SlideBarMessageCenterEntity messageCenter);
    
    public abstract void setTaskData(TaskCenterSlideDataEntity taskData);
    
    public abstract void showToast(String message, int duration);
    
    public abstract void setGames(List<LiveRoomGameEntity> games);
    
    public abstract void setGamesWithHot(List<LiveRoomGameEntity> games, List<LiveRoomGameEntity> hotGames);
    
    /**
     * The replace method takes logged-in anchors, while appendUnloginAnchors adds to the list;
     * both take a hasMore flag for further pages.
     */
    public abstract void setLoginAnchors(List<MoreSlideTabAnchorLoginEntity> anchors, boolean hasMore);
    
    /**
     * Three flags, one for each tab, in declaration order.
     */
    public abstract void setTabVisibility(boolean firstVisible, boolean secondVisible, boolean thirdVisible);
    
    public abstract void appendGames(List<LiveRoomGameEntity> games);
    
    public abstract void appendUnloginAnchors(List<MoreSlideAnchorUnloginEntity> anchors, boolean hasMore);
    
    public abstract void setSlideOpen(boolean open);
  }
  
  /**
   * Extends LifecycleListener, so implementations also take lifecycle callbacks; every action
   * SidebarClickHandler performs goes through this interface.
   */
  public static abstract interface SidebarView
    extends LifecycleListener
  {
    /**
     * Consulted together with LiveRoomConfig.isMicLinking; either being true makes clean screen
     * refuse.
     */
    public abstract boolean isLinking();
    
    /**
     * SidebarClickHandler posts 12000, 8006, 11019, 12023 and 664 through this method; 12023
     * carries a Boolean, 664 the room type, and 12000 a Boolean false.
     */
    public abstract void postEvent(int what, Object obj, int arg1, int arg2);
    
    public abstract void openUserCard(long userId);
    
    public abstract void openGame(LiveRoomGameEntity game);
    
    public abstract void openGameAt(LiveRoomGameEntity game, int index);
    
    public abstract void openUnloginAnchor(MoreSlideAnchorUnloginEntity anchor, int index);
    
    public abstract void openLoginAnchor(MoreSlideTabAnchorLoginEntity anchor, int index);
    
    public abstract void openActivity(SlideBarActivityEntity activityEntity, int index);
    
    public abstract void openActivityMessage(SlideBarActivityMessageEntity message, int index);
    
    public abstract void openTask(TaskCenterTaskEntity task);
    
    public abstract void openTaskWithState(TaskCenterTaskEntity task, boolean state);
    
    public abstract void openUrl(String url);
    
    public abstract void openUrlWithType(String url, int type);
    
    public abstract void setSidebarShown(boolean shown);
    
    /**
     * Called with 0, 1 and 2 for the card, car and member keys.
     */
    public abstract void switchPanel(int panel);
    
    /**
     * Called from a posted runnable only after the host activity is checked to be non-null and not
     * finishing.
     */
    public abstract void showGameDetail(LiveRoomGameEntity game);
    
    public abstract void showGameDetailAt(LiveRoomGameEntity game, int index);
    
    public abstract void showUnloginAnchorDetail(MoreSlideAnchorUnloginEntity anchor, int index);
    
    public abstract void showLoginAnchorDetail(MoreSlideTabAnchorLoginEntity anchor, int index);
    
    public abstract void setLoading(boolean loading);
    
    /**
     * Called with 1, 2 and 4 for the shake, audiencebuying and dailyTask keys.
     */
    public abstract void selectTab(int tab);
    
    /**
     * Called for every handled game tap before the tap's action runs.
     */
    public abstract void markGameChecked(LiveRoomGameEntity game);
    
    public abstract void setHotGamesVisible(boolean visible);
    
    /**
     * Called with false before a game link is opened.
     */
    public abstract void setPanelVisible(boolean visible);
    
    /**
     * A null result makes every SidebarClickHandler game tap return without doing anything.
     */
    public abstract Activity getHostActivity();
    
    public abstract void refreshGames();
    
    public abstract void refreshList();
    
    public abstract void refreshActivities();
    
    public abstract void refreshTasks();
    
    public abstract void refreshUser();
    
    public abstract void showEmpty();
    
    public abstract void refreshMessages();
    
    public abstract void hideLoading();
    
    public abstract boolean hasMore();
    
    public abstract void openIdeaPage();
    
    /**
     * Invoked from a posted runnable rather than directly from the click.
     */
    public abstract void openDigGame();
    
    public abstract boolean isGameTabSelected();
    
    public abstract void clearGames();
    
    public abstract void openReport();
    
    public abstract void openShare();
    
    public abstract void openRecord();
    
    public abstract void openMickLink();
    
    public abstract void showNewGuide();
    
    public abstract void openDragonSlayer();
    
    public abstract void openMatchSquare();
  }
}
