package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

public interface ProgressView {

    /**
     * 进度开始
     */
    void onProgressStart();

    /**
     * 设置进度条的进度
     * @param progress 进度
     */
    void setProgress(int progress);

    /**
     * 设置当前播放时间与进度
     *
     * @param progress   进度
     * @param nowTime    当前时间
     */
    void setProgressWithTime(int progress, long nowTime);

    /**
     * 进度结束
     */
    void onProgressFinish();

    /**
     * 设置是否允许滑动
     *
     * @param enable 是否打开滑动
     */
    void setProgressEnabled(boolean enable);

    /**
     * 重置进度变化的数据
     */
    void onProgressReset();

}
