/*
 * Drives the vertical list of short videos: it links a VideoListView to the PlaylistModel held by
 * the host, feeds it data, tracks the selected page and pages in more items through ListLoader.
 * The view calls back through PlayerListener and PageChangeListener. selectPage reports
 * statistics, updates the model index, may preload and then sends event 302 to the host.
 * loadNextPage is guarded by the loading flag and the model's hasMore, appends results to both
 * view and model, and retries failures. Play ids build up in a ShortVideoListStaticsHelper that
 * reports once in onDestroy.
 */
package com.zaltatro.fanxing.shortvideo.player.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.refresh.RefreshUtil;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.shortvideo.statistics.PlayStatistics;
import com.zaltatro.fanxing.shortvideo.player.mvp.provider.ActivityProvider;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.list.PlayerListener;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.list.VideoListView;
import com.zaltatro.fanxing.shortvideo.player.mvp.host.PlayerHost;
import com.zaltatro.fanxing.shortvideo.player.mvp.loader.ListLoader;
import com.zaltatro.fanxing.shortvideo.player.mvp.model.PageChangeListener;
import com.zaltatro.fanxing.shortvideo.player.mvp.model.PlaylistModel;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.ui.PlayerFragment;
import com.zaltatro.fanxing.util.ShortVideoListStaticsHelper;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoPresenter extends BasePresenter implements PlayerListener, PageChangeListener {
    private PlayerHost controller2;
    private ListLoader listLoader;
    private ActivityProvider activityHolder;
    private Context context;
    private VideoListView playerView;
    /**
     * True while a ListLoader request is running; it stops loadNextPage from starting a second
     * one.
     */
    private boolean loading;
    /**
     * Count of consecutive failed loads, reset to 0 on success.
     */
    private int retryCount;
    private PlaylistModel playlist;
    private ShortVideoListStaticsHelper staticsHelper;

    public ShortVideoPresenter(PlayerHost controller, VideoListView playerView) {
        super(controller);
        this.controller2 = controller;
        this.activityHolder = controller.getActivityProvider();
        this.playerView = playerView;
        this.playerView.setListener(this);
        this.context = controller.getActivityProvider().getActivity().getApplicationContext();
        this.playlist = this.controller2.getModel(PlaylistModel.class);
        listLoader = new ListLoader(playlist);
        // Page size falls back to 10 when the host has no PlaylistModel.
        int pageSize = playlist != null ? playlist.getPageSize() : 10;
        staticsHelper = new ShortVideoListStaticsHelper(pageSize, 2);
    }

    @Override
    public void bindViews() {
        playerView.initViews();
    }

    /**
     * Pushes the whole list and index to the view, then loads the next page when the current item
     * is the last: with 5 items and index 4, ++curSelection gives 5, equal to the size. A null
     * list also triggers a load.
     */
    @Override
    public void onLoadNext() {
        PlaylistModel playModel = controller2.getModel(PlaylistModel.class);
        ArrayList<OpusInfo> dataList = playModel.getList();
        int curSelection = playModel.getCurrentIndex();
        playerView.setData(dataList, curSelection);
        if (dataList == null || dataList.size() == ++curSelection) {
            loadNextPage();
        }
    }

    /**
     * Same as onLoadNext but uses updateData instead of setData, and refreshes the playlist field
     * from the host.
     */
    @Override
    public void onLoadPrevious() {
        playlist = controller2.getModel(PlaylistModel.class);
        ArrayList<OpusInfo> dataList = playlist.getList();
        int curSelection = playlist.getCurrentIndex();
        playerView.updateData(dataList, curSelection);
        if (dataList == null || dataList.size() == ++curSelection) {
            loadNextPage();
        }
    }

    @Override
    public void dispatchEvent(int what, int arg1, Object obj) {
        if (playerView != null) {
            playerView.dispatchEvent(what, arg1, obj);
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        if (playerView != null) {
            playerView.setLoading(loading);
        }
    }

    @Override
    public void onNetworkChanged(boolean isAvailable) {
        if (playerView != null) {
            playerView.setNetworkAvailable(isAvailable);
        }
    }

    /**
     * next true removes the current item and refreshes the view at the model's new index; an
     * emptied list clears the view and finishes the activity. next false moves to the item after
     * the current one only if it exists: with size 3, index 2 becomes 3 and nothing happens.
     */
    @Override
    public void onSwipe(boolean next) {
        if (next) {
            this.playlist.removeCurrent();
            if (this.playlist.getList().size() > 0) {
                playerView.updateData(this.playlist.getList(), playlist.getCurrentIndex());
            } else {
                playerView.clear();
                activityHolder.getActivity().finish();
            }
        } else {
            int curSelection = this.playlist.getCurrentIndex();
            curSelection +=1;
            int size = this.playlist.getList().size();

            if (curSelection >= 0 && curSelection < size) {
                playerView.setCurrentItem(curSelection);
            }
        }

    }

    /**
     * Statistics fire only when position differs from the model's current index, so reselecting a
     * page is not counted; the index is then stored either way. RefreshUtil's strategy decides
     * from position and list size whether to preload.
     */
    @Override
    public void selectPage(int position) {
        PlaylistModel model = controller2.getModel(PlaylistModel.class);
        int currentPage = model.getCurrentIndex();
        ArrayList<OpusInfo> list = model.getList();
        if (currentPage != position) {
            reportPlay(position);
            staticsHelper.recordPlay(list.get(position).id);
        }
        model.setCurrentIndex(position);
        if (list != null && RefreshUtil.INSTANCE.getRefreshStratey().canRefreshToNextPage(position, list.size(), true)) {
            loadNextPage();
        }
        controller2.sendEvent(302);
    }

    /**
     * Sends three statistics events for the item at position, each with its id and the source type
     * as a string; positions past the end are ignored.
     */
    private void reportPlay(int position) {
        PlaylistModel model = controller2.getModel(PlaylistModel.class);
        ArrayList<OpusInfo> list = model.getList();
        // The value named count is the model's source type.
        int count = model.getSourceType();
        if (position < list.size()) {
            OpusInfo opusInfo = list.get(position);
            String opusId = opusInfo.getId();
            Statistics.onEvent(context, "fx3_short_video_list_enter_play", opusId, "" + count, PlayStatistics.buildEnterPlayParams(opusInfo, count, model.getSourceExtra()));
            Statistics.onEvent(context, "fx3_short_video_list_enter_play2", opusId, "" + count, PlayStatistics.buildOpusParams(opusInfo));
            Statistics.onEvent(context, "fx3_short_video_list_switch_page", opusId, "" + count, PlayStatistics.buildSwitchPageParams(opusInfo, count, model.getSourceExtra()));

        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Hides the soft keyboard as soon as the user starts dragging between pages.
     */
    @Override
    public void onScrollStateChanged(int state) {
        if (state == 1) {//SCROLL_STATE_DRAGGING
            DisplayUtils.hideSoftInput(activityHolder.getActivity(), playerView.getContentView());
        }
    }

    /**
     * Each page gets a new PlayerFragment whose arguments carry the OpusInfo and position under
     * string keys; a reader must use the same strings.
     */
    @Override
    public Fragment createFragment(OpusInfo info, int position) {
        Logger.debug("SVPlayerFragment", "create fragment position = " + position);
        PlayerFragment f = new PlayerFragment();
        Bundle args = new Bundle();
        args.putParcelable("video.fragment.player.info", info);
        args.putInt("video.fragment.index", position);
        f.setArguments(args);

        return f;
    }

    /**
     * Refreshes the helper's page size from the current model before the single report, with the
     * same fallback of 10 as the constructor.
     */
    @Override
    public void onDestroy() {
        PlaylistModel model = controller2.getModel(PlaylistModel.class);
        int pageSize = model != null ? model.getPageSize() : 10;
        staticsHelper.setPageSize(pageSize);
        staticsHelper.report();

    }

    /**
     * Result callbacks that ListLoader.load reports through: a page of items, an error code and
     * message, or completion.
     */
    public interface ListCallback {

        void onSuccess(List<OpusInfo> list);

        void onError(Integer errorCode, String message);

        void onFinish();
    }

    /**
     * Returns early with no model, no more pages, or a request already running.
     */
    private void loadNextPage() {
        PlaylistModel model = controller2.getModel(PlaylistModel.class);

        if (model == null || !model.hasMore()) {
            return;
        }

        if (loading) {
            return;
        }

        loading = true;
        listLoader.load(context, new ListCallback() {
            @Override
            public void onSuccess(List<OpusInfo> list) {
                playerView.appendData(list);
                model.addList(list);
                retryCount = 0;
                loading = false;
            }

            @Override
            public void onError(Integer errorCode, String message) {
                // loading is cleared first so the retry passes the guard. Retries are immediate:
                // retryCount goes 0 to 4 over four retries, so the fifth failure in a row sets
                // hasMore false and blocks all later loads.
                loading = false;
                // retry a few times, then stop asking for more pages
                if (retryCount < 4) {
                    retryCount += 1;
                    loadNextPage();
                } else {
                    model.setHasMore(false);
                }
            }

            @Override
            public void onFinish() {
                // Also clears loading, so completion through this callback reopens the guard too.
                loading = false;
            }
        });
    }
}
