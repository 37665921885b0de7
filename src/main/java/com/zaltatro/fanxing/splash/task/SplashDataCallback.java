package com.zaltatro.fanxing.splash.task;

/**
 * Where a splash task reads and keeps its data.
 */
public interface SplashDataCallback<T> {
    T getData();

    void setData(T t);
}
