/*
 * Tracks, in a process-wide singleton, whether the logged-in user has a task reward ready to
 * claim. isTaskDone answers from a cached flag, and while that flag is false it starts an
 * asynchronous status request; a positive answer sets the flag and posts TaskDoneEvent(true).
 * acknowledgeTaskDone clears the flag, posts TaskDoneEvent(false), and blocks further requests
 * until reset or clearFlags runs. The three flags are plain fields shared by callers and the
 * network callback.
 */
package com.zaltatro.fanxing.modul.taskcenter.popup;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.taskcenter.api.TaskStatusApi;
import com.zaltatro.fanxing.modul.taskcenter.event.TaskDoneEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务完成情况的数据获取和展示弹窗的条件判断
 */
public class TaskDoneTracker {

    private static final String logTag = TaskDoneTracker.class.getSimpleName();

    /**
     * The holder class delays creating the instance until getInstance first runs, and class
     * initialization makes sure it is built only once.
     */
    private static final class SingletonHolder {

        private static final TaskDoneTracker INSTANCE = new TaskDoneTracker();
    }

    public static TaskDoneTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 是否有可领取的任务奖励
     */
    private boolean hasTaskDone;
    /**
     * 是否不再去请求可领取任务状态
     */
    private boolean notRequestAgain;
    /**
     * 可完成任务状态请求是否正在进行中
     */
    private boolean requesting;

    private TaskDoneTracker() {
    }

    /**
     * 重置标志位
     */
    public void reset() {
        clearFlags();
    }

    /**
     * 是否有可领取的任务
     */
    public boolean isTaskDone() {
        Logger.debug(logTag, "checkHasTaskDone hasNewTaskDone = " + hasTaskDone + ", mNotRequestAgain = " + notRequestAgain);
        // If the user is not logged in, the reward was already acknowledged, or the check is
        // disabled by config, the method returns false without sending any request.
        if (!UserSession.hasLoginInfo()) {
            return false;
        }
        if (notRequestAgain) {
            // 已确认过可领取状态，不再请求，直到重置
            return false;
        }
        if (!AppConstants.isTaskDoneCheckEnabled()) {
            return false;
        }

        // The cached flag is returned at once, so the first call returns false, and a later call
        // sees true only after the request has answered.
        if (!hasTaskDone) {
            requestTaskDone();
        }
        return hasTaskDone;
    }

    /**
     * 查询当前有无可领取的任务
     */
    private void requestTaskDone() {
        // The method returns early while a request is in flight, so repeated isTaskDone calls keep
        // at most one request outstanding.
        if (requesting) {
            return;
        }
        requesting = true;
        new TaskStatusApi().requestTaskStatus(
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(FxNetResponse<String> response) {
                        requesting = false;
                        // A null or empty body is handled as a failure, and requesting was already
                        // cleared above.
                        if (response == null || TextUtils.isEmpty(response.body)) {
                            onFailure(response);
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body);
                            // optBoolean returns false when data is missing or not a boolean, so
                            // such a response counts as nothing to claim. A parse error leaves the
                            // flag unchanged.
                            hasTaskDone = jsonObject.optBoolean("data");
                            Logger.debug(logTag, "requestTaskDone mHasTaskDone = " + hasTaskDone);
                            if (hasTaskDone) {
                                EventBus2.getDefault().post(new TaskDoneEvent(true));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(FxNetResponse<String> response) {
                        requesting = false;
                        Logger.debug(logTag, "requestTaskDone onFailure");
                    }
                });
    }

    /**
     * 清除可领取状态，之后不再请求
     */
    public void acknowledgeTaskDone() {
        // Nothing happens unless a reward was flagged. Calling it twice posts only one event, and
        // it does not block requests when nothing was found.
        if (hasTaskDone) {
            hasTaskDone = false;
            notRequestAgain = true;
            EventBus2.getDefault().post(new TaskDoneEvent(false));
        }
    }

    /**
     * Unlike acknowledgeTaskDone, this posts no event and leaves requesting alone, so a response
     * already in flight can still set the flag afterwards.
     */
    public void clearFlags() {
        hasTaskDone = false;
        notRequestAgain = false;
    }
}
