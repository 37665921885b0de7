package com.zaltatro.task;

import java.util.Map;

/**
 * Told, when a task bus finishes, how long each task ran (by task name, in ms) and how long the
 * whole run took.
 */
public interface ExecuteRecordListener {
    void onGetTaskExecuteRecord(Map<String, Long> executeRecord);

    void onGetProjectExecuteTime(long executeTime);
}
