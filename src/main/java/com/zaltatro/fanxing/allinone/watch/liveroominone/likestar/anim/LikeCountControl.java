/*
 * Implementations count likes in runs: each tap's count is added, the run is closed with endBatch,
 * and uploading is scheduled or cancelled separately; release frees it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.anim;

/**
 * 点赞计数：累计连击的点赞数并上报（LikeCountHelper 实现，LikeAnimController 使用）。
 */
public interface LikeCountControl {

    void release();

    /** 加上一次点击的点赞数。 */
    void addLike(int clickedCount);

    /** 连击开始（true）或结束（false）。 */
    void onBatteryChanged(boolean state);

    /** 结束这一轮连击，把数量累计起来。 */
    void endBatch(boolean isClick);

    /** 这一轮连击到现在的点赞数。 */
    int getBatchCount();

    void tryScheduleUpload();

    void cancelUpload();
}
