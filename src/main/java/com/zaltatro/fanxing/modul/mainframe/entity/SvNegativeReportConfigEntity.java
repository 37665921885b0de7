package com.zaltatro.fanxing.modul.mainframe.entity;

import android.view.View;

import com.zaltatro.fanxing.modul.mainframe.homelist.CategoryActionListener;

/**
 * The short video card that a negative-report panel belongs to: its list, report view, position
 * and video.
 */
public class SvNegativeReportConfigEntity {
    public final CategoryActionListener listener;
    public final View reportView;
    public final int position;
    public final String videoId;

    public SvNegativeReportConfigEntity(CategoryActionListener listener, View reportView, int position, String videoId) {
        this.listener = listener;
        this.reportView = reportView;
        this.position = position;
        this.videoId = videoId;
    }
}
