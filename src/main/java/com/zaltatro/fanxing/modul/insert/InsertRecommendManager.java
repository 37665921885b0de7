package com.zaltatro.fanxing.modul.insert;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a recommended room into the live list near the tile the user last tapped, when they come
 * back from a room (online config). The rooms to insert are handed over by offer.
 */
public class InsertRecommendManager {
    private static final InsertRecommendManager INSTANCE = new InsertRecommendManager();
    private final List<CategoryAnchorItem> pending = new ArrayList<>();
    private int clickPosition = -1;

    public static InsertRecommendManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ConfigProvider.getInt("main_insert_recommend_enabled", 0) == 1;
    }

    public void setClickPosition(int position) {
        clickPosition = position;
    }

    public int getClickPosition() {
        return clickPosition;
    }

    /** A room to insert next time. */
    public synchronized void offer(CategoryAnchorItem item) {
        if (item != null) {
            pending.add(item);
        }
    }

    /** The next pending room that list does not hold yet, taken off the queue; null if none. */
    public synchronized CategoryAnchorItem pickItem(List<CategoryAnchorItem> list) {
        while (!pending.isEmpty()) {
            CategoryAnchorItem item = pending.remove(0);
            boolean present = false;
            if (list != null) {
                for (CategoryAnchorItem shown : list) {
                    if (shown != null && shown.roomId == item.roomId) {
                        present = true;
                        break;
                    }
                }
            }
            if (!present) {
                return item;
            }
        }
        return null;
    }
}
