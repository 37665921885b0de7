/*
 * Controls the slide-up panel that lists the user's preset songs and lets them remove one. Its
 * constructor registers it with the shared PresetSongPresenter as the PresetSongView. attachView
 * must then run before show or hide, because it finds the panel and builds the ten-per-page
 * PresetSongPager and the list adapter. Removals go to the presenter, and the resulting list,
 * count and paging updates come back through the PresetSongView callbacks.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.adapter.PresetSongListAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.presenter.PresetSongPresenter;
import com.zaltatro.fanxing.allinone.watch.starlight.listener.ItemActionListener;

import java.util.List;

public class PresetSongListView extends BaseActivityPresenter implements PresetSongPresenter.PresetSongView, ItemActionListener<PresetSongInfo> {

    private boolean showing;
    private View panelView;

    private PresetSongListAdapter presetAdapter;
    private Context context;
    private TextView titleView;

    private PresetSongPresenter presenter;
    private PresetSongPager presetSongPager;

    public PresetSongListView(Activity activity, PresetSongPresenter presenter) {
        super(activity);
        this.context = activity;
        this.presenter = presenter;
        presenter.setPresetSongView(this);
    }

    public void show(String panelTitle) {
        if (titleView != null) {
            titleView.setText(panelTitle);
        }
        // The panel slides up from one full parent height below its place to its resting position
        // over 250 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0.0F);
        animation.setDuration(250);
        this.panelView.setAnimation(animation);
        this.panelView.setVisibility(View.VISIBLE);
        this.showing = true;
        // Each opening reloads the preset list from the first page. The pager's loading is
        // switched off around that refresh and switched back on right after it.
        if (presetSongPager != null) {
            presetSongPager.setLoadingEnabled(false);
            presetSongPager.refresh(true);
            presetSongPager.setLoadingEnabled(true);
        }
    }

    public void hide() {
        // The panel slides down by one parent height and is then made INVISIBLE rather than GONE,
        // so it keeps its place in the layout.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1);
        animation.setDuration(250);
        this.panelView.setAnimation(animation);
        this.panelView.setVisibility(View.INVISIBLE);
        this.showing = false;
    }

    public boolean isShowing() {
        return this.showing;
    }

    @Override
    public void attachView(View delegateView) {
        super.attachView(delegateView);
        panelView = delegateView.findViewById(R.id.preset_song_panel);
        // Ten preset songs per page. The same list id serves as both the refresh layout and the
        // list view, and both are found inside the panel.
        presetSongPager = new PresetSongPager((Activity) context, 10);
        presetSongPager.setRefreshLayoutId(R.id.preset_song_list);
        presetSongPager.setListViewId(R.id.preset_song_list);
        presetSongPager.getEmptyViewHelper().setEmptyText("没有设置歌单");
        presetSongPager.bindView(panelView);
        RecyclerView recyclerView = (RecyclerView) presetSongPager.getListView();
        final FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setName("PreSetSongListDialog");
        recyclerView.setLayoutManager(layoutManager);
        presetAdapter = new PresetSongListAdapter();
        presetAdapter.setListener(this);
        recyclerView.setAdapter(presetAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int itemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // As in the hot list, the next page loads only when the last item is visible,
                // there is more than one item, and the pager reports another page.
                if (itemCount > 1
                        && presetSongPager.hasNextPage() && lastVisibleItem >= (itemCount - 1)) {
                    presetSongPager.loadNextPage(true);
                }
            }
        });
        if (presetSongPager != null) {
            // The first page loads as soon as the view is attached; show loads it again each time
            // the panel opens.
            presetSongPager.refresh(true);
        }
        // This count title is looked up inside the panel, so it is a separate view from the
        // activity's bottom count text.
        titleView = (TextView) panelView.findViewById(R.id.preset_song_count);
    }

    @Override
    public void onItemAction(View v, int position, PresetSongInfo songEntity) {
        if (presenter != null) {
            // Removal is left to the presenter. The view updates through onItemRemoved and
            // onPresetCountChanged.
            presenter.removePresetSong(songEntity, position);
        }
    }

    @Override
    public void onPresetSongsLoaded(List<PresetSongInfo> presetSong, boolean clear, int positionStart, int size) {
        if (presetAdapter != null) {
            if (clear) {
                presetAdapter.setItems(presetSong);
            } else {
                presetAdapter.notifyItemRangeInserted(positionStart, size);
            }
        }
    }

    @Override
    public void onLoadFail(boolean isRefresh, Integer errorCode, String msg) {
        if (presetSongPager != null) {
            presetSongPager.onLoadFail(isRefresh, errorCode, msg);
        }
    }

    @Override
    public void onLoadSuccess(int loadedCount, boolean hasMore, long cursor) {
        if (presetSongPager != null) {
            presetSongPager.onLoadSuccess(loadedCount, hasMore, cursor);
        }
    }

    @Override
    public void onLoadNetworkError() {
        if (presetSongPager != null) {
            presetSongPager.onNetworkError();
        }
    }

    @Override
    public void onNeedLoadMore(boolean hasMore) {
        if (presetSongPager != null) {
            // Reloads through refresh, passing hasMore as refresh's flag, rather than loading the
            // next page.
            presetSongPager.refresh(hasMore);
        }
    }

    @Override
    public void onItemRemoved(int removePosition) {
        if (presetAdapter != null) {
            // Only the removal is announced here; the count title is updated separately by
            // onPresetCountChanged.
            presetAdapter.notifyItemRemoved(removePosition);
        }
    }

    @Override
    public void onPresetListEmpty() {
        if (presetSongPager != null) {
            presetSongPager.showEmptyView();
        }
    }

    @Override
    public void onPresetCountChanged(int count) {
        if (titleView != null) {
            if (context != null) {
                // Uses the same count format as the activity's bottom bar, so the panel title and
                // bottom count show the same wording.
                titleView.setText(context.getString(R.string.preset_song_count_format, count));
            }
        }
    }

    /**
     * Turns page requests into presenter.loadPresetSongs calls, passing the whole request on.
     * Results return through this view's onLoad callbacks.
     */
    private class PresetSongPager extends PagingDelegate {

        /**
         * @param pageSize 每页加载数量
         */
        public PresetSongPager(Activity activity, int pageSize) {
            super(activity, true, pageSize, 1);
        }

        @Override
        protected void showEmptyView() {
            super.showEmptyView();

        }

        @Override
        protected void requestPage(PagingRequest request) {
            if (presenter != null) {
                presenter.loadPresetSongs(request);
            }
        }

        /**
         * 列表没有数据时返回true
         */
        @Override
        protected boolean isDataEmpty() {

            // A missing adapter counts as empty, the same as one with no items.
            return presetAdapter == null || presetAdapter.getItemCount() == 0;
        }
    }

}
