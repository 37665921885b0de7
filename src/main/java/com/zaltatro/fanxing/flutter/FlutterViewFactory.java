/*
 * Builds FlutterViews on a FlutterSurfaceView and wires each one's router method channel to a
 * FlutterRouterListener.
 */
package com.zaltatro.fanxing.flutter;

import android.content.Context;

import io.flutter.embedding.android.FlutterSurfaceView;
import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterViewFactory {

    /**
     * Defaults to transparent mode.
     */
    public static FlutterView createFlutterView(Context context, FlutterRouterListener djClickListener) {
        return createFlutterView(context, TransparencyMode.transparent, djClickListener);
    }

    public static FlutterView createFlutterView(Context context,
                                                TransparencyMode transparencyMode,
                                                final FlutterRouterListener djClickListener) {
        // The surface renders transparently only for TransparencyMode.transparent; any other mode
        // gives an opaque surface.
        FlutterView flutterView = new FlutterView(context, new FlutterSurfaceView(context, transparencyMode == TransparencyMode.transparent));
        flutterView.registerMethodChannel("flutter.fanxing.zaltatro.com/router", new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                if("routerExitFlutter".equals(call.method)) {
                    // The call is answered before the listener runs, so the reply goes out even if
                    // the listener finishes the host; with a null listener, only the reply is
                    // sent.
                    result.success(null);

                    if (djClickListener != null) {
                        djClickListener.onRouterExit(call);
                    }
                } else {
                    // Every other method name is reported as not implemented.
                    result.notImplemented();
                }
            }
        });
        return flutterView;
    }
}
