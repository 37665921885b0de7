/*
 * Lists the songs that users submitted to the current room, split into pending and handled groups,
 * with a button to accept or reject each one. A public PagingDelegate subclass fetches pages
 * through UserListRequest for the room id. It sorts each page by acceptance state into the
 * SongPresetAdapter and stores the adapter's preset count in MobileLiveUserState. A scroll
 * listener asks for the next page near the end of the list. Accept and reject choices go to a
 * VoteListener when one is set; otherwise they are logged and posted on EventBus2 as a
 * SongVoteEvent.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.RedLoadingHelper;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.UserListRequest;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.adapter.SongPresetAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SongPresetEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SongPresetListEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.PopupHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.event.SongVoteEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveUserState;

import java.util.ArrayList;
import java.util.List;

/**
 * 点歌单里用户提交的歌曲列表
 */
public class StarSongListUserSongItemView extends RelativeLayout implements View.OnClickListener, SongPresetAdapter.SongPresetListener {
    private UserSongPager pager;
    private SongPresetAdapter adapter;
    /**
     * When null, votes are handled in onSongAccept by logging and posting an event instead.
     */
    private VoteListener voteListener;

    public StarSongListUserSongItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarSongListUserSongItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.star_song_list_user_song_item, this);
        findViewById(R.id.user_song_entry).setOnClickListener(this);
        // The hosting context must be a FragmentActivity, or this cast throws.
        pager = new UserSongPager((FragmentActivity) context);
        pager.setContentViewId(R.id.song_list_content);
        pager.setLoadingViewId(R.id.song_list_content);
        pager.attachTo(this);
        pager.getStateView().setEmptyText(context.getString(R.string.user_song_empty));
        pager.getStateView().setEmptyIcon(R.drawable.user_song_empty_icon);
        pager.getRootView().setBackgroundColor(getResources().getColor(R.color.user_song_list_background));
        // The same loading id is passed to RedLoadingHelper and to the loading config below, so
        // keep the two values matched.
        RedLoadingHelper.bind(this, 147716379, this.getClass());
        pager.getStateView().getLoadingConfig().setLoadingStyle(4);
        pager.getStateView().getLoadingConfig().setLoadingId(147716379);
        RecyclerView recyclerView = (RecyclerView) pager.getContentView();
        // Kept final so the anonymous scroll listener can capture it; it is never null here, so
        // the listener needs no null check.
        final FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        layoutManager.setLogTag("StarSongListUserSongItemView");
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SongPresetAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Loads more only when there are at least two items and the last one is visible.
                // For example, 60 items with last position 59 triggers loadMore; 59 with last
                // position 57 does not.
                if (totalItemCount > 1 && pager.hasMore() && lastVisibleItem >= totalItemCount - 1) {
                    pager.loadMore(true);
                }
            }
        });
    }

    public class UserSongPager extends PagingDelegate {
        public UserSongPager(FragmentActivity activity) {
            super(activity, 60);
        }

        @Override
        public boolean isActive() {
            // The pager counts as active until its activity starts finishing.
            return !activity.isFinishing();
        }

        @Override
        protected void requestData(final PagingRequest request) {
            // Requests are scoped to the logged-in user's current room id.
            UserListRequest protocol = new UserListRequest(getActivity(), LoginUser.getRoomId());
            protocol.requestUserList(request.shouldCache(), request.getPageIndex(), request.getPageSize(), new ResponseCallback() {
                @Override
                public void onSuccess(BaseEntity data) {
                    handleList((SongPresetListEntity) data);
                }

                public void handleList(SongPresetListEntity entity) {
                    // A null response or a null list is sent through onFail with no code or
                    // message, so it shows the normal failure state.
                    if (entity == null || entity.list == null) {
                        onFail(null, null);
                        return;
                    }

                    // If the activity is gone or finishing, the page is dropped without calling
                    // onDataLoaded.
                    if (null != UserSongPager.this.getActivity() && !UserSongPager.this.getActivity().isFinishing()) {
                        // A request cancelled while it was in flight, such as one replaced by a
                        // newer refresh, is not applied to the adapter.
                        if (request.isCancelled()) {
                            return;
                        }

                        final List<SongPresetEntity> list = entity.list;
                        // The adapter's count is set from the response's price field on every
                        // page.
                        adapter.setCount(entity.price);

                        // Pending songs (isAccepted 0 or 3) are listed apart from handled ones
                        List<SongPresetEntity> preList = new ArrayList<>();
                        List<SongPresetEntity> hasList = new ArrayList<>();
                        for (SongPresetEntity songPresetEntity : list) {
                            // For example, songs with isAccepted values 0, 1, 3 and 2 split into
                            // preList [0, 3] and hasList [1, 2], each keeping the order the server
                            // sent.
                            if (songPresetEntity.isAccepted == 0 || songPresetEntity.isAccepted == 3) {
                                preList.add(songPresetEntity);
                            } else {
                                hasList.add(songPresetEntity);
                            }
                        }

                        // A refresh replaces both groups, while a load-more appends to each one.
                        if (request.isRefresh()) {
                            adapter.setData(preList, hasList);
                        } else {
                            adapter.appendData(preList, hasList);
                        }

                        // The shared preset count is taken from the adapter after merging, so it
                        // covers every page loaded so far.
                        MobileLiveUserState.setPresetCount(adapter.getPresetCount());

                        // Passes the size of this page only, before it was split, and not the
                        // adapter's total.
                        UserSongPager.this.onDataLoaded(list.size(), isFromCache(), getLastUpdateTime());

                    }
                }

                @Override
                public void onNetworkError() {
                    UserSongPager.this.showNetworkError();
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    UserSongPager.this.showFail(isFromCache(), errorCode, errorMessage);
                }
            });
        }

        @Override
        protected boolean isEmpty() {
            // A null adapter or a count of zero or less counts as empty.
            return adapter == null || adapter.getItemCount() <= 0;
        }

        @Override
        protected void onLoadResult(boolean dataAvailable) {
            super.onLoadResult(dataAvailable);
            // When a load brings no data, a short toast is shown.
            if (!dataAvailable) {
                FxToast.show(activity, "最后一页了", Toast.LENGTH_SHORT);
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Only the entry view is registered with this listener, and any other id is ignored.
        if (view.getId() == R.id.user_song_entry) {
            AppActivities.openSongList(getContext());
        }
    }


    public interface VoteListener {
        void onVote(SongPresetEntity data, boolean isPass);
    }

    @Override
    public void onSongAccept(SongPresetEntity data, boolean agree) {
        // With no listener set, the choice is logged as an agree or reject statistics event and
        // posted on EventBus2. With a listener set, it is only passed to that listener, with no
        // logging and no event.
        if (voteListener == null) {
            Statistics.onEvent(getContext(), agree ? "fx2_mobile_live_room_star_sing_vod_song_agree_btn_click" : "fx2_mobile_live_room_star_sing_vod_song_reject_btn_click");
            SongVoteEvent event = new SongVoteEvent(data.orderId, agree, data, false);
            EventBus2.getInstance().post(event);
        } else {
            voteListener.onVote(data, agree);
        }
    }

    @Override
    public void onHeaderActionClick(View view) {
        // The drop-down popup is anchored to the header view that was tapped.
        PopupHelper.showDropDownPopup(getContext(), view);
    }
}
