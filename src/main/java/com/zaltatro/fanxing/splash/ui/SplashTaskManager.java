/*
 * Drives the splash decision at startup as a chain of five tasks: start, real-time interface
 * request, media download, fallback and end, run from the head at index 0. A timer started
 * alongside the chain also runs the fallback task at index 3 once the configured wait passes, at
 * most 2500 ms, unless the media task's result cancels it first. A single status listener watches
 * the tasks. It starts and sends timing and success stats, logs a cache-hit event, and hands the
 * validated entity to the SplashShowListener when the end task reaches status 4. The taskHost
 * object gives the tasks that use it the stored entity and each task's status and result.
 */
package com.zaltatro.fanxing.splash.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.json.JsonUtils;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.splash.apm.SplashApmRecorder;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.entity.RealTimeSplashEntity;
import com.zaltatro.fanxing.splash.task.ChainedSplashTask;
import com.zaltatro.fanxing.splash.task.FallbackSplashTask;
import com.zaltatro.fanxing.splash.task.RealTimeMediaTask;
import com.zaltatro.fanxing.splash.task.RealTimeSplashTask;
import com.zaltatro.fanxing.splash.task.SplashDataCallback;
import com.zaltatro.fanxing.splash.task.SplashTask;
import com.zaltatro.fanxing.splash.task.SplashTaskHost;
import com.zaltatro.fanxing.splash.policy.SplashCacheUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 闪屏任务管理器（链式任务驱动）
 */
public class SplashTaskManager {

    SplashShowListener showListener;

    public SplashTaskManager(SplashShowListener listener) {
        this.showListener = listener;
    }

    interface SplashShowListener {
        void onSplashShown(ISplashImageEntity entity);
    }

    /**
     * 检测该魔鬼闪屏任务是否执行结束了
     */
    public boolean isEnded() {
        // A missing end task, as before startSplash or after release, counts as ended. Otherwise
        // only status 4 on the end task does.
        if (tasks != null) {
            SplashTask endTask = tasks.get(100);
            return endTask == null
                    || endTask.getStatus() == 4;
        }
        return true;
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private SparseArray<SplashTask> tasks = new SparseArray<>();

    /**
     * 开始
     */
    public void startSplash() {
        this.tasks.clear();
        //应用启动后, 设置等待从服务端获取魔鬼闪屏的时间, 最长 2.5s
        long splashWaitingTime = FxConfig.getSplashWaitingTime();
        // Caps the wait: a configured 4000 ms becomes 2500, while 1200 stays 1200.
        if (splashWaitingTime > 2500) {
            splashWaitingTime = 2500;
        }
        // The timer is posted to the main thread before the chain runs, so the wait is measured
        // from the start of the splash tasks.
        this.mainHandler.postDelayed(this.fallbackRunnable, splashWaitingTime);
        SplashTask chain = this.buildTaskChain();
        //开始执行任务
        chain.execute();
    }

    /**
     * 构建任务链
     */
    private SplashTask buildTaskChain() {
        //启动闪屏任务
        SplashTask splashTask = new SplashTask.SimpleTask(0, 1, "闪屏任务开始");
        splashTask.setListener(taskListener);
        tasks.put(splashTask.getIndex(), splashTask);
        //实时闪屏任务
        ChainedSplashTask<SplashTaskHost> realTimeSplashTask = new RealTimeSplashTask(1, "实时闪屏接口");
        realTimeSplashTask.setListener(taskListener);
        realTimeSplashTask.setDataSource(taskHost);
        tasks.put(realTimeSplashTask.getIndex(), realTimeSplashTask);
        //实时闪屏媒体任务
        ChainedSplashTask<SplashDataCallback<RealTimeSplashEntity>> realTimeSplashMediaTask = new RealTimeMediaTask(2, "实时闪屏媒体");
        realTimeSplashMediaTask.setListener(taskListener);
        // This data source reads and stores the entity on the task at index 1 itself, not in
        // realTimeEntity. It yields null if that index holds another kind of task.
        realTimeSplashMediaTask.setDataSource(new SplashDataCallback<RealTimeSplashEntity>() {
            @Override
            public RealTimeSplashEntity getData() {
                SplashTask realTimeSplashTask = tasks.get(1);
                if (realTimeSplashTask instanceof RealTimeSplashTask) {
                    return ((RealTimeSplashTask) realTimeSplashTask).getSplashEntity();
                }
                return null;
            }

            @Override
            public void setData(RealTimeSplashEntity t) {
                SplashTask realTimeSplashTask = tasks.get(1);
                if (realTimeSplashTask instanceof RealTimeSplashTask) {
                    ((RealTimeSplashTask) realTimeSplashTask).setSplashEntity(t);
                }
            }
        });
        tasks.put(realTimeSplashMediaTask.getIndex(), realTimeSplashMediaTask);
        //兜底闪屏任务
        ChainedSplashTask<SplashTaskHost> fallbackSplashTask = new FallbackSplashTask(3, 1, "兜底闪屏");
        fallbackSplashTask.setListener(taskListener);
        fallbackSplashTask.setDataSource(taskHost);
        tasks.put(fallbackSplashTask.getIndex(), fallbackSplashTask);
        //闪屏任务结束
        SplashTask endTask = new SplashTask.SimpleTask(100, 1, "闪屏任务结束");
        endTask.setListener(taskListener);
        tasks.put(endTask.getIndex(), endTask);
        //开始任务 -> 实时闪屏任务
        realTimeSplashTask.setPreviousTask(splashTask);
        //实时闪屏任务 -> 实时媒体任务
        realTimeSplashMediaTask.setPreviousTask(realTimeSplashTask);
        //实时媒体任务 -> 兜底闪屏任务
        fallbackSplashTask.setPreviousTask(realTimeSplashMediaTask);
        //兜底闪屏任务 -> 任务结束
        endTask.setPreviousTask(fallbackSplashTask);
        //链式调用
        return splashTask;
    }

    private SplashTask.StatusListener taskListener = new SplashTask.StatusListener() {

        @Override
        public void onStatusChanged(int index, int status) {
            switch (index) {
                case 100:
                    // The entity passed on is the one kept in realTimeEntity after
                    // checkEntityValid, so it can be null when nothing valid was stored.
                    if (status == 4 && showListener != null) {
                        showListener.onSplashShown(checkEntityValid(realTimeEntity));
                    }
                    break;
                case 1:
                    // Status 2 of the request task starts the recorder that reportStats later
                    // fills and sends.
                    if (status == 2 && statsReporter != null) {
                        statsReporter.start();
                    }
                    if (status == 4) {
                        RealTimeSplashEntity splashEntity = null;
                        SplashTask splashTask = tasks.get(1);
                        if (splashTask instanceof RealTimeSplashTask) {
                            splashEntity = ((RealTimeSplashTask) splashTask).getSplashEntity();
                        }
                        if (splashEntity != null) {
                            File cacheFile = null;
                            //1视频 0图片
                            int srcType = 1;
                            // A video path takes priority: the video cache is looked up and
                            // srcType stays 1. Otherwise the image URL's cache is looked up and
                            // srcType is 0.
                            if (!TextUtils.isEmpty(splashEntity.getVideoPath())) {
                                cacheFile = SplashCacheUtils.getCacheFile(splashEntity.getVideoPath(), "splashvideo");
                            } else {
                                cacheFile = SplashCacheUtils.getCacheFile(splashEntity.getImageURL(), "splashimage");
                                srcType = 0;
                            }
                            Map<String, String> data = new HashMap();
                            String params = "";
                            try {
                                data.put("srcType", String.valueOf(srcType));
                                params = JsonUtils.toJson(data);
                                // Quotes are escaped for the statistics call, so a JSON text such
                                // as {"srcType":"1"} becomes {\"srcType\":\"1\"}. If serializing
                                // throws, params stays empty.
                                params = params.replace("\"", "\\\"");
                            } catch (Exception e) {
                            }
                            String hitResult = "0";
                            // The hit result is 1 whenever a cache file object came back and 0
                            // otherwise.
                            if (cacheFile != null) {
                                hitResult = "1";
                            }
                            StatisticsUtils.onEvent(AccountJumpHelper.getContext(), "fx_splash_hit_cache", hitResult, splashEntity.getSplashId() + "", params);
                        }
                    }
                    break;
                case 2:
                    // Once the media task finishes, the stats are sent, and a result of 1 from
                    // that task cancels the pending fallback timer.
                    if (status == 4) {
                        reportStats();
                    }
                    if (status == 4 && taskHost != null) {
                        int scene = taskHost.getTaskResult(index);
                        if (scene == 1 && mainHandler != null) {
                            mainHandler.removeCallbacks(fallbackRunnable);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 置空关联数据
     */
    public void release() {
        // Pending callbacks are removed first so the fallback runnable cannot execute a task after
        // it has been released. The second call also clears every other message on this handler.
        this.mainHandler.removeCallbacks(this.fallbackRunnable);
        this.mainHandler.removeCallbacksAndMessages(null);
        this.realTimeEntity = null;
        this.showListener = null;
        SplashTask splashTask;
        int size = this.tasks.size();
        for (int i = 0; i < size; i++) {
            splashTask = this.tasks.valueAt(i);
            if (splashTask != null) {
                splashTask.release();
            }
            // Chained tasks are detached from taskHost and from the media data source, since both
            // reach into this manager's fields.
            if (splashTask instanceof ChainedSplashTask<?>) {
                ((ChainedSplashTask<?>) splashTask).setDataSource(null);
            }
        }
        this.tasks.clear();
    }

    /**
     * 保存魔鬼闪屏数据
     */
    private RealTimeSplashEntity realTimeEntity;

    /**
     * 获取魔鬼闪屏数据
     */
    private SplashTaskHost taskHost = new SplashTaskHost() {
        @Override
        public RealTimeSplashEntity getData() {
            return realTimeEntity;
        }

        @Override
        public int getTaskResult(int index) {
            // Only chained tasks carry a result; a missing index or a plain task yields 0, as does
            // a missing task's status below.
            SplashTask owner = tasks.get(index);
            if (owner != null && owner instanceof ChainedSplashTask) {
                return ((ChainedSplashTask) owner).getResult();
            }
            return 0;
        }

        @Override
        public void setData(RealTimeSplashEntity t) {
            realTimeEntity = t;
        }

        @Override
        public int getTaskStatus(int index) {
            SplashTask splashTask = tasks.get(index);
            if (splashTask != null) {
                return splashTask.getStatus();
            }
            return 0;
        }
    };


    /**
     * 校验闪屏数据: 资源已下载且在有效期内才返回
     */
    private RealTimeSplashEntity checkEntityValid(RealTimeSplashEntity entity) {
        if (entity == null) {
            return null;
        }
        // An entity whose image and video were both never stored locally is rejected before any
        // time check.
        if (TextUtils.isEmpty(entity.getLocalFilePath())
                && TextUtils.isEmpty(entity.getLocalVideoFilePath())) {
            Logger.log("TaskInfo", "下载资源失败");
            return null;
        }
        long endTime = entity.getEndTime();
        long startTime = entity.getStartTime();
        // Valid only inside the closed window from start to end. With start 1000, end 2000 and a
        // current time of 1500 the entity is returned; at 2500 the result is null.
        if (endTime >= DisplayUtils.getCurrentTime() && startTime <= DisplayUtils.getCurrentTime()) {
            Logger.log("TaskInfo", "闪屏数据期限内 IsDefault=" + entity.getIsDefault());
            /**
             * 在时间限制内
             * */
            return entity;
        } else {
            Logger.log("TaskInfo", "闪屏数据已过期 IsDefault=" + entity.getIsDefault());
            /**
             * 过期数据就不要返回了
             * */
            return null;
        }
    }

    /**
     * 等待超时后执行兜底闪屏任务
     */
    private Runnable fallbackRunnable = new Runnable() {
        @Override
        public void run() {
            // The fallback task is looked up at run time, so once the map is empty after release,
            // the timer does nothing.
            SplashTask task = tasks.get(3);
            if (task != null) {
                Logger.log("TaskInfo", "执行定时体");
                task.execute();
            }
        }
    };

    /**
     * 上报数据
     */
    SplashApmRecorder statsReporter = new SplashApmRecorder(ApmDataEnum.APM_REAL_TIME_SPLASH_TIME,
            ApmDataEnum.APM_REAL_TIME_SPLASH_RATE);

    /**
     * Fills the recorder from the request task at index 1 and the media task at index 2, then
     * reports success or failure.
     */
    public void reportStats() {
        if (tasks == null || statsReporter == null) {
            return;
        }
        SplashTask task = tasks.get(1);
        boolean isSuccess = true;
        RealTimeSplashEntity entity = null;
        if (task != null) {
            if (task instanceof RealTimeSplashTask) {
                RealTimeSplashTask realTimeSplashTask = (RealTimeSplashTask) task;
                //实时闪屏的请求任务是否失败
                boolean isRequestFailed = realTimeSplashTask.getResult() == 2;
                isSuccess = !isRequestFailed;
                if (isRequestFailed) {
                    statsReporter.setResult("-1");
                    String queryData = realTimeSplashTask.getErrorCode();
                    if (TextUtils.isEmpty(queryData)) {
                        queryData = "E2";
                    }
                    statsReporter.setError(queryData, "01", realTimeSplashTask.getErrorDetail());
                } else {
                    entity = realTimeSplashTask.getSplashEntity();
                    if (entity != null) {
                        statsReporter.setResult("1");
                    } else {
                        statsReporter.setResult("0");
                    }
                }
            }
            //这是实时闪屏服务器接口的耗时
            long realTimeCost = task.getEndTime() - task.getStartTime();
            // A negative span or a failed request records 0 ms instead of the measured time. For
            // example, start 100 and end 350 give 250.
            if (realTimeCost < 0 || !isSuccess) {
                realTimeCost = 0;
            }
            statsReporter.setRequestTime(String.valueOf(realTimeCost));
        }
        task = tasks.get(2);

        if (task != null) {
            if (task instanceof ChainedSplashTask<?>) {
                ChainedSplashTask<?> chainedSplashTask = (ChainedSplashTask<?>) task;
                boolean isMediaFailed = chainedSplashTask.getResult() == 2;
                // A media failure is recorded as the error only when the request itself succeeded,
                // so the first failing stage owns the error. Its default code is E3 at stage 02.
                if (isSuccess && isMediaFailed) {
                    String queryData = chainedSplashTask.getErrorCode();
                    if (TextUtils.isEmpty(queryData)) {
                        queryData = "E3";
                    }
                    statsReporter.setError(queryData, "02", chainedSplashTask.getErrorDetail());
                }
                isSuccess = isSuccess && !isMediaFailed;
            }
            //资源下载耗时
            long resourceCost = task.getEndTime() - task.getStartTime();
            if (resourceCost < 0 || !isSuccess) {
                resourceCost = 0;
            }
            statsReporter.setDownloadTime(String.valueOf(resourceCost));
        }
        boolean hasVideo = entity != null && !TextUtils.isEmpty(entity.getVideoPath());
        // A video path on the returned entity forces a success report even when the media task
        // failed. The entity is read only when the request did not fail.
        if (hasVideo || isSuccess) {
            statsReporter.reportSuccess();
        } else {
            statsReporter.reportFailure();
        }
    }
}
