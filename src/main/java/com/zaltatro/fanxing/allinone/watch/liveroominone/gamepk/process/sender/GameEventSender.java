package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.sender;

import com.zaltatro.fanxing.allinone.base.process.ProcessManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.entity.JSCallbackEntity;

/**
 * Sends the room's events to the game page's process (the view that GameDelegate shows).
 */
public class GameEventSender {
    /** The process the game page runs in. */
    public static final String PROCESS_GAME = "Game";
    public static final String ACTION_JS_CALLBACK = "ACTION_KEY_GAME_JS_CALLBACK";
    public static final String PARAM_JS_CALLBACK = "PARAM_KEY_GAME_JS_CALLBACK";

    private GameEventSender() {
    }

    /** Runs the call in the game page. */
    public static void sendJsCallback(JSCallbackEntity entity) {
        if (entity == null) {
            return;
        }
        ProcessManager.route(PROCESS_GAME, ACTION_JS_CALLBACK)
                .putExtra(PARAM_JS_CALLBACK, entity)
                .execute();
    }
}
