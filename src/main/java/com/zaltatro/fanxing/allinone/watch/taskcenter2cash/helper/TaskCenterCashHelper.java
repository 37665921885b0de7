package com.zaltatro.fanxing.allinone.watch.taskcenter2cash.helper;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.event.TaskCenterRefreshEvent;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * Checks, for a logged-in user, whether the task center holds cash to take; when it does the task
 * center is asked to load again.
 */
public class TaskCenterCashHelper {
    private static final String PATH = "/mfx/taskcenter/cashState";

    public static void check() {
        if (!UserSession.hasLoginInfo()) {
            return;
        }
        new CoreProtocol(BaseContextHolder.getContext()).request(PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                try {
                    JSONObject data = new JSONObject(text).optJSONObject("data");
                    if (data != null && data.optInt("hasCash") == 1) {
                        EventBus2.getDefault().post(new TaskCenterRefreshEvent());
                    }
                } catch (Exception e) {
                    // Not JSON; nothing to show.
                }
            }
        });
    }
}
