package com.zaltatro.fanxing.flutter;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.Logger;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * Registers the app's engine-wide method channel right after the shared engine is built
 * (FlutterManager → LiveAppDelegate.registerFlutterChannelKit). The channel answers "route" by
 * passing the "route" and "params" arguments to FlutterRouteHandler. The channel name is this
 * project's choice, beside the per-view ".../router" channel of FlutterViewFactory.
 */
public final class FlutterChannelKit {

    public static final String CHANNEL_NATIVE_ROUTE = "flutter.fanxing.zaltatro.com/native_route";

    private FlutterChannelKit() {
    }

    /** Does nothing when the engine is not built yet. customMate only tags the log line. */
    public static void registerChannel(Context context, String customMate) {
        FlutterEngine engine = FlutterEngineHolder.getInstance().getEngine();
        if (engine == null) {
            Logger.log("FlutterClient", "registerChannel without engine, from " + customMate);
            return;
        }
        engine.getChannelRecord().put(CHANNEL_NATIVE_ROUTE, new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                handle(call, result);
            }
        });
    }

    @SuppressWarnings("unchecked")
    static void handle(MethodCall call, MethodChannel.Result result) {
        if (!"route".equals(call.method)) {
            result.notImplemented();
            return;
        }
        Object route = call.argument("route");
        Object params = call.argument("params");
        if (!(route instanceof String)) {
            result.error("bad_args", "route must be a string", null);
            return;
        }
        HashMap<String, Object> map = params instanceof HashMap
                ? (HashMap<String, Object>) params : new HashMap<String, Object>();
        result.success(new FlutterRouteHandler().handleRoute((String) route, map));
    }
}
