/*
 * Fills the grid with placeholder rows for the all-games page: one "all_games" header marked
 * fill-in-line, then four "room" rows, none carrying data. GridLoadingDelegate calls fillItems
 * from showLoading and reload. Each call replaces the adapter's whole item list.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.panel;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ViewHolderUiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部游戏
 */
public class AllGamesDelegate extends GridLoadingDelegate {
    private final String tag = "PlayLoadingDelegate";

    private final int roomCount = 4;

    public AllGamesDelegate(Activity delegate) {
        super(delegate);
    }

    @Override
    protected void fillItems() {
        // The adapter exists only after attachView, so before that there is nothing to fill.
        if (entityAdapter == null) {
            return;
        }
        List<ViewHolderUiEntity> entities = new ArrayList<ViewHolderUiEntity>(0);
        ViewHolderUiEntity topEntity = new ViewHolderUiEntity();
        topEntity.setFillInLine(true);
        topEntity.setUiType("all_games");
        topEntity.setGroup(MpSquareTemplateDelegate.GROUP_ALL_GAMES);
        entities.add(topEntity);

        for (int index = 0; index < roomCount; index++) {
            ViewHolderUiEntity holderUiEntity = new ViewHolderUiEntity();
            holderUiEntity.setUiType("room");
            holderUiEntity.setGroup(MpSquareTemplateDelegate.GROUP_ROOM);
            entities.add(holderUiEntity);
        }
        entityAdapter.clearItems();
        entityAdapter.setItems(entities);
        entityAdapter.notifyDataSetChanged();
    }
}
