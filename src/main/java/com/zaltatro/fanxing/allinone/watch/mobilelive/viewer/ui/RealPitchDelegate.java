package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RealPitchEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.pitch.PitchView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.ResultView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;

/**
 * The real pitch of the song that the star sings (the lyric's pitch bar): the first pitch of a song
 * tells the lyric (its {@link ResultView}) that the song has a real pitch; the pitches are drawn on the
 * pitch view while it is shown and not paused.
 */
public class RealPitchDelegate {

    private final ResultView resultView;
    private PitchView pitchView;
    private String songHash;
    private boolean supported;
    private boolean shown;
    private boolean paused;

    public RealPitchDelegate(Activity activity, ResultView resultView, ViewerDialogParams params) {
        this.resultView = resultView;
    }

    public void setPitchView(PitchView pitchView) {
        this.pitchView = pitchView;
    }

    /** Another song is sung: its pitches start anew. */
    public void onSongChanged(String songHash) {
        this.songHash = songHash;
        supported = false;
        if (pitchView != null) {
            pitchView.clear();
        }
    }

    public void onRealPitch(RealPitchEntity entity) {
        // A pitch of another song than the one sung now is late: it is dropped.
        if (songHash != null && !TextUtils.isEmpty(entity.songHash) && !songHash.equalsIgnoreCase(entity.songHash)) {
            return;
        }
        if (!supported) {
            supported = true;
            resultView.onResult(true, entity.songHash != null ? entity.songHash : songHash, 0);
        }
        if (shown && !paused && pitchView != null) {
            pitchView.addPitch(entity.pitch);
        }
    }

    public void showRealPitch() {
        shown = true;
    }

    public void pauseRealPitch() {
        paused = true;
    }

    public void resumeRealPitch() {
        paused = false;
    }

    public void stopRealPitch() {
        shown = false;
        if (pitchView != null) {
            pitchView.clear();
        }
    }

    public void onDestroy() {
        pitchView = null;
    }
}
