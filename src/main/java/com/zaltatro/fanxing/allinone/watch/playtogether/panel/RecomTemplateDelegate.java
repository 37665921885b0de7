/*
 * Builds the flat row list for the recommend page from a PlayRecomPresenter. The broadcast row
 * always comes first, then one banner row per tab and a "more rooms" title, then one row per room.
 * Shimmer placeholders stand in while loading, when there is no provider, or when there are no
 * rooms. The constructor turns off the base class's auto refresh. setPresenter, setLoadingState
 * and resetMoreState only forward to setListener, showOtherGamesLoading and reloadList.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.panel;

import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayBroadcastHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.RecomTabDataInfoEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ViewHolderUiEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayMPSquareHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.PlayRecomContract.PlayRecomPresenter;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.PlayTogetherBase.RefreshablePresenter;

import java.util.ArrayList;
import java.util.List;

public class RecomTemplateDelegate extends ShimmerListDelegate {

    /**
     * Group numbers attached to rows; the "more rooms" title shares GROUP_ROOM with the room rows.
     */
    public static int GROUP_BANNER = 0;
    public static int GROUP_ROOM = 1;
    public static int GROUP_BROADCAST = 2;

    private final String TAG = "PlayRecomTemplateDelegate";
    private PlayRecomPresenter dataProvider;

    public RecomTemplateDelegate() {
        super();
        // Auto refresh is disabled for this list in the base class.
        setAutoRefresh(false);
    }

    @Override
    public void fetchData() {
        List<ViewHolderUiEntity> temList = new ArrayList<>();
        if (shouldLoad() || dataProvider == null) {
            addShimmerItem(temList);
        } else {
            PlayBroadcastHolder broadcastHolder = dataProvider.getBroadcastHolder();
            // The broadcast row is added whenever data is loaded, even if the holder is null.
            ViewHolderUiEntity broadcastUi = new ViewHolderUiEntity();
            broadcastUi.setUiType("classify_broadcast");
            broadcastUi.setGroup(GROUP_BROADCAST);
            broadcastUi.setData(broadcastHolder);
            temList.add(broadcastUi);

            List<RecomTabDataInfoEntity> tabs = dataProvider.getTabDataList();
            if (!ListUtils.isEmpty(tabs)) {
                for (RecomTabDataInfoEntity tab : tabs) {
                    if (tab != null) {
                        ViewHolderUiEntity tabItem = new ViewHolderUiEntity();
                        tabItem.setUiType("classify_banner");
                        tabItem.setGroup(GROUP_BANNER);
                        tabItem.setData(tab);
                        temList.add(tabItem);
                    }
                }

                // The title is added only when there are tabs, and it goes after the tab rows and
                // before the rooms.
                addTitleItem(temList);

            }

            List<PlayRecomRoomEntity> rooms = dataProvider.getRoomList();

            if (!ListUtils.isEmpty(rooms)) {
                for (PlayRecomRoomEntity room : rooms) {
                    if (room != null) {
                        ViewHolderUiEntity roomItem = new ViewHolderUiEntity();
                        roomItem.setUiType("classify_room");
                        roomItem.setGroup(GROUP_ROOM);
                        roomItem.setData(room);
                        temList.add(roomItem);
                    }
                }

                // Rooms were found, so the shimmer placeholder state is dropped.
                shimmerState = null;
            } else {
                addShimmerItem(temList);
            }
        }

        // Unlike the square delegate there is no try/catch: a provider exception escapes, and
        // because clear() comes after building, entities is left unchanged.
        clear();
        if (entities == null) {
            entities = new ArrayList<>(0);
        }
        entities.addAll(temList);
    }

    @Override
    public void setShimmerState(int state, String msg) {
        super.setShimmerState(state, msg);
        if (shimmerState != null) {
            // The placeholder's empty height is set to the default width, truncated to an int.
            shimmerState.emptyHeight = (int) (PlayMPSquareHelper.calcDefaultWidth() * 1f);
        }
    }

    // Adds the "more rooms" title once, unless the list already has one
    private void addTitleItem(List<ViewHolderUiEntity> temList) {
        if (temList == null) {
            return;
        }

        // A negative index means no title row is in the list yet.
        int index = ViewLayoutHelper.indexOfUiType(temList, "classify_title");

        if (index < 0) {
            ViewHolderUiEntity data = new ViewHolderUiEntity();
            data.setFillInLine(true);
            data.setUiType("classify_title");
            data.setGroup(GROUP_ROOM);
            data.setData("更多房间");
            temList.add(data);
        }
    }

    @Override
    public void onNoData() {
        // With a provider and no rooms the placeholder is shown; otherwise the shimmer state is
        // cleared, then the list is refreshed and handed to the adapter.
        if (dataProvider != null && ListUtils.isEmpty(dataProvider.getRoomList())) {
            showOtherGamesLoading(false);
        } else {
            shimmerState = null;
        }


        refresh();
        if (adapter != null) {
            adapter.setItems(entities);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the current items without rebuilding or resetting them.
     */
    public void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // The recommend page's names for the list's calls.

    public void setPresenter(RefreshablePresenter presenter) {
        setListener(presenter);
    }

    public void setLoadingState(boolean updateList) {
        showOtherGamesLoading(updateList);
    }

    public void resetMoreState() {
        reloadList();
    }

    @Override
    public void setListener(RefreshablePresenter listener) {
        super.setListener(listener);
        // A listener of another type still goes to the base class, but the earlier data provider
        // is kept.
        if (listener != null && listener instanceof PlayRecomPresenter) {
            this.dataProvider = (PlayRecomPresenter) listener;
        }
    }
}
