package com.zaltatro.fanxing.flutter;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The shared engine under the name FlutterManager uses; it keeps it in FlutterEngineManager.
 */
public final class FlutterEngineHolder {

    private static final FlutterEngineHolder INSTANCE = new FlutterEngineHolder();

    private FlutterEngineHolder() {
    }

    public static FlutterEngineHolder getInstance() {
        return INSTANCE;
    }

    /** Builds a new engine; getEngine() is null before this and after destroy(). */
    public void init(Context context) {
        FlutterEngineManager.getInstance().init(context);
    }

    public FlutterEngine getEngine() {
        return FlutterEngineManager.getInstance().getEngine();
    }

    public void destroy() {
        FlutterEngineManager.getInstance().destroyEngine();
    }
}
