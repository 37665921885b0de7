package com.zaltatro.fanxing.modul.playlist;

import android.widget.TextView;

/**
 * Row contract the controllers read: id, video layout, visibility, disabled state.
 */
public interface PlayListItemView {
    TextView getTextView();

    /** The row's title, the text view unless the row has its own title view. */
    default TextView getTitleView() {
        return getTextView();
    }

    boolean isShowingVideo();

    VideoLayout getVideoLayout();

    long getItemId();

    boolean isVisibleOnScreen();

    boolean isDisabled();

    /** Out of the screen: the same as isDisabled. */
    default boolean isOutOfScreen() {
        return isDisabled();
    }

    /** The cover's mask shows while the row shows its video. */
    default boolean needShowMask() {
        return isShowingVideo();
    }

    default void setVisibleRatio(float ratio) {
        setVisibilityRatio(ratio);
    }

    void setVisibilityRatio(float v2);

    /** Dims the row's cover while its preview plays; a row without a cover keeps it. */
    default void setCoverAlpha(float alpha) {
    }
}
