/*
 * Callback that receives the clamped progress fraction and the bar's measured width.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.widget;

/**
 * 进度条监听器
 */
public interface ProgressListener {
    void onProgressChanged(float progress, int width);
}
