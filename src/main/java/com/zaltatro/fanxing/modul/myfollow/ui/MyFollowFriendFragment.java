/*
 * Shows the signed-in user's followed accounts as a paged list in a RecyclerView. The inner
 * FollowListPage fetches pages through FollowListProtocol and fills the shared followList in
 * place; the FollowAdapter renders that list. Taps go to a profile or a party room, and the cancel
 * button opens a confirm dialog that unfollows through UnfollowProtocol and removes the row by
 * user id. Two ApmTrackers time list refreshes and unfollows, and visible rows are reported in
 * batches. onCreate must run before onViewCreated because the page delegate and adapter are built
 * there.
 */
package com.zaltatro.fanxing.modul.myfollow.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.allinone.watch.dynamic.helper.FollowListHelper;
import com.zaltatro.allinone.watch.dynamic.protocol.UnfollowProtocol;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.apm.tracker.ApmTracker;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder;
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfo;
import com.zaltatro.fanxing.core.protocol.me.FollowListProtocol;
import com.zaltatro.fanxing.res.ResourceIds;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.follow.FollowBiReportHelper;
import com.zaltatro.fanxing.modul.myfollow.adapter.FollowAdapter;
import com.zaltatro.fanxing.modul.myfollow.helper.ItemActionListener;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The same page id is passed to attachToView in onViewCreated and to setPageId in requestData.
 */
@PageInfoAnnotation(id = 888120126)
public class MyFollowFriendFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Built in onCreate, then released and set to null in onDestroy, which is why most callers
     * check it for null first.
     */
    private FollowListPage followPage;

    private View emptyView;

    RecyclerView recyclerView;

    /**
     * Filled in place by FollowListPage and followed by notifyDataSetChanged; reportVisibleItems
     * indexes it by layout position, so its order must match the adapter's rows.
     */
    protected List<FollowInfo> followList = new ArrayList();
    private FollowAdapter followAdapter;
    /**
     * Set by a long press or by the host through setEditMode; while it is true, openFollowItem
     * returns without opening anything.
     */
    private boolean isEditMode;

    private ApmTracker listApmTracker;
    private ApmTracker cancelApmTracker;

    private FixLinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null checks make sure the adapter and the page are built only once, even if onCreate
        // runs again on the same instance.
        if (followAdapter == null) {
            followAdapter = new FollowAdapter(hostActivity, followList, this, this);
            followAdapter.setItemActionListener(new ItemActionListener() {
                @Override
                public void onItemClick(View v, int position) {
                    MyFollowFriendFragment.this.openFollowItem(position);
                }

                @Override
                public void onCancelClick(View v, int position) {
                    MyFollowFriendFragment.this.showCancelFollowDialog(position);
                }

                @Override
                public void onItemLongClick() {
                    // Edit mode starts at most once per press sequence and only when the host is a
                    // MyFollowActivity, which is told with the value 2.
                    if (!isEditMode && hostActivity instanceof MyFollowActivity) {
                        isEditMode = true;
                        ((MyFollowActivity)hostActivity).setEditMode(2, true);
                    }
                }
            });
        }
        // Only refresh requests start and finish the list tracker, in requestData; each
        // cancelFollow call starts the cancel tracker once.
        listApmTracker = new ApmTracker(ApmDataEnum.APM_MY_FOLLOW_LIST_TIME, ApmDataEnum.APM_MY_FOLLOW_LIST_RATE);
        listApmTracker.setParam(String.valueOf(3));
        cancelApmTracker = new ApmTracker(ApmDataEnum.APM_DO_CANCEL_FOLLOW_TIME, ApmDataEnum.APM_DO_CANCEL_FOLLOW_RATE);
        cancelApmTracker.setParam(String.valueOf(4));

        if (followPage == null) {
            followPage = new FollowListPage(hostActivity);
            followPage.setLoadMoreEnabled(true);
            // The refresh layout and the scrolling content share one view id.
            followPage.setRefreshLayoutId(ResourceIds.IdRes.K);
            followPage.setScrollViewId(ResourceIds.IdRes.K);
            followPage.getEmptyState().setText("您还没有关注的普通用户");
            followPage.getEmptyState().setImageResource(ResourceIds.DrawableRes.dW);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.LayoutIds.ce, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // attachToView must come before getContentView, which the next line casts to RecyclerView.
        followPage.attachToView(view, 888120126);

        recyclerView = (RecyclerView) followPage.getContentView();
        recyclerView.setBackgroundColor(getResources().getColor(ResourceIds.ColorRes.V));
        // Kept in a field because the scroll listener and reportVisibleItems query visible
        // positions from it.
        layoutManager = new FixLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setDebugTag("MyFollowFriendFragment");
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(followAdapter);
        // The decoration only defers to the base onDraw and draws nothing extra.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (followList.isEmpty()) {
                    return;
                }
                int total = layoutManager.getItemCount();
                int lastPosition = layoutManager.findLastVisibleItemPosition();

                // Asks for the next page when the last row is visible. For example, with total 20
                // and lastPosition 19, 19 >= 19 triggers loadMore, provided the page reports
                // hasMore. total > 1 keeps a single row from triggering it.
                if (total > 1 && MyFollowFriendFragment.this.followPage.hasMore() && lastPosition >= total - 1) {
                    MyFollowFriendFragment.this.followPage.loadMore(true);

                }

                // When scrolling stops, the visible rows are reported and star animations resume.
                // Dragging and settling mark the adapter as scrolling and pause the animations.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        reportVisibleItems();
                        followAdapter.setScrolling(false);
                        setStarAnimationEnabled(true);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        followAdapter.setScrolling(true);
                        setStarAnimationEnabled(false);
                        break;
                    default:
                        break;
                }
            }
        });

        // The view with id yz is stored as the empty or login view; the login button yt inside it
        // also routes to onClick.
        emptyView = setupClickView(view, ResourceIds.IdRes.yz, this);
        setupClickView(emptyView, ResourceIds.IdRes.yt, this);

        // Syncs the loading animation with the current visibility, since setUserVisibleHint may
        // have run before the view existed.
        updateLoadingAnimation(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateLoadingAnimation(isVisibleToUser);
    }

    /**
     * Autoplay is turned off so that visibility alone drives the animation, and only while the
     * page is showing its loading state. An animation that is already playing is reset before
     * playing again, so it restarts from the beginning.
     */
    private void updateLoadingAnimation(boolean isVisibleToUser) {
        if (followPage == null) {
            return;
        }
        FACommonLoadingView loadingView = followPage.getLoadingView();
        if (loadingView == null) {
            return;
        }

        loadingView.setAutoPlay(false);

        if (!followPage.isShowingLoading()) {
            return;
        }
        if (isVisibleToUser) {
            if (loadingView.isPlaying()) {
                loadingView.resetAnimation();
            }
            loadingView.playAnimation();
        } else {
            loadingView.stopAnimation();
        }
    }


    /**
     * Every time the tab is shown, the login hint is updated and a refresh load is started.
     */
    @Override
    public void onTabShow() {
        super.onTabShow();
        updateLoginHint();
        if (followPage != null) {
            followPage.loadData(true);
        }
    }


    private void updateLoginHint() {
        // A logged-out user sees the empty or login view; a logged-in user has it hidden.
        if (!UserSession.isLoggedIn()) {
            showEmptyView(true);
            return;
        }
        showEmptyView(false);
    }


    /**
     * Reports empty when the adapter has not been created yet.
     */
    public boolean isListEmpty() {
        if(followAdapter == null)
            return true;

        return followAdapter.isEmpty();
    }

    private void showEmptyView(boolean show) {
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on resume only if the host's currentTab equals 2 and no rows are loaded.
        // Otherwise it only resumes animations and reports the visible rows.
        if (MyFollowActivity.currentTab == 2 && isListEmpty()) {
            followPage.loadData(true);
        }

        setStarAnimationEnabled(true);
        reportVisibleItems();
    }

    /**
     * Lets the host trigger a load when the list is empty, or else re-report the rows already on
     * screen.
     */
    public void refreshIfEmpty() {
        if (isListEmpty()) {
            followPage.loadData(true);
        } else {
            reportVisibleItems();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks the throttle rejects are dropped before the view id is checked.
        if(!ClickThrottle.tryAcquireEvery1000ms())
            return;
        int id = v.getId();
        if (id == ResourceIds.IdRes.yt) {
            onLoginClick();
        } else if (id == ResourceIds.IdRes.pn) {
            // The cancel and item views must carry an Integer position tag, or the unboxing cast
            // fails.
            showCancelFollowDialog((Integer) v.getTag());
        } else if (id == ResourceIds.IdRes.ok) {
            openFollowItem((Integer) v.getTag());
        }
    }

    /**
     * Skips reporting while finishing, before layout, or when the list is empty.
     */
    private void reportVisibleItems() {
        if (isFinishing()) {
            return;
        }
        if (layoutManager == null || followList.isEmpty()) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // Guards against positions outside followList. For example, first 3 and last 7 with a size
        // of 10 report 5 items. If nothing is laid out, first is -1 and the method returns.
        if (first > last || first < 0 || last >= followList.size()) {
            return;
        }
        List<FollowInfo> infos = new ArrayList<FollowInfo>();
        for (int i = first; i <= last; i++) {
            infos.add(followList.get(i));
        }
        FollowBiReportHelper.reportListShowBatch(3, infos);
    }

    private void showCancelFollowDialog(final int position) {
        // The positive callback only dismisses the dialog. The negative callback is the one that
        // unfollows.
        DialogUtil.showConfirmDialog(hostActivity, null, "你确定要取消关注吗?", "继续关注", "取消关注", true, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
                // The position was captured when the dialog opened, and the item is looked up
                // again only at confirmation. A null item is logged and nothing is sent.
                FollowInfo info = followAdapter.getItem(position);
                if (info == null) {
                    Logger.error(position + "取消关注用户信息info=null");
                    return;
                }
                MyFollowFriendFragment.this.cancelFollow(info, position);

                StatisticsReporter.onEvent(getActivity(), "fx2_my_follow_friend_cancel_btn_click");
            }
        });
    }

    private void openFollowItem(int position) {
        // In edit mode, a tap never opens a profile or a room.
        if (isEditMode) {
            return;
        }
        if (null != followAdapter) {
            FollowInfo info = followAdapter.getItem(position);
            if (info == null) {
                Logger.d("跳去查看用户信息info=null");
                return;
            }
            // Followed party rooms open the room directly; other entries open the user's profile.
            // The click report flags which path was taken.
            if (info.isPartyRoom()) {
                enterPartyRoom(info);
                FollowBiReportHelper.reportListClick(3, true, info);
                return;
            }
            LiveDelegateHolder.getDelegate().showUserInfo(hostActivity, info.followUserId, 3);
            FollowBiReportHelper.reportListClick(3, false, info);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the item root view consumes the long press. Returning true stops Android from also
        // delivering a click for the same touch.
        if (v.getId() == ResourceIds.IdRes.ok) {
            if (!isEditMode) {
                isEditMode = true;
                ((MyFollowActivity) hostActivity).setEditMode(2, true);
            }
            return true;
        }
        return false;
    }

    private void enterPartyRoom(FollowInfo item) {
        // The room list entity is built from the party room id alone, and the router carries the
        // follow source and refer value into the room.
        MobileLiveRoomListEntity entity = RoomListEntityBuilder.build(item.partyRoom.getRoomId(), "", 2, 0, 0, "");
        entity.setEntryType(13);
        FALiveRoomRouter
                .obtain()
                .setFAKeySource(Source.FX_APP_ME_FOLLOW)
                .setRefer(2103)
                .setIsPartyRoom(true)
                .setLiveRoomListEntity(entity)
                .enter(getActivity());
    }

    /**
     * 取消关注
     */
    private void cancelFollow(final FollowInfo info, final int position) {
        // The tracker can be null only if onCreate has not run.
        if(cancelApmTracker != null) {
            cancelApmTracker.start();
        }

        new UnfollowProtocol(hostActivity).unfollow(info.kugouId, 0, new NetworkCallbacks.RequestCallback2() {
                    @Override
                    public void onSuccess(String msg) {
                        // Results that arrive after the host starts finishing are dropped without
                        // recording the tracker.
                        if (isFinishing()) {
                            return;
                        }

                        if(cancelApmTracker != null) {
                            cancelApmTracker.markSuccess(true);
                            cancelApmTracker.finish();
                        }

                        // Removes by user id, not by the position captured when the dialog opened.
                        // The FollowChangeEvent posted below can reach onEventMainThread, which
                        // removes by followUserId again.
                        followAdapter.removeByUserId(info.followUserId);
                        FxToast.show(hostActivity, "您已取消关注" + info.nickName, 0);
                        EventBus.getDefault().post(new FollowChangeEvent(0, info.followUserId));
                    }

                    @Override
                    public void onNetworkError() {
                        if (isFinishing()) {
                            return;
                        }

                        if(cancelApmTracker != null) {
                            cancelApmTracker.markSuccess(false);
                            // A network error records error code 100000 and shows no toast.
                            cancelApmTracker.setError(getErrorType(), "01", 100000);
                            cancelApmTracker.finish();
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        if(cancelApmTracker != null) {
                            cancelApmTracker.markSuccess(false);
                            if(errorCode == null) {
                                // When the server gives no code, 200001 is recorded instead.
                                cancelApmTracker.setError(getErrorType(), "01", 200001);
                            } else {
                                cancelApmTracker.setError(getErrorType(), "01", errorCode);
                            }
                            cancelApmTracker.finish();
                        }

                        // The toast text comes from FollowListHelper, which uses the server
                        // message.
                        FxToast.show(hostActivity, FollowListHelper.getErrorMessage(false, errorMsg), 0);
                    }
        });
    }

    /**
     * If the user is already logged in, the login button only hides the empty view.
     */
    private void onLoginClick() {
        if (!UserSession.isLoggedIn()) {
            LiveDelegateHolder.getDelegate().startLogin(hostActivity);
        } else {
            showEmptyView(false);
        }
    }

    /**
     * Pushes the flag to the adapter and rebinds every row, then disables pull-to-refresh while
     * editing.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        if (followAdapter != null) {
            followAdapter.setEditMode(this.isEditMode);
            followAdapter.notifyDataSetChanged();
        }
        // followPage is used here without a null check, so this must not be called after
        // onDestroy.
        followPage.setRefreshEnabled(!isEditMode);
    }

    /**
     * Removes a row when another unfollow event arrives. Only type 0 with a positive userId is
     * acted on, and nothing runs unless identifySingMsg is true.
     */
    public void onEventMainThread(FollowChangeEvent event) {
        if (!identifySingMsg || followAdapter == null || event == null) {
            return;
        }
        if (event.type == 0 && event.userId > 0) {
            followAdapter.removeByUserId(event.userId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses star animations while the fragment is not resumed; onResume turns them back on.
        setStarAnimationEnabled(false);
    }

    /**
     * Starts at true, so the first call that enables animations is a no-op.
     */
    private boolean animationEnabled = true;

    public void setStarAnimationEnabled(boolean enter) {
        if (animationEnabled == enter) {
            return;
        }
        // With no RecyclerView, the flag is left unchanged so that a later call can still apply
        // the change.
        if (recyclerView == null) {
            return;
        }

        animationEnabled = enter;

        // Only attached child rows are touched. Rows bound later are not paused or resumed by this
        // loop.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View root = recyclerView.getChildAt(i);
            FaStarDiamondKingView starView = (FaStarDiamondKingView) root.findViewById(ResourceIds.IdRes.dD);
            if (enter) {
                if (starView != null && starView.getVisibility() == View.VISIBLE) {
                    RankIconUtils.resume(starView.animView);
                }
            } else {
                if (starView != null && starView.getVisibility() == View.VISIBLE) {
                    RankIconUtils.pause(starView.animView);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the page stops its pending callbacks, since isStale checks isReleased.
        if (followPage != null) {
            followPage.release();
            followPage = null;
        }
    }

    /**
     * Page delegate that reads and writes the fragment's fields (followList, followAdapter,
     * trackers) because it is a non-static inner class.
     */
    private class FollowListPage extends BasePageDelegate {

        public FollowListPage(Activity activity) {
            super(activity, 80);
        }

        @Override
        protected boolean isDataEmpty() {
            // This is evaluated each time the state is checked and tells a FollowTabStateListener
            // host the result with the value 2, so every call also notifies the host.
            boolean isEmpty = (followAdapter == null || followAdapter.isEmpty());
            if (getOwnerActivity() != null && getOwnerActivity() instanceof com.zaltatro.fanxing.modul.myfollow.listener.FollowTabStateListener) {
                ((com.zaltatro.fanxing.modul.myfollow.listener.FollowTabStateListener) getOwnerActivity()).onEmptyStateChanged(isEmpty, 2);
            }
            return isEmpty;
        }

        @Override
        protected void onStateChanged() {
            super.onStateChanged();
            // Plays the loading animation when the list is empty and the fragment is visible to
            // the user.
            if (isDataEmpty() && getLoadingView() != null && getUserVisibleHint()) {
                getLoadingView().playAnimation();
            }
        }

        @Override
        public boolean isHostAlive() {
            return !activity.isFinishing();
        }

        @Override
        protected void onLoadMoreFinished(boolean hasMore) {
            // Skips the toast once the fragment is detached; when hasMore is false, an end-of-list
            // toast is shown.
            if (isDetached()) {
                return;
            }
            if (!hasMore) {
                FxToast.show(activity, "没有更多数据了", 0);
            }
        }

        @Override
        protected void requestData(final ListRequest request) {
            // Only refresh requests are timed; load-more requests leave the tracker untouched.
            if(request.isRefresh() && listApmTracker != null) {
                listApmTracker.start();
            }
            setPageId(888120126);
            new FollowListProtocol(activity).fetch(request.getPage(), request.getPageSize(), new NetworkCallbacks.ListCallback<FollowInfo>() {
                // A response is ignored if the page was released or this request was canceled, for
                // example when it was superseded.
                private final boolean isStale() {
                    return isReleased() || request.isCanceled();
                }


                @Override
                public void onListResult(int totalCount, List<FollowInfo> out) {
                    if (isStale()) {
                        return;
                    }

                    // A refresh replaces the whole list. Load-more drops rows whose followUserId
                    // is already present: with ids {5, 7} loaded and a page of 7 and 9, only 9 is
                    // appended. Null entries skip the check and are appended.
                    if(request.isRefresh()) {
                        followList.clear();
                        followList.addAll(out);
                        if(listApmTracker != null) {
                            listApmTracker.markSuccess(true);
                            listApmTracker.finish();
                        }
                    } else { //加载更多时，去掉列表中已有的重复数据
                        HashSet<Object> fuids = new HashSet<>();
                        for (FollowInfo info : followList) {
                            if (info != null) {
                                fuids.add(info.followUserId);
                            }
                        }

                        Iterator<FollowInfo> iter = out.iterator();
                        while (iter.hasNext()) {
                            FollowInfo info = iter.next();
                            if (info == null) {
                                continue;
                            }
                            if (fuids.contains(info.followUserId)) {
                                iter.remove();
                            }
                        }

                        followList.addAll(out);
                    }

                    followAdapter.notifyDataSetChanged();
                    // out.size() is counted after duplicates are removed, so it can be smaller
                    // than the page that arrived.
                    onLoadSuccess(out.size(), isFromCache(), getLastUpdateTime());
                    if (recyclerView != null) {
                        // Posting defers the report until after the new rows are laid out, so the
                        // visible positions reflect the new data.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                reportVisibleItems();
                            }
                        });
                    }
                }

                @Override
                public void onNetworkError() {
                    if (isStale()) {
                        return;
                    }

                    // Only a failed refresh records the tracker; a load-more failure goes straight
                    // to the base class.
                    if(request.isRefresh() && listApmTracker != null) {
                        listApmTracker.markSuccess(false);
                        listApmTracker.setError(getErrorType(), "01", 100000);
                        listApmTracker.finish();
                    }
                    onLoadNetworkError();
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    if (isStale()) {
                        return;
                    }

                    if(request.isRefresh() && listApmTracker != null) {
                        listApmTracker.markSuccess(false);
                        if(errorCode == null) {
                            listApmTracker.setError(getErrorType(), "01", 200001);
                        } else {
                            listApmTracker.setError(getErrorType(), "01", errorCode);
                        }
                        listApmTracker.finish();
                    }

                    // The server message is toasted only for error code 1199001, only for
                    // non-cached responses, and only when the message is not empty.
                    if (!isFromCache() && errorCode != null && errorCode.equals(1199001) && !TextUtils.isEmpty(errorMsg)) {
                        FxToast.show(activity, errorMsg, 0);
                    }

                    // The base class decides how the failure is shown, using the cache flag and
                    // the error code.
                    onLoadFail(isFromCache(), errorCode, errorMsg);
                }
            });
        }
    }


}
