/*
 * Holds the listener contract through which the DIY gift player reports playback, loading,
 * failures and screenshots.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diyrocket;

import android.graphics.Bitmap;

/**
 * DIY礼物播放器：播放状态通过DiyRocketPlayListener回调
 */
public class DiyRocketPlayer {

    /**
     * Playback runs start, then finish; a failed step goes to onFail instead.
     */
    public interface DiyRocketPlayListener {

        void onPlayStart();

        void onPlayFinish();

        /**
         * 引擎和资源准备好了
         */
        void onLoadResSuccess();

        /**
         * @param fs       失败的步骤
         * @param position 失败的位置或结果码
         * @param para1    附带信息，如资源ID
         */
        void onFail(int fs, int position, String para1);

        /**
         * 截图完成，失败时为null
         */
        void onTakeScreenShot(Bitmap bitmap);

        /**
         * 截图前的画面，用于盖住正在变化的画面
         */
        void onScreenShotPrepare(Bitmap bitmap);
    }
}
