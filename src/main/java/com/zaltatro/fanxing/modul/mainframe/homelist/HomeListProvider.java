package com.zaltatro.fanxing.modul.mainframe.homelist;

import android.util.SparseIntArray;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.protocol.category.ProtocolRequester;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryFailEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategorySuccessEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.SingerRecommendEntity;

import java.util.List;

/**
 * The source of a home tab's list: loads its pages and the singer recommendations and keeps the
 * merged list that the tab shows.
 */
public interface HomeListProvider {
    List<HomeListUiEntity> getHomeList();

    SparseIntArray getGroupLastIndex();

    void clearAll();

    void removeItemAt(int index);

    void removeRoom(HomeRoom homeRoom, int index);

    void release();

    void loadFirstPage(ProtocolRequester protocolRequester, ListCallback listCallback);

    void loadNextPage(ProtocolRequester protocolRequester, ListCallback listCallback);

    void loadSingerRecommend(boolean refresh, Runnable runnable, boolean forceReload);

    List<SingerRecommendEntity.Content> getSingerContents();

    /** The result of one page load. */
    interface ListCallback {
        void onLoadSuccess(List<HomeListUiEntity> entities, LoadCategorySuccessEntity data);

        void onLoadFail(LoadCategoryFailEntity data);

        /** No answer came; msg is the error type. */
        void onError(String msg);
    }
}
