package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONObject;

/**
 * The follow task: a follow of a star made by the viewer is reported, so that it counts towards
 * the viewer's task. type names where the follow was made (3: the user's profile page).
 */
public class FollowTaskHelper {

    private FollowTaskHelper() {
    }

    public static void reportTask(int type, long starKugouId) {
        report(type, starKugouId);
    }

    public static void report(int type, long starKugouId) {
        if (starKugouId <= 0) {
            return;
        }
        HttpClientFactory.newRequest().url("https://svc1.live.example/task/follow/report")
                .param("type", type)
                .param("starKugouId", starKugouId)
                .method("POST")
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Logger.debug("follow_task", "FollowTaskHelper: report done, type=" + type);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        Logger.debug("follow_task", "FollowTaskHelper: report failed: " + errorCode);
                    }
                });
    }
}
