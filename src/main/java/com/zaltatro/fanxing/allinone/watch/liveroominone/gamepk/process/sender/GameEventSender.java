package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.sender;

import android.graphics.Rect;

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
    public static final String ACTION_SHOW_GAME = "ACTION_KEY_GAME_SHOW";
    public static final String PARAM_SHOW = "PARAM_KEY_GAME_SHOW";
    public static final String ACTION_POSITION = "ACTION_KEY_GAME_POSITION";
    public static final String PARAM_POSITION = "PARAM_KEY_GAME_POSITION";

    private GameEventSender() {
    }

    /**
     * Shows or hides the game page (its name, the time it was asked for, whether it scrolls with the room, and
     * the share of the screen's height it may take).
     */
    public static void sendShowGame(boolean show, String name, long timeStamp, boolean scrollAble, float maxHeightScale) {
        ProcessManager.route(PROCESS_GAME, ACTION_SHOW_GAME)
                .putExtra(PARAM_SHOW, show)
                .putExtra("name", name)
                .putExtra("timeStamp", timeStamp)
                .putExtra("scrollAble", scrollAble)
                .putExtra("maxHeightScale", maxHeightScale)
                .execute();
    }

    /** The place of the room's video area that the game page sits over. */
    public static void sendPosition(Rect position) {
        ProcessManager.route(PROCESS_GAME, ACTION_POSITION)
                .putExtra(PARAM_POSITION, position)
                .execute();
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
