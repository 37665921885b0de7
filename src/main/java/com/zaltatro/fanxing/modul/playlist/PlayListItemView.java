package com.zaltatro.fanxing.modul.playlist;

import android.widget.TextView;

/**
 * Row contract the controllers read: id, video layout, visibility, disabled state.
 */
public interface PlayListItemView {
    TextView getTextView();

    boolean isShowingVideo();

    VideoLayout getVideoLayout();

    long getItemId();

    boolean isVisibleOnScreen();

    boolean isDisabled();

    void setVisibilityRatio(float v2);
}
