package com.zaltatro.fanxing.splash.task;

import com.zaltatro.fanxing.splash.entity.SplashCacheListEntity;

/**
 * Holds the splash list that the preload tasks fetch and then download.
 */
public interface SplashCacheCallback extends SplashDataCallback<SplashCacheListEntity> {
}
