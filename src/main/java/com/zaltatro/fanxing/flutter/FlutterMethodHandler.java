package com.zaltatro.fanxing.flutter;

import io.flutter.plugin.common.MethodCall;

/**
 * flutter
 */
public interface FlutterMethodHandler {
    //处理flutter发起的任一方法调用
    void handleMethodCall(MethodCall methodCall);
}
