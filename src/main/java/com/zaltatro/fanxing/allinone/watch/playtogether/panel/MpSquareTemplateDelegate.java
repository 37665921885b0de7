/*
 * Builds the flat row list for the mini-program square page from a SquarePresenter. Each row
 * carries a UI type string and a group number. When there are classify items, the rows are a games
 * grid, an optional banner and a title; one row follows for each room. While loading, with no
 * provider, or when there are no rooms, shimmer placeholder rows stand in. The provider comes only
 * through setListener, and fetchData rebuilds entities from scratch on each call.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.panel;

import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareBannerEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareClassifyItem;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameRoom;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ViewHolderUiEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.PlayTogetherBase.RefreshablePresenter;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.SquareContract.SquarePresenter;

import java.util.ArrayList;
import java.util.List;

public class MpSquareTemplateDelegate extends ShimmerListDelegate {

    /**
     * Group numbers attached to rows; GROUP_ALL_GAMES is shared by the games grid and the title
     * row.
     */
    public static int GROUP_ROOM = 1;
    public static int GROUP_BANNER = 2;
    public static int GROUP_ALL_GAMES = 0;

    private SquarePresenter provider;

    @Override
    public void fetchData() {
        try {
            List<ViewHolderUiEntity> temList = new ArrayList<>();

            // shouldLoad() or a missing provider yields only the shimmer placeholder, with no data
            // rows.
            if (shouldLoad() || provider == null) {
                addShimmerItem(temList);
            } else {
                // The banner and title depend on classify items; example: no classify items but
                // three rooms gives just three room rows, with no banner even if one exists.
                if (!ListUtils.isEmpty(provider.getClassifyItems())) {
                    temList.add(buildAllGamesEntity(provider.getClassifyItems()));
                    MPSquareBannerEntity banner = provider.getBanner();
                    if (banner != null) {
                        ViewHolderUiEntity squareUiEntity = new ViewHolderUiEntity();
                        squareUiEntity.setUiType("mp_square_banner");
                        squareUiEntity.setGroup(GROUP_BANNER);
                        squareUiEntity.setData(banner);
                        squareUiEntity.setFillInLine(true);
                        temList.add(squareUiEntity);
                    }
                    ViewHolderUiEntity titleUiEntity = new ViewHolderUiEntity();
                    titleUiEntity.setFillInLine(true);
                    titleUiEntity.setUiType("classify_title");
                    titleUiEntity.setGroup(GROUP_ALL_GAMES);
                    titleUiEntity.setData("在线房间");
                    temList.add(titleUiEntity);
                }

                List<MPSquareGameRoom> rooms = provider.getRooms();

                // Null rooms are skipped; a non-empty room list also clears the shimmer state.
                if (!ListUtils.isEmpty(rooms)) {
                    for (MPSquareGameRoom room : rooms) {
                        if (room != null) {
                            ViewHolderUiEntity squareUiEntity = new ViewHolderUiEntity();
                            squareUiEntity.setUiType("room");
                            squareUiEntity.setGroup(GROUP_ROOM);
                            squareUiEntity.setData(room);
                            temList.add(squareUiEntity);
                        }
                    }

                    shimmerState = null;
                } else {
                    // With no rooms, a shimmer placeholder follows whatever header rows were added
                    // above.
                    addShimmerItem(temList);
                }

            }

            // Rows are collected first and swapped in only at the end, so an exception while
            // building is caught before clear() and the previous entities stay as they were.
            clear();
            if (entities == null) {
                entities = new ArrayList<>(0);
            }
            entities.addAll(temList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoData() {
        // With a provider and no rooms the placeholder is shown through
        // showOtherGamesLoading(false); otherwise the shimmer state is cleared. The list is then
        // refreshed and pushed to the adapter.
        if (provider != null && ListUtils.isEmpty(provider.getRooms())) {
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
     * Makes a full-width row that holds the whole classify list as its data.
     */
    public ViewHolderUiEntity buildAllGamesEntity(List<MPSquareClassifyItem> data) {
        ViewHolderUiEntity allGames = new ViewHolderUiEntity();
        allGames.setFillInLine(true);
        allGames.setUiType("all_games");
        allGames.setGroup(GROUP_ALL_GAMES);
        allGames.setData(data);
        return allGames;
    }


    @Override
    public void setListener(RefreshablePresenter listener) {
        super.setListener(listener);
        // A listener of another type still goes to the base class, but the previous provider is
        // kept.
        if (listener != null && listener instanceof SquarePresenter) {
            this.provider = (SquarePresenter) listener;
        }
    }
}
