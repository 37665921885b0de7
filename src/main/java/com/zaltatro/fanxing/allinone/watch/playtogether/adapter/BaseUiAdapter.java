/*
 * Base RecyclerView adapter holding a list of UI entities, with bounds-checked lookup, typed data
 * access and counting of entries by UI type string. Subclasses fill the list through setItems and
 * read rows through getItem or getItemData.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ViewHolderUiEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseUiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    protected List<ViewHolderUiEntity> items = new ArrayList<>();

    /**
     * Returns null instead of throwing when pos is outside 0..size-1.
     */
    public ViewHolderUiEntity getItem(int pos) {
        if (pos < 0 || pos >= getItemCount()) {
            return null;
        }
        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Counts non-null entries with a non-empty, equal UI type among the first endIndex rows
     * (clamped to the list size), but the count starts from -1: two matches give 1, none gives -1,
     * and an empty list also gives -1.
     */
    public int countUiType(int endIndex, String uiType) {
        if (ListUtils.isEmpty(items)) {
            return -1;
        }
        int result = -1;
        for(int i = 0; i < endIndex && i < items.size(); i++) {
            ViewHolderUiEntity entity = items.get(i);
            if (entity == null) {
                continue;
            }
            String itemUiType = entity.getUiType();
            if (TextUtils.isEmpty(itemUiType)) {
                continue;
            }
            if (TextUtils.equals(itemUiType, uiType)) {
                result++;
            }
        }
        return result;
    }

    protected <T> T getItemData(int pos, Class<T> clazz) {
        ViewHolderUiEntity entity = getItem(pos);
        return entity == null ? null : entity.getDataCastSafe(clazz);
    }

    public void clearItems() {
        if (!ListUtils.isEmpty(items)) {
            items.clear();
        }
    }

    public List<ViewHolderUiEntity> getItems() {
        return items;
    }

    /**
     * A null or empty argument leaves the current rows in place rather than clearing them, so
     * clearItems is the way to empty the list; no change notification is sent.
     */
    public void setItems(List<ViewHolderUiEntity> items) {
        if (!ListUtils.isEmpty(items) && this.items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }
}
