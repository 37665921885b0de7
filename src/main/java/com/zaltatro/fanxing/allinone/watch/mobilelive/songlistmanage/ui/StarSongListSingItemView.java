/*
 * Shows the logged-in user's preset song list inside a vertical LinearLayout, with a title and two
 * entry views that open the full song list screen. A private PagingDelegate subclass drives
 * loading: the constructor calls refresh(), the pager calls requestData, and that calls loadSongs.
 * loadSongs replaces or appends songs in the StarSongAdapter, reports the result back to the
 * pager, updates the title with the server total and posts a PresetCountEvent. A scroll listener
 * asks the pager for the next page when the last row comes into view. Taps on songs go to
 * onItemAction and then to the optional SongChosenListener.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.redloading.ui.RedLoadingHelper;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.common.protocol.preset.SongPresetProtocol;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetCountEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.adapter.StarSongAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongPresetRequest;
import com.zaltatro.fanxing.allinone.watch.starlight.listener.ItemActionListener;

import java.util.List;

public class StarSongListSingItemView extends LinearLayout implements ItemActionListener<PresetSongInfo> {
    private RecyclerView recyclerView;
    private StarSongAdapter adapter;
    /**
     * Owns paging and loading state; it is created in initView, so refresh() and the callbacks in
     * loadSongs check it for null.
     */
    private SongListPager pager;
    private EmptyStateListener emptyListener;

    private TextView titleView;
    private View actionView;
    /**
     * Read only once, in initView, when it is handed to the adapter.
     */
    private SongTapListener songTapListener;
    private SongChosenListener chosenListener;

    public StarSongListSingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the views and then calls refresh(), so the first page is requested as soon as the
     * view is inflated.
     */
    public StarSongListSingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        refresh();
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.star_song_list_sing_item, this);
        titleView = (TextView) findViewById(R.id.song_list_title);
        titleView.setText("我的点歌单");
        // The context must be an Activity; any other context makes this cast throw a
        // ClassCastException.
        pager = new SongListPager((Activity) context);
        pager.setContentViewId(R.id.song_list_content);
        // The content and loading views share one id, so the loading indicator is drawn in place
        // of the list.
        pager.setLoadingViewId(R.id.song_list_content);
        pager.getStateView().setEmptyText("没有设置歌单");
        pager.attachTo(this);
        // Clearing the listener means tapping the empty state does not trigger a reload.
        pager.getStateView().setEmptyClickListener(null);
        // The same loading id is given to RedLoadingHelper and to the pager's loading config
        // below, so both values must change together.
        RedLoadingHelper.bind(this, 914769875, this.getClass());
        pager.getLoadingConfig().setLoadingId(914769875);
        pager.getLoadingConfig().setLoadingStyle(4);
        // The pager finds the content view by the id set above; the cast requires that view to be
        // a RecyclerView.
        recyclerView = (RecyclerView) pager.getContentView();
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        layoutManager.setLogTag("StarSongListSingItemView");
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StarSongAdapter();
        adapter.setItemClickListener(this);
        adapter.setListener(songTapListener);
        recyclerView.setAdapter(adapter);
        // scrollListener is a field initializer, so it has already been assigned when the
        // constructor body reaches initView.
        recyclerView.addOnScrollListener(scrollListener);

        actionView = findViewById(R.id.song_list_action);
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, the tap is silently ignored.
                if (!LoginHelper.isLogin()) {
                    return;
                }
                AppActivities.openSongList(getContext());
            }
        });

        View moreView = findViewById(R.id.song_list_more);
        moreView.setVisibility(View.VISIBLE);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginHelper.isLogin()) {
                    return;
                }
                AppActivities.openSongList(getContext());
            }
        });
    }

    /**
     * Passes true to reload; it does nothing if called before initView has created the pager.
     */
    public void refresh() {
        if (this.pager != null) {
            this.pager.reload(true);
        }
    }

    /**
     * Assigned in initView; the scroll listener reads it and returns early while it is null.
     */
    private FixLinearLayoutManager layoutManager;
    // Loads the next page once the last item becomes visible
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (layoutManager == null) {
                return;
            }
            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // Paging needs more than one item, with the last position visible. For example, with
            // 20 items and lastVisibleItem 19, 19 >= 19 and loadMore runs. With a single item it
            // never does.
            if (totalItemCount > 1 && pager.hasMore() && lastVisibleItem >= totalItemCount - 1) {
                pager.loadMore(true);
            }
        }
    };

    private class SongListPager extends PagingDelegate {

        public SongListPager(Activity activity) {
            // The value 20 goes to PagingDelegate's constructor.
            super(activity, 20);
        }

        @Override
        protected void onRefreshStart() {
            super.onRefreshStart();
            // The refresh state on the loading config is finished as soon as a refresh starts.
            if (getLoadingConfig() != null) {
                getLoadingConfig().finishRefresh();
            }
        }

        @Override
        protected void requestData(PagingRequest request) {
            loadSongs(request);
        }

        @Override
        protected boolean isEmpty() {
            // A missing adapter is treated the same as an empty list.
            return adapter == null || adapter.getItemCount() == 0;
        }
    }

    @Override
    public void onItemAction(View view, int actionId, PresetSongInfo data) {
        onSongSelected(view, actionId, data);
    }

    /**
     * Ignores view and actionId and forwards only the song, doing nothing when no
     * SongChosenListener is set.
     */
    public void onSongSelected(View view, int actionId, PresetSongInfo data) {
        if (chosenListener != null) {
            chosenListener.onSongChosen(data);
        }
    }

    public void loadSongs(final PagingDelegate.PagingRequest request) {
        // Requests one page for the current user, using the page index and size from the pager's
        // request.
        SongPresetRequest.requestPresetList(true, LoginUser.getUserId(), request.getPageIndex(), request.getPageSize(), new SongPresetProtocol.PresetCallback<PresetSongInfo>() {
            @Override
            public void onNetworkError() {
                if (pager != null) {
                    pager.showNetworkError();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorInfo) {
                if (pager != null) {
                    // Passes the cache flag through so the pager can tell a cached failure from a
                    // network one.
                    pager.onLoadFail(isFromCache(), errorCode, errorInfo);
                }
            }

            @Override
            public void onSuccess(int total, int price, List<PresetSongInfo> list) {
                if (adapter == null) {
                    return;
                }

                // A refresh replaces the adapter's songs, while a load-more appends them.
                if (request.isRefresh()) {
                    adapter.setSongs(list);
                } else {
                    adapter.appendSongs(list);
                }
                if (pager != null) {
                    // Reports the adapter's running item count, not the size of this page. After
                    // two pages of 20 it passes 40.
                    pager.onLoadSuccess(adapter.getItemCount(), isFromCache(), System.currentTimeMillis());
                }
                if (emptyListener != null && pager != null) {
                    emptyListener.onEmptyStateChanged(pager.isEmpty());
                }
                if (titleView != null) {
                    // The title suffix uses the server's total, which can be larger than the
                    // number of songs loaded so far.
                    titleView.setText("我的点歌单" + " / " + total);
                }
                EventBus2.getInstance().post(new PresetCountEvent(total, false));
            }
        });
    }

    public interface SongTapListener {
        void onSongTapped(PresetSongInfo data);
    }

    public interface EmptyStateListener {
        void onEmptyStateChanged(boolean isEmpty);
    }

    public interface SongChosenListener {
        void onSongChosen(PresetSongInfo chosenSong);
    }
}
