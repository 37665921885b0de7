/*
 * Keeps one shared list of game highlight messages and, on the main thread, hands the next message
 * to every registered listener every five seconds. load fetches and swaps the list only while the
 * manager is started; stop empties the list and cancels the timer. Rotation runs only while at
 * least one view is attached, the page is visible and the list is non-empty. onViewAttach,
 * setPageVisible and each successful load check this again and restart the five-second wait. One
 * listener is kept for each category id, and the latest one registered for an id replaces the
 * earlier one.
 */
package com.zaltatro.fanxing.modul.excellent.manager;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.excellent.entity.GameExcellentMsg;
import com.zaltatro.fanxing.modul.excellent.listener.GameExcellentListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The excellent game moments shown on the home list: loaded while the live features are on, dropped
 * when they go off. While a ticker view is attached and its page visible, the moments are handed to
 * the registered views (one a category id) in turn.
 */
public class GameExcellentManager {
    private static final String PATH = "/mfx/game/excellentList";
    private static final long ROTATE_INTERVAL_MS = 5000;
    /**
     * Built eagerly; every caller shares its list, listeners and timer.
     */
    private static final GameExcellentManager INSTANCE = new GameExcellentManager();
    /**
     * Set from the first load until stop; an answer that arrives after stop leaves the emptied
     * list alone.
     */
    private boolean started;
    private List<GameExcellentMsg> msgList = Collections.emptyList();
    /**
     * Keyed by category id; insertion order is the order in which listeners get each message.
     */
    private final Map<Integer, GameExcellentListener> listeners = new LinkedHashMap<>();
    /**
     * Bound to the main looper, so rotate and every listener call run on the main thread,
     * whichever thread scheduled them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A count, not a flag: two attached views need two detaches before rotation stops.
     */
    private int attachedViews;
    private boolean pageVisible = true;
    /**
     * Never wrapped back; dispatchNext takes it modulo the list size, so 7 on a list of 3 picks
     * position 1.
     */
    private int nextIndex;
    private final Runnable rotate = new Runnable() {
        @Override
        public void run() {
            dispatchNext();
        }
    };

    public static GameExcellentManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        load(true, null);
    }

    /**
     * Fetches the list (again when force, else only when not started yet) and then tells the
     * callback, if any, with the answer's text.
     */
    public synchronized void load(boolean force, final RequestCallback<String> callback) {
        if (started && !force) {
            return;
        }
        // Set before the answer arrives, so a start call made meanwhile sends no second request.
        started = true;
        new CoreProtocol(BaseContextHolder.getContext()).request(PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }

            @Override
            public void onSuccess(String text) {
                try {
                    // A missing or non-array data gives null: the loop adds nothing and the
                    // current list is kept.
                    JSONArray list = new JSONObject(text).optJSONArray("data");
                    List<GameExcellentMsg> msgs = new ArrayList<>();
                    Gson gson = new Gson();
                    for (int i = 0; list != null && i < list.length(); i++) {
                        msgs.add(gson.fromJson(list.getJSONObject(i).toString(), GameExcellentMsg.class));
                    }
                    // Parsing runs outside the lock, and only the swap needs it.
                    synchronized (GameExcellentManager.this) {
                        if (started && list != null) {
                            // Read-only because getMsgList hands this same list to callers.
                            msgList = Collections.unmodifiableList(msgs);
                            nextIndex = 0;
                        }
                    }
                } catch (Exception e) {
                    // Not JSON: nothing to show; the callback fails (-1), as CoreProtocol fails an
                    // answer that is no JSON.
                    if (callback != null) {
                        callback.onFail(-1, "");
                    }
                    return;
                }
                // Restarts the wait, so the first message of a new list is sent five seconds after
                // the answer when rotation is on.
                scheduleRotate();
                if (callback != null) {
                    callback.onSuccess(text);
                }
            }
        });
    }

    public synchronized void stop() {
        started = false;
        msgList = Collections.emptyList();
        // Cancels a pending step; the empty list also keeps isRotating false.
        handler.removeCallbacks(rotate);
    }

    public synchronized List<GameExcellentMsg> getMsgList() {
        return msgList;
    }

    /** A view registers under its current cid; registering again moves it to its new cid. */
    public synchronized void register(GameExcellentListener listener) {
        // Drops the listener's entry under its old cid, so a view whose cid changed is not kept
        // twice.
        listeners.values().remove(listener);
        listeners.put(listener.getCid(), listener);
    }

    public synchronized void onViewAttach() {
        attachedViews++;
        scheduleRotate();
    }

    public synchronized void onViewDetach() {
        // There is no reschedule here: once the count reaches zero, the pending step finds
        // isRotating false and ends the chain.
        if (attachedViews > 0) {
            attachedViews--;
        }
    }

    public synchronized void setPageVisible(boolean visible) {
        pageVisible = visible;
        scheduleRotate();
    }

    private synchronized boolean isRotating() {
        return attachedViews > 0 && pageVisible && !msgList.isEmpty();
    }

    private void scheduleRotate() {
        // Removing first keeps at most one step pending, however many callers there are.
        handler.removeCallbacks(rotate);
        if (isRotating()) {
            handler.postDelayed(rotate, ROTATE_INTERVAL_MS);
        }
    }

    private void dispatchNext() {
        GameExcellentMsg msg;
        List<GameExcellentListener> targets;
        synchronized (this) {
            // Checked again when the step runs, since the state may have changed during the wait;
            // returning here ends the chain until scheduleRotate is called.
            if (!isRotating()) {
                return;
            }
            msg = msgList.get(nextIndex++ % msgList.size());
            // Copied under the lock so the listeners are called outside it, and a register call
            // made from a listener does not disturb the loop.
            targets = new ArrayList<>(listeners.values());
        }
        for (GameExcellentListener listener : targets) {
            listener.onNewMsg(msg);
        }
        scheduleRotate();
    }
}
