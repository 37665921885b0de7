package com.zaltatro.fanxing.modul.mainframe.homelist;

import com.zaltatro.fanxing.core.protocol.category.ProtocolRequester;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;

import java.util.List;

/**
 * The list source of the talent tab (cid 1015): one page, kept as the server sends it.
 */
public interface TalentCategoryLoader {
    List<HomeListUiEntity> getData();

    void clearAll();

    void loadFirstPage(ProtocolRequester protocolRequester, HomeListProvider.ListCallback callback);
}
