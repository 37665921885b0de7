/*
 * Adds one status row, the shimmer row, to a BaseListDelegate list for loading, empty, error and
 * other-games states. setShimmerState builds a ShimmerStateEntity with heights derived from the
 * default card width. Subclasses call addShimmerItem while building rows. refreshList rebuilds the
 * rows through refresh and hands the whole list to the PlayTogetherAdapter3. While a state is set
 * the lastPage row is not added; showNormalState clears the state and rebuilds the list without
 * the status row.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.panel;

import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.PlayTogetherAdapter3;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ShimmerStateEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ViewHolderUiEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayMPSquareHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.PlayTogetherBase;

import java.util.List;

/**
 * 包含微光列表
 */
public abstract class ShimmerListDelegate extends BaseListDelegate {
    protected PlayTogetherAdapter3 adapter;
    protected ShimmerStateEntity shimmerState;
    /**
     * Read only by shouldLoad; a null presenter counts as loading.
     */
    protected PlayTogetherBase.RefreshablePresenter listener;

    @Override
    protected void ensureLastPage(boolean refreshed) {
        // The status row and the lastPage row are never added together: the end row is considered
        // only when no state is set.
        if (shimmerState == null) {
            super.ensureLastPage(refreshed);
        }
    }

    /**
     * 添加微光加载view
     */
    protected void addShimmerItem(List<ViewHolderUiEntity> entities) {
        if (shimmerState == null) {
            return;
        }
        // Avoids adding a second status row when the list already holds one.
        int position = ViewLayoutHelper.indexOfUiType(entities, "shimmer_room_list");
        if (position < 0) {
            entities.add(ViewLayoutHelper.createShimmerEntity(shimmerState));
        }
    }

    public void onNoData() {

    }

    public void setListener(PlayTogetherBase.RefreshablePresenter listener) {
        this.listener = listener;
    }

    public void setAdapter(PlayTogetherAdapter3 adapter) {
        this.adapter = adapter;
    }

    /**
     * 展示更多类型入口
     *
     * @param updateList 是否立即刷新列表
     */
    public void showOtherGames(boolean refresh, boolean updateList) {
        // With refresh false, neither the state nor the list changes.
        if (refresh) {
            setShimmerState(2, "主播们在玩其他游戏哟～");
            if (updateList) {
                refreshList();
            }
        }
    }

    /**
     * Uses state 1 with the same text that showOtherGames uses with state 2.
     */
    public void showOtherGamesLoading(boolean updateList) {
        setShimmerState(1, "主播们在玩其他游戏哟～");
        if (updateList) {
            refreshList();
        }
    }

    /**
     * 主播不够了，看看其他房间
     */
    public void showEmpty(boolean updateList) {
        setShimmerState(0, "");
        if (updateList) {
            refreshList();
        }
    }

    /**
     * 是否需要加载列表数据
     */
    public boolean shouldLoad() {
        // True when no presenter is attached or when the presenter reports that it is loading.
        return listener == null || listener.isLoading();
    }

    /**
     * 刷新列表
     */
    protected void refreshList() {
        // refresh runs fetchData and the end-row check, then the adapter gets the whole rebuilt
        // list.
        refresh();
        if (adapter != null) {
            adapter.replaceItems(entities);
            adapter.notifyDataSetChanged();
        }
    }

    public void reloadList() {
        // Unlike refreshList, this clears entities first and only notifies the adapter, without
        // handing it the list.
        clear();
        refresh();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** 加载失败且列表为空：列表尾显示失败状态。 */
    public void showErrorState() {
        // Same state number as showOtherGames, but with empty text.
        setShimmerState(2, "");
        refreshList();
    }

    /** 有数据：去掉列表尾的状态行。 */
    public void showNormalState() {
        // Rebuilds only when a state was set, so later calls while data is shown do nothing.
        if (shimmerState != null) {
            shimmerState = null;
            refreshList();
        }
    }

    public void setShimmerState(int state, String text) {
        shimmerState = new ShimmerStateEntity();
        shimmerState.state = state;
        shimmerState.text = text;
        // With a default width of 200 px, emptyHeight is 300 and failHeight is 400; the int cast
        // drops any fraction.
        shimmerState.emptyHeight = (int) (1.5f * PlayMPSquareHelper.calcDefaultWidth());
        shimmerState.failHeight = (int) (2.0f * PlayMPSquareHelper.calcDefaultWidth());
    }
}
