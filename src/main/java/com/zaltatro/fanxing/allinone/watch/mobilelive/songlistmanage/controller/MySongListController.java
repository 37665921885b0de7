/*
 * Shows the signed-in user's preset song list inside a view stub and lets them open the hot-song
 * and recent-song screens. show() must run once: it inflates the stub, wires the entry buttons and
 * the optional finish button, then creates MySongListPager and starts the first load. The pager
 * fetches pages from the server and fills PresetSongAdapter. That adapter was built on
 * presetSongs, and presetSongs is also the list read by the emptiness checks and the footer
 * toggle. The loading flag allows only one request at a time, scrolling to the last row asks for
 * the next page, and release() empties the list and closes any open song menu.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.controller;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.watch.common.protocol.preset.SongPresetProtocol;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.adapter.PresetSongAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.helper.PresetSongRemover;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.ui.RecentPlaySongListActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongPresetRequest;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.ui.MobileLivePreSetHotSongListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的点歌单
 */
public class MySongListController {
    /**
     * Host activity, used to start screens and show toasts; its isFinishing() state is how late
     * network callbacks are recognised and dropped.
     */
    private FragmentActivity activity;
    private ViewStub viewStub;

    private MySongListPager pager;
    private PresetSongAdapter songAdapter;
    private PopupWindow songMenuPopup;

    private View headerView;
    private View footerView;
    private Button finishButton;

    /**
     * Handed to the adapter at construction; the scroll listener, isDataEmpty() and the footer
     * toggle all read this list.
     */
    private ArrayList<PresetSongInfo> presetSongs = new ArrayList<>();
    /**
     * Total reported by the server on the last successful page; the success callback's parameter
     * shadows it, so it is written through MySongListController.this.
     */
    private int totalCount;
    /**
     * Blocks overlapping page requests; it is set before a request is sent and cleared first in
     * each callback, even when the response is then dropped as stale.
     */
    private boolean loading;
    /**
     * Decides whether the finish button is shown.
     */
    private boolean editMode = false;

    public MySongListController(FragmentActivity activity, View anchor, boolean showFinishBtn) {
        this.editMode = showFinishBtn;
        this.activity = activity;
        // The anchor must really be a ViewStub, or this cast throws ClassCastException when the
        // controller is built.
        this.viewStub = (ViewStub) anchor;
    }

    public void show() {
        // A ViewStub can be inflated only once, so calling show() a second time fails here.
        View contentView = viewStub.inflate();
        // Views are bound before the pager exists, so the header and footer are ready when the
        // first load result arrives.
        bindViews(contentView);
        initList(contentView);
        // 启动翻页器
        if (pager != null) {
            pager.refresh(true);
        }
    }

    private void initList(View view) {
        pager = new MySongListPager(activity);
        pager.setCacheDuration(180000L);
        // The list view is also the refresh view, so the list itself is the pull-to-refresh
        // target.
        pager.setListViewId(ResIds.IdRes.mySongList);
        pager.setRefreshViewId(ResIds.IdRes.mySongList);
        pager.bindView(view);
        // The view behind mySongList must be a RecyclerView for this cast to work.
        RecyclerView recyclerView = (RecyclerView) pager.getListView();
        final FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(activity,
                RecyclerView.VERTICAL, false);
        layoutManager.setLogTag("MySongListController");
        recyclerView.setLayoutManager(layoutManager);
        songAdapter = new PresetSongAdapter(activity, presetSongs);
        recyclerView.setAdapter(songAdapter);

        songAdapter.setListener(new PresetSongAdapter.SongLongPressListener() {
            @Override
            public void onSongLongPress(View anchor, PresetSongInfo song) {
                // Only the most recent popup is kept, and it is the only one release() can
                // dismiss.
                songMenuPopup = PresetSongRemover.showSongMenuPopup(activity, anchor, song);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Nothing is loaded yet, so there is no bottom edge to page from.
                if (presetSongs.isEmpty()) {
                    return;
                }
                int totalCount = layoutManager.getItemCount();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Example: with 20 rows, a last visible position of 19 meets 19 >= 20 - 1, so the
                // next page is requested if hasMore() is true; a list of one row never triggers
                // paging.
                if (totalCount > 1 && pager.hasMore() && lastVisiblePosition >= totalCount - 1) {
                    pager.loadMore(true);
                }
            }
        });
    }

    private void bindViews(View root) {
        headerView = root.findViewById(ResIds.IdRes.mySongListHeader);
        footerView = root.findViewById(ResIds.IdRes.mySongListFooter);
        View hotSongBtn = root.findViewById(ResIds.IdRes.hotSongEntry);
        View recentSongBtn = root.findViewById(ResIds.IdRes.recentSongEntry);
        // Passing false hides the footer until a load result decides it; the header is set visible
        // for either value.
        setHeaderVisible(false);
        hotSongBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the login check fails, the click does nothing more here.
                if (!LoginHelper.checkLogin())
                    return;
                activity.startActivity(new Intent(activity, MobileLivePreSetHotSongListActivity.class));
            }
        });
        recentSongBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginHelper.checkLogin())
                    return;
                activity.startActivity(new Intent(activity, RecentPlaySongListActivity.class));
            }
        });
        finishButton = ((Button) root.findViewById(ResIds.IdRes.finishButton));
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's item count must be at least five: with 4 songs a toast is shown
                // and the screen stays open, with 5 the activity finishes.
                if (songAdapter != null && songAdapter.getItemCount() >= 5) {
                    activity.finish();
                } else {
                    FxToast.show(activity, "必须设置五首以上歌曲哦", Toast.LENGTH_SHORT);
                }
            }
        });
        if (editMode) {
            finishButton.setVisibility(View.VISIBLE);
        } else {
            finishButton.setVisibility(View.GONE);
        }
    }

    public void release() {
        // Empties the list shared with the adapter; the popup is dismissed only if it is still on
        // screen.
        presetSongs.clear();
        if (songMenuPopup != null && songMenuPopup.isShowing()) {
            songMenuPopup.dismiss();
        }
    }

    private void setHeaderVisible(boolean visible) {
        // The footer appears only for true, while the header is made visible in both branches.
        headerView.setVisibility(visible ? View.VISIBLE : View.VISIBLE);
        footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // pager is created in show(), so this must not be called before show().
        pager.refresh(true);
    }

    /**
     * 列表翻页器
     */
    public class MySongListPager extends PagingDelegate {

        public MySongListPager(FragmentActivity activity) {
            super(activity, true, 20, 1);
        }

        @Override
        protected void requestPage(final PagingRequest request) {
            // A page is requested only when no other request is running and the user is VIP;
            // otherwise the branch at the end reports a failure without any network call.
            if (!loading && LoginUser.isVip()) {
                loading = true;
                SongPresetRequest.requestPresetList(request.getPage(), LoginUser.getUserId(),
                        request.getPageSize(), request.getSortType(),
                        new SongPresetProtocol.PagedCallback<PresetSongInfo>() {

                            private boolean isStale() {
                                // A response is stale when the host is finishing or the paging
                                // layer has marked this request as expired.
                                return activity.isFinishing() || request.isExpired();
                            }

                            @Override
                            public void onNetworkError() {
                                // The flag is cleared before the stale check, so a dropped
                                // response still unblocks later requests.
                                loading = false;
                                if (isStale()) {
                                    return;
                                }
                                MySongListPager.this.onLoadNetworkError();
                            }

                            @Override
                            public void onFail(Integer errorCode, String s) {
                                loading = false;
                                if (isStale()) {
                                    return;
                                }
                                MySongListPager.this.onLoadFail(isFromCache(), errorCode, s);
                            }

                            @Override
                            public void onPageSuccess(int totalCount, int i, List<PresetSongInfo> jsonEntities) {
                                loading = false;
                                if (isStale()) {
                                    return;
                                }
                                // A null list counts as a failure, using code 10000 and an empty
                                // message.
                                if (jsonEntities == null) {
                                    MySongListPager.this.onLoadFail(isFromCache(), 10000, "");
                                } else {
                                    MySongListController.this.totalCount = totalCount;
                                    // A refresh replaces the adapter's data; a load-more appends
                                    // to it.
                                    if (request.isRefresh()) {
                                        songAdapter.setData(jsonEntities);
                                    } else {
                                        songAdapter.appendData(jsonEntities);
                                    }
                                    MySongListPager.this.onLoadSuccess(jsonEntities.size(), isFromCache(),
                                            getLastUpdateTime());
                                    // Passes true, which shows the footer, only when presetSongs
                                    // is empty after this page.
                                    setHeaderVisible(presetSongs.size() <= 0);
                                }
                            }
                        });
            } else {
                // This path covers both a request already in flight and a non-VIP user; each
                // reports code 0 with an empty message.
                onLoadFail(false, 0, "");
            }
        }

        @Override
        protected boolean isDataEmpty() {
            // Emptiness is judged from presetSongs, not from the adapter's count.
            return presetSongs.isEmpty();
        }

        @Override
        public boolean isHostAlive() {
            return !activity.isFinishing();
        }

        @Override
        protected void onLoadFinished(boolean isRefresh) {
            super.onLoadFinished(isRefresh);
            // Only load-more completions reach the toast; refreshes stop after the base handling.
            if (!isRefresh) {
                FxToast.showFail(activity, "", Toast.LENGTH_SHORT);
            }
        }
    }
}
