/*
 * Extends CategoryAnchorInfo with one extra string field, the enter-room date, which is stored as
 * plain text and never parsed.
 */
package com.zaltatro.fanxing.modul.history;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;

public class HistoryRecordBean extends CategoryAnchorInfo {
    private String enterRoomDate;

    public void setEnterRoomDate(String date) {
        this.enterRoomDate = date;
    }

    public String getEnterRoomDate() {
        return enterRoomDate;
    }
}
