/*
 * Turns a game_code launch argument into a one-time PlayLoadState event, held back until the
 * screen is visible. onCreate records the code and tries to post. onResume marks the screen
 * visible and flushes a held event. visible is never reset, so after the first onResume events
 * post at once.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.panel;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.playtogether.state.PlayLoadState;

/**
 * 携带 game_code 启动时，在可见后抛出 {@link PlayLoadState} 事件
 */
public class GameCodeHelper {
    private boolean visible = false;
    private boolean pending = false;
    private int gameCode = -1;

    public void onCreate(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Any non-empty game_code maps to the fixed code 1001. An empty or absent value leaves -1,
        // so nothing is posted.
        if (!TextUtils.isEmpty(bundle.getString("game_code", ""))) {
            gameCode = 1001;
        }
        postGameEvent();
    }

    public void onResume() {
        visible = true;
        if (pending) {
            postGameEvent();
        }
    }

    /**
     * 可见时抛出事件，否则等待 onResume
     */
    private void postGameEvent() {
        if (gameCode == -1) {
            return;
        }
        // Before onResume the event is only flagged as pending; onResume posts it later.
        if (!visible) {
            pending = true;
        } else {
            pending = false;
            EventBus2.getDefault().post(new PlayLoadState(gameCode));
        }
    }
}
