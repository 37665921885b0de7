package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.EnterRoomLineListener;

/**
 * A part of the room that follows the room's layout and the app's foreground: the room page tells
 * it when its layout is reset, when the app goes to the background and back, and when the bars
 * around it show or hide. A part that does not care about a step leaves it.
 */
public interface LiveRoomMediaListener {

    /** The room's layout was reset (another room, another orientation). */
    default void resetLayout() {
    }

    /** The part goes back to its first position. */
    default void resetPosition() {
    }

    /** listener is told of the lines the part takes when it shows or hides. */
    default void addLineListener(EnterRoomLineListener listener) {
    }

    default void onAppBackground() {
    }

    default void onAppForeground() {
    }

    /** The room's view of the part is paused (covered) or resumed. */
    default void onViewPause() {
    }

    default void onViewResume() {
    }

    /** The part drops the decorations it shows. */
    default void resetDecorations() {
    }

    /** The room's bar above the part shows or hides. */
    default void onBarVisibilityChanged(boolean visible) {
    }

    /** The part's delegate, to which the room hands its messages; null for none. */
    default MessageFactory getMessageFactory() {
        return null;
    }
}
