package com.zaltatro.fanxing.modul.mainframe.helper.homelist;

import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;

/**
 * Makes the list entries that carry no data: the placeholder of a room slot, the refresh bar and
 * the last-page marker.
 */
public class TemplateEntityFactory {
    public static HomeListUiEntity createEmptyStar() {
        return create("emptyStar");
    }

    public static HomeListUiEntity createRefreshBar() {
        return create("refresh");
    }

    public static HomeListUiEntity createLastPage() {
        return create("lastPage");
    }

    private static HomeListUiEntity create(String uiType) {
        HomeListUiEntity entity = new HomeListUiEntity();
        entity.setUiType(uiType);
        return entity;
    }
}
