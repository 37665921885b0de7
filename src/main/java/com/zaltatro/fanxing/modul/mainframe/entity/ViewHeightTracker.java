/*
 * Holds a view and reads its height once, after the work already queued on the view has run.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import android.view.View;

public class ViewHeightTracker
{
    private View view;
    private int scrollY = 0;
    private int scrollX = 0;
    private boolean measured = false;
    private int viewHeight;

    public ViewHeightTracker(View view) {
        this.view = view;
        // 高度在布局完成后才可读取
        view.post(new Runnable() {
            @Override
            public void run() {
                // viewHeight stays 0 until this runs.
                viewHeight = ViewHeightTracker.this.view.getHeight();
            }
        });
    }

    public int getScrollY() {
        return scrollY;
    }

    public View getView() {
        return view;
    }
}
