/*
 * Keeps the chosen part as cutStart and cutEnd in ms. The constructor starts from the item's saved
 * start. onMediaPrepared learns the music length, sets the bar range so that a full-length part
 * still fits, and recomputes the part. Each user drag moves cutStart and recomputes the end and
 * the range text. Releasing the bar seeks playback to the new start.
 */
package com.zaltatro.shortvideoapp.module.cutmusic;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.shortvideo.common.utils.DurationUtils;
import com.zaltatro.shortvideoapp.module.audiocollection.entity.AudioEntity;

/**
 * 裁剪音乐: the bar picks where the part of the music starts; the part is as long as the page allows
 * (getSourceType, ms), or runs to the music's end.
 */
public class PlainCutMusicView extends CutMusicView implements SeekBar.OnSeekBarChangeListener {
    protected SeekBar startBar;
    protected TextView rangeText;
    /**
     * 0 until onMediaPrepared; while it is 0, cutEnd is not clamped to the music.
     */
    private long mediaDuration;

    public PlainCutMusicView(Activity activity, AudioEntity item, int mode) {
        super(activity, item, mode);
        if (item != null) {
            cutStart = item.start;
        }
    }

    @Override
    protected String getDataSource() {
        return data != null ? data.path : null;
    }

    @Override
    protected void initSubviews(View cutContentView) {
        startBar = cutContentView.findViewById(R.id.sv_cut_music_sb);
        rangeText = cutContentView.findViewById(R.id.sv_cut_music_range_tv);
        startBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void updateContent() {
        // With a 15000 ms limit, a start of 30000 and a 40000 ms song, the end is 45000, which is
        // clamped to 40000. With no limit (0 or less), the end is set to the music's end.
        cutEnd = cutStart + Math.max(0, getSourceType());
        if (mediaDuration > 0 && (cutEnd > mediaDuration || getSourceType() <= 0)) {
            cutEnd = mediaDuration;
        }
        if (startBar != null) {
            startBar.setProgress((int) cutStart);
            rangeText.setText(DurationUtils.format(cutStart, false) + " - " + DurationUtils.format(cutEnd, false));
        }
    }

    @Override
    protected void onMediaPrepared(long duration) {
        mediaDuration = duration;
        if (startBar != null) {
            // The max is the last start that still leaves a full part: 40000 ms of music with a
            // 15000 ms limit gives 25000. With no limit, any point of the music can be the start.
            startBar.setMax((int) Math.max(0, duration - Math.max(0, getSourceType())));
        }
        updateContent();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            cutStart = progress;
            updateContent();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Seeking only on release avoids a seek for every step of a drag.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The new part plays from its start.
        seekTo(cutStart);
    }
}
