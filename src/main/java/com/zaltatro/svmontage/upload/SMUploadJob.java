/*
 * Runs one material's upload as a chain of tasks on a TaskBus: merging effects and a watermark,
 * making and uploading covers and a webp image, uploading the video, then publishing. run builds
 * the bus on first use and starts it. From then on, listener callbacks reset the progress weights,
 * stop the chain when merging fails, skip publishing after any failure, copy the published id into
 * the material, and report begin, progress, task failure and the final result to the
 * UploadJobCallback. Job progress is a weighted sum over a few task ids, kept in two
 * SparseIntArrays guarded by the job's lock; release recycles the bus so a later run builds a new
 * one.
 */
package com.zaltatro.svmontage.upload;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.svmontage.material.model.bean.VideoMaterialEntity;
import com.zaltatro.svpub.PublishSessionProvider;
import com.zaltatro.svpub.TaskIdHelper;
import com.zaltatro.svpub.svImpl.SvMakeVideoCoverTask;
import com.zaltatro.svpub.svImpl.SvMakeWebpImgTask;
import com.zaltatro.svpub.svImpl.SvMergeEffectTask;
import com.zaltatro.svpub.svImpl.SvMergeWaterMarkTask;
import com.zaltatro.svpub.svImpl.SvUploadGifWebpCoverTask;
import com.zaltatro.svpub.svImpl.SvUploadListCoverTask;
import com.zaltatro.svpub.svImpl.SvUploadVideoCoverTask;
import com.zaltatro.svpub.svImpl.SvUploadVideoTask;
import com.zaltatro.task.ExecuteRecordListener;
import com.zaltatro.task.Task;
import com.zaltatro.task.TaskBusListener;
import com.zaltatro.task.bus.TaskBlockListener;
import com.zaltatro.task.bus.TaskBus;

import java.util.Map;

public class SMUploadJob implements Runnable  {

    private static final String TAG = "SMUploadJob";

    private boolean delayStart;
    private VideoMaterialEntity material;

    /**
     * Weight per task id, refilled by resetTaskWeights each time the bus starts; the weights add
     * up to 100 (10+70+19+1), so a fully finished job reads 100.
     */
    private SparseIntArray taskWeights;
    /**
     * Last reported progress per task id. resetTaskWeights does not clear it, so values from an
     * earlier run remain until each task reports again.
     */
    private SparseIntArray taskProgresses;
    /**
     * Last computed job progress, returned unchanged for reports from unweighted tasks.
     */
    private int jobProgress;

    private TaskBus taskBus;
    private PublishSessionProvider sessionProvider;
    private UploadJobCallback callback;

    /**
     * A job for the material, whose tasks share the provider's session; delayStart waits 500 ms
     * before a rerun.
     */
    public SMUploadJob(VideoMaterialEntity material, PublishSessionProvider sessionProvider, boolean delayStart) {
        this.material = material;
        this.sessionProvider = sessionProvider;
        this.delayStart = delayStart;
        this.taskWeights = new SparseIntArray();
        this.taskProgresses = new SparseIntArray();
    }

    @Override
    public void run() {
        // taskBus is null on the first run and after release, so those runs start at once. An
        // interrupted sleep is only logged, and the bus still starts.
        if (delayStart && taskBus != null) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            startBus(false);
        } else {
            startBus(false);
        }
    }

    /**
     * Registers the tasks in chain order, ending with the publish task, then attaches the record,
     * bus and block listeners. startBus calls this only when no bus exists, so each bus gets one
     * set of listeners.
     */
    private void setupTaskBus() {
        if (taskBus == null) {
            taskBus = new TaskBus("SVUploadTaskBus");
        }
        taskBus.setSessionProvider(sessionProvider)
                .addTask(SvMergeEffectTask.NAME, 5)//合成
                .addTaskWithCount(SvMergeWaterMarkTask.NAME, 2, 2) //合成水印
                .addTaskWithCount(SvMakeVideoCoverTask.NAME, 2, 1)//制作视频封面
                .addTaskWithCount(SvMakeWebpImgTask.NAME, 2, 1)//制作webp图
                .addTaskWithCount(SvUploadVideoCoverTask.NAME, 2, 1)//上传视频封面图
                .addTaskWithCount(SvUploadListCoverTask.NAME, 2, 1)//上传列表封面图
                .addTaskWithCount(SvUploadGifWebpCoverTask.NAME, 2, 1)//上传gifwebp封面图
                .addTaskWithCount(SvUploadVideoTask.NAME, 2, 6)//上传视频
                .addTask("com.zaltatro.fanxing.shortvideo.upload.SvPublishTask", 4)//发布视频
                .build();
        taskBus.setExecuteRecordListener(new ExecuteRecordListener() {
            @Override
            public void onGetTaskExecuteRecord(Map<String, Long> executeRecord) {
                Log.d(TAG, "onGetTaskExecuteRecord = " + executeRecord);
            }

            @Override
            public void onGetProjectExecuteTime(long executeTime) {
                Log.d(TAG, "onGetProjectExecuteTime = " + executeTime);
            }
        });
        taskBus.setTaskBusListener(new TaskBusListener() {
            @Override
            public void onTaskBusStart() {
                // Weights must be in place before the first progress report, or computeJobProgress
                // treats every task as unweighted and keeps returning the old value.
                resetTaskWeights();
                Log.d(TAG, "onTaskBusStart  ");
                if (callback != null) {
                    callback.onJobBegin(SMUploadJob.this);
                }
            }

            @Override
            public void onTaskFinish(Task task, boolean isSucceed) {
                if (task == null) {
                    Log.d(TAG, "onTaskFinish = task is Null");
                    return;
                }
                Log.d(TAG, "onTaskFinish = " + task.getName() + "  isSucceed = " + isSucceed);
                String taskName = task.getName();
                // Only a failed merge step ends the chain at once and notifies onTaskFinished.
                // Other failures let the bus go on, and the publish task is then stopped in
                // onTaskStart.
                if (!isSucceed) {
                    //合成音视频失败，截断流程
                    if (TextUtils.equals(taskName, SvMergeEffectTask.NAME) || TextUtils.equals(taskName, "com.zaltatro.fanxing.shortvideo.upload.SvClippingBeatVideoTask")) {
                        taskBus.setInterrupted(true);
                        if (callback != null) {
                            callback.onTaskFinished(SMUploadJob.this, task, false);
                        }
                    }
                } else {
                    // The publish task hands back the new video id in its info Bundle under "id";
                    // a missing Bundle leaves videoId unchanged.
                    if ("com.zaltatro.fanxing.shortvideo.upload.SvPublishTask".equals(task.getName())) {
                        Bundle info = task.getInfo();
                        if (info != null) {
                            material.videoId = info.getString("id");
                        }
                    }
                }
            }

            @Override
            public void onTaskBusFinish() {
                Log.d(TAG, "onTaskBusFinish  ");
                if (callback != null) {
                    Log.d(TAG, "onTaskBusFinish  noTaskFailed ? " + !taskBus.hasFailedTask());
                    // Success here means no task failed at all, including failures that did not
                    // stop the chain.
                    callback.onJobFinished(SMUploadJob.this, !taskBus.hasFailedTask());
                }
            }

            @Override
            public void onTaskStart(Task task) {
                if (task == null) {
                    return;
                }
                Log.d(TAG, "onTaskStart  " + task.getName());
                //发布时，如果发现有任务失败了,不再发布
                if (taskBus.hasFailedTask() && "com.zaltatro.fanxing.shortvideo.upload.SvPublishTask".equals(task.getName())) {
                    task.getInterrupter().interrupt();
                }
            }

            @Override
            public synchronized void onTaskProgress(Task task, int taskProgress) {
                jobProgress = computeJobProgress(task, taskProgress);
                if (callback != null) {
                    callback.onJobProgress(SMUploadJob.this, jobProgress);
                }
                Log.d(TAG, "task name = " + task.getName() + ",job progress: " + jobProgress + ",task progress=" + taskProgress + ",weight=" + taskWeights.get(TaskIdHelper.getTaskId(task)));
            }
        });

        //任务堵塞
        taskBus.setTaskBlockListener(new TaskBlockListener() {
            @Override
            public void onTaskBlock(Task task) {
                if (task == null) {
                    Log.d(TAG, "onTaskBlock = task is Null");
                    return;
                }
                Log.d(TAG, "onTaskBlock  " + task.getName());
            }
        });

    }

    private void startBus(boolean background) {
        if (taskBus == null) {
            setupTaskBus();
        }
        // run always passes false, and the flag is set again on every start.
        taskBus.setRunInBackground(background);
        taskBus.start();
    }

    public void release() {
        Log.d(TAG, " recycle  ");
        // After release the next run sees a null bus, so it skips the delay and builds a fresh bus
        // with fresh listeners.
        if (taskBus != null) {
            taskBus.recycle();
            taskBus = null;
        }
    }

    public void setCallback(UploadJobCallback callback) {
        this.callback = callback;
    }

    private synchronized void putTaskProgress(Task task, int progress) {
        taskProgresses.put(TaskIdHelper.getTaskId(task), progress);
    }
    /**
     * Example with weights 19→10, 2→70, 13→19 and 17→1: task 2 at 50 and task 19 at 100 give
     * (int)(70*50/100)=35 plus 10, so 45; task 13 at 33 then adds (int)6.27=6, giving 51. Each
     * term is truncated on its own, so the total can trail the exact sum by under one per weighted
     * task.
     */
    public synchronized int computeJobProgress(Task task, int progress) {
        int taskId = TaskIdHelper.getTaskId(task);
        // An id missing from taskWeights reads 0, so its report is not stored and the previous
        // jobProgress is returned.
        if (taskWeights.get(taskId) <= 0) {//权重不大于0不计入进度
            return jobProgress;
        }
        putTaskProgress(task, progress);
        int size = taskWeights.size();
        // This local shadows the field; onTaskProgress stores the returned value into the field.
        int jobProgress = 0;
        // Weights and progresses are paired by task id. A weighted task with no reported progress
        // counts as 0.
        for (int i = 0; i < size; i++) {
            int weight = taskWeights.valueAt(i);
            int taskProgress = taskProgresses.get(taskWeights.keyAt(i));
            jobProgress += (int) (weight * taskProgress / 100F);
            Log.d(TAG, "countJobProgress: " + jobProgress);
        }
        return jobProgress;
    }

    //各任务id对应的进度权重
    public void resetTaskWeights() {
        // Keys are ids as returned by TaskIdHelper.getTaskId; clear() first drops any weights from
        // an earlier start.
        taskWeights.clear();
        taskWeights.put(19, 10);
        taskWeights.put(2, 70);
        taskWeights.put(13, 19);
        taskWeights.put(17, 1);
    }


    public String getLocalId() {
        return material.localId;
    }

    public String getLvSessionId(){
        return material.mLvSessionId;
    }

    public VideoMaterialEntity getMaterial() {
        return material;
    }


    public void clearCaches() {
        // Goes through the provider to the current session; nothing happens when either is null.
        if (sessionProvider != null) {
            RecordSession session = sessionProvider.getSession();
            if (session != null) {
                session.clearCaches();
            }
        }
    }

    public interface UploadJobCallback {
        void onJobBegin(SMUploadJob job);

        void onJobProgress(SMUploadJob job, int progress);

        void onTaskFinished(SMUploadJob job, Task task, boolean isSucceed);

        void onJobFinished(SMUploadJob job, boolean isSucceed);
    }
}
