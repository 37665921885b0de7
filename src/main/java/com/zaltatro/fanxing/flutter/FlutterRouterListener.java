/*
 * Callback for a Flutter request to exit the current page.
 */
package com.zaltatro.fanxing.flutter;

import io.flutter.plugin.common.MethodCall;

public interface FlutterRouterListener {
    void onRouterExit(MethodCall methodCall);
}
