/*
 * Remembers the videoCoverHash of each selected item without duplicates, so list code can ask
 * isRecorded whether a hash has been seen and reset everything with clear.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.control.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RoomIdFilter implements ItemClickListener {

    /**
     * An insertion-ordered list used as a set; contains is a linear scan, so lookups slow as
     * selections grow until clear is called.
     */
    private List<String> roomIds = new ArrayList<>(0);

    @Override
    public void onItemSelected(SelectedItem item) {
        try {
            if (item == null || roomIds == null) {
                return;
            }
            String tmp = item.videoCoverHash;
            if (!TextUtils.isEmpty(tmp) && !roomIds.contains(tmp)) {
                roomIds.add(tmp);
            }
        } catch (Exception e) {
        }
    }

    public boolean isRecorded(String roomId) {
        boolean result = false;
        try {
            if (roomIds == null || TextUtils.isEmpty(roomId)) {
                return result;
            }
            result = roomIds.contains(roomId);
        } catch (Exception e) {
        }
        return result;
    }

    public void clear() {
        try {
            if (roomIds != null) {
                roomIds.clear();
            }
        } catch (Exception e) {
        }
    }
}
