/*
 * Keeps the home list's cards as HomeListUiEntity items in one list that subclasses fill, and
 * hands out each card's data by adapter position, with null for any position outside the list. The
 * typed getters all go through getItemData or the item's own room and city-rank readers. Position
 * maths over card groups and MV cards is left to HomeListPositionHelper, and the list settings
 * come from the subclass. The attached RecyclerView is held from attach to detach so that taps can
 * be refused while it scrolls.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.mv.entity.ExcellentVideoEntity;
import com.zaltatro.fanxing.allinone.watch.starlight.entity.HourRankListEntity;
import com.zaltatro.fanxing.modul.livehall.entity.ConferenceBannerCategoryInfo;
import com.zaltatro.fanxing.modul.livehall.entity.ConferenceCategoryInfo;
import com.zaltatro.fanxing.modul.livehall.entity.PromotionBannerInfo;
import com.zaltatro.fanxing.modul.livehall.entity.SubGameEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.HomeListPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the main frame's card lists: it holds the HomeListUiEntity items and reads each
 * item's data by its type.
 */
public abstract class MainFrameCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The one backing list, handed out live by getItems and getDataList; adapter positions are
     * indices into it.
     */
    protected final List<HomeListUiEntity> items = new ArrayList<>();
    private RecyclerView recyclerView;

    public List<HomeListUiEntity> getItems() {
        return items;
    }

    public List<HomeListUiEntity> getDataList() {
        return getItems();
    }

    public HomeListUiEntity getItem(int position) {
        // Any position outside the list, such as the NO_POSITION value -1 of a holder being
        // removed, gives null instead of an exception.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public <T> T getItemData(int position, Class<T> clazz) {
        HomeListUiEntity item = getItem(position);
        // Null when no item stands at the position; otherwise the result is whatever the item's
        // getDataCastSafe gives for the class.
        return item == null ? null : item.getDataCastSafe(clazz);
    }

    public HomeRoom getRoom(int position) {
        HomeListUiEntity item = getItem(position);
        return item == null ? null : item.getRoomData();
    }

    public ExcellentVideoEntity getExcellentVideo(int position) {
        return getItemData(position, ExcellentVideoEntity.class);
    }

    public ConferenceCategoryInfo getConferenceInfo(int position) {
        return getItemData(position, ConferenceCategoryInfo.class);
    }

    public ConferenceBannerCategoryInfo getConferenceBannerInfo(int position) {
        return getItemData(position, ConferenceBannerCategoryInfo.class);
    }

    public PromotionBannerInfo getPromotionBannerInfo(int position) {
        return getItemData(position, PromotionBannerInfo.class);
    }

    public HourRankListEntity.UserEntity getHourlyRankData(int position) {
        return getItemData(position, HourRankListEntity.UserEntity.class);
    }

    @SuppressWarnings("unchecked")
    public List<SubGameEntity> getSubGameList(int position) {
        // Only List is passed as the class, so the element type rests on the unchecked cast.
        return getItemData(position, List.class);
    }

    public List getCityRankList(int position) {
        HomeListUiEntity item = getItem(position);
        return item == null ? null : item.getCityRankData();
    }

    /** The list settings of the host; getConfigEntity is the name the view holders use. */
    public abstract HomeListConfigEntity getListConfig();

    public HomeListConfigEntity getConfigEntity() {
        return getListConfig();
    }

    /** The view type of the item that holds the room, -1 when the room is not in the list. */
    public int getRoomType(HomeRoom room) {
        // Matches by identity (==), not equals, so only the very object stored as an item's data
        // is found; a null room always ends at -1.
        for (int i = 0; i < items.size(); i++) {
            if (room != null && items.get(i).getData() == room) {
                return getItemViewType(i);
            }
        }
        return -1;
    }

    /** Index of the card among the cards of its group that stand above it. */
    public int getIndexInList(int position) {
        return HomeListPositionHelper.countPrecedingCards(this, position);
    }

    /**
     * Columns are counted the same way as the index within the card's group.
     */
    public int getColumnIndex(int position) {
        return getIndexInList(position);
    }

    /** Index of an MV card among the MV cards of its group. */
    public int getDataPosition(int position) {
        return HomeListPositionHelper.countPrecedingMvVideos(this, position);
    }

    public boolean isFirstLine(int position) {
        int index = getIndexInList(position);
        // Example with a span count of 2: indices 0 and 1 are on the first line, index 2 is not,
        // and a negative index is never on it.
        return index >= 0 && index < HomeListHelper.getHomeListSpanCount2(this);
    }

    /** A tap that stops a moving list does not open a card. */
    public boolean isClickDisabled() {
        // False while detached, since recyclerView is null then; a tap is only refused while the
        // attached list is dragging or settling.
        return recyclerView != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that isClickDisabled can read the scroll state.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Dropped on detach so the adapter holds no view it no longer serves.
        this.recyclerView = null;
    }

    public abstract List<HomeRoom> getRooms(int start, int end);

    public abstract List<Long> getKugouIds(int begin, int end);

    public abstract void showNegativeReport(int position);

    public abstract void hideNegativeReport();
}
