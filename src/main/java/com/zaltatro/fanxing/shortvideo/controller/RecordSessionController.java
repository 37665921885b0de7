/*
 * Contract for the controller of a recording session. It covers camera control (switch, torch,
 * zoom, mirror, focus point), record start and stop with speed, and a segment list that can be
 * queried, trimmed from the end or cleared. It also holds the current sub-function and effect
 * controller, and inherits time limits from TimeLimitProvider.
 */
package com.zaltatro.fanxing.shortvideo.controller;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;

import com.zaltatro.fanxing.shortvideo.entity.RecordFileSegment;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;

public interface RecordSessionController extends IController, TimeLimitProvider {

    EffectController getEffectController();

    void setEffectEnabled(boolean enabled);

    void setSubFunc(ISubFunc subFunc);

    ISubFunc getSubFunc();

    void setRecordSpeed(int speed);

    boolean setTorch(boolean enabled);

    void setZoom(int value);

    void setMirror(boolean mirror);

    RecordSession getSession();

    Context getContext();

    void switchCamera();

    void setFocusPoint(PointF clickPoint);

    void startRecord();

    void stopRecord();

    boolean isEditing();

    boolean hasSegments();

    void deleteLastSegment();

    long getRecordedDuration();

    void resetRecord();

    boolean isSaving();

    RecordFileSegment getLastSegment();

    void clearSegments();

    void bindSurface(GLSurfaceView recordGlsv);

    boolean isCameraReady();

    boolean isFlashOn();

    boolean isAudioPlaying();

}
