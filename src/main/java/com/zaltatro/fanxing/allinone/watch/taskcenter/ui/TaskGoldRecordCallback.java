/*
 * Takes the response to a gold-record page request and forwards it to a TaskGoldRecordActivity
 * that is held only through a WeakReference. Each callback first checks that the activity still
 * exists and isAlive before using it. On success the page is filtered down to valid records and
 * handed to showRecords, together with whether type is 1 and the next-page flag. Failures go to
 * showRecordError, and network errors only call finishLoading.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.ui;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.record.TaskGoldRecordEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.record.TaskGoldRecordListEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TaskGoldRecordCallback extends ResponseCallback {
    private WeakReference<TaskGoldRecordActivity> activityRef;
    /**
     * Only compared against 1 in handleResult, and the result is passed to showRecords as its
     * second argument.
     */
    private int type;

    public TaskGoldRecordCallback(TaskGoldRecordActivity activity, int type) {
        this.activityRef = new WeakReference<>(activity);
        this.type = type;
    }

    public TaskGoldRecordActivity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }

        return null;
    }

    @Override
    public void onSuccess(BaseEntity response) {
        // The response is cast to TaskGoldRecordListEntity; any other type throws
        // ClassCastException.
        handleResult((TaskGoldRecordListEntity) response);
    }

    @Override
    public void onFail(Integer errorCode, String errorMessage) {
        TaskGoldRecordActivity activity = getActivity();
        if (activity == null || !activity.isAlive()) {
            return;
        }

        activity.showRecordError(errorCode, errorMessage);
    }

    @Override
    public void onNetworkError() {
        TaskGoldRecordActivity activity = getActivity();
        if (activity == null || !activity.isAlive()) {
            return;
        }

        activity.finishLoading();
    }

    public void handleResult(TaskGoldRecordListEntity result) {
        TaskGoldRecordActivity activity = getActivity();
        if (activity == null || !activity.isAlive()) {
            return;
        }

        // isFull is true only when a page came back with hasNextPage == 1; a null result gives
        // false and an empty record list.
        boolean isFull = result != null && result.getHasNextPage() == 1;
        List<TaskGoldRecordEntity> recordList = new ArrayList<>();
        if (result != null && !ListUtils.isEmpty(result.getList())) {
            for (TaskGoldRecordEntity record : result.getList()) {
                // Records that fail isValid are dropped; for example, 10 received with 2 invalid
                // yields 8 passed on.
                if (record.isValid()) {
                    recordList.add(record);
                }
            }
        }

        activity.showRecords(recordList, type == 1, isFull);
    }
}
