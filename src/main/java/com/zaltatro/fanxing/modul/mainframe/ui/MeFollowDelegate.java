/*
 * Drives a horizontal strip of the logged-in user's followed anchors on the home page. attachView
 * must run first: until then the view fields stay null and most methods return early.
 * loadFollowList fetches page 1 of 8 anchors, replaces the anchors list (the same list object
 * handed to the adapter's constructor), sets the strip's visibility and title, and refreshes the
 * adapter and player only when the data changed. The visible flag from setVisible and
 * followLayout's own visibility together gate the show statistics and the player refresh. Clicks
 * open the full follow list or enter an anchor's room.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.follow.FollowListProtocol;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfoList;
import com.zaltatro.fanxing.res.ResourceIds;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.mainframe.adapter.MeFollowAdapter;
import com.zaltatro.fanxing.modul.mainframe.event.SidebarRefreshEvent;
import com.zaltatro.fanxing.modul.playlist.ItemCountSource;
import com.zaltatro.fanxing.modul.playlist.PlayListItemView;
import com.zaltatro.fanxing.modul.playlist.PlayerControl;
import com.zaltatro.fanxing.modul.playlist.PlayerProvider;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the logged-in user's followed anchors in a horizontal strip and supplies the fully visible
 * items to the player control through getItems.
 */
public class MeFollowDelegate extends MessageFactory implements View.OnClickListener, ItemCountSource {
    private String logTag = "MainMeFollowDelegate";
    private View followLayout;
    private View moreButton;
    private TextView titleText;
    private RecyclerView followList;
    /**
     * Set before a request is sent and cleared in every callback, so a second loadFollowList while
     * one is in flight is dropped, not queued.
     */
    private boolean requesting = false;
    private MeFollowAdapter adapter;
    private FixLinearLayoutManager layoutManager;

    /**
     * True when the last page came back with 8 or more anchors; it is passed on to the room entity
     * in enterRoom.
     */
    private boolean hasNextPage;
    /**
     * Visibility reported from outside through setVisible, kept apart from followLayout's own View
     * visibility; reportVisibleAnchors and schedulePlaylistRefresh need both.
     */
    private boolean visible = false;
    /**
     * The current page of anchors; onClick indexes into it by adapter position, and enterRoom
     * builds the room list from it.
     */
    List<CategoryAnchorInfo> anchors = new ArrayList();
    /**
     * Stays null when no provider is given; every use checks for null first.
     */
    private PlayerControl playlistManager;

    public MeFollowDelegate(Activity activity, PlayerProvider playListApiDelegate) {
        super(activity);
        if (playListApiDelegate != null) {
            this.playlistManager = playListApiDelegate.getPlayerControl();
        }
    }
    
    @Override
    public void attachView(View rootView) {
        super.attachView(rootView);
        // A null root skips initViews, so the view fields, adapter and layout manager all stay
        // null and the later null guards keep the other methods from acting.
        if (rootView == null) {
            return;
        }
        initViews(rootView);
    }

    private void initViews(View view) {
        this.followLayout = view.findViewById(ResourceIds.IdRes.follow_layout);
        this.moreButton = view.findViewById(ResourceIds.IdRes.follow_more);
        this.titleText = (TextView) view.findViewById(ResourceIds.IdRes.follow_title);
        this.followList = (RecyclerView) view.findViewById(ResourceIds.IdRes.follow_list);
        // The arguments 0 and false select the horizontal, non-reversed layout the strip uses.
        FixLinearLayoutManager fixLinearLayoutManager = new FixLinearLayoutManager(getContext(), 0, false);
        this.layoutManager = fixLinearLayoutManager;
        fixLinearLayoutManager.setLogTag("MainMeFollowDelegate");
        this.followList.setLayoutManager(this.layoutManager);
        MeFollowAdapter meFollowAdapter = new MeFollowAdapter(this.anchors, this);
        this.adapter = meFollowAdapter;
        this.followList.setAdapter(meFollowAdapter);
        this.followList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle scroll state, so exposures are reported once
                // scrolling settles rather than for every frame of a scroll.
                if (newState == 0) {
                    reportVisibleAnchors();
                }
            }
        });
        this.moreButton.setOnClickListener(this);
        PlayerControl playListManager = this.playlistManager;
        if (playListManager != null) {
            // Registers this list with the player control, which later reads its playable items
            // through getItems.
            playListManager.attachRecyclerView(this.followList);
        }
    }

    /**
     * Logs one show event per anchor from the first to the last visible position, inclusive, with
     * "2" for an offline anchor and "1" otherwise. For example, first 2 and last 5 logs anchors 2,
     * 3, 4 and 5. Nothing is logged while visible is false.
     */
    private void reportVisibleAnchors() {
        if (this.visible && this.layoutManager != null && this.adapter != null) {
            int startOffset = this.layoutManager.findFirstVisibleItemPosition();
            int endOffset = this.layoutManager.findLastVisibleItemPosition();
            // Position 8 lies past the requested page of 8 anchors
            if (endOffset == 8) {
                endOffset--;
            }
            // Positions are negative when nothing is laid out, and a position at or past
            // anchors.size() is not an anchor (onClick treats it as the see-all entry), so either
            // case skips reporting altogether.
            if (startOffset >= 0 && endOffset >= 0 && endOffset < this.anchors.size()) {
                while (startOffset <= endOffset) {
                    CategoryAnchorInfo anchorInfo = this.anchors.get(startOffset);
                    StatisticsReporter.onEvent(getActivity(), "fx_homepage_anchor_show", String.valueOf(anchorInfo.kugouId), anchorInfo.isOffLine() ? "2" : "1");
                    startOffset++;
                }
            }
        }
    }

    public void setEntryVisible(boolean visible) {
        setListVisible(visible);
    }

    /**
     * Shows the strip only for a logged-in user, and only on the change from hidden to shown, so
     * the show event and player refresh run once per change. Hiding also empties the data and
     * releases the player. Nothing happens before attachView.
     */
    public void setListVisible(boolean visible) {
        if (this.followLayout == null) {
            return;
        }
        if (this.adapter != null) {
            if (visible) {
                if (!UserSession.hasLoginInfo()) {
                    return;
                }
                
                // Returning here keeps repeated calls after each load from logging the show event
                // again or restarting the player.
                if (this.followLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                this.followLayout.setVisibility(View.VISIBLE);
                
                // The show event also needs the outer visible flag and at least one anchor.
                if (this.visible) {
                    List<CategoryAnchorInfo> list = this.anchors;
                    if (list != null && list.size() > 0) {
                        StatisticsReporter.onEvent(getActivity(), "fx_homepage_followlist_show");
                    }
                }
                
                schedulePlaylistRefresh();
            } else {
                // Hiding wipes the anchors and the total count, so the strip stays empty until the
                // next successful load fills it again.
                this.anchors.clear();
                this.adapter.setTotalCount(0);
                this.adapter.notifyDataSetChanged();
                this.followLayout.setVisibility(View.GONE);
                
                PlayerControl playListManager = this.playlistManager;
                // release is called only when playItem(this) returns true.
                if (playListManager != null && playListManager.playItem(this)) {
                    this.playlistManager.release();
                }
            }
        }
    }

    public void updateUser(LoginUserInfo userInfo) {
        loadFollowList(userInfo);
    }

    /**
     * Ignores a null user and any call made while a request is running. Results arrive through the
     * callback below, which updates the anchors, the strip and the sidebar.
     */
    public void loadFollowList(LoginUserInfo userInfo) {
        if (userInfo != null && !this.requesting) {
            this.requesting = true;

            // Requests page 1 with a page size of 8. This size matches the 8 used in
            // reportVisibleAnchors, the hasNextPage rule and setPageSize in enterRoom.
            new FollowListProtocol(activity, false).request(userInfo.getKugouId(), 1, 8, new NetworkCallbacks.NetworkCallback() {

                @Override
                public void onSuccess(BaseResponse response) {
                    handleFollowList((FollowInfoList) response);
                }

                public void handleFollowList(FollowInfoList response) {
                    MeFollowDelegate.this.requesting = false;
                    if (MeFollowDelegate.this.isDestroyed()) {
                        return;
                    }
                    // A null body or list goes through onFail(-1, null), which hides the strip
                    // only if no anchors were loaded before.
                    if (response == null || response.list == null) {
                        onFail(-1, (String) null);
                        return;
                    }
                    // Copy of the previous anchors, taken before the list is replaced, so
                    // isAnchorListChanged can compare old and new.
                    List<CategoryAnchorInfo> oldDatas = new ArrayList<>();
                    oldDatas.addAll(MeFollowDelegate.this.anchors);
                    MeFollowDelegate.this.anchors.clear();
                    MeFollowDelegate.this.anchors.addAll(response.list);
                    MeFollowDelegate meFollowDelegate = MeFollowDelegate.this;
                    boolean z = false;
                    if (!response.list.isEmpty()) {
                        z = true;
                    }
                    // An empty result hides the whole strip. A non-empty one shows it, which still
                    // needs a login and does nothing if the strip is already shown.
                    meFollowDelegate.setListVisible(z);
                    // Fills the title format with the live count first and the total second.
                    MeFollowDelegate.this.titleText.setText(String.format(MeFollowDelegate.this.getContext().getString(ResourceIds.StringRes.follow_count_format), Integer.valueOf(response.totalLiveCount), Integer.valueOf(response.total)));
                    // A full page counts as having more: 8 anchors returned sets it, 7 clears it.
                    MeFollowDelegate.this.hasNextPage = response.list.size() >= 8;
                    if (MeFollowDelegate.this.adapter != null) {
                        MeFollowDelegate.this.adapter.setTotalCount(response.total);
                        // With no player control every load counts as changed. With one, identical
                        // data skips the adapter notify and the player refresh.
                        boolean anchorChanged = MeFollowDelegate.this.playlistManager != null ? MeFollowDelegate.this.isAnchorListChanged(oldDatas, MeFollowDelegate.this.anchors) : true;
                        if (anchorChanged) {
                            MeFollowDelegate.this.adapter.notifyDataSetChanged();
                            MeFollowDelegate.this.schedulePlaylistRefresh();
                            Logger.debug(MeFollowDelegate.this.logTag, "数据请求数据刷新......");
                        } else {
                            Logger.debug(MeFollowDelegate.this.logTag, "数据请求数据没有变化不需要刷新......");
                        }
                    }
                    // The list view is shown or hidden on its own, apart from followLayout. An
                    // empty result returns here, so no sidebar event is posted for it.
                    if (response.list.isEmpty()) {
                        MeFollowDelegate.this.hideViews(new View[]{MeFollowDelegate.this.followList});
                        return;
                    }
                    MeFollowDelegate.this.showViews(new View[]{MeFollowDelegate.this.followList});
                    // SidebarRefreshEvent(1) is posted after a non-empty success and after both
                    // failure paths.
                    EventBus2.getDefault().post(new SidebarRefreshEvent(1));
                }

                @Override
                public void onNetworkError() {
                    if (MeFollowDelegate.this.isDestroyed()) {
                        return;
                    }
                    MeFollowDelegate.this.requesting = false;
                    // A failure keeps anchors that were loaded before on screen and hides the
                    // strip only when there are none.
                    if (MeFollowDelegate.this.anchors != null && MeFollowDelegate.this.anchors.size() == 0) {
                        MeFollowDelegate.this.setListVisible(false);
                    }
                    EventBus2.getDefault().post(new SidebarRefreshEvent(1));
                }

                @Override
                public void onFail(Integer status, String response) {
                    if (MeFollowDelegate.this.isDestroyed()) {
                        return;
                    }
                    MeFollowDelegate.this.requesting = false;
                    if (MeFollowDelegate.this.anchors != null && MeFollowDelegate.this.anchors.size() == 0) {
                        MeFollowDelegate.this.setListVisible(false);
                    }
                    EventBus2.getDefault().post(new SidebarRefreshEvent(1));
                }
            });
        }
    }

    /**
     * A null array and null entries are skipped. hideViews follows the same rule with GONE.
     */
    public void showViews(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideViews(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The "more" button and the item views share this listener and are told apart by view id.
        int id = view.getId();
        if (id == ResourceIds.IdRes.follow_more) {
            LiveDelegateHolder.getDelegate().showMyFollowsList(activity, 1);
            StatisticsReporter.onEvent(getActivity(), "fx_homepage_anchor_all");
        } else if (id == ResourceIds.IdRes.follow_item) {
            // Item views must carry their adapter position as an Integer tag.
            int position = ((Integer) view.getTag()).intValue();
            // A position past the anchors is treated as the see-all entry, with the same action
            // and statistic as the "more" button.
            if (position < this.anchors.size()) {
                onAnchorClick(this.anchors.get(position), this.anchors);
            } else {
                LiveDelegateHolder.getDelegate().showMyFollowsList(activity, 1);
                StatisticsReporter.onEvent(getActivity(), "fx_homepage_anchor_all");
            }
        }
    }

    /**
     * Opens the user's profile for an anchor that is not PC-live, not a channel room, and either
     * not offline or without a positive room id. For example, an offline anchor with room id 0
     * gets the profile. Other anchors go to the delegate's offline check, then into the room with
     * a click event.
     */
    public void onAnchorClick(CategoryAnchorInfo anchorInfo, List<CategoryAnchorInfo> followAnchorLists) {
        if (anchorInfo != null) {
            if (!anchorInfo.isLivingPc() && (!anchorInfo.isOffLine() || anchorInfo.getRoomId() <= 0)) {
                if (!anchorInfo.isChannelRoom()) {
                    LiveDelegateHolder.getDelegate().showUserInfo(activity, anchorInfo.getUserId());
                    return;
                }
            }
            
            // Returns true when the delegate handled the click itself, and then no room is entered
            // and no click is logged.
            if (LiveDelegateHolder.getDelegate().shouldShowUserInfoWhenOffline(activity, anchorInfo.getUserId(), anchorInfo.isCommonOfflineRoom())) {
                return;
            }
            
            enterRoom(anchorInfo, followAnchorLists);
            StatisticsReporter.onEvent(activity, "fx_homepage_anchor_click", String.valueOf(anchorInfo.kugouId), anchorInfo.isOffLine() ? "2" : "1");
        }
    }

    private void enterRoom(CategoryAnchorInfo anchorInfo, List<CategoryAnchorInfo> followAnchorLists) {
        // A party room is entered by its own room id alone, without the follow-list paging context
        // built below.
        if (anchorInfo.isPartyRoom()) {
            MobileLiveRoomListEntity liveARoomEntity = RoomListEntityBuilder.build(anchorInfo.partyRoom.getRoomId(), "", 2, 0, 0, "");
            liveARoomEntity.setEntryType(28);
            
            FALiveRoomRouter.obtain()
                    .setFAKeySource(Source.FX_APP_ME_FOLLOW)
                    .setRefer(2103)
                    .setIsPartyRoom(true)
                    .setLiveRoomListEntity(liveARoomEntity)
                    .enter(getActivity());
            return;
        }
        
        // Set to 1 only when the player control reports this room id as a selected item; otherwise
        // it stays 0.
        int isShortVideo = 0;
        PlayerControl playListManager = this.playlistManager;
        if (playListManager != null && anchorInfo != null) {
            boolean containsAnchor = playListManager.isItemSelected(anchorInfo.roomId);
            isShortVideo = containsAnchor ? 1 : 0;
        }
        
        MobileLiveRoomListEntity liveARoomEntity2 = new MobileLiveRoomListEntity();
        // The entity carries a FollowListProtocol and the same paging state as loadFollowList
        // (page 1, size 8, hasNextPage), plus the followed list built with the clicked room id.
        liveARoomEntity2.setRequestProtocol(new FollowListProtocol(LiveDelegateHolder.getDelegate().getApplication().getApplicationContext()));
        liveARoomEntity2.setLiveRoomLists(LiveRoomEntityFactory.buildLiveRoomList(followAnchorLists, true, anchorInfo.getRoomId()));
        liveARoomEntity2.setCurrentPositionRoom(anchorInfo.getRoomId());
        liveARoomEntity2.setCurrentPage(1);
        liveARoomEntity2.setPageSize(8);
        liveARoomEntity2.setHasNextPage(this.hasNextPage);
        liveARoomEntity2.setShortvideo(isShortVideo);
        
        FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(liveARoomEntity2)
                .setFAKeySource(Source.FX_APP_ME_OUTSIDE_FOLLOW)
                .setIsOfficialChannelRoom(anchorInfo.isChannelRoom())
                .setStarSignType(anchorInfo.getSignType())
                .setRefer(2103)
                .enter(activity);
    }

    public void setUserVisible(boolean visible) {
        setVisible(visible);
    }

    /**
     * Stores the flag even on a destroyed delegate. Turning visible logs the show event when the
     * strip is shown and has anchors, but it does not start a player refresh.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!isDestroyed() && this.visible) {
            if (this.followLayout.getVisibility() == View.VISIBLE) {
                List<CategoryAnchorInfo> list = this.anchors;
                if (list != null && list.size() > 0) {
                    StatisticsReporter.onEvent(getActivity(), "fx_homepage_followlist_show");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns the constant 1, whatever the number of anchors.
        return 1;
    }

    @Override
    public List<SelectedItem> getItems() {
        // Builds the player control's candidates from completely visible positions only. A
        // position counts only if its view is a PlayListItemView and its anchor is non-null and
        // not a voice-room cast. For example, positions 1 to 3 fully visible give at most three
        // items.
        List<SelectedItem> list = new ArrayList<>(6);
        if (this.followList == null) {
            return list;
        }
        
        FixLinearLayoutManager layoutManager2 = this.layoutManager;
        if (layoutManager2 != null) {
            MeFollowAdapter meFollowAdapter = this.adapter;
            if (meFollowAdapter != null && meFollowAdapter.getItemCount() > 0) {
                int start = layoutManager2.findFirstCompletelyVisibleItemPosition();
                int end = layoutManager2.findLastCompletelyVisibleItemPosition();
                // A negative start is raised to 0. If end is negative too, the loop never runs and
                // the list comes back empty.
                if (start < 0) {
                    start = 0;
                }
                
                int i = start;
                int end2 = end;
                while (i <= end2) {
                    View childAt = layoutManager2.findViewByPosition(i);
                    if (childAt instanceof PlayListItemView) {
                        CategoryAnchorInfo anchorInfo = this.adapter.getItem(i);
                        if (anchorInfo != null && !anchorInfo.isRoomCastOfVoiceRoom()) {
                            SelectedItem selectedItem = new SelectedItem();
                            // liveType is 1 for a PC-live anchor and 2 otherwise.
                            selectedItem.liveType = anchorInfo.isLivingPc() ? 1 : 2;
                            selectedItem.roomId = anchorInfo.getRoomId();
                            selectedItem.itemView = (PlayListItemView) childAt;
                            selectedItem.isVoiceLiveRoom = anchorInfo.isVoiceLiveRoom() || anchorInfo.isRoomCastOfVoiceRoom();
                            selectedItem.position = i;
                            selectedItem.setVideoCover(anchorInfo.getVideoCover(), anchorInfo.getOriginVideoCover());
                            selectedItem.videoCoverHash = anchorInfo.getVideoCoverHash();
                            selectedItem.originVideoCoverHash = anchorInfo.getOriginVideoCoverHash();
                            selectedItem.recomJson = anchorInfo.recomJson;
                            selectedItem.cid = 3024;
                            
                            list.add(selectedItem);
                        }
                    }
                    i++;
                }
            }
        }
        return list;
    }

    /**
     * Asks the player control to play from this delegate and resume. The request is made only when
     * not destroyed, visible, the strip is shown, anchors are non-empty and the list exists.
     */
    private void schedulePlaylistRefresh() {
        boolean canRefresh = !isDestroyed();
        
        if (canRefresh 
            && this.visible
            && this.followLayout.getVisibility() == View.VISIBLE
            && this.anchors != null
            && this.anchors.size() > 0
            && this.followList != null) {
            
            // Posting defers the work to a later turn of the UI thread, after the current call
            // returns, rather than running it inline. The player resumes only if playItem(this)
            // returns true.
            this.followList.post(new Runnable() {

                @Override
                public void run() {
                    if (MeFollowDelegate.this.playlistManager != null) {
                        if (MeFollowDelegate.this.playlistManager.playItem(MeFollowDelegate.this)) {
                            MeFollowDelegate.this.playlistManager.onResume();
                        }
                    }
                }
            });
        }
    }

    /**
     * Reports a change when either list is null, the sizes differ, or any index differs in room
     * id, offline state, nickname, image path, photo path or video cover image. Other fields are
     * ignored, so a change only there counts as no change. The same anchors in a new order count
     * as changed. TextUtils.equals treats two nulls as equal.
     */
    private boolean isAnchorListChanged(List<CategoryAnchorInfo> list1, List<CategoryAnchorInfo> list2) {
        if (list1 == null || list2 == null) {
            return true;
        }
        
        int size1 = list1.size();
        int size2 = list2.size();
        if (size1 != size2) {
            return true;
        }
        
        int count = Math.max(size1, size2);
        int i = 0;
        while (i < count) {
            CategoryAnchorInfo anchor1 = (i < 0 || i >= list1.size()) ? null : list1.get(i);
            CategoryAnchorInfo anchor2 = (i < 0 || i >= list2.size()) ? null : list2.get(i);
            
            if (anchor1 == null 
                || anchor2 == null 
                || anchor1.roomId != anchor2.roomId 
                || anchor1.isOffLine() != anchor2.isOffLine() 
                || !TextUtils.equals(anchor1.getNickName(), anchor2.getNickName()) 
                || !TextUtils.equals(anchor1.getImgPath(), anchor2.getImgPath()) 
                || !TextUtils.equals(anchor1.getPhotoPath(), anchor2.getPhotoPath()) 
                || !TextUtils.equals(anchor1.getVideoCoverImg(), anchor2.getVideoCoverImg())) {
                return true;
            }
            i++;
        }
        return false;
    }
}
