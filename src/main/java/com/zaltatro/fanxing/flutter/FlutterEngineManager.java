/*
 * Holds one process-wide FlutterEngine behind a lazily created holder-class singleton. init
 * creates the engine, registers the generated plugins on it and reports the app as resumed.
 * getEngine returns null until init runs and again after destroyEngine, which destroys the engine
 * and clears the field so a later init can build a fresh one.
 */
package com.zaltatro.fanxing.flutter;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

/**
 * flutter
 * 全局的 FlutterEngine
 */
public class FlutterEngineManager {

    private FlutterEngine engine;

    private FlutterEngineManager() {
    }

    private static class SingletonHolder {
        private static final FlutterEngineManager instance = new FlutterEngineManager();
    }

    public static FlutterEngineManager getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context context) {
        engine = new FlutterEngine(context);
        //注册 plugin，生成的插件类
        GeneratedPluginRegistrant.registerWith(engine);
        //通知引擎进入 resumed 状态
        engine.getLifecycleChannel().appIsResumed();
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    public void destroyEngine() {
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
    }
}
