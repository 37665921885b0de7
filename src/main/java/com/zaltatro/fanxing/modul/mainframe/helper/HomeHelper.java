/*
 * Tracks whether the live assistant holds a reward and tells registered listeners after each
 * successful refresh. A refresh goes out only for a logged-in user with no request already in
 * flight. The answer is searched recursively for a matching task, and the result is stored in
 * rewardPending and sent to a snapshot of the listeners. A failure only clears the in-flight flag.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.liveapi.livestart.LiveStartFlowListener;
import com.zaltatro.fanxing.modul.information.request.AssistantTaskProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the star's live assistant holds a reward to collect: a task that is done (taskStatus 2)
 * and whose award is not taken (awardStatus 0). Pages register to hear the answer of each refresh.
 */
public class HomeHelper {

    private static final HomeHelper INSTANCE = new HomeHelper();

    private final List<LiveStartFlowListener.LiveStartFlowResult> listeners = new ArrayList<>();
    private boolean rewardPending;
    private boolean requesting;

    public static HomeHelper getInstance() {
        return INSTANCE;
    }

    public void register(LiveStartFlowListener.LiveStartFlowResult listener) {
        // A listener is kept once, so registering it again changes nothing.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(LiveStartFlowListener.LiveStartFlowResult listener) {
        listeners.remove(listener);
    }

    /**
     * Holds the result of the last successful refresh. It is false until a refresh succeeds and
     * stays unchanged after a failed one.
     */
    public boolean isRewardPending() {
        return rewardPending;
    }

    public void requestRefresh() {
        refresh();
    }

    /** Asks the assistant's task state again and tells the registered pages. */
    public void refresh() {
        // Returns without notifying while a request is in flight or nobody is logged in, so
        // listeners hear nothing from those calls.
        if (requesting || !UserSession.isLogin()) {
            return;
        }
        requesting = true;
        new AssistantTaskProtocol(FanxingAppFacade.getAppContext()).fetchTaskInfo(UserSession.getKugouId(), new BaseHttpProtocol.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                requesting = false;
                notifyResult(hasUnclaimedTask(response));
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // A failed or lost request leaves rewardPending and the listeners untouched.
                // Clearing requesting lets the next refresh go out.
                requesting = false;
            }

            @Override
            public void onNetworkError() {
                requesting = false;
            }
        });
    }

    private void notifyResult(boolean pending) {
        rewardPending = pending;
        // Iterates over a copy, so a listener may unregister itself inside onResult without
        // breaking the loop.
        for (LiveStartFlowListener.LiveStartFlowResult listener : new ArrayList<>(listeners)) {
            listener.onResult(pending);
        }
    }

    /** Looks through the answer's task lists, at any depth, for a done task with its award not taken. */
    static boolean hasUnclaimedTask(String response) {
        try {
            // An answer that is not a JSON object, such as a top-level array, fails to parse and
            // counts as no reward.
            return hasUnclaimedTask(new JSONObject(response));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hasUnclaimedTask(Object node) {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            // Missing fields read as -1 and never match. For example,
            // {"data":{"list":[{"taskStatus":2,"awardStatus":0}]}} descends through data and list
            // and returns true, while awardStatus 1 in the same place gives false.
            if (object.optInt("taskStatus", -1) == 2 && object.optInt("awardStatus", -1) == 0) {
                return true;
            }
            JSONArray names = object.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                if (hasUnclaimedTask(object.opt(names.optString(i)))) {
                    return true;
                }
            }
        } else if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) {
                if (hasUnclaimedTask(array.opt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
