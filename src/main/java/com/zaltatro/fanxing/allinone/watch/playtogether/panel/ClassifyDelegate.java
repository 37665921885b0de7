/*
 * Builds the placeholder layout for a category detail page: three "classify_banner" rows in the
 * banner group, then a fill-in-line "classify_title" and four "room" rows in the room group. Each
 * banner stores its banner type as a string in its data: 6 for the first and 3 for the other two.
 * fillItems runs from the inherited showLoading and reload, and swaps the adapter's items in one
 * step.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.panel;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ViewHolderUiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类详情：轮播 + 列表
 * {GROUP_BANNER:banner, GROUP_BANNER:banner, GROUP_BANNER:banner, GROUP_ROOM:title, ...room}
 */
public class ClassifyDelegate extends GridLoadingDelegate {

    // 轮播类型
    private final int firstBannerType = 6;
    /**
     * Shared by the second and third banners, so both carry "3".
     */
    private final int secondBannerType = 3;

    // 列表内容
    private final int roomCount = 4;

    public ClassifyDelegate(Activity delegate) {
        super(delegate);
    }

    /**
     * Only forwards to reload. With no adapter attached it does nothing.
     */
    public void refresh() {
        reload();
    }

    @Override
    protected void fillItems() {
        if (entityAdapter == null) {
            return;
        }
        List<ViewHolderUiEntity> entities = new ArrayList<ViewHolderUiEntity>(0);

        ViewHolderUiEntity topEntity = new ViewHolderUiEntity();
        topEntity.setUiType("classify_banner");
        topEntity.setGroup(RecomTemplateDelegate.GROUP_BANNER);
        topEntity.setData(String.valueOf(firstBannerType));
        entities.add(topEntity);

        ViewHolderUiEntity bottomEntity = new ViewHolderUiEntity();
        bottomEntity.setUiType("classify_banner");
        bottomEntity.setGroup(RecomTemplateDelegate.GROUP_BANNER);
        bottomEntity.setData(String.valueOf(secondBannerType));
        entities.add(bottomEntity);

        ViewHolderUiEntity lastEntity = new ViewHolderUiEntity();
        lastEntity.setUiType("classify_banner");
        lastEntity.setGroup(RecomTemplateDelegate.GROUP_BANNER);
        lastEntity.setData(String.valueOf(secondBannerType));
        entities.add(lastEntity);

        ViewHolderUiEntity titleEntity = new ViewHolderUiEntity();
        titleEntity.setFillInLine(true);
        titleEntity.setUiType("classify_title");
        titleEntity.setGroup(RecomTemplateDelegate.GROUP_ROOM);
        entities.add(titleEntity);

        for (int index = 0; index < roomCount; index++) {
            ViewHolderUiEntity holderUiEntity = new ViewHolderUiEntity();
            holderUiEntity.setUiType("room");
            holderUiEntity.setGroup(RecomTemplateDelegate.GROUP_ROOM);
            entities.add(holderUiEntity);
        }

        // Clearing, setting and then notifying leaves the adapter showing exactly these eight
        // rows: three banners, one title and four rooms.
        entityAdapter.clearItems();
        entityAdapter.setItems(entities);
        entityAdapter.notifyDataSetChanged();
    }
}
