/*
 * Prefetches splash data ahead of time by building a four-task chain (start, interface preload,
 * image preload, end) and running it from its head. The two preload tasks share one data source
 * that reads and writes the cacheEntity field, so whatever the interface preload stores is what
 * the image preload reads. release tears the chain down and drops that shared source.
 */
package com.zaltatro.fanxing.splash.ui;

import android.util.SparseArray;

import com.zaltatro.fanxing.splash.entity.SplashCacheListEntity;
import com.zaltatro.fanxing.splash.task.ChainedSplashTask;
import com.zaltatro.fanxing.splash.task.PreloadImageTask;
import com.zaltatro.fanxing.splash.task.PreloadSplashTask;
import com.zaltatro.fanxing.splash.task.SplashCacheCallback;
import com.zaltatro.fanxing.splash.task.SplashDataCallback;
import com.zaltatro.fanxing.splash.task.SplashTask;

/**
 * 缓存闪屏任务管理器
 */
public class SplashCacheManager {
    /**
     * 开始
     */
    public void start() {
        // Clearing first keeps the map holding only this run's tasks under the indexes 0, 1, 2 and
        // 100.
        this.tasks.clear();
        SplashTask chain = this.buildTaskChain();
        //开始执行任务
        chain.execute();
    }

    /**
     * 任务链
     */
    private SplashTask buildTaskChain() {
        //开始
        SplashTask splashTask = new SplashTask.SimpleTask(0, 1, "预存闪屏任务开始");
        tasks.put(splashTask.getIndex(), splashTask);
        //预加载
        ChainedSplashTask preloadTask = new PreloadSplashTask(1, "预加载闪屏接口");
        preloadTask.setDataSource(cacheCallback);
        tasks.put(preloadTask.getIndex(), preloadTask);
        //图片预加载
        ChainedSplashTask preloadImageTask = new PreloadImageTask(2, 2, "预加载闪屏图片");
        preloadImageTask.setDataSource(cacheCallback);
        tasks.put(preloadImageTask.getIndex(), preloadImageTask);
        //结束
        SplashTask endTask = new SplashTask.SimpleTask(100, 1, "预存闪屏任务结束");
        tasks.put(endTask.getIndex(), endTask);
        // Each link points back to the task before it. The start task at index 0 has no
        // predecessor and is the one returned to start.
        preloadTask.setPreviousTask(splashTask);
        preloadImageTask.setPreviousTask(preloadTask);
        endTask.setPreviousTask(preloadImageTask);
        return splashTask;
    }

    private SparseArray<SplashTask> tasks = new SparseArray<>();

    /**
     * Releases every registered task, then empties the map and drops the shared callback and the
     * cached entity.
     */
    public void release() {
        SplashTask task;
        for (int index = 0, size = tasks.size(); index < size; index++) {
            task = tasks.valueAt(index);
            if (task != null) {
                task.release();
            }
        }
        tasks.clear();
        cacheCallback = null;
        cacheEntity = null;
    }

    private SplashCacheListEntity cacheEntity;

    private SplashDataCallback<SplashCacheListEntity> cacheCallback = new SplashCacheCallback() {
        @Override
        public SplashCacheListEntity getData() {
            return cacheEntity;
        }

        @Override
        public void setData(SplashCacheListEntity t) {
            cacheEntity = t;
        }
    };
}
