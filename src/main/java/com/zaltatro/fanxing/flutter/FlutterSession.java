package com.zaltatro.fanxing.flutter;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Ties the shared engine to the activity FlutterManager holds and tells the engine when the app
 * comes back. FlutterManager makes one per engine and calls destroy() before the engine goes.
 */
class FlutterSession {

    private FlutterEngine engine;
    private Activity activity;
    private Lifecycle lifecycle;
    // Set by pause() or suspend(); cleared by resume().
    private boolean paused;

    FlutterSession(FlutterEngine engine) {
        this.engine = engine;
    }

    /** Binds the host; the engine is told it is resumed unless the app is in the background. */
    void attach(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        this.lifecycle = lifecycle;
        if (!paused) {
            notifyResumed();
        }
    }

    /** Unbinds the host only if it is the one bound. */
    void detach(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
            this.lifecycle = null;
        }
    }

    /** Back press on a Flutter page: held like pause() until resume(). */
    void suspend() {
        paused = true;
    }

    /** App went to the background. */
    void pause() {
        paused = true;
    }

    /** App came to the foreground. */
    void resume() {
        paused = false;
        notifyResumed();
    }

    /** Drops the engine and host; later calls do nothing. */
    void destroy() {
        activity = null;
        lifecycle = null;
        engine = null;
    }

    private void notifyResumed() {
        if (engine != null) {
            engine.getLifecycleChannel().appIsResumed();
        }
    }
}
