/*
 * Shows the signed-in user's followed hosts as a paged list, with an edit mode for unfollowing and
 * a recommendation list that appears when nothing is followed. FollowListPager drives paging: each
 * page request goes through requestFollowList to LiveRoomListProtocol, and results are appended to
 * followedItems, which feeds followAdapter. On resume, loadCachedFollows can fill the same list
 * from MyFollowListLoader's cache instead of requesting it. Unfollowing runs from onFollowClick
 * through an optional relation check and a confirm dialog to cancelFollow, then to an animated row
 * removal that posts a FollowChangeEvent. Login changes and EventBus events either refresh at once
 * or set needRefresh, which onResume later acts on.
 */
package com.zaltatro.fanxing.modul.myfollow.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltatro.allinone.watch.dynamic.protocol.CancelFollowProtocol;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.apm.report.ApmReporter;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.common.utils.DelayedLoadingDialog;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.fansteam.FansTeamHelper;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.RoomStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansProtocolManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder;
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.utils.LocationUtils;
import com.zaltatro.fanxing.core.modul.category.adapter.CategoryItemListener;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfoList;
import com.zaltatro.fanxing.core.protocol.follow.LiveRoomListProtocol;
import com.zaltatro.fanxing.core.protocol.lbs.LbsRecommendProtocol;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.media.protocol.RequestProtocol;
import com.zaltatro.fanxing.modul.follow.AnchorItemViewHolder;
import com.zaltatro.fanxing.modul.follow.FollowBiReportHelper;
import com.zaltatro.fanxing.modul.follow.SortTypeMenu;
import com.zaltatro.fanxing.modul.myfollow.adapter.HostListAdapter;
import com.zaltatro.fanxing.modul.myfollow.helper.ItemActionListener;
import com.zaltatro.fanxing.modul.myfollow.helper.MyFollowListLoader;
import com.zaltatro.fanxing.modul.myfollow.helper.OfflineAnchorHelper;
import com.zaltatro.fanxing.resource.R;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@PageInfoAnnotation(id = 120276841)
public class MyFollowHostFragment extends BaseFragment implements View.OnClickListener, CategoryItemListener {
   /**
    * Adapter for followed hosts; its data is set from followedItems after each load, and its
    * follow button clicks are routed to onFollowClick.
    */
   private HostListAdapter followAdapter;
   /**
    * Adapter for the recommendation list; it is given recommendRooms only when that list is
    * non-empty.
    */
   private HostListAdapter recommendAdapter;
   /**
    * Filled from the recommendation response. Once it holds items, loadRecommendList reuses it and
    * sends no new request.
    */
   private List<CategoryAnchorInfo> recommendRooms;
   /**
    * All pages loaded so far, in order. A refresh clears it only when the new first page arrives,
    * and the pager's isDataEmpty reads this list rather than the adapter.
    */
   private List<CategoryAnchorInfo> followedItems = new ArrayList<CategoryAnchorInfo>();
   /**
    * Set when a refresh cannot run at once, for example in the background or while detached;
    * onResume and reloadFollowList consume and clear it.
    */
   private boolean needRefresh = false;
   /**
    * While true, taps on rows do not open rooms. A long press sets it, and setEditMode sets or
    * clears it.
    */
   private boolean isEditMode = false;
   private View loginTipView;
   private ListView followList;
   private ListView recommendList;
   private View recommendLayout;
   /**
    * Measures time and success rate of unfollow requests: started in cancelFollow and ended in
    * each of its callbacks.
    */
   private ApmReporter apmReporter;
   private FollowListPager followPager;
   /**
    * User id of the last unfollow this fragment posted, or -1 when none. onEventMainThread uses it
    * to skip that one event.
    */
   private long lastCanceledUserId = -1L;
   /**
    * Shown while the relation check in onFollowClick runs, and dismissed in every callback of that
    * check and in onDestroy.
    */
   private DelayedLoadingDialog loadingTimer;
   /**
    * Blocks a second relation check while one is pending; cleared in each callback of the check
    * and in onDestroy.
    */
   private boolean isCheckingAnchor;
   /**
    * Last state applied to the star icons. It starts true, so a first call to
    * setStarAnimationEnabled(true) changes nothing.
    */
   private boolean isAnimationActive = true;

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      // Each visibility change also starts or stops the pager's loading view, so it animates only
      // while this page is shown.
      super.setUserVisibleHint(isVisibleToUser);
      this.refreshLoadingView(isVisibleToUser);
   }

   private void refreshLoadingView(boolean isVisible) {
      // Turning auto start off leaves the loading view to this method and
      // FollowListPager.showLoading.
      if(this.followPager != null) {
         FACommonLoadingView loadingView;
         if((loadingView = this.followPager.getLoadingView()) != null) {
            loadingView.setAutoStart(false);
            // When the pager is not in its loading state, the view is left untouched.
            if(!this.followPager.isLoadingShown()) {
               return;
            }

            if(isVisible) {
               // A view that has finished is reset first so that startLoading can run it again.
               if(loadingView.isFinished()) {
                  loadingView.reset();
               }

               loadingView.startLoading();
               return;
            }

            loadingView.stopLoading();
         }
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Adapters and pager are built only while their fields are null; apmReporter and
      // loadingTimer are rebuilt on every call.
      if(this.followAdapter == null) {
         this.followAdapter = new HostListAdapter(this.hostActivity, this);
         this.followAdapter.setItemActionListener(new ItemActionListener() {
            @Override
            public void onFollowButtonClick(View view, int position) {
               // The row position is stored as the button tag because onFollowClick and the
               // confirm dialog read the position from that tag.
               view.setTag(Integer.valueOf(position));
               MyFollowHostFragment.this.onFollowClick(view);
            }

            // Row taps are handled by the ListView listener in initFollowList, so this callback
            // does nothing.
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onHeaderClick() {
            }
         });
      }

      if(this.recommendAdapter == null) {
         this.recommendAdapter = new HostListAdapter(this.hostActivity, this);
      }

      this.apmReporter = new ApmReporter(ApmDataEnum.APM_DO_CANCEL_FOLLOW_TIME, ApmDataEnum.APM_DO_CANCEL_FOLLOW_RATE);
      this.apmReporter.setParam(String.valueOf(4));
      // Layout ids and auto load must be set before initFollowList attaches the pager to the
      // inflated view.
      if(this.followPager == null) {
         this.followPager = new FollowListPager(this.hostActivity);
         this.followPager.setAutoLoadEnabled(true);
         this.followPager.setRefreshLayoutId(R.id.follow_refresh_layout);
         this.followPager.setListViewId(R.id.follow_list_view);
         PagingDelegate.EmptyView emptyStateHelper = this.followPager.getEmptyStateHelper();
         emptyStateHelper.setEmptyText(this.hostActivity.getString(R.string.my_follow_empty_text));
         emptyStateHelper.setEmptyImage(R.drawable.my_follow_empty_icon);
      }

      // Created with a 1000 ms delay argument and a fixed label.
      this.loadingTimer = new DelayedLoadingDialog(this.hostActivity, 1000L, "加载中");
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_my_follow_host, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // initViews runs first; the loading view is synced afterwards, once the pager is attached to
      // this view.
      this.initViews(view);
      this.initFollowList(view);
      this.refreshLoadingView(this.getUserVisibleHint());
   }

   private void initViews(View root) {
      // Taps on the tip layout, recommendation layout and login button all go to onClick, which
      // acts only on the login button.
      this.loginTipView = this.findViewAndSetClick(root, R.id.login_tip_layout, this);
      this.recommendLayout = this.findViewAndSetClick(root, R.id.recommend_layout, this);
      this.findViewAndSetClick(this.loginTipView, R.id.login_button, this);
      this.recommendList = (ListView)this.findView(this.recommendLayout, R.id.recommend_list_view);
      this.recommendList.setAdapter(this.recommendAdapter);
      // The whole recommendRooms list is passed with the tapped anchor so the room viewer can
      // offer the neighbouring rooms.
      this.recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(ClickThrottle.canClick()) {
               MyFollowHostFragment.this.onRecommendItemClick(MyFollowHostFragment.this.recommendAdapter.getAnchor(position), MyFollowHostFragment.this.recommendRooms);
            }
         }
      });
      this.updateLoginTip();
      // The recommendation section stays hidden until loadRecommendList finds rooms.
      this.recommendLayout.setVisibility(View.GONE);
   }

   private void initFollowList(View root) {
      // attach must come before getListView, which returns the list found during attach.
      this.followPager.attach(root, 120276841);
      this.followList = (ListView)this.followPager.getListView();
      this.followList.setBackgroundColor(this.getResources().getColor(R.color.list_background));
      this.followList.setDivider(null);
      this.followList.setDividerHeight(0);
      this.followList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(ClickThrottle.canClickItem()) {
               // List positions count header views, so the header count is subtracted to get the
               // adapter index: with one header, list position 3 is adapter item 2.
               position -= ((ListView)parent).getHeaderViewsCount();
               CategoryAnchorInfo item;
               if((item = MyFollowHostFragment.this.followAdapter.getItem(position)) != null) {
                  if(!MyFollowHostFragment.this.isEditMode) {
                     // Tapping one's own entry closes the activity instead of opening a room. The
                     // statistics event below fires for every row found, in edit mode too.
                     if(UserSession.getUserId() == item.getUserId()) {
                        MyFollowHostFragment.this.getActivity().finish();
                     } else {
                        MyFollowHostFragment.this.onItemClicked(MyFollowHostFragment.this.followAdapter.getItem(position), position);
                     }
                  }

                  StatisticsReporter.onEvent(MyFollowHostFragment.this.getActivity(), "fx3_me_follow_star_list_item_click", item.getUserId() + "#" + item.getKugouId());
               }
            }

         }
      });
      this.followList.setLongClickable(true);
      this.followList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
         @Override
         public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // A long press only switches on edit mode and tells the activity; the adapter is not
            // changed here. Returning true consumes the press.
            if(!MyFollowHostFragment.this.isEditMode) {
               MyFollowHostFragment.this.isEditMode = true;
               if(MyFollowHostFragment.this.hostActivity != null) {
                  ((MyFollowActivity)MyFollowHostFragment.this.hostActivity).updateEditState(1, true);
               }
            }

            return true;
         }
      });
      this.followList.setOnScrollListener(new AbsListView.OnScrollListener() {
         // Recomputed on every onScroll and read when scrolling stops.
         private boolean reachedBottom;

         @Override
         public void onScrollStateChanged(AbsListView view, int scrollState) {
            // In AbsListView, state 0 is idle, 1 is touch scrolling and 2 is a fling. While
            // moving, the adapter is told it scrolls and star icons are paused; on idle, visible
            // rows are reported and icons resume.
            if(scrollState != 0) {
               if(scrollState == 1 || scrollState == 2) {
                  MyFollowHostFragment.this.followAdapter.setScrolling(true);
                  MyFollowHostFragment.this.setStarAnimationEnabled(false);
               }
            } else {
               MyFollowHostFragment.this.reportVisibleItems();
               MyFollowHostFragment.this.followAdapter.setScrolling(false);
               MyFollowHostFragment.this.setStarAnimationEnabled(true);
            }

            // The next page is requested only when the list stops near its end and the pager
            // reports more pages.
            if(scrollState == 0 && this.reachedBottom && MyFollowHostFragment.this.followPager.hasNextPage()) {
               MyFollowHostFragment.this.followPager.loadMore(true);
            }

         }

         @Override
         public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True when the last visible row is within one of the end: 20 rows with first 12 and 7
            // visible gives 19 >= 19. An empty list never counts.
            this.reachedBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
         }
      });
      this.followList.setAdapter(this.followAdapter);
   }

   @Override
   public void onItemClicked(CategoryAnchorInfo info, int position) {
      // Cases are tried in order: party room, offline host without a room, then the profile
      // helpers, and only then a normal room entry. OfflineAnchorHelper sees every click first.
      if(info != null && this.getActivity() != null) {
         OfflineAnchorHelper.onOfflineAnchorClick(info);
         if(info.isPartyRoom()) {
            this.enterPartyRoom(info);
            StatisticsReporter.onEvent(this.getActivity(), "fx2_my_follow_liveroom_click");
            FollowBiReportHelper.reportListClick(2, true, info);
         } else if(info.isOffLine() && info.getRoomId() <= 0) {
            LiveDelegateHolder.getDelegate().showUserInfo(this.getActivity(), info.getUserId());
            FollowBiReportHelper.reportListClick(2, false, info);
         } else if(OfflineAnchorHelper.openAnchorProfile(this.hostActivity, info) || LiveDelegateHolder.getDelegate().shouldShowUserInfoWhenOffline(this.hostActivity, info.getUserId(), info.isCommonOfflineRoom())) {
            FollowBiReportHelper.reportListClick(2, false, info);
         } else {
            MobileLiveRoomListEntity entity;
            (entity = new MobileLiveRoomListEntity()).setRequestProtocol(this.createLiveRoomProtocol());
            entity.setLiveRoomLists(LiveRoomEntityFactory.buildLiveRoomList(this.followAdapter.getData(), true, info.getRoomId()));
            entity.setCurrentPositionRoom(info.getRoomId());
            entity.setCurrentPage(this.followPager.getCurrentPage());
            entity.setPageSize(this.followPager.getPageSize());
            entity.setHasNextPage(this.followPager.hasNextPage());
            FALiveRoomRouter.obtain().setLiveRoomListEntity(entity).setFAKeySource(Source.FX_APP_ME_FOLLOW).setIsOfficialChannelRoom(info.isChannelRoom()).setRefer(2103).enter(this.hostActivity);
            StatisticsReporter.onEvent(this.getActivity(), "fx2_my_follow_liveroom_click");
            FollowBiReportHelper.reportListClick(2, true, info);
         }

      }
   }

   @Override
   public void onItemLongClicked(CategoryAnchorInfo info, int position) {
   }

   /**
    * Builds a single-room entity with entry type 11. The room id comes from partyRoom when the
    * anchor is a party room, otherwise from the anchor itself.
    */
   private void enterPartyRoom(CategoryAnchorInfo info) {
      boolean isPartyRoom = info.isPartyRoom();
      long roomId = isPartyRoom?info.partyRoom.getRoomId():info.getRoomId();
      MobileLiveRoomListEntity entity = RoomListEntityBuilder.buildSingleRoomEntity(roomId, "", 2, 0, 0, "");
      entity.setEntryType(11);
      FALiveRoomRouter.obtain().setFAKeySource(Source.FX_APP_ME_FOLLOW).setRefer(2103).setIsPartyRoom(isPartyRoom).setLiveRoomListEntity(entity).enter(this.getActivity());
   }

   @Override
   public void onResume() {
      super.onResume();
      // The page view is reported on every resume, whether or not data is reloaded.
      this.reportPageResume();
      // Acts only when tab 1 is current and data is stale or missing. needRefresh is cleared
      // before the login check, so a resume while logged out drops the flag.
      if(MyFollowActivity.currentTab == 1 && (this.needRefresh || this.followAdapter.isEmpty())) {
         this.needRefresh = false;
         if(this.followPager != null && UserSession.hasLoginInfo()) {
            // On the cache path onResume returns early, which skips reportVisibleItems below, so
            // star animations are enabled before returning.
            if(this.loadCachedFollows()) {
               this.setStarAnimationEnabled(true);
               return;
            }

            // Without cached anchors the first page is requested from the network.
            this.followPager.refresh(true);
         }
      }

      this.setStarAnimationEnabled(true);
      this.reportVisibleItems();
   }

   public void reloadFollowList() {
      // Same rule as onResume but without the tab check or the cache; when no reload is needed,
      // the visible rows are reported instead.
      if(this.needRefresh || this.followAdapter.isEmpty()) {
         this.needRefresh = false;
         if(this.followPager != null && UserSession.hasLoginInfo()) {
            this.followPager.refresh(true);
            return;
         }
      } else {
         this.reportVisibleItems();
      }

   }

   @Override
   public void onClick(View view) {
      // The throttle check comes first, so a rejected tap does nothing. Only the login button and
      // follow button ids are acted on.
      if(ClickThrottle.canClick()) {
         int id;
         if((id = view.getId()) == R.id.login_button) {
            this.onLoginTipClick();
            return;
         }

         if(id == R.id.follow_button) {
            this.onFollowClick(view);
            return;
         }
      }

   }

   private void reportVisibleItems() {
      // Nothing is reported while finishing, before the list exists or when it is empty.
      if(!this.isFinishing() && this.followAdapter != null && this.followList != null && !this.followAdapter.isEmpty()) {
         int firstVisiblePosition = this.followList.getFirstVisiblePosition();
         int lastVisiblePosition = this.followList.getLastVisiblePosition();
         // List positions are used as adapter indices only when the range lies inside the adapter:
         // first 3 and last 7 report five items.
         if(firstVisiblePosition <= lastVisiblePosition && firstVisiblePosition >= 0 && lastVisiblePosition < this.followAdapter.getCount()) {
            ArrayList visibleItems = new ArrayList();

            for(int position = firstVisiblePosition; position <= lastVisiblePosition; ++position) {
               visibleItems.add(this.followAdapter.getItem(position));
            }

            FollowBiReportHelper.reportListShowBatch(2, visibleItems);
         }
      }
   }

   // Fills the list from the cached anchors instead of requesting them, then scrolls to the cached position.
   private boolean loadCachedFollows() {
      // Returns false when there is no cache, and onResume then falls back to a network refresh.
      if(MyFollowListLoader.hasCachedAnchors() && this.followPager != null && this.followAdapter != null) {
         this.followedItems.clear();
         this.followAdapter.clearData();
         this.followedItems.addAll(MyFollowListLoader.getCachedAnchorList());
         this.followAdapter.setData(this.followedItems);
         // Pager state is set as though page 1 of size 80 had just loaded with the current sort
         // type, so paging and load-more continue from there.
         this.followPager.pageIndex = 1;
         this.followPager.requestCursor = SortTypeMenu.getSortType();
         BasePageDelegate.ListRequest request = new BasePageDelegate.ListRequest(false, 1, 80);
         this.followPager.setCurrentRequest(request);
         // Reported as a fresh load, not a cached one, with no update time.
         this.followPager.onLoadSuccess(this.followedItems.size(), false, 0L);
         // The insert position is read before clearCache, which empties the loader cache after
         // this single use.
         final int insertPosition = MyFollowListLoader.getInsertPosition();
         MyFollowListLoader.clearCache();
         if(insertPosition > 0 && this.followList != null) {
            // Posting defers the scroll until after the adapter change has been handled; a
            // position of 0 or less leaves the list at its top.
            this.followList.post(new Runnable() {
               @Override
               public void run() {
                  MyFollowHostFragment.this.followList.setSelection(insertPosition);
                  MyFollowHostFragment.this.reportVisibleItems();
               }
            });
         }

         return true;
      } else {
         return false;
      }
   }

   private void onFollowClick(final View button) {
      Object tag;
      // The tag must be the Integer row position set by the item action listener; any other tag
      // ignores the tap.
      if(!((tag = button.getTag()) instanceof Integer)) {
         return;
      }

      int position = ((Integer)tag).intValue();
      final CategoryAnchorInfo anchor = this.followAdapter.getItem(position);
      // Only anchors get the relation check; any other row, or a missing one, goes straight to the
      // generic confirm dialog.
      if(anchor != null && anchor.isAnchor()) {
         if(!this.isCheckingAnchor) {
            this.isCheckingAnchor = true;
            this.loadingTimer.show();
            // Relation request for the anchor's room and id, with a 2000 ms argument; its result
            // chooses which confirmation the user sees.
            NewFansProtocolManager.requestRelationInfo(true, anchor.roomId, anchor.kugouId, 2000L, new NetworkCallback<NewFansInfo>() {
               @Override
               public void onSuccess(BaseResponse response) {
                  this.handleFansInfo((NewFansInfo)response);
               }

               public void handleFansInfo(NewFansInfo fansInfo) {
                  MyFollowHostFragment.this.isCheckingAnchor = false;
                  MyFollowHostFragment.this.loadingTimer.dismiss();
                  // A null body is treated the same as a network error.
                  if(fansInfo == null) {
                     this.onNetworkError();
                  } else if(!fansInfo.isAdvancedFans() && fansInfo.intimacyLevel > 0) {
                     FansTeamHelper.showUnfollowTip(MyFollowHostFragment.this.hostActivity, fansInfo, new FansTeamHelper.FansTeamCallback() {
                        @Override
                        public void onConfirm() {
                           MyFollowHostFragment.this.cancelFollow(anchor, button);
                        }

                        @Override
                        public void onCancel() {
                        }
                     });
                  } else {
                     MyFollowHostFragment.this.showCancelFollowDialog(button);
                  }
               }

               @Override
               public void onFail(Integer errorCode, String errorMessage) {
                  Logger.debug("hyh", "MyFollowHostFragment: onFail: ");
                  this.onNetworkError();
               }

               // Failures still end in the generic dialog, so the user can unfollow even when the
               // check fails.
               @Override
               public void onNetworkError() {
                  Logger.debug("hyh", "MyFollowHostFragment: onNetworkError: ");
                  MyFollowHostFragment.this.isCheckingAnchor = false;
                  MyFollowHostFragment.this.loadingTimer.dismiss();
                  MyFollowHostFragment.this.showCancelFollowDialog(button);
               }
            });
         }
      } else {
         this.showCancelFollowDialog(button);
      }
   }

   private void showCancelFollowDialog(final View button) {
      // Nothing is shown once the fragment is finishing.
      if(!this.isFinishing()) {
         DialogUtil.showConfirmDialog(this.hostActivity, null, "取消关注后不能收到主播的开播通知哦", "继续关注", "取消关注", true, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
               // The positive button keeps the follow and only closes the dialog.
               dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
               dialog.dismiss();
               Object tag;
               // The row position is read from the button tag when the user confirms, and the row
               // is looked up again by that index.
               if((tag = button.getTag()) != null) {
                  int position = ((Integer)tag).intValue();
                  CategoryAnchorInfo item;
                  if((item = MyFollowHostFragment.this.followAdapter.getItem(position)) != null) {
                     MyFollowHostFragment.this.cancelFollow(item, button);
                     StatisticsReporter.onEvent(MyFollowHostFragment.this.getActivity(), "fx2_my_follow_host_cancel_btn_click");
                  }
               }
            }
         });
      }
   }

   private void removeItemWithAnimation(View button) {
      // Two row layouts are handled: one stores its root view under item_root_tag, the other
      // stores the item view under the my_follow_item tag.
      Object rootTag = button.getTag(R.id.item_root_tag);
      if(rootTag instanceof View) {
         int position = ((Integer)button.getTag()).intValue();
         View itemView = (View)rootTag;
         this.animateItemRemoval(itemView, itemView, position);
      } else {
         int position = ((Integer)button.getTag()).intValue();
         View itemView;
         // Without either tag there is no view to animate, so nothing is removed.
         if((itemView = (View)button.getTag(R.layout.my_follow_item)) == null) {
            return;
         }

         // Collapse the whole item unless its sub item container is shown; then only the button's row goes.
         this.animateItemRemoval(itemView.findViewById(R.id.sub_item_container).getVisibility() != View.VISIBLE ? itemView : (View)button.getParent().getParent(), itemView, position);
      }
   }

   private void animateItemRemoval(final View animatedView, final View holderView, final int position) {
      AnimatorUtils.SimpleAnimationListener listener = new AnimatorUtils.SimpleAnimationListener() {
         @Override
         public void onAnimationEnd(Animation animation) {
            // Runs after the collapse ends; the row is looked up again by position at that time,
            // so an emptied or changed list can yield no item.
            if(!MyFollowHostFragment.this.isFinishing()) {
               final CategoryAnchorInfo item;
               if((item = MyFollowHostFragment.this.followAdapter.getItem(position)) != null) {
                  Object holder = holderView.getTag();
                  // Rows from either layout are flagged highlighted through their own holder type
                  // before the item is removed.
                  if(holder instanceof HostListAdapter.HostViewHolder) {
                     ((HostListAdapter.HostViewHolder)holder).highlighted = true;
                  } else if(holder instanceof AnchorItemViewHolder) {
                     ((AnchorItemViewHolder)holder).setHighlighted(true);
                  }

                  MyFollowHostFragment.this.followAdapter.removeItem(item);
                  // Online items trigger a full refreshData; removing an offline item only
                  // notifies the adapter.
                  if(!item.isOffLine()) {
                     MyFollowHostFragment.this.followAdapter.refreshData();
                  } else {
                     MyFollowHostFragment.this.followAdapter.notifyDataSetChanged();
                  }

                  FxToast.show(MyFollowHostFragment.this.hostActivity, "您已取消关注" + item.getNickName(), 0);
                  // Removing the last row switches the page to the recommendation list.
                  if(MyFollowHostFragment.this.followAdapter.getCount() == 0) {
                     MyFollowHostFragment.this.loadRecommendList();
                  }

                  // Recorded before posting because EventBus delivers main-thread events at once
                  // when posted from the main thread, and the handler must already see this id.
                  MyFollowHostFragment.this.lastCanceledUserId = item.getUserId();
                  EventBus.getDefault().post(new FollowChangeEvent(0, item.getUserId()));
               }
            }

         }
      };
      // The height is read once, before the animation. Each frame sets it to itemHeight minus
      // itemHeight times the progress; for 120 px at progress 0.25 that is 120 - 30 = 90. At
      // progress 1 the view is set to GONE instead of to height 0.
      final int itemHeight = animatedView.getMeasuredHeight();
      Animation collapseAnimation;
      (collapseAnimation = new Animation() {
         @Override
         protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            if(interpolatedTime == 1.0F) {
               animatedView.setVisibility(View.GONE);
            } else {
               ViewGroup.LayoutParams layoutParams;
               (layoutParams = animatedView.getLayoutParams()).height = itemHeight - (int)((float)itemHeight * interpolatedTime);
               animatedView.requestLayout();
            }

         }

         @Override
         public boolean willChangeBounds() {
            // Tells the framework that each frame changes the view's bounds.
            return true;
         }
      }).setAnimationListener(listener);
      // A 200 ms start delay plus 200 ms of collapse, so the row is gone about 400 ms after the
      // start.
      collapseAnimation.setStartOffset(200L);
      collapseAnimation.setDuration(200L);
      animatedView.startAnimation(collapseAnimation);
   }

   private void cancelFollow(CategoryAnchorInfo info, View button) {
      // Timing starts before the request; each callback below ends it with success or error
      // details.
      if(this.apmReporter != null) {
         this.apmReporter.start();
      }

      final View clickedView = button;
      (new CancelFollowProtocol(this.hostActivity)).request(this.hostActivity, info.getUserId(), 0, info.getKugouId(), new StringCallback() {
         @Override
         public void onSuccess(String response) {
            // Each callback does nothing once the fragment is finishing, so no row is removed and
            // nothing is reported.
            if(!MyFollowHostFragment.this.isFinishing()) {
               if(MyFollowHostFragment.this.apmReporter != null) {
                  MyFollowHostFragment.this.apmReporter.setSuccess(true);
                  MyFollowHostFragment.this.apmReporter.end();
               }

               // The row is removed only after the server confirms the unfollow.
               MyFollowHostFragment.this.removeItemWithAnimation(clickedView);
            }

         }

         @Override
         public void onNetworkError() {
            // A network error only records the failure; no toast is shown.
            if(!MyFollowHostFragment.this.isFinishing()) {
               if(MyFollowHostFragment.this.apmReporter != null) {
                  MyFollowHostFragment.this.apmReporter.setSuccess(false);
                  MyFollowHostFragment.this.apmReporter.setErrorInfo(this.getErrorType(), "01", 100000);
                  MyFollowHostFragment.this.apmReporter.end();
               }

            }
         }

         @Override
         public void onFail(Integer errorCode, String errorMessage) {
            if(!MyFollowHostFragment.this.isFinishing()) {
               if(MyFollowHostFragment.this.apmReporter != null) {
                  MyFollowHostFragment.this.apmReporter.setSuccess(false);
                  // A null error code is reported with a fixed code in its place.
                  if(errorCode == null) {
                     MyFollowHostFragment.this.apmReporter.setErrorInfo(this.getErrorType(), "01", 200001);
                  } else {
                     MyFollowHostFragment.this.apmReporter.setErrorInfo(this.getErrorType(), "01", errorCode.intValue());
                  }

                  MyFollowHostFragment.this.apmReporter.end();
               }

               FxToast.show(MyFollowHostFragment.this.hostActivity, "取消关注操作失败!", 0);
            }
         }
      });
   }

   @Override
   public void onLoginSuccess() {
      // The login tip is updated at once. The list refreshes now in the foreground, or on the next
      // resume through needRefresh.
      this.updateLoginTip();
      if(!this.isInBackground) {
         if(this.followPager != null && UserSession.hasLoginInfo()) {
            this.followPager.refresh(true);
            return;
         }
      } else {
         this.needRefresh = true;
      }

   }

   @Override
   public void onLogout() {
      // Clears the shared follow list and hides recommendations; no request is made while logged
      // out.
      this.updateLoginTip();
      this.followedItems.clear();
      this.followAdapter.notifyDataSetChanged();
      this.recommendLayout.setVisibility(View.GONE);
   }

   private void updateLoginTip() {
      // The tip shows exactly when there is no login info.
      if(!UserSession.hasLoginInfo()) {
         this.setLoginTipVisible(true);
      } else {
         this.setLoginTipVisible(false);
      }

   }

   private void onLoginTipClick() {
      // When already logged in, tapping the tip just hides it.
      if(!UserSession.hasLoginInfo()) {
         LiveDelegateHolder.getDelegate().startLogin(this.hostActivity);
      } else {
         this.setLoginTipVisible(false);
      }

   }

   private void setLoginTipVisible(boolean visible) {
      if(this.loginTipView != null) {
         this.loginTipView.setVisibility(visible?View.VISIBLE:View.GONE);
      }

   }

   public void onEventMainThread(FollowChangeEvent event) {
      // Events are ignored while finishing.
      if(!this.isFinishing()) {
         // Skip the event this fragment posted itself after cancelling a follow.
         if(event != null && event.action == 0 && event.userId == this.lastCanceledUserId) {
            // Clearing the id means only one matching event is skipped.
            this.lastCanceledUserId = -1L;
         } else if(!this.isDetached() && this.followPager != null && UserSession.hasLoginInfo()) {
            this.followPager.refresh(true);
         } else {
            this.needRefresh = true;
         }
      }
   }

   public void onEventMainThread(RoomStateEvent event) {
      // Room state changes use the same rule: refresh now when attached and logged in, else set
      // needRefresh.
      if(!this.isFinishing()) {
         if(!this.isDetached() && this.followPager != null && UserSession.hasLoginInfo()) {
            this.followPager.refresh(true);
         } else {
            this.needRefresh = true;
         }
      }
   }

   public void setEditMode(boolean editMode) {
      // Both branches push the mode to the adapter and redraw it; the pager's pull refresh and
      // load more are off while editing and back on when it ends.
      this.isEditMode = editMode;
      if(!editMode) {
         if(this.followAdapter != null) {
            this.followAdapter.setEditMode(false);
            this.followAdapter.notifyDataSetChanged();
         }
      } else if(this.followAdapter != null) {
         this.followAdapter.setEditMode(editMode);
         this.followAdapter.notifyDataSetChanged();
      }

      if(this.followPager != null) {
         this.followPager.setPullRefreshEnabled(!editMode);
         this.followPager.setLoadMoreEnabled(!editMode);
      }

   }

   private void hideRecommendSection() {
      // Hides recommendations and tells the activity the list is not empty; nothing happens while
      // finishing.
      if(this.recommendLayout != null) {
         if(this.isFinishing()) {
            return;
         }

         this.recommendLayout.setVisibility(View.GONE);
         ((MyFollowActivity)this.hostActivity).setEmptyMode(false);
      }

   }

   private void loadRecommendList() {
      ((MyFollowActivity)this.hostActivity).setEmptyMode(true);
      ((MyFollowActivity)this.hostActivity).updateEditState(0, false);
      // Rooms kept from an earlier response are shown again without a request.
      if(this.recommendRooms != null && this.recommendRooms.size() > 0) {
         this.updateRecommendVisibility();
      } else {
         String cityCode = LocationUtils.getCityCode(this.hostActivity);
         // An empty city code becomes -1; any other code is parsed as an integer.
         int cityId = (TextUtils.isEmpty(cityCode))?-1:Integer.parseInt(cityCode);
         String cityName = LocationUtils.getCityName(this.hostActivity);
         Logger.debug("MyFollowHostFragment", "MyFollowHostFragment.LbsRecommendProtocol.request");
         LbsRecommendProtocol protocol = new LbsRecommendProtocol(this.hostActivity);
         UserEntity user;
         // The user's sex is sent, or 0 when there is no user.
         int sex = (user = UserSession.getUser()) != null?user.getSex():0;
         protocol.request(cityId, cityName, 3, 0.0F, 0.0F, sex, new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
               this.handleRecommend((FollowInfoList)response);
            }

            public void handleRecommend(FollowInfoList infoList) {
               if(!MyFollowHostFragment.this.isFinishing()) {
                  // A null body leaves the section as it was; errors below are ignored the same
                  // way.
                  if(infoList != null) {
                     MyFollowHostFragment.this.recommendRooms = infoList.roomInfo;
                     MyFollowHostFragment.this.updateRecommendVisibility();
                  }

               }
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
            }
         });
      }
   }

   private void updateRecommendVisibility() {
      // Returns early once the fragment is detached from its activity.
      if(this.getActivity() == null) {
         return;
      }

      boolean hasRecommend = false;
      if(this.recommendRooms != null && this.recommendRooms.size() > 0) {
         hasRecommend = true;
      }

      if(this.recommendLayout != null) {
         this.recommendLayout.setVisibility(hasRecommend?View.VISIBLE:View.GONE);
      }

      if(hasRecommend) {
         this.recommendAdapter.setData(this.recommendRooms);
      }

   }

   private void onRecommendItemClick(CategoryAnchorInfo info, List<CategoryAnchorInfo> rooms) {
      // Like onItemClicked but with no party-room or profile-helper branch. The viewer gets only
      // the recommended rooms with no next page, so it cannot load more.
      if(info != null && this.getActivity() != null) {
         if(info.isOffLine() && info.getRoomId() <= 0) {
            LiveDelegateHolder.getDelegate().showUserInfo(this.getActivity(), info.getUserId());
         } else if(!LiveDelegateHolder.getDelegate().shouldShowUserInfoWhenOffline(this.hostActivity, info.getUserId(), info.isCommonOfflineRoom())) {
            MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity();
            entity.setLiveRoomLists(LiveRoomEntityFactory.buildLiveRoomList(rooms, false, info.getRoomId()));
            entity.setCurrentPositionRoom(info.getRoomId());
            entity.setHasNextPage(false);
            FALiveRoomRouter.obtain().setLiveRoomListEntity(entity).setRefer(2103).enter(this.hostActivity);
            StatisticsReporter.onEvent(this.getActivity(), "fx2_my_follow_recommend_enter_liveroom_click");
         }

      }
   }

   public boolean isFollowListEmpty() {
      // Also true before the adapter exists.
      return this.followAdapter == null?true:this.followAdapter.isEmpty();
   }

   private RequestProtocol createLiveRoomProtocol() {
      // Handed to the room viewer so it can fetch more follow pages for the current user's id.
      LiveRoomListProtocol protocol;
      (protocol = new LiveRoomListProtocol(LiveDelegateHolder.getDelegate().getApplication())).setKugouId(UserSession.getKugouId());
      return protocol;
   }

   private void requestFollowList(int page, int pageSize, int sortType, int pageIndex, final ListCallback<CategoryAnchorInfo> callback) {
      // Converts the network callback into the pager's ListCallback. The page id is set again on
      // each request.
      this.followPager.setPageId(120276841);
      (new LiveRoomListProtocol(this.hostActivity, false)).request(UserSession.getKugouId(), page, pageSize, sortType, pageIndex, new NetworkCallback() {
         @Override
         public void onSuccess(BaseResponse response) {
            this.handleList((FollowInfoList)response);
         }

         public void handleList(FollowInfoList infoList) {
            // Once the fragment is finishing, no callback method runs, so the pager hears nothing
            // about this request.
            if(!MyFollowHostFragment.this.isFinishing()) {
               // A null body is reported as a network error.
               if(infoList == null) {
                  callback.onNetworkError();
                  return;
               }

               callback.onListLoaded(infoList.list);
            }
         }

         @Override
         public void onNetworkError() {
            if(!MyFollowHostFragment.this.isFinishing()) {
               callback.onNetworkError();
            }
         }

         @Override
         public void onFail(Integer errorCode, String errorMessage) {
            if(!MyFollowHostFragment.this.isFinishing()) {
               callback.onFail(errorCode, errorMessage);
            }
         }
      });
   }

   @Override
   public void onPause() {
      super.onPause();
      // Star icons stop while paused; onResume starts them again.
      this.setStarAnimationEnabled(false);
   }

   public void setStarAnimationEnabled(boolean enabled) {
      // Acts only when the state changes and the list exists.
      if(this.isAnimationActive != enabled && this.followList != null) {
         this.isAnimationActive = enabled;

         int index;
         FaStarDiamondKingView kingView;
         // Only rows attached to the list are reached, and only visible king views are started or
         // stopped.
         for(index = 0; index < this.followList.getChildCount(); ++index) {
            if((kingView = (FaStarDiamondKingView)this.followList.getChildAt(index).findViewById(R.id.star_diamond_king_view)) != null) {
               if(enabled) {
                  if(kingView.getVisibility() == View.VISIBLE) {
                     RankIconUtils.startAnimation(kingView.iconView);
                  }
               } else if(kingView.getVisibility() == View.VISIBLE) {
                  RankIconUtils.stopAnimation(kingView.iconView);
               }
            }
         }
      }

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Cached anchors are cleared so a later instance does not reuse them.
      MyFollowListLoader.clearCache();
      if(this.followPager != null) {
         this.followPager.cancelRequests();
         this.followPager.release();
         // After release the pager is nulled, so later calls guarded by followPager != null do
         // nothing.
         this.followPager = null;
      }

      if(this.loadingTimer != null) {
         this.loadingTimer.dismiss();
      }

      this.isCheckingAnchor = false;
   }

   /**
    * Paging delegate with a page size of 80. pageIndex and requestCursor go to the request as
    * extra values; requestCursor is sent as the sort type.
    */
   private class FollowListPager extends BasePageDelegate {
      public int pageIndex = 0;
      public int requestCursor = 0;

      public FollowListPager(Activity activity) {
         super(activity, 80);
      }

      @Override
      protected void onRetryClick() {
         // When logged out, retry opens login instead of requesting again.
         if(!UserSession.hasLoginInfo()) {
            if(ClickThrottle.canClick()) {
               LiveDelegateHolder.getDelegate().startLogin(this.activity);
            }

         } else {
            super.onRetryClick();
         }
      }

      @Override
      protected void showLoading() {
         super.showLoading();
         // The loading view starts only when nothing is loaded and the page is shown, matching
         // refreshLoadingView.
         if(this.isDataEmpty() && this.getLoadingView() != null && MyFollowHostFragment.this.getUserVisibleHint()) {
            this.getLoadingView().startLoading();
         }

      }

      @Override
      protected void requestPage(final ListRequest request) {
         // While logged out no request is made and the pager gets no result.
         if(!UserSession.hasLoginInfo()) {
            return;
         }

         // A refresh drops the loader cache and resets pageIndex to 0 before requesting the first
         // page.
         if(request.isRefresh()) {
            MyFollowListLoader.clearCache();
            this.pageIndex = 0;
         }

         MyFollowHostFragment.this.requestFollowList(request.getPage(), request.getPageSize(), this.requestCursor, this.pageIndex, new ListCallback<CategoryAnchorInfo>() {
            @Override
            public void onListLoaded(List<CategoryAnchorInfo> list) {
               // Results for a cancelled request or a released pager are dropped.
               if(!this.isStale()) {
                  // Old rows stay on screen until the refreshed first page arrives, then are
                  // cleared.
                  if(request.isRefresh()) {
                     MyFollowHostFragment.this.followedItems.clear();
                     MyFollowHostFragment.this.followAdapter.clearData();
                  }

                  // A null list counts as an empty page, so onLoadSuccess gets 0.
                  if(list == null) {
                     list = new ArrayList<CategoryAnchorInfo>();
                  }

                  MyFollowHostFragment.this.followedItems.addAll(list);
                  MyFollowHostFragment.this.followAdapter.setData(MyFollowHostFragment.this.followedItems);
                  FollowListPager.this.onLoadSuccess(list.size(), this.isFromCache(), this.getLastUpdateTime());
                  if(MyFollowHostFragment.this.followList != null) {
                     // Posting waits until the adapter change has been handled, so the first and
                     // last visible rows match the new data.
                     MyFollowHostFragment.this.followList.post(new Runnable() {
                        @Override
                        public void run() {
                           MyFollowHostFragment.this.reportVisibleItems();
                        }
                     });
                  }
               }

            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
               if(!this.isStale()) {
                  // For error code 1199001 with a message, that message is shown as a toast before
                  // the normal failure handling.
                  if(errorCode != null && errorCode.equals(Integer.valueOf(1199001)) && !TextUtils.isEmpty(errorMessage)) {
                     FxToast.show((Context)FollowListPager.this.getHostActivity(), (CharSequence)errorMessage, 0);
                  }

                  FollowListPager.this.onLoadFail(this.isFromCache(), errorCode, errorMessage);
               }
            }

            @Override
            public void onNetworkError() {
               if(!this.isStale()) {
                  FollowListPager.this.onLoadNetworkError();
               }
            }

            private boolean isStale() {
               return FollowListPager.this.isReleased() || request.isCanceled();
            }
         });
      }

      @Override
      protected boolean isDataEmpty() {
         return MyFollowHostFragment.this.followedItems.isEmpty();
      }

      @Override
      protected void showContent() {
         // Showing content hides the recommendation section.
         super.showContent();
         MyFollowHostFragment.this.hideRecommendSection();
      }

      @Override
      protected void showEmpty() {
         // An empty follow list switches to recommendations.
         super.showEmpty();
         MyFollowHostFragment.this.loadRecommendList();
      }

      @Override
      public boolean isHostAlive() {
         // The pager counts the host as alive until its activity is finishing.
         return !this.activity.isFinishing();
      }
   }
}
