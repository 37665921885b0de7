/*
 * Receives playback state: start and stop, timestamps and progress, looping and playing flags, the
 * active effect list, a RecordController to call back into, and a view to bind.
 */
package com.zaltatro.fanxing.shortvideo.controller;

import android.view.View;

import com.zaltatro.common.player.svplayer.mvplayer.EffectParam;

import java.util.List;

/**
 * A playback listener.
 *
 */
public interface PlaybackListener {
    /**
     * 设置滤镜信息数据集。
     *
     * @param effectParams
     */
    void setEffects(List<EffectParam> effectParams);

    void onStart();

    void onTime(long timestamp);

    void onProgress(int progress);

    void setController(RecordController controller);

    void onStop();

    void setLooping(boolean looping);

    void bindView(View view);

    void setPlaying(boolean playing);
}
