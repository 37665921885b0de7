/*
 * Shows a paged list of a user's fans, chosen by an intent extra, or the signed-in user's own fans
 * when no other user is given. onCreate parses the intent before building views, because the empty
 * text and the adapter depend on isSelfList, and then asks the inner pager for a first refresh.
 * The pager fetches pages through FansListProtocol and fills the shared adapter: a refresh
 * replaces its data and a later page is appended to it. A follow tap runs followFan, which posts a
 * FollowChangeEvent on success; onEventMainThread takes that event and updates the matching row.
 * Scroll state and page resume or pause start and stop the star-diamond animations on the rows
 * currently shown.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.zaltatro.allinone.watch.dynamic.helper.FollowListHelper;
import com.zaltatro.allinone.watch.dynamic.protocol.FollowActionProtocol;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.apm.stat.ApmStat;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.paging.PagingListeners;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.information.entity.FansInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.LiveRoomEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder;
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.information.adapter.FansListAdapter;
import com.zaltatro.fanxing.core.protocol.me.FansListProtocol;
import com.zaltatro.fanxing.res.ResourceIds;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The same page id is passed to attachView and to onRequestStart below.
 */
@PageInfoAnnotation(id = 120477852)
public class FansListActivity extends BaseUIActivity {

    /**
     * This adapter is shared by the activity and the pager: the pager writes each loaded page into
     * it, and isDataEmpty reads its count.
     */
    private FansListAdapter fansAdapter;

    /**
     * The pager is null until initViews runs.
     */
    private FansListPager pager;
    /**
     * This is 0 when the intent has no such extra.
     */
    private long userKugouId;
    /**
     * Defaults to true, and stays true if the intent is null; parseIntent sets it before the views
     * and adapter that read it are built.
     */
    private boolean isSelfList = true;
    /**
     * Taken from the pager in initViews; updateDiamondAnim skips its work while this is still
     * null.
     */
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarEnabled(true);

        setContentView(ResourceIds.LayoutIds.fans_list_activity);

        // Order matters here: initViews reads isSelfList and userKugouId, and refresh needs the
        // pager that initViews creates.
        parseIntent(getIntent());
        initViews();
        pager.refresh(true);
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            userKugouId = intent.getLongExtra("key_user_kugouId", 0);
            // Example: with the extra missing, the id is 0, so the list is the user's own; the
            // signed-in id also gives the own list; any other positive id gives another user's
            // list.
            if (userKugouId > 0 && userKugouId != UserSession.getKugouId()) {
                isSelfList = false;
            } else {
                isSelfList = true;
            }
        }
    }

    private void initViews() {
        pager = new FansListPager(this);
        pager.setPullRefreshEnabled(true);
        pager.setRefreshLayoutId(ResourceIds.IdRes.list_container);
        // The refresh layout and the list view are both looked up by the same list_container id.
        pager.setListViewId(ResourceIds.IdRes.list_container);
        pager.attachView(findView(ResourceIds.IdRes.page_root), 120477852);
        // The empty text differs between the user's own list and another user's list.
        pager.getEmptyView().setEmptyText(isSelfList ? "您还没有粉丝哦～" : "粉丝列表为空");
        pager.getEmptyView().setEmptyImage(ResourceIds.DrawableRes.empty_fans);
        listView = (ListView) pager.getListView();
        listView.setDividerHeight(0);
        listView.setDivider(null);
        listView.setBackgroundColor(0xFFFFFFFF);

        // The adapter gets the current isSelfList here, and onLoginStateChanged updates it later
        // through setSelfList.
        fansAdapter = new FansListAdapter(this, isSelfList);
        listView.setAdapter(fansAdapter);
        pager.setOnLoadMoreListener(new PagingListeners.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When there are no more pages, a toast is shown and no request is made.
                if (pager.hasNextPage()) {
                    pager.loadNextPage(true);
                } else {
                    FxToast.b(getActivity(), "最后一页了", Toast.LENGTH_SHORT);
                }
            }
        });
        fansAdapter.setItemListener(new FansListAdapter.ItemListener() {
            @Override
            public void onItemClick(FansInfo item) {
                if (item != null) {
                    // The list is passed in, but openFanProfile acts only on the item.
                    openFanProfile(item, fansAdapter.getData());
                }
            }

            @Override
            public void onFollowClick(FansInfo item) {
                // A guest is sent to login, and no follow request is made.
                if (!UserSession.isLogin()) {
                    LiveDelegateHolder.getInstance().startLogin(getActivity());
                    return;
                }
                // Only unfollowed rows (isFollow 0) reach followFan from here, so this path always
                // sends a follow action of 1.
                if (item != null && item.isFollow == 0) {
                    followFan(item);
                    StatisticsReporter.onEvent(getActivity(), "fx3_fans_list_follow_btn_click_follow", item.userId + "#" + item.kugouId);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // whether the last visible item is at (or next to) the end of the list
            private boolean nearEnd;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Row animations are paused while the list moves and resumed when it stops, and
                // the adapter is told the scrolling state.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        fansAdapter.setScrolling(true);
                        updateDiamondAnim(false);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        fansAdapter.setScrolling(false);
                        updateDiamondAnim(true);
                        break;
                    default:
                        break;
                }
                // A scroll that comes to rest at the end also loads the next page, if one exists,
                // without the toast the load-more listener shows.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && nearEnd) {
                    if (pager.hasNextPage()) {
                        pager.loadNextPage(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with total 20, first 15 and visible 4, 19 >= 19, so nearEnd is true; an
                // empty list (total 0) is never near its end.
                nearEnd = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= (totalItemCount - 1));
            }
        });
    }

    @Override
    public void onLoginStateChanged() {
        super.onLoginStateChanged();
        long myId = UserSession.getKugouId();
        // After a login change, the same rule as parseIntent applies: a non-positive viewed id, or
        // one equal to the new id, means the user's own list.
        if(userKugouId <= 0 || myId == userKugouId){
            isSelfList = true;
        }else {
            isSelfList = false;
        }
        // These fields are null until initViews has run, hence the checks; the refresh reloads the
        // list under the new self or other rule.
        if (fansAdapter != null)
            fansAdapter.setSelfList(isSelfList);
        if (pager != null)
            pager.refresh(true);
    }

    private void openFanProfile(FansInfo item, List<FansInfo> list) {
        if (item == null || getActivity() == null) {
            return;
        }
        // A party-room fan opens the room only on the user's own list; otherwise, or for other
        // fans, the user info page is shown.
        if (item.isPartyRoom() && isSelfList) {
            enterPartyRoom(item);
            return;
        }
        LiveDelegateHolder.getInstance().showUserInfo(getActivity(), item.userId);
    }

    private void enterPartyRoom(FansInfo item) {
        // Builds a room-list entity from the party room's id; the other arguments and the entry
        // type 14 are passed as they stand.
        MobileLiveRoomListEntity entity = RoomListEntityBuilder.build(item.partyRoom.getRoomId(), "", 2, 0, 0, "");
        entity.setEntryType(14);
        FALiveRoomRouter.obtain()
                .setIsPartyRoom(true)
                .setLiveRoomListEntity(entity)
                .enter(getActivity());
    }

    /**
     * Holds the stat of the latest follow request; the callbacks in followFan read this field, not
     * a local copy.
     */
    private ApmStat apmStat;

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Page resume and pause drive the same animation switch as the scroll states.
        updateDiamondAnim(true);
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        updateDiamondAnim(false);
    }

    /**
     * The last state that was applied, so a repeated call with the same value does nothing.
     */
    private boolean isVisible = true;

    private void updateDiamondAnim(boolean visible) {
        if (isVisible != visible && listView != null) {
            isVisible = visible;
            // Only the child views now laid out are visited, and only a star-diamond view that is
            // VISIBLE is paused or resumed.
            for (int i = 0; i < listView.getChildCount(); i++) {
                View view = listView.getChildAt(i);
                FaStarDiamondKingView faStarDiamondKingView = view.findViewById(ResourceIds.IdRes.star_diamond_king_view);
                if (visible) {
                    if (faStarDiamondKingView != null && faStarDiamondKingView.getVisibility() == View.VISIBLE) {
                        RankIconUtils.resumeAnim(faStarDiamondKingView.animView);
                    }
                } else {
                    if (faStarDiamondKingView != null && faStarDiamondKingView.getVisibility() == View.VISIBLE) {
                        RankIconUtils.pauseAnim(faStarDiamondKingView.animView);
                    }
                }
            }
        }
    }

    public void followFan(final FansInfo info) {
        final int action;
        // The action is the opposite of the current state: isFollow 1 gives 0 (unfollow), and any
        // other value gives 1 (follow).
        if (info.isFollow == 1)
            action = 0;
        else
            action = 1;

        // Follow and unfollow are timed under separate APM metrics.
        if (action == 1) {
            apmStat = new ApmStat(ApmDataEnum.APM_DO_FOLLOW_TIME, ApmDataEnum.APM_DO_FOLLOW_RATE);
        } else {
            apmStat = new ApmStat(ApmDataEnum.APM_DO_CANCEL_FOLLOW_TIME, ApmDataEnum.APM_DO_CANCEL_FOLLOW_RATE);
        }
        apmStat.setExtra(99 + "");
        apmStat.start();
        FollowActionProtocol protocol = new FollowActionProtocol(getActivity());
        protocol.requestFollow(getActivity(), 0, action, info.userId, "fans_list_btn", null, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Once the activity is no longer alive, the response is dropped: it records no
                // stat and shows no toast.
                if (!isAlive()) {
                    return;
                }
                if (apmStat != null) {
                    apmStat.setSuccess(true);
                    apmStat.end();
                }
                // The event reaches onEventMainThread, which updates the row's follow flag.
                postFollowEvent();
                if (action == 1) {
                    // The app is in a live room whose platform user is this fan: a resource-string
                    // toast is shown, and a LiveRoomEvent is posted.
                    if (!LiveRoomHolder.isNoRoom() && LiveRoomHolder.getPlatformUserId() == info.kugouId) {
                        FxToast.c(getActivity(), ResourceIds.StringRes.follow_star_success);
                        EventBus.getDefault().post(new LiveRoomEvent(0, 1));
                    } else {
                        FxToast.b(getActivity(), "关注成功", Toast.LENGTH_SHORT);
                    }
                } else {
                    FxToast.b(getActivity(), "取消关注成功", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onNetworkError() {
                if (!isAlive()) {
                    return;
                }
                if (apmStat != null) {
                    apmStat.setSuccess(false);
                    // A network error is recorded with the fixed code 100000.
                    apmStat.setError(getErrorType(), "01", 100000);
                    apmStat.end();
                }
            }

            @Override
            public void onFail(Integer code, String message) {
                if (!isAlive()) {
                    return;
                }
                if (apmStat != null) {
                    apmStat.setSuccess(false);
                    // A failure with no code is recorded as 200001; otherwise the server code is
                    // kept.
                    if (code == null) {
                        apmStat.setError(getErrorType(), "01", 200001);
                    } else {
                        apmStat.setError(getErrorType(), "01", code);
                    }
                    apmStat.end();
                }

                // For a follow, code 1111015 is handled like success: the change event is posted
                // and the success toast shown.
                if (action == 1 && code != null && code == 1111015) {
                    postFollowEvent();
                    FxToast.b(getActivity(), "关注成功", Toast.LENGTH_SHORT);
                } else {
                    FxToast.b(getActivity(), FollowListHelper.getFollowFailMessage(action == 1, message), Toast.LENGTH_SHORT);
                }
            }


            // The event carries the action as the new follow state, so 1 marks the user as
            // followed and 0 as not.
            private void postFollowEvent() {
                EventBus.getDefault().post(new FollowChangeEvent(action, info.userId));
            }
        });
    }

    /**
     * greenrobot EventBus delivers events to this method on the main thread, so the adapter can be
     * changed safely here.
     */
    public void onEventMainThread(FollowChangeEvent event) {
        updateFollowState(event);
    }

    private void updateFollowState(FollowChangeEvent event) {
        long userId = event.userId;
        // Negative user ids are ignored.
        if (userId < 0)
            return;

        if (fansAdapter != null && fansAdapter.getData() != null) {
            for (FansInfo info : fansAdapter.getData()) {
                // Only the first row with this user id is changed, and the adapter is notified
                // once.
                if (info.userId == userId) {
                    info.isFollow = event.followState;
                    fansAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }


    private class FansListPager extends BasePageDelegate {

        public FansListPager(BaseActivity context) {
            super(context, 20);
        }

        @Override
        public boolean isHostAlive() {
            // The host counts as alive until the activity starts finishing.
            return !FansListActivity.this.isFinishing();
        }

        @Override
        protected boolean isDataEmpty() {
            // The list counts as empty when the adapter does not exist yet or has no rows.
            return fansAdapter == null || fansAdapter.getCount() == 0;
        }

        @Override
        protected void requestData(final ListRequest request) {
            pager.onRequestStart(120477852);
            FansListProtocol respository = new FansListProtocol(LiveDelegateHolder.getInstance().getApplication(),
                    isSelfList);
            respository.requestFans(userKugouId, request.getPage(), request.getPageSize(), new ListCallback<FansInfo>() {

                private boolean shouldIgnore() {
                    // A response that arrives after the activity starts finishing, or after this
                    // request was canceled, changes nothing.
                    return FansListActivity.this.isFinishing() || request.isCanceled();
                }

                @Override
                public void onSuccess(int total, List<FansInfo> datas) {
                    if (shouldIgnore()) {
                        return;
                    }
                    // The pager is given the size of this page, not the adapter's total count.
                    int size = datas.size();
                    if (!request.isRefresh()) {
                        fansAdapter.addData(datas);
                    } else {
                        fansAdapter.setData(datas);
                    }
                    FansListPager.this.onLoadSuccess(size, isFromCache(), getLastUpdateTime());
                }

                @Override
                public void onNetworkError() {
                    if (shouldIgnore()) {
                        return;
                    }
                    FansListPager.this.onLoadNetworkError();
                }

                @Override
                public void onFail(Integer integer, String s) {
                    if (shouldIgnore()) {
                        return;
                    }
                    // A toast is shown only for a failure that does not come from cache, with code
                    // 1199001 and a non-empty message; the pager is told of every failure.
                    if (!isFromCache()) {
                        if (integer != null && integer.equals(1199001) && !TextUtils.isEmpty(s)) {
                            FxToast.b(FansListPager.this.getHostActivity(), s, Toast.LENGTH_SHORT);
                        }
                    }
                    FansListPager.this.onLoadFail(isFromCache(), integer, s);
                }
            });
        }
    }
}
