/*
 * Keeps a list of reward items, a song-square header and a footer in tabList, which the view reads
 * through getTabList. Paged rewards from setListener replace or extend tabList. Single reward
 * updates from updateReward are merged in place, inserted after the header, or removed. A
 * main-thread handler polls the song-square data through refreshRunnable while updateState has
 * auto refresh on and not paused, and each reply re-posts the next poll. loadMore detaches the
 * view and clears all queued handler work, after which callbacks that test the view return without
 * changes.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.presenter;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.RewardUpdateEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.contract.PlayTogetherContract2;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.InteractStatusEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PtTabListUiEntity;
import com.zaltatro.fanxing.allinone.watch.songsquare.entity.RewardModel;
import com.zaltatro.fanxing.allinone.watch.songsquare.entity.SongSquareModel;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.RequestCallbacks;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.RewardDetailRequest;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.RewardListRequest;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.SongSquareRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SingDancePresenter implements PlayTogetherContract2.PlayTogetherPresenter {
    /**
     * Set by the constructor and cleared only by loadMore; each callback and runnable that touches
     * the view tests it first, directly or through isViewInvalid.
     */
    private PlayTogetherContract2.PlayTogetherView view;
    /**
     * Bound to the main looper, so refreshRunnable and the deferred removeDuplicateStar run on the
     * main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance that the header item holds as its data; applySongSquare only swaps its
     * list, so the existing header sees new songs without being rebuilt.
     */
    private SongSquareModel songSquareModel = new SongSquareModel();
    // uiType: 1 悬赏条目, 2 歌曲广场头部, 3 列表尾部
    private List<PtTabListUiEntity> tabList = new ArrayList<>();

    /**
     * Both flags are written only by updateState and are read by refreshRunnable each time it
     * runs.
     */
    private boolean autoRefreshEnabled;
    private boolean paused;

    /**
     * Does nothing once the view is gone, auto refresh is off or polling is paused. While the view
     * reports loading it checks again in 15 s instead of requesting; otherwise requestSongSquare
     * runs, and its callbacks schedule the next run.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (view != null && autoRefreshEnabled && !paused) {
                if (view.isLoading()) {
                    handler.postDelayed(refreshRunnable, 15000);
                } else {
                    requestSongSquare();
                }
            }
        }
    };

    public SingDancePresenter(PlayTogetherContract2.PlayTogetherView view) {
        this.view = view;
    }

    /**
     * Pending polls are cleared before the new flags apply, so toggling never stacks runs;
     * enabling while not paused posts a run at once instead of waiting out a delay.
     */
    @Override
    public void updateState(boolean autoRefreshEnabled, boolean paused) {
        this.autoRefreshEnabled = autoRefreshEnabled;
        this.paused = paused;
        handler.removeCallbacks(refreshRunnable);
        if (autoRefreshEnabled && !paused) {
            handler.post(refreshRunnable);
        }
    }

    /**
     * Asks for the listener's current page. Whether the result replaces or extends the list
     * depends only on listener.isRefresh().
     */
    @Override
    public void setListener(final BasePageDelegate.ListRequest listener) {
        new RewardListRequest(view.getActivity4()).requestRewardList(listener.getPage(), new RequestCallbacks.ResultCallback<List<RewardModel>>() {

            @Override
            public void onSuccess(List<RewardModel> pageResult) {
                if (view != null) {
                    // isRefresh is read once, so the list update and the status sent to the view
                    // agree.
                    boolean isRefresh = listener.isRefresh();
                    List<PtTabListUiEntity> entities = toRewardEntities(pageResult);
                    if (isRefresh) {
                        // Passing false lets replaceTabList add the footer; the view still
                        // receives only the new reward entities, not the whole tabList with header
                        // and footer.
                        replaceTabList(entities, false);
                    } else {
                        appendTabList(entities, false);
                    }

                    InteractStatusEntity statusEntity = new InteractStatusEntity();
                    statusEntity.isRefresh = isRefresh;
                    statusEntity.isFromCache = false;
                    statusEntity.page = listener.getPage();
                    statusEntity.pageSize = listener.getPageSize();
                    view.setItems(entities, statusEntity);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (view != null) {
                    InteractStatusEntity statusEntity = new InteractStatusEntity();
                    // Unlike the success path, the failure status takes isPullRefresh, and an
                    // errorCode of 0 versus any other code decides between addItem and removeItem.
                    statusEntity.isRefresh = listener.isPullRefresh();
                    statusEntity.page = listener.getPage();
                    statusEntity.pageSize = listener.getPageSize();
                    statusEntity.errorCode = errorCode;
                    statusEntity.errorMessage = errorMessage;
                    if (errorCode == 0) {
                        view.addItem(statusEntity);
                    } else {
                        view.removeItem(statusEntity);
                    }
                }

            }
        });
    }

    /**
     * Rebuilds tabList from one page. Reward items (uiType 1) are skipped when tabList already
     * contains an equal one; other types are added as they are. The header then goes in front, and
     * the footer is added unless the flag is set or both the page and the song list are empty.
     * Example: an empty page with songs in songSquareModel.list gives [header, footer]; with no
     * songs it gives just [header].
     */
    private void replaceTabList(List<PtTabListUiEntity> entities, boolean disableAutoAddOnSingMode) {
        tabList.clear();
        for (PtTabListUiEntity entity : entities) {
            if (entity.getUiType() == 1) {
                if (!tabList.contains(entity)) {
                    tabList.add(entity);
                }
            } else {
                tabList.add(entity);
            }
        }

        // Emptiness is sampled before the header is inserted, because after that the list is never
        // empty.
        boolean isEmpty = tabList.isEmpty();
        ensureSongSquareHeader();

        if (!disableAutoAddOnSingMode && (!isEmpty || (songSquareModel.list != null && !songSquareModel.list.isEmpty()))) {
            ensureFooterItem();
        }
    }

    /**
     * Appends a later page with the same duplicate rule as replaceTabList; with the flag false,
     * ensureFooterItem then looks only at the new last item.
     */
    private void appendTabList(List<PtTabListUiEntity> entities, boolean isAutoAddOnElse) {
        for (PtTabListUiEntity entity : entities) {
            if (entity.getUiType() == 1) {
                if (!tabList.contains(entity)) {
                    tabList.add(entity);
                }
            } else {
                tabList.add(entity);
            }
        }

        if (!isAutoAddOnElse) {
            ensureFooterItem();
        }
    }

    /**
     * Inserts the header at index 0 unless one is already there; only index 0 is checked. Header
     * and footer get fixedPosition 1, while reward items get 0.
     */
    private void ensureSongSquareHeader() {
        if (tabList.isEmpty() || tabList.get(0).getUiType() != 2) {
            PtTabListUiEntity songSquareItem = new PtTabListUiEntity();
            songSquareItem.setUiType(2);
            songSquareItem.setFixedPosition(1);
            songSquareItem.setData(songSquareModel);
            tabList.add(0, songSquareItem);
        }
    }

    /**
     * Returns a new list, never null; null or empty input gives an empty one. Example: statuses
     * [1, 4, 3] give two reward items.
     */
    private List<PtTabListUiEntity> toRewardEntities(List<RewardModel> pageResult) {
        List<PtTabListUiEntity> entities = new ArrayList<>();
        if (pageResult == null || pageResult.isEmpty()) return entities;

        for (RewardModel entity : pageResult) {
            int status = entity.getStatus();
            // 只保留状态为 1、2、3 的悬赏
            if (status != 1 && status != 2 && status != 3) {
                continue;
            }

            PtTabListUiEntity uiItem = new PtTabListUiEntity();
            uiItem.setData(entity);
            uiItem.setUiType(1);
            uiItem.setFixedPosition(0);
            entities.add(uiItem);
        }
        return entities;
    }

    /**
     * Appends a footer unless the list is empty or already ends with one, so repeated calls add at
     * most one.
     */
    private void ensureFooterItem() {
        if (tabList.size() > 0) {
            if (tabList.get(tabList.size() - 1).getUiType() == 3) {
                return;
            }
            PtTabListUiEntity footerItem = new PtTabListUiEntity();
            footerItem.setUiType(3);
            footerItem.setFixedPosition(1);
            tabList.add(footerItem);
        }
    }

    /**
     * Each reply, unless the view is invalid, cancels any queued poll and schedules exactly one
     * more: 10 s after success, 5 s after failure. An invalid view therefore stops polling. The
     * updateState flags are checked only when refreshRunnable runs.
     */
    public void requestSongSquare() {
        new SongSquareRequest(view.getActivity4()).requestSongSquare(new RequestCallbacks.ResultCallback<SongSquareModel>() {
            @Override
            public void onSuccess(SongSquareModel result) {
                if (isViewInvalid()) return;
                applySongSquare(result);
                // 发起轮询
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 10 * 1000);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (isViewInvalid()) return;
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 5 * 1000);
            }
        });
    }

    /**
     * Only the song list is copied into the shared model, so the header keeps the same object.
     * With at most one item in tabList, the header and footer are ensured and the view shows
     * empty; otherwise the view's clearList is called. Example: [header] becomes [header, footer],
     * then showEmpty.
     */
    private void applySongSquare(SongSquareModel result) {
        this.songSquareModel.list = result.list;
        if (tabList.size() < 2) {
            ensureSongSquareHeader();
            ensureFooterItem();
            if (view != null) {
                view.showEmpty();
            }
        } else {
            if (view != null) {
                view.clearList();
            }
        }
    }

    @Override
    public List<PtTabListUiEntity> getTabList() {
        return tabList;
    }

    @Override
    public SongSquareModel getSongSquare() {
        return songSquareModel;
    }

    /**
     * && binds tighter than ||, so the song check applies only to the single-item case. Example:
     * [header] with no songs is true, [header] with songs is false, and [header, footer] is false.
     */
    @Override
    public boolean isSingMode() {
        return tabList == null || tabList.isEmpty() || tabList.size() == 1 && (songSquareModel.list == null || songSquareModel.list.isEmpty());
    }

    /**
     * Only empties tabList; nothing is requested and the view is not told.
     */
    @Override
    public void refresh() {
        if (tabList != null) {
            tabList.clear();
        }
    }

    /**
     * Drops every queued runnable, including the poll and any pending duplicate removal, besides
     * detaching the view.
     */
    @Override
    public void loadMore() {
        this.view = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Fetches the full reward named by the update. A reply without a positive rewardId and userId
     * is ignored, as is any status other than 1 to 4 and any failure.
     */
    @Override
    public void updateReward(RewardUpdateEntity rewardUpdateEntity, boolean isRemote) {
        new RewardDetailRequest(view.getActivity4()).requestRewardDetail(rewardUpdateEntity.rewardId, rewardUpdateEntity.rewardType, new RequestCallbacks.ResultCallback<RewardModel>() {
            @Override
            public void onSuccess(RewardModel result) {
                if (isViewInvalid()) return;
                if (result != null && result.rewardId > 0 && result.userId > 0) {
                    int status = result.status;
                    // 状态 1、2、3 更新或插入，状态 4 移除
                    if (status == 1 || status == 2 || status == 3) {
                        applyReward(result);
                    } else if (status == 4) {
                        removeReward(result);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Matches by rewardId and replaces the stored reward with the remote one, only when
     * shouldReplaceReward allows it.
     * A reward not in the list is inserted at index 1, right after the header slot.
     */
    private void applyReward(final RewardModel reward) {
        // The loop stops at the first item whose RewardModel has the same rewardId.
        boolean isFound = false;
        int size = tabList.size();
        for (int i = 0; i < size; i++) {
            if (tabList.get(i).getData() instanceof RewardModel) {
                RewardModel localReward = (RewardModel) tabList.get(i).getData();
                if (localReward.rewardId == reward.rewardId) {
                    isFound = true;
                    // A match that shouldReplaceReward rejects still counts as found, so the
                    // reward is neither replaced nor inserted again.
                    if (shouldReplaceReward(localReward, reward)) {
                        tabList.get(i).setData(reward);
                        if (view != null) {
                            view.updateItem(i, tabList.get(i));
                        }
                    }
                    break;
                }
            }
        }

        if (!isFound) {
            // The header is ensured first, so index 1 is always valid.
            ensureSongSquareHeader();
            tabList.add(1, createRewardEntity(reward));
            if (view != null) {
                view.updateRange(1, tabList.size());
                if (reward.status == 1) {
                    view.hideEmpty();
                }
            }
        }

        // Posted rather than run here, so the removal happens after this method returns, and it is
        // dropped if loadMore clears the handler first.
        handler.post(new Runnable() {
            @Override
            public void run() {
                removeDuplicateStar(reward);
            }
        });
    }

    /**
     * Removes at most one other reward whose current star has the same kugouId, keeping the given
     * reward by rewardId. i stops at the removed item's former index, and removeRange gets that
     * index and the new last index.
     */
    private void removeDuplicateStar(RewardModel reward) {
        if (reward.getCurrentStar() == null) {
            return;
        }

        long userId = reward.getCurrentStar().kugouId;
        boolean isFound = false;
        Iterator<PtTabListUiEntity> iter = tabList.iterator();
        int i = 0;
        while (iter.hasNext()) {
            PtTabListUiEntity entity = iter.next();
            if (entity.getData() instanceof RewardModel) {
                RewardModel localReward = (RewardModel) entity.getData();
                if (localReward.getCurrentStar() != null && localReward.getCurrentStar().kugouId == userId
                        && localReward.rewardId != reward.rewardId) {
                    iter.remove();
                    isFound = true;
                    break;
                }
            }
            i++;
        }
        if (isFound && view != null) {
            view.removeRange(i, tabList.size() - 1);
        }
    }

    /**
     * Removes the first item with the same rewardId through the iterator, so i stays equal to the
     * removed position. If nothing matches, the view is not told.
     */
    private void removeReward(RewardModel reward) {
        tabList.size();
        boolean isFound = false;
        Iterator<PtTabListUiEntity> tabIter = tabList.iterator();
        int i = 0;
        while (tabIter.hasNext()) {
            PtTabListUiEntity entity = tabIter.next();
            if (entity.getData() instanceof RewardModel) {
                RewardModel localReward = (RewardModel) entity.getData();
                if (localReward.rewardId == reward.rewardId) {
                    tabIter.remove();
                    isFound = true;
                    break;
                }
            }
            i++;

        }
        if (isFound && view != null) {
            view.removeRange(i, tabList.size() - 1);
        }
    }

    /**
     * Builds a reward item with the same uiType and fixedPosition as toRewardEntities.
     */
    private PtTabListUiEntity createRewardEntity(RewardModel reward) {
        PtTabListUiEntity ptTabListUiEntity = new PtTabListUiEntity();
        ptTabListUiEntity.setData(reward);
        ptTabListUiEntity.setUiType(1);
        ptTabListUiEntity.setFixedPosition(0);
        return ptTabListUiEntity;
    }

    /**
     * The star count is compared whenever the status did not rise. Example: local status 2 with 1
     * star against remote status 1 with 5 stars gives true; equal status and equal star count
     * gives false.
     */
    private boolean shouldReplaceReward(RewardModel localReward, RewardModel remoteReward) {
        if (localReward.status < remoteReward.status) {
            return true;
        }
        List<RewardModel.Anchor> localStars = safeStars(localReward);
        List<RewardModel.Anchor> remoteStars = safeStars(remoteReward);
        return localStars.size() < remoteStars.size();
    }

    /**
     * Only a null model is guarded, yielding an empty list.
     */
    private List<RewardModel.Anchor> safeStars(RewardModel rewardModel) {
        if (rewardModel != null) {
            return rewardModel.getStars();
        }
        return new ArrayList<>(0);
    }

    /**
     * isDestroyed is called only on API 17 and up, where Activity.isDestroyed exists.
     */
    private boolean isViewInvalid() {
        return view == null || view.getActivity4() == null || view.getActivity4().isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && view.getActivity4().isDestroyed());
    }
}
