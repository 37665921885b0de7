/*
 * Shows the logged-in user's followed anchors as a horizontal strip and sends view and click
 * statistics for it. loadFollowList requests the first page of eight follows, fills anchorList,
 * and updates the adapter, the count text and the strip's visibility. A failure with nothing
 * loaded hides the strip. Clicks arrive in onClick, which either enters a live room with the
 * loaded page as a swipeable list or opens the anchor's profile. isVisibleToUser, set by
 * setVisibleToUser, gates the exposure events sent when scrolling stops and when the strip is
 * shown.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfoList;
import com.zaltatro.fanxing.core.protocol.follow.FollowListProtocol;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.mainframe.adapter.FollowAdapter;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.List;

public class MainMeFollowDelegate extends BaseActivityPresenter implements View.OnClickListener {
    private RecyclerView recyclerView;
    private View followAllButton;
    private TextView followNumText;
    private FollowAdapter followAdapter;
    private FixLinearLayoutManager layoutManager;
    /**
     * Set while a follow-list request is in flight, so a second loadFollowList call is dropped;
     * each callback clears it.
     */
    private boolean requesting = false;
    /**
     * True when the last load returned a full page of eight; it is handed to the live room list so
     * it can page further.
     */
    private boolean hasNextPage = false;
    /**
     * Gates the exposure statistics; only setVisibleToUser changes it.
     */
    private boolean isVisibleToUser = false;
    /**
     * Anchors of the loaded first page; reportVisibleAnchors and onClick index it by adapter
     * position.
     */
    List<CategoryAnchorInfo> anchorList = new ArrayList<>();

    private View followLayout;

    public MainMeFollowDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // With no view, initViews is skipped and the view fields stay null; the null checks in
        // reportVisibleAnchors and setFollowVisible then return early.
        if (view == null) {
            return;
        }
        initViews(view);
    }

    private void initViews(View view) {
        followLayout = view.findViewById(R.id.fx_tab_me_follow_layout);
        followAllButton = view.findViewById(R.id.fx_main_me_follow_all);
        followNumText = view.findViewById(R.id.fx_main_me_follow_num);
        recyclerView = view.findViewById(R.id.fa_recyclerview);

        layoutManager = new FixLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        layoutManager.setLogTag("MainMeFollowDelegate");
        recyclerView.setLayoutManager(layoutManager);

        followAdapter = new FollowAdapter(anchorList, this);
        recyclerView.setAdapter(followAdapter);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported only once scrolling settles, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleAnchors();
                }
            }
        });

        followAllButton.setOnClickListener(this);
    }

    /**
     * Sends one fx_homepage_anchor_show event per visible anchor, with its kugouId and 2 for
     * offline or 1 otherwise. For example, visible positions 5 to 8 become 5 to 7, and with eight
     * anchors loaded, events go out for indices 5, 6 and 7.
     */
    private void reportVisibleAnchors() {
        if (!isVisibleToUser) {
            return;
        }
        if (layoutManager == null || followAdapter == null) {
            return;
        }
        int firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition();
        // position 8 follows the first page of anchors and is not an anchor itself
        if (lastVisibleItemIndex == 8) {
            lastVisibleItemIndex--;
        }

        // If the range reaches past the loaded anchors, or the layout reports -1 because nothing
        // is visible, nothing is sent at all, not even a partial range.
        if (firstVisibleItemIndex >= 0 && lastVisibleItemIndex >= 0 && lastVisibleItemIndex < anchorList.size()) {
            for (int i = firstVisibleItemIndex; i <= lastVisibleItemIndex; ++i) {
                CategoryAnchorInfo anchorInfo = anchorList.get(i);
                Statistics.onEvent(getStatisticsPageName(), "fx_homepage_anchor_show", String.valueOf(anchorInfo.kugouId), anchorInfo.isOffLine() ? "2" : "1");
            }
        }
    }

    /**
     * Showing needs a login and acts only on a change from hidden to visible. It fires the
     * followlist show event only then, and only if the page is seen and anchors are loaded. Hiding
     * also empties the list and zeroes the adapter total, so a hidden strip keeps no old anchors.
     */
    public void setFollowVisible(boolean isVisible) {
        if (followLayout == null) {
            return;
        }
        if (followAdapter == null) {
            return;
        }
        if (isVisible) {
            if (!UserSession.isLoggedIn()) {
                return;
            }
            if (followLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            followLayout.setVisibility(View.VISIBLE);
            if (isVisibleToUser && anchorList != null && anchorList.size() > 0) {
                Statistics.onEvent(getStatisticsPageName(), "fx_homepage_followlist_show");
            }
        } else {
            anchorList.clear();
            followAdapter.setTotalCount(0);
            followAdapter.notifyDataSetChanged();
            followLayout.setVisibility(View.GONE);
        }
    }

    public void loadFollowList(LoginUserInfo user) {
        if (user == null || requesting) {
            return;
        }
        requesting = true;
        FollowListProtocol protocol = new FollowListProtocol(activity, false);
        // Asks for page 1 with page size 8; the same 8 is the hasNextPage threshold and the page
        // size given to the live room list.
        protocol.request(user.getKugouId(), 1, 8, new ResponseCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                onFollowListLoaded((FollowInfoList) entity);
            }

            @Override
            public void onFail(Integer integer, String s) {
                if (isHostFinished()) {
                    return;
                }
                // The strip is hidden only when nothing was loaded before, so an earlier
                // successful list stays on screen.
                requesting = false;
                if (anchorList != null) {
                    if (anchorList.size() == 0) {
                        setFollowVisible(false);
                    }
                }
            }

            @Override
            public void onNetworkError() {
                if (isHostFinished()) {
                    return;
                }
                requesting = false;
                if (anchorList != null) {
                    if (anchorList.size() == 0) {
                        setFollowVisible(false);
                    }
                }
            }

            public void onFollowListLoaded(FollowInfoList followInfoList) {
                // requesting is cleared before the host check here, so the flag is reset even when
                // the host has finished.
                requesting = false;
                if (isHostFinished()) {
                    return;
                }
                // A missing body or list is handled like a server failure with code -1.
                if (followInfoList == null || followInfoList.list == null) {
                    onFail(-1, null);
                    return;
                }
                anchorList.clear();
                anchorList.addAll(followInfoList.list);

                // An empty list hides the strip through setFollowVisible(false); a non-empty one
                // shows it if the user is logged in.
                setFollowVisible(!followInfoList.list.isEmpty());

                // The format gets the number of live follows first and the total follows second.
                followNumText.setText(String.format(getActivity().getString(R.string.fx_my_follow_star), followInfoList.totalLiveCount, followInfoList.total));
                // A full page means more may follow: 8 returned gives true, 5 gives false.
                hasNextPage = followInfoList.list.size() >= 8;
                if (followAdapter != null) {
                    // The adapter receives the server total, which can exceed the eight loaded
                    // anchors.
                    followAdapter.setTotalCount(followInfoList.total);
                    followAdapter.notifyDataSetChanged();
                }
                if (followInfoList.list.isEmpty()) {                            //list为空时则不显示recycleView
                    hideViews(recyclerView);
                } else {                                                      //list不为空时，显示recycleView
                    showViews(recyclerView);
                }
            }
        });
    }

    /**
     * Null arrays and null entries are skipped.
     */
    public void showViews(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null)
                view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null arrays and null entries are skipped.
     */
    public void hideViews(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null)
                view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fx_main_me_follow_all) {                            //直播-关注主播（全部关注按钮）
            LoginNavigator.openFollowList(activity, 1);
            Statistics.onEvent(getStatisticsPageName(), "fx_homepage_anchor_all");

        } else if (id == R.id.fx_follow_content) {                         //关注项
            // The tag holds the item position. A position past the loaded anchors opens the full
            // follow list and sends the same event as the all button.
            int position = (int) v.getTag();
            if (position < anchorList.size()) {
                CategoryAnchorInfo anchorInfo = anchorList.get(position);
                onAnchorClick(anchorInfo, anchorList);
            } else {
                LoginNavigator.openFollowList(activity, 1);
                Statistics.onEvent(getStatisticsPageName(), "fx_homepage_anchor_all");
            }
        }
    }

    /**
     * A PC live anchor, an offline anchor with a room id above zero, or a channel room leads into
     * the live room, unless shouldShowUserInfoWhenOffline returns true. Any other anchor opens the
     * user's profile. The click event is sent only when the room is entered.
     */
    public void onAnchorClick(CategoryAnchorInfo item, List<CategoryAnchorInfo> pageDataList) {

        if (item == null) {
            return;
        }
        if (item.isLivingPc()
                || (item.isOffLine() && item.getRoomId() > 0)
                || item.isChannelRoom()) {

            if (LoginNavigator.shouldShowUserInfoWhenOffline(activity, item.getUserId(), item
                    .isCommonOfflineRoom())) {
                return;
            }

            enterLiveRoom(item, pageDataList);

            Statistics.onEvent(activity, "fx_homepage_anchor_click", String.valueOf(item.kugouId), item.isOffLine() ? "2" : "1");
        } else {
            LoginNavigator.openUserInfo(activity, item.getUserId());
        }
    }

    /**
     * Builds a room list from the whole loaded page, positioned on the clicked anchor's room, with
     * page 1, size 8 and hasNextPage from the last load. The room view can then swipe between
     * follows and fetch more through a FollowListProtocol built on the application context.
     */
    private void enterLiveRoom(CategoryAnchorInfo anchor, List<CategoryAnchorInfo> pageDataList) {
        MobileLiveRoomListEntity liveRoomListEntity = new MobileLiveRoomListEntity();
        liveRoomListEntity.setRequestProtocol(new FollowListProtocol(LoginNavigator.getContext().getApplicationContext()));
        liveRoomListEntity.setLiveRoomLists(LiveRoomEntityFactory.buildLiveRoomList(pageDataList, true, anchor.getRoomId()));
        liveRoomListEntity.setCurrentPositionRoom(anchor.getRoomId());
        liveRoomListEntity.setCurrentPage(1);
        liveRoomListEntity.setPageSize(8);
        liveRoomListEntity.setHasNextPage(hasNextPage);
        FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(liveRoomListEntity)
                .setFAKeySource(Source.FX_APP_ME_OUTSIDE_FOLLOW)
                .setIsOfficialChannelRoom(anchor.isChannelRoom())
                .setStarSignType(anchor.getSignType())
                .setRefer(2103)
                .enter(activity);
    }

    public void setVisibleToUser(boolean isVisibleToUser) {
        // The flag is stored even when the host has finished, before the early return.
        this.isVisibleToUser = isVisibleToUser;
        if (isHostFinished()) {
            return;
        }
        // Together with setFollowVisible, this sends the list-show event once both user visibility
        // and strip visibility hold, whichever becomes true last.
        if (this.isVisibleToUser && followLayout.getVisibility() == View.VISIBLE && anchorList != null && anchorList.size() > 0) {
            Statistics.onEvent(getStatisticsPageName(), "fx_homepage_followlist_show");
        }
    }
}
