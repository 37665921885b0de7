/*
 * Shows the signed-in user's followed accounts as a paged list and handles opening, unfollowing
 * and edit mode for each entry. The inner FollowListHelper drives paging: it calls
 * requestFollowList, then merges each page into anchorList, which the adapter also reads, so
 * changes show after notifyDataSetChanged. Item taps open a live room, party room or user profile
 * depending on the entry's state. Unfollow runs an optional relation check, then a confirm dialog,
 * then cancelFollow, which removes the entry and posts a FollowChangeEvent. Scroll state, resume
 * and pause toggle the star-diamond icon animations and batch reports of the visible items.
 */
package com.zaltatro.fanxing.modul.myfollow.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.allinone.watch.dynamic.protocol.UnfollowProtocol;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.apm.tracker.ApmTracker;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.DelayedLoadingDialog;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.fansteam.FansTeamHelper;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansProtocolManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder;
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfoList;
import com.zaltatro.fanxing.core.protocol.follow.FollowListProtocol;
import com.zaltatro.fanxing.resources.ResourceIds;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.follow.FollowBiReportHelper;
import com.zaltatro.fanxing.modul.myfollow.adapter.MyFollowAdapter;
import com.zaltatro.fanxing.modul.myfollow.helper.ItemActionListener;
import com.zaltatro.fanxing.modul.myfollow.helper.OfflineAnchorHelper;
import com.zaltatro.fanxing.modul.myfollow.helper.MyFollowTabHost;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

@PageInfoAnnotation(id = 672120394)
public class MyFollowAllFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Built once in onCreate over anchorList with this fragment as click and long-click listener,
     * so it survives view re-creation along with the list data.
     */
    private MyFollowAdapter<CategoryAnchorInfo> adapter;
    /**
     * Last state applied by setDiamondAnimation. It starts true, so a first call with true does
     * nothing until a false call has paused the icons.
     */
    private boolean animationEnabled = true;
    /**
     * Shared backing list: the adapter holds this same list, and FollowListHelper clears or
     * appends to it before calling notifyDataSetChanged.
     */
    protected List<CategoryAnchorInfo> anchorList = new ArrayList();
    private ApmTracker cancelFollowApm;
    /**
     * Set by long press or the adapter's edit callback, and by the host through setEditMode. While
     * true, onAvatarClick ignores taps.
     */
    private boolean editMode;
    /**
     * Guards onAnchorClick so only one relation request runs at a time. Every callback path clears
     * it, and onDetach clears it too.
     */
    private boolean fansInfoRequesting;
    private FixLinearLayoutManager layoutManager;
    private ApmTracker listLoadApm;
    private FollowListHelper listHelper;
    /**
     * Progress dialog shown while the relation request in onAnchorClick runs.
     */
    private DelayedLoadingDialog loadingTimer;
    private View loginBar;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The null checks keep the adapter and list helper from an earlier onCreate. The APM
        // trackers and the loading dialog below are rebuilt on each call.
        if (this.adapter == null) {
            MyFollowAdapter<CategoryAnchorInfo> myFollowAdapter = new MyFollowAdapter<>(this.hostActivity, this.anchorList, this, this);
            this.adapter = myFollowAdapter;
            myFollowAdapter.setItemActionListener(new ItemActionListener() {
                @Override
                public void onAvatarClick(View view, int i) {
                    MyFollowAllFragment.this.onAvatarClick(i);
                }

                @Override
                public void onAnchorClick(View view, int i) {
                    MyFollowAllFragment.this.onAnchorClick(i);
                }

                @Override
                public void onEnterEditMode() {
                    // Only enters edit mode once, and only when hosted by MyFollowActivity. Tab
                    // index 0 is passed, the same index onResume compares with currentTab.
                    if (MyFollowAllFragment.this.editMode || !(MyFollowAllFragment.this.hostActivity instanceof MyFollowActivity)) {
                        return;
                    }
                    MyFollowAllFragment.this.editMode = true;
                    ((MyFollowActivity) MyFollowAllFragment.this.hostActivity).setEditMode(0, true);
                }
            });
        }
        ApmTracker apmTracker = new ApmTracker(ApmDataEnum.APM_MY_FOLLOW_LIST_TIME, ApmDataEnum.APM_MY_FOLLOW_LIST_RATE);
        this.listLoadApm = apmTracker;
        // Sub-type 1 tags the follow-list load timing. The unfollow tracker below uses sub-type 4.
        apmTracker.setSubType(String.valueOf(1));
        ApmTracker apmTracker2 = new ApmTracker(ApmDataEnum.APM_DO_CANCEL_FOLLOW_TIME, ApmDataEnum.APM_DO_CANCEL_FOLLOW_RATE);
        this.cancelFollowApm = apmTracker2;
        apmTracker2.setSubType(String.valueOf(4));
        // Released and set to null in onDetach, so a reattached fragment gets a fresh helper with
        // the same view ids and empty-state text.
        if (this.listHelper == null) {
            FollowListHelper followListHelper = new FollowListHelper(this.hostActivity);
            this.listHelper = followListHelper;
            followListHelper.setContentViewId(ResourceIds.id.follow_list);
            this.listHelper.setListViewId(ResourceIds.id.follow_list);
            this.listHelper.setStateViewId(ResourceIds.id.follow_state_container);
            this.listHelper.setLoadingEnabled(true);
            // Empty-state text saying the user follows no anchors or regular users yet.
            this.listHelper.getEmptyStateHelper().setEmptyText("你还没有关注的主播和普通用户");
            this.listHelper.getEmptyStateHelper().setEmptyImage(ResourceIds.drawable.ic_follow_empty);
        }
        this.loadingTimer = new DelayedLoadingDialog(this.hostActivity, 1000L, "加载中");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releasing the helper makes any in-flight page callback stale (see isStale), so late
        // responses no longer touch anchorList.
        FollowListHelper followListHelper = this.listHelper;
        if (followListHelper != null) {
            followListHelper.release();
            this.listHelper = null;
        }
        if (this.loadingTimer != null) {
            this.loadingTimer.dismiss();
        }
        // Reset so a relation request cut short by detaching does not block later unfollow taps.
        this.fansInfoRequesting = false;
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // Keeps the loading animation in step with tab visibility.
        updateLoadingState(z);
    }

    /**
     * Acts only while the helper is showing its loading view. Auto-animate is turned off so this
     * method alone decides: hidden stops the animation, and visible cancels any running animation
     * and starts it again from scratch.
     */
    private void updateLoadingState(boolean z) {
        FollowListHelper followListHelper = this.listHelper;
        if (followListHelper == null) {
            return;
        }
        FACommonLoadingView loadingView = followListHelper.getLoadingView();
        if (loadingView != null) {
            loadingView.setAutoAnimate(false);
            if (!this.listHelper.isLoadingShown()) {
                return;
            }
            if (!z) {
                loadingView.stopAnimation();
                return;
            }
            if (loadingView.isAnimating()) {
                loadingView.cancelAnimation();
            }
            loadingView.startAnimation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(ResourceIds.layout.fragment_my_follow_all, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The helper must be attached before getListView, since the RecyclerView comes from the
        // attached layout.
        this.listHelper.attach(view, 672120394);
        this.recyclerView = (RecyclerView) this.listHelper.getListView();
        // Orientation 1 is vertical, not reversed.
        FixLinearLayoutManager fixLinearLayoutManager = new FixLinearLayoutManager(getActivity(), 1, false);
        this.layoutManager = fixLinearLayoutManager;
        fixLinearLayoutManager.setName("MyFollowAllFragment");
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                // An empty list skips the paging check and the scrolling and animation updates
                // below.
                if (MyFollowAllFragment.this.anchorList.isEmpty()) {
                    return;
                }
                int itemCount = MyFollowAllFragment.this.layoutManager.getItemCount();
                // Loads the next page when the last item is visible. For example, with 60 items
                // the load fires once findLastVisibleItemPosition reaches 59, and only if the
                // helper reports a next page. A single-item list never pages.
                if (itemCount > 1 && MyFollowAllFragment.this.listHelper.hasNextPage() && MyFollowAllFragment.this.layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
                    MyFollowAllFragment.this.listHelper.loadNextPage(true);
                }
                // State 0 is idle, and 1 and 2 are dragging and settling. While moving, the
                // adapter is marked as scrolling and diamond icons pause. When scrolling stops,
                // the visible rows are reported and animations resume.
                if (i != 0) {
                    if (i != 1 && i != 2) {
                        return;
                    }
                    MyFollowAllFragment.this.adapter.setScrolling(true);
                    MyFollowAllFragment.this.setDiamondAnimation(false);
                    return;
                }
                MyFollowAllFragment.this.reportVisibleItems();
                MyFollowAllFragment.this.adapter.setScrolling(false);
                MyFollowAllFragment.this.setDiamondAnimation(true);
            }
        });
        this.loginBar = findViewAndSetClick(view, ResourceIds.id.login_bar, this);
        // the login button sits inside the login bar
        findViewAndSetClick(this.loginBar, ResourceIds.id.login_button, this);
        // Applies the current visibility now, because setUserVisibleHint may have run before the
        // view and list helper were ready.
        updateLoadingState(getUserVisibleHint());
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Shows the login bar only for users without login info, then forces a refresh of the
        // first page.
        updateLoginView();
        if (this.listHelper != null) {
            this.listHelper.refresh(true);
        }
    }

    private void updateLoginView() {
        if (!UserSession.hasLoginInfo()) {
            setLoginBarVisible(true);
        } else {
            setLoginBarVisible(false);
        }
    }

    /**
     * A missing adapter counts as idle. Callers treat idle as safe to refresh and, in
     * FollowListHelper, as empty data.
     */
    public boolean isAdapterIdle() {
        MyFollowAdapter<CategoryAnchorInfo> myFollowAdapter = this.adapter;
        return myFollowAdapter == null || myFollowAdapter.isIdle();
    }

    private void setLoginBarVisible(boolean z) {
        View view = this.loginBar;
        if (view == null) {
            return;
        }
        view.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on resume only while tab 0 is selected and the adapter is idle. Otherwise the
        // current rows are kept and only re-reported.
        if (MyFollowActivity.currentTab == 0 && isAdapterIdle()) {
            this.listHelper.refresh(true);
        }
        setDiamondAnimation(true);
        reportVisibleItems();
    }

    /**
     * Public entry for the host. It refreshes when the adapter is idle, and otherwise just reports
     * the visible rows again.
     */
    public void refreshList() {
        if (isAdapterIdle()) {
            this.listHelper.refresh(true);
        } else {
            reportVisibleItems();
        }
    }

    @Override
    public void onClick(View view) {
        // Drops clicks arriving within the throttle's 1000 ms window, across every button handled
        // here.
        if (!ClickThrottle.tryAcquireEvery1000ms()) {
            return;
        }
        int id = view.getId();
        if (id == ResourceIds.id.login_button) {
            onLoginClick();
        } else if (id == ResourceIds.id.cancel_follow_button) {
            // Each item view's tag holds its adapter position as an Integer. The cancel-follow
            // button starts the unfollow flow, and the item itself opens the entry.
            onAnchorClick(((Integer) view.getTag()).intValue());
        } else if (id == ResourceIds.id.follow_item) {
            onAvatarClick(((Integer) view.getTag()).intValue());
        }
    }

    /**
     * Sends one batch report of every row currently on screen, with source type 1.
     */
    private void reportVisibleItems() {
        if (isHostInvalid()) {
            return;
        }
        FixLinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager == null || this.anchorList.isEmpty()) {
            return;
        }
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
        // Skips inconsistent ranges, such as -1 from an empty layout or a last position beyond
        // anchorList after removals. For first 3 and last 7, rows 3 to 7 give five entries.
        if (findFirstVisibleItemPosition > findLastVisibleItemPosition || findFirstVisibleItemPosition < 0 || findLastVisibleItemPosition >= this.anchorList.size()) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        while (findFirstVisibleItemPosition <= findLastVisibleItemPosition) {
            arrayList.add(this.anchorList.get(findFirstVisibleItemPosition));
            findFirstVisibleItemPosition++;
        }
        FollowBiReportHelper.reportListShowBatch(1, arrayList);
    }

    /**
     * Starts the unfollow flow for position i. Anchor entries first fetch relation info to choose
     * which confirmation to show. Other entries, or a null item, go straight to the generic
     * dialog. A second tap while a request is in flight is ignored.
     */
    private void onAnchorClick(final int i) {
        MyFollowAdapter<CategoryAnchorInfo> myFollowAdapter = this.adapter;
        if (myFollowAdapter == null) {
            return;
        }
        final CategoryAnchorInfo item = myFollowAdapter.getItem(i);
        if (item != null && item.isAnchor()) {
            if (!this.fansInfoRequesting) {
                this.fansInfoRequesting = true;
                this.loadingTimer.show();
                // Passes the anchor's room and kugou ids. The callbacks below clear the in-flight
                // flag and loading dialog before choosing a dialog.
                NewFansProtocolManager.requestRelationInfo(true, item.roomId, item.kugouId, 2000L, new NetworkCallbacks.NetworkCallback<NewFansInfo>() {

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        handleFansInfo((NewFansInfo) baseResponse);
                    }

                    public void handleFansInfo(NewFansInfo newFansInfo) {
                        MyFollowAllFragment.this.fansInfoRequesting = false;
                        MyFollowAllFragment.this.loadingTimer.dismiss();
                        if (newFansInfo == null) {
                            onNetworkError();
                        } else {
                            // A non-advanced fan with a positive intimacy level gets the fans-team
                            // tip instead. Confirming it unfollows directly, and cancelling does
                            // nothing.
                            if (!newFansInfo.isAdvancedFans() && newFansInfo.intimacyLevel > 0) {
                                FansTeamHelper.showUnfollowTip(MyFollowAllFragment.this.hostActivity, newFansInfo, new FansTeamHelper.FansTeamCallback() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onConfirm() {
                                        MyFollowAllFragment.this.cancelFollow(item, i);
                                    }
                                });
                                return;
                            }
                            MyFollowAllFragment.this.showCancelFollowDialog(i);
                        }
                    }

                    @Override
                    public void onFail(Integer num, String str) {
                        Logger.debug("MyFollow", "MyFollowAllFragment: onFail: ");
                        // Failures share the network-error path, so the user still reaches the
                        // generic confirmation dialog.
                        onNetworkError();
                    }

                    @Override
                    public void onNetworkError() {
                        Logger.debug("MyFollow", "MyFollowAllFragment: onNetworkError: ");
                        MyFollowAllFragment.this.fansInfoRequesting = false;
                        MyFollowAllFragment.this.loadingTimer.dismiss();
                        MyFollowAllFragment.this.showCancelFollowDialog(i);
                    }
                });
                return;
            }
            return;
        }
        showCancelFollowDialog(i);
    }

    /**
     * Opens the entry at position i, unless edit mode is on. Tapping your own entry closes the
     * host activity instead.
     */
    private void onAvatarClick(int i) {
        MyFollowAdapter<CategoryAnchorInfo> myFollowAdapter = this.adapter;
        if (myFollowAdapter == null) {
            return;
        }
        CategoryAnchorInfo item = myFollowAdapter.getItem(i);
        if (item == null) {
            Logger.warn("跳去查看用户信息info=null");
        } else if (!this.editMode) {
            if (UserSession.getUserId() == item.getUserId()) {
                this.hostActivity.finish();
            } else {
                onItemClick(this.adapter.getItem(i), this.anchorList);
            }
        }
    }

    private void showCancelFollowDialog(final int i) {
        if (isHostInvalid()) {
            return;
        }
        // The positive button keeps following and only dismisses. The negative button unfollows,
        // re-reading the item at position i when pressed.
        DialogUtil.showConfirmDialog(this.hostActivity, null, "取消关注后不能收到艺人的开播通知哦", "继续关注", "取消关注", true, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                MyFollowAllFragment.this.cancelFollow(MyFollowAllFragment.this.adapter.getItem(i), i);
                StatisticsReporter.onEvent(MyFollowAllFragment.this.getActivity(), "fx2_my_follow_host_cancel_btn_click");
            }
        });
    }

    /**
     * Opens the live room with the full follow list and paging state, so the room can page further
     * through FollowListProtocol.
     */
    private void enterLiveRoom(CategoryAnchorInfo categoryAnchorInfo, List<CategoryAnchorInfo> list) {
        boolean isPartyRoom = categoryAnchorInfo.isPartyRoom();
        MobileLiveRoomListEntity mobileLiveRoomListEntity = new MobileLiveRoomListEntity();
        mobileLiveRoomListEntity.setRequestProtocol(new FollowListProtocol(LiveDelegateHolder.getDelegate().getApplication().getApplicationContext()));
        mobileLiveRoomListEntity.setLiveRoomLists(LiveRoomEntityFactory.buildLiveRoomList(list, true, categoryAnchorInfo.getRoomId()));
        mobileLiveRoomListEntity.setCurrentPositionRoom(categoryAnchorInfo.getRoomId());
        mobileLiveRoomListEntity.setCurrentPage(this.listHelper.getCurrentPage());
        mobileLiveRoomListEntity.setPageSize(this.listHelper.getPageSize());
        mobileLiveRoomListEntity.setHasNextPage(this.listHelper.hasNextPage());
        FALiveRoomRouter.obtain().setLiveRoomListEntity(mobileLiveRoomListEntity).setFAKeySource(Source.FX_APP_ME_FOLLOW).setIsOfficialChannelRoom(categoryAnchorInfo.isChannelRoom()).setRefer(2103).setIsPartyRoom(isPartyRoom).enter(this.hostActivity);
    }

    private void enterPartyRoom(CategoryAnchorInfo categoryAnchorInfo) {
        boolean isPartyRoom = categoryAnchorInfo.isPartyRoom();
        // Party entries use the party room's id, and other entries use their own room id.
        MobileLiveRoomListEntity entity = RoomListEntityBuilder.build(isPartyRoom ? categoryAnchorInfo.partyRoom.getRoomId() : categoryAnchorInfo.getRoomId(), "", 2, 0, 0, "");
        entity.setEntryType(12);
        FALiveRoomRouter.obtain().setFAKeySource(Source.FX_APP_ME_FOLLOW).setRefer(2103).setIsPartyRoom(isPartyRoom).setLiveRoomListEntity(entity).enter(getActivity());
    }

    /**
     * Chooses a destination in order. Party rooms open the party room. Entries that are not
     * PC-live, not channel rooms, and not offline with a positive room id open the user profile.
     * Otherwise, if an offline profile is opened or the delegate asks for user info, nothing more
     * happens. Only the remaining cases enter the live room. Each path reports whether a room was
     * entered.
     */
    public void onItemClick(CategoryAnchorInfo categoryAnchorInfo, List<CategoryAnchorInfo> list) {
        if (categoryAnchorInfo == null) {
            return;
        }
        // Runs for every non-null entry before any branch.
        OfflineAnchorHelper.onOfflineAnchorClick(categoryAnchorInfo);
        if (categoryAnchorInfo.isPartyRoom()) {
            enterPartyRoom(categoryAnchorInfo);
            StatisticsReporter.onEvent(this.hostActivity, "fx2_my_follow_liveroom_click");
            FollowBiReportHelper.reportListClick(1, true, categoryAnchorInfo);
            return;
        } else if (!categoryAnchorInfo.isLivingPc() && (!categoryAnchorInfo.isOffLine() || categoryAnchorInfo.getRoomId() <= 0) && !categoryAnchorInfo.isChannelRoom()) {
            LiveDelegateHolder.getDelegate().showUserInfo(this.hostActivity, categoryAnchorInfo.getUserId(), 3);
            FollowBiReportHelper.reportListClick(1, false, categoryAnchorInfo);
            return;
        } else if (OfflineAnchorHelper.openAnchorProfile(this.hostActivity, categoryAnchorInfo) || LiveDelegateHolder.getDelegate().shouldShowUserInfoWhenOffline(this.hostActivity, categoryAnchorInfo.getUserId(), categoryAnchorInfo.isCommonOfflineRoom())) {
            FollowBiReportHelper.reportListClick(1, false, categoryAnchorInfo);
            return;
        }
        enterLiveRoom(categoryAnchorInfo, list);
        StatisticsReporter.onEvent(this.hostActivity, "fx2_my_follow_liveroom_click");
        FollowBiReportHelper.reportListClick(1, true, categoryAnchorInfo);
    }

    @Override
    public boolean onLongClick(View view) {
        // Long press on an item enters edit mode once, and returns true to consume the event so no
        // click follows.
        if (view.getId() == ResourceIds.id.follow_item) {
            if (!this.editMode) {
                this.editMode = true;
                ((MyFollowActivity) this.hostActivity).setEditMode(0, true);
            }
            return true;
        }
        return false;
    }

    /**
     * Sends the unfollow request and times it with cancelFollowApm. Callbacks do nothing once the
     * host is invalid. A null item or a missing activity returns before any request.
     */
    private void cancelFollow(final CategoryAnchorInfo categoryAnchorInfo, final int i) {
        if (categoryAnchorInfo == null || getActivity() == null) {
            return;
        }
        if (this.cancelFollowApm != null) {
            this.cancelFollowApm.start();
        }
        new UnfollowProtocol(getActivity()).unfollow(getActivity(), categoryAnchorInfo.getUserId(), 0, categoryAnchorInfo.getKugouId(), new NetworkCallbacks.RequestCallback2() {
            @Override
            public void onSuccess(String str) {
                if (MyFollowAllFragment.this.isHostInvalid()) {
                    return;
                }
                if (MyFollowAllFragment.this.cancelFollowApm != null) {
                    MyFollowAllFragment.this.cancelFollowApm.setSuccess(true);
                    MyFollowAllFragment.this.cancelFollowApm.finish();
                }
                if (MyFollowAllFragment.this.adapter != null) {
                    // Removes by user id, since positions may shift before the response arrives.
                    MyFollowAllFragment.this.adapter.removeByUserId(categoryAnchorInfo.getUserId());
                }
                // True means the tab state is pushed only if the removal left the adapter idle.
                MyFollowAllFragment.this.notifyTabState(true);
                // Type 0 with a user id is the same event shape that onEventMainThread removes by.
                EventBus.getDefault().post(new FollowChangeEvent(0, categoryAnchorInfo.getUserId()));
                FxToast.show(MyFollowAllFragment.this.getActivity(), "您已取消关注" + categoryAnchorInfo.getNickName(), 0);
                // Type 0 entries count as anchor unfollows, and all other types as friend
                // unfollows.
                if (categoryAnchorInfo.getType() == 0) {
                    StatisticsReporter.onEvent(MyFollowAllFragment.this.getActivity(), "fx2_my_follow_host_cancel_btn_click");
                } else {
                    StatisticsReporter.onEvent(MyFollowAllFragment.this.getActivity(), "fx2_my_follow_friend_cancel_btn_click");
                }
            }

            @Override
            public void onNetworkError() {
                if (MyFollowAllFragment.this.isHostInvalid()) {
                    return;
                }
                if (MyFollowAllFragment.this.cancelFollowApm != null) {
                    MyFollowAllFragment.this.cancelFollowApm.setSuccess(false);
                    // 100000 is the fixed code this file records for network errors.
                    MyFollowAllFragment.this.cancelFollowApm.setError(getErrorType(), "01", 100000);
                    MyFollowAllFragment.this.cancelFollowApm.finish();
                }
            }

            @Override
            public void onFail(Integer num, String str) {
                if (MyFollowAllFragment.this.isHostInvalid()) {
                    return;
                }
                if (MyFollowAllFragment.this.cancelFollowApm != null) {
                    MyFollowAllFragment.this.cancelFollowApm.setSuccess(false);
                    if (num == null) {
                        // 200001 is recorded when the failure has no server code.
                        MyFollowAllFragment.this.cancelFollowApm.setError(getErrorType(), "01", 200001);
                    } else {
                        MyFollowAllFragment.this.cancelFollowApm.setError(getErrorType(), "01", num.intValue());
                    }
                    MyFollowAllFragment.this.cancelFollowApm.finish();
                }
                FxToast.show(MyFollowAllFragment.this.hostActivity, "取消关注操作失败!", 0);
            }
        });
    }

    private void onLoginClick() {
        if (!UserSession.hasLoginInfo()) {
            LiveDelegateHolder.getDelegate().startLogin(this.hostActivity);
        } else {
            setLoginBarVisible(false);
        }
    }

    /**
     * Pull-to-refresh is turned off while editing and back on when editing ends. The adapter
     * redraws every row for the new mode.
     */
    public void setEditMode(boolean z) {
        this.editMode = z;
        MyFollowAdapter<CategoryAnchorInfo> myFollowAdapter = this.adapter;
        if (myFollowAdapter != null) {
            myFollowAdapter.setEditMode(z);
            this.adapter.notifyDataSetChanged();
        }
        this.listHelper.setRefreshEnabled(!z);
    }

    /**
     * With z false, as after a refresh, the host always gets the idle state. With z true, as after
     * an unfollow, it is told only when the adapter became idle. The host must implement
     * MyFollowTabHost, and 0 is this tab's index.
     */
    private void notifyTabState(boolean z) {
        MyFollowAdapter<CategoryAnchorInfo> myFollowAdapter = this.adapter;
        boolean idle = myFollowAdapter == null || myFollowAdapter.isIdle();
        if (z && !idle) {
            return;
        }
        if (getActivity() != null && (getActivity() instanceof MyFollowTabHost)) {
            ((MyFollowTabHost) getActivity()).updateTabState(idle, 0);
        }
    }

    /**
     * Fetches page i with page size i2 and forwards the outcome to listCallback. Only page 1 is
     * timed by listLoadApm, so later pages never start or finish that tracker.
     */
    private void requestFollowList(final int i, int i2, final NetworkCallbacks.ListCallback<CategoryAnchorInfo> listCallback) {
        if (i == 1) {
            if (this.listLoadApm != null) {
                this.listLoadApm.start();
            }
        }
        // Same page id used by @PageInfoAnnotation and by attach in onViewCreated.
        this.listHelper.setPageId(672120394);
        new FollowListProtocol(this.hostActivity).requestList(i, i2, new NetworkCallbacks.NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleFollowList((FollowInfoList) baseResponse);
            }

            public void handleFollowList(FollowInfoList followInfoList) {
                if (MyFollowAllFragment.this.isHostInvalid()) {
                    return;
                }
                // The raw page goes to listCallback, which may filter it. The load is marked
                // successful whatever the list's size.
                List<CategoryAnchorInfo> list = followInfoList.list;
                listCallback.onSuccess(list);
                if (i != 1 || MyFollowAllFragment.this.listLoadApm == null) {
                    return;
                }
                MyFollowAllFragment.this.listLoadApm.setSuccess(true);
                MyFollowAllFragment.this.listLoadApm.finish();
            }

            @Override
            public void onNetworkError() {
                if (MyFollowAllFragment.this.isHostInvalid()) {
                    return;
                }
                listCallback.onNetworkError();
                if (i != 1 || MyFollowAllFragment.this.listLoadApm == null) {
                    return;
                }
                MyFollowAllFragment.this.listLoadApm.setSuccess(false);
                MyFollowAllFragment.this.listLoadApm.setError(getErrorType(), "01", 100000);
                MyFollowAllFragment.this.listLoadApm.finish();
            }

            @Override
            public void onFail(Integer num, String str) {
                if (MyFollowAllFragment.this.isHostInvalid()) {
                    return;
                }
                listCallback.onFail(num, str);
                if (i != 1 || MyFollowAllFragment.this.listLoadApm == null) {
                    return;
                }
                MyFollowAllFragment.this.listLoadApm.setSuccess(false);
                if (num == null) {
                    MyFollowAllFragment.this.listLoadApm.setError(getErrorType(), "01", 200001);
                } else {
                    MyFollowAllFragment.this.listLoadApm.setError(getErrorType(), "01", num.intValue());
                }
                MyFollowAllFragment.this.listLoadApm.finish();
            }
        });
    }

    /**
     * Removes an unfollowed user seen in a type 0 event with a positive user id. It acts only when
     * identifySingMsg is set and the adapter exists.
     */
    public void onEventMainThread(FollowChangeEvent event) {
        if (this.identifySingMsg && this.adapter != null && event != null && event.type == 0 && event.userId > 0L) {
            this.adapter.removeByUserId(event.userId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the call in onResume so icon animations run only while the fragment is
        // resumed.
        setDiamondAnimation(false);
    }

    public void setDiamondAnimation(boolean z) {
        // Returns early when the state is unchanged or there is no view yet. Only attached child
        // views are visited, and each visible star-diamond icon is paused or resumed.
        if (this.animationEnabled == z || this.recyclerView == null) {
            return;
        }
        this.animationEnabled = z;
        for (int i = 0; i < this.recyclerView.getChildCount(); i++) {
            FaStarDiamondKingView faStarDiamondKingView = (FaStarDiamondKingView) this.recyclerView.getChildAt(i).findViewById(ResourceIds.id.star_diamond_king_view);
            if (z) {
                if (faStarDiamondKingView != null && faStarDiamondKingView.getVisibility() == View.VISIBLE) {
                    RankIconUtils.resumeAnimation(faStarDiamondKingView.iconView);
                }
            } else {
                if (faStarDiamondKingView != null && faStarDiamondKingView.getVisibility() == View.VISIBLE) {
                    RankIconUtils.pauseAnimation(faStarDiamondKingView.iconView);
                }
            }
        }
    }

    /**
     * Paging delegate bound to this fragment's views. It defines empty-state, liveness and
     * load-more behaviour, and fetches pages through requestFollowList.
     */
    private class FollowListHelper extends BasePageDelegate {
        public FollowListHelper(Activity baseActivity) {
            // 60 is the page size passed to each request.
            super(baseActivity, 60);
        }

        @Override
        protected void showLoading() {
            super.showLoading();
            // Animates the loading view only for a first load into empty data while the tab is
            // visible. Otherwise updateLoadingState controls it.
            if (isDataEmpty() && getLoadingView() != null && MyFollowAllFragment.this.getUserVisibleHint()) {
                getLoadingView().startAnimation();
            }
        }

        @Override
        protected boolean isDataEmpty() {
            return MyFollowAllFragment.this.adapter == null || MyFollowAllFragment.this.adapter.isIdle();
        }

        @Override
        public boolean isHostAlive() {
            return !this.activity.isFinishing();
        }

        @Override
        protected void onLoadMoreFinished(boolean z) {
            // When the load-more callback reports false, a "no more data" toast is shown, unless
            // the fragment is already detached.
            if (MyFollowAllFragment.this.isDetached()) {
                return;
            }
            if (!z) {
                FxToast.show(this.activity, "没有更多数据了", 0);
            }
        }

        @Override
        protected void requestPage(final BasePageDelegate.ListRequest listRequest) {
            MyFollowAllFragment.this.requestFollowList(listRequest.getPage(), listRequest.getPageSize(), new NetworkCallbacks.ListCallback<CategoryAnchorInfo>() {
                // A page is stale once the helper was released, as in onDetach, or its request was
                // cancelled. Stale results leave the list untouched.
                private boolean isStale() {
                    return FollowListHelper.this.isReleased() || listRequest.isCanceled();
                }

                @Override
                public void onSuccess(List<CategoryAnchorInfo> list) {
                    if (isStale()) {
                        return;
                    }
                    // A null page is treated as empty, so the size passed on is 0 and the list is
                    // cleared on refresh.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // A refresh replaces the list, and later pages are appended.
                    if (listRequest.isRefresh()) {
                        MyFollowAllFragment.this.anchorList.clear();
                        MyFollowAllFragment.this.anchorList.addAll(list);
                    } else {
                        // drop users already shown on earlier pages
                        HashSet hashSet = new HashSet();
                        for (CategoryAnchorInfo categoryAnchorInfo : MyFollowAllFragment.this.anchorList) {
                            if (categoryAnchorInfo != null) {
                                hashSet.add(categoryAnchorInfo.getUserId());
                            }
                        }
                        Iterator<CategoryAnchorInfo> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            CategoryAnchorInfo categoryAnchorInfo2 = iterator.next();
                            // For example, with ids 5 and 9 already shown and a page of 9 and 12,
                            // only 12 is appended. onRequestSuccess then receives size 1, the
                            // filtered count.
                            if (categoryAnchorInfo2 != null && hashSet.contains(categoryAnchorInfo2.getUserId())) {
                                iterator.remove();
                            }
                        }
                        MyFollowAllFragment.this.anchorList.addAll(list);
                    }
                    MyFollowAllFragment.this.adapter.notifyDataSetChanged();
                    FollowListHelper.this.onRequestSuccess(list.size(), isFromCache(), getLastUpdateTime());
                    if (listRequest.isRefresh()) {
                        // After a refresh the host always gets the new idle state.
                        MyFollowAllFragment.this.notifyTabState(false);
                    }
                    if (MyFollowAllFragment.this.recyclerView != null) {
                        // Posted so the report runs after the RecyclerView has laid out the new
                        // rows and visible positions are current.
                        MyFollowAllFragment.this.recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                MyFollowAllFragment.this.reportVisibleItems();
                            }
                        });
                    }
                }

                @Override
                public void onNetworkError() {
                    if (isStale()) {
                        return;
                    }
                    FollowListHelper.this.onRequestNetworkError();
                }

                @Override
                public void onFail(Integer num, String str) {
                    if (isStale()) {
                        return;
                    }
                    // For this one server code with a non-empty message, the server's text is
                    // shown as a toast before the usual failure handling.
                    if (num != null && num.equals(1199001) && !TextUtils.isEmpty(str)) {
                        FxToast.show(FollowListHelper.this.getHostActivity(), str, 0);
                    }
                    FollowListHelper.this.onRequestFail(isFromCache(), num, str);
                }
            });
        }
    }
}
