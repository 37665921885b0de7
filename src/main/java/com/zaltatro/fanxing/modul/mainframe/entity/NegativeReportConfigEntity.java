package com.zaltatro.fanxing.modul.mainframe.entity;

import android.view.View;

import com.zaltatro.fanxing.modul.mainframe.homelist.CategoryActionListener;

/**
 * The card that a negative-report panel belongs to: its list, report view, position and room.
 */
public class NegativeReportConfigEntity {
    public final CategoryActionListener listener;
    public final View reportView;
    public final int position;
    public final int roomId;
    public final long kugouId;
    public final long userId;
    /** Whether the follow state is read before the panel shows. */
    private boolean checkFollow;

    public NegativeReportConfigEntity(CategoryActionListener listener, View reportView, int position, int roomId, long kugouId, long userId) {
        this.listener = listener;
        this.reportView = reportView;
        this.position = position;
        this.roomId = roomId;
        this.kugouId = kugouId;
        this.userId = userId;
    }

    public void setCheckFollow(boolean checkFollow) {
        this.checkFollow = checkFollow;
    }

    public boolean isCheckFollow() {
        return checkFollow;
    }
}
