package com.zaltatro.fanxing.splash.task;

import com.zaltatro.fanxing.splash.entity.RealTimeSplashEntity;

/**
 * The real-time splash chain's host: it keeps the splash to show and tells a task how the other
 * tasks (by index) ended.
 */
public interface SplashTaskHost extends SplashDataCallback<RealTimeSplashEntity> {
    int getTaskResult(int index);

    int getTaskStatus(int index);
}
