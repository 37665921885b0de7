package com.zaltatro.fanxing.modul.mainframe.helper.diff;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares two versions of the home list: items are the same when they are of one type and show
 * the same room (or the same data object), and unchanged when their data did not change.
 */
public class ListDiffCallback extends DiffUtil.Callback {
    private List<HomeListUiEntity> oldList = new ArrayList<>();
    private List<HomeListUiEntity> newList = new ArrayList<>();

    /** Copies the list, so the caller may refill its own list afterwards. */
    public void setOldList(List<HomeListUiEntity> list) {
        oldList = list == null ? new ArrayList<HomeListUiEntity>() : new ArrayList<>(list);
    }

    public void setNewList(List<HomeListUiEntity> list) {
        newList = list == null ? new ArrayList<HomeListUiEntity>() : new ArrayList<>(list);
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        HomeListUiEntity oldItem = oldList.get(oldItemPosition);
        HomeListUiEntity newItem = newList.get(newItemPosition);
        if (oldItem == newItem) {
            return true;
        }
        if (oldItem == null || newItem == null || !TextUtils.equals(oldItem.getUiType(), newItem.getUiType())) {
            return false;
        }
        HomeRoom oldRoom = oldItem.getRoomData();
        HomeRoom newRoom = newItem.getRoomData();
        if (oldRoom != null && newRoom != null) {
            return oldRoom.roomId == newRoom.roomId && oldRoom.kugouId == newRoom.kugouId;
        }
        return oldItem.getData() == newItem.getData();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        HomeListUiEntity oldItem = oldList.get(oldItemPosition);
        HomeListUiEntity newItem = newList.get(newItemPosition);
        return oldItem.getData() == newItem.getData() && oldItem.getGroup() == newItem.getGroup();
    }
}
