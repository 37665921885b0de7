package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

/**
 * 直播间的画面：当前视频流的尺寸（px），没有画面时为 0。
 */
public interface MediaView {
    int getVideoWidth();

    int getVideoHeight();

    /** The player's own view that shows the picture; null where the page has no player view. */
    default android.view.View getVideoView() {
        return null;
    }

    /** The picture's close-door effect (a limited room's doors closing over it, 0 to 1): the player draws it; the room's picture here has no renderer. */
    default void setCloseDoorProgress(float progress) {
    }

    default void removeCloseDoorEffect() {
    }

    /** The view the picture is drawn on; null where the page has none. */
    default android.view.View getDisplayView() {
        return null;
    }
}
