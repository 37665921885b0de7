/*
 * Combines Validator, IController and the FrameEditorView callback into a recording controller. It
 * binds a seek bar and a GL surface, prepares, plays, records and stops, and switches camera. It
 * also exposes the session, activity, effect list and music editor. Because it is a Validator, it
 * can gate AsyncLoader.loadIfValid.
 */
package com.zaltatro.fanxing.shortvideo.controller;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.widget.SeekBar;

import com.zaltatro.common.player.svplayer.mvplayer.EffectParam;
import com.zaltatro.fanxing.shortvideo.async.Validator;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.fanxing.shortvideo.widget.FrameEditorView;

import java.util.List;

public interface RecordController extends Validator, IController, FrameEditorView.Callback {
    void onResume();

    void onPause();

    void setPosition(int position);

    void bindSeekBar(SeekBar seekBar);

    void bindSurface(GLSurfaceView recordGlsv);

    void prepare();

    boolean isPlaying();

    MusicController getEditor();

    void switchCamera();

    boolean isRecording();

    void setRecording(boolean record);

    void stopRecord();

    boolean isEditing();

    List<EffectParam> getEffectParams();

    Activity getActivity();

    RecordSession getSession();
}
