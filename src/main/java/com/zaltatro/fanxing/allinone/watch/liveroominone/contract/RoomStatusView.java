/*
 * Room view contract that restores from a saved Bundle, starts, and updates visibility from a
 * shortcut flag and player state.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.contract;

import android.os.Bundle;

public interface RoomStatusView extends RoomViewDelegate {
    void restoreState(Bundle savedInstanceState);

    void onStart();

    void updateVisibility(boolean shortcutVisible, int playerState);
}
