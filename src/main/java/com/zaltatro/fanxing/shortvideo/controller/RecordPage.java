/*
 * Page-level contract that supplies a Context and follows resume, pause and destroy. It runs the
 * preview on a bound GL surface, reports a record state as an int, holds the session and receives
 * Activity results. Being a Validator, it can gate AsyncLoader.loadIfValid.
 */
package com.zaltatro.fanxing.shortvideo.controller;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import com.zaltatro.fanxing.shortvideo.async.Validator;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;

public interface RecordPage extends Validator, IController {

    Context getContext();

    void onResume();

    void onPause();

    void startPreview();

    void setPreviewEnabled(boolean previewEnabled);

    void bindSurface(GLSurfaceView recordGlsv);

    int getRecordState();

    RecordSession getSession();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}
