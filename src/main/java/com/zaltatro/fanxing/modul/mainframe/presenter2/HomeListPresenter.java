package com.zaltatro.fanxing.modul.mainframe.presenter2;

import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.core.modul.livehall.entity.BannerIndexEntity;
import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallOfficialRecommendListEntity;
import com.zaltatro.fanxing.core.modul.livehall.entity.NewModuleEntity;
import com.zaltatro.fanxing.media.player.RoomRequestParams;

import java.util.List;

/**
 * A home list's data: its pages of rooms and the header parts that come with the first page
 * (banners, modules, the official recommendation). Results go to the list's HomeListCallback.
 */
public interface HomeListPresenter {
    /** The page size asked for, and the page state handed on while more pages follow (1 after the last). */
    int PAGE_LIMIT = 20;

    RoomRequestParams createRoomParams();

    void clearData();

    /** pullRefresh: a load-more that the user pulled from the top, put in front of the list. */
    void requestData(PagingDelegate.PagingRequest pagingRequest, boolean pullRefresh);

    void refreshFollow();

    void destroy();

    boolean isRequesting();

    void requestOfficialRecommend(boolean autoRefresh);

    List<BannerIndexEntity> getBanners();

    LiveHallOfficialRecommendListEntity getOfficialRecommend();

    List<NewModuleEntity> getModules();

    /** Asks for the first page again without the user; a silent one is kept only while the page flag is set. */
    void refreshInBackground(boolean silent, boolean prepend);

    void setPageFlag(boolean pageFlag);

    List<CategoryAnchorItem> getAllItems();

    void removeRoom(int roomId);

    void insertItem(int position, CategoryAnchorItem item);
}
