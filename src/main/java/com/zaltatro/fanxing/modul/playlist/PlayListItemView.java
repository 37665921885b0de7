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

    default void setVisibleRatio(float ratio) {
        setVisibilityRatio(ratio);
    }

    void setVisibilityRatio(float v2);

    /** Dims the row's cover while its preview plays; a row without a cover keeps it. */
    default void setCoverAlpha(float alpha) {
    }
}
