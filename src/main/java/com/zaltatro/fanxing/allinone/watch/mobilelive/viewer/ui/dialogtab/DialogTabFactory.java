/*
 * Builds dialog tabs by integer type and keeps one instance per type in a map, so repeated
 * requests for a type reuse the same tab. Callers create tabs through getOrCreateTab, while getTab
 * only reads the map and returns null for a type not yet created. destroyTabs hides every cached
 * tab and empties the map, so the next request builds fresh instances. resumeTabs forwards resume
 * to each cached tab without creating any.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;

import java.util.HashMap;
import java.util.Map;

public class DialogTabFactory implements DialogTabProvider {
    /**
     * Keyed by tab type. A value may be null when createTab did not recognise the type.
     */
    private Map<Integer, DialogTab> tabCache = new HashMap<>();

    @Override
    public TabView getTab(int tab) {
        return getCachedTab(tab);
    }

    protected DialogTabFactory() {
    }

    public DialogTab getCachedTab(int tab) {
        return tabCache.get(tab);
    }

    /**
     * A cached null entry is handled like a missing one: the tab is created again and the entry
     * overwritten, so an unrecognised type runs createTab again on every call.
     */
    public DialogTab getOrCreateTab(Activity activity, int type, MediaManager mediaManager) {
        DialogTab tabView = null;
        if (tabCache.containsKey(type)) {
            tabView = tabCache.get(type);
            if (tabView != null) {
                return tabView;
            } else {
                tabView = createTab(activity, type, mediaManager);
                tabCache.put(type, tabView);
                return tabView;
            }
        } else {
            tabView = createTab(activity, type, mediaManager);
            tabCache.put(type, tabView);
            return tabView;
        }
    }

    protected DialogTab createTab(Activity activity, int type, MediaManager mediaManager) {
        DialogTab tabView = null;
        switch (type) {
            case 100:
                // Read only when the tab is built. Because the result is cached, a later change of
                // mode takes effect only after destroyTabs clears the map.
                if (LiveRoomConfig.isOrderSongMode()) {
                    tabView = new SongOrderTab(activity, type, mediaManager);
                } else {
                    tabView = new SongRankTab(activity, type, mediaManager);
                }
                break;
            case 104:
                tabView = new SingerListTab(activity, type, mediaManager);
                break;
            case 106:
                tabView = new SongSearchTab(activity, type, mediaManager);
                break;
            case 107:
                tabView = new PickSongPriceTab(activity, type, mediaManager);
                break;
            case 113:
                tabView = new SongDetailDialogTab(activity, type, mediaManager);
                break;
            case 114:
                tabView = new SongHourDialogTab(activity, type, mediaManager);
                break;
        }

        // Any type without a case leaves tabView null, and that null is returned.
        return tabView;
    }

    public void destroyTabs() {
        for (Map.Entry<Integer, DialogTab> entry : tabCache.entrySet()) {
            DialogTab tab = entry.getValue();
            if (tab != null) {
                tab.onHide();
            }
        }
        tabCache.clear();
    }

    public void resumeTabs() {
        for (Map.Entry<Integer, DialogTab> entry : tabCache.entrySet()) {
            DialogTab tab = entry.getValue();
            if (tab != null) {
                tab.resume();
            }
        }
    }
}
