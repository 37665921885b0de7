package com.zaltatro.fanxing.flutter;

/**
 * State that the Flutter pages read: whether the face SDK (needed by the sticker and motion
 * panels) has loaded.
 */
public class FlutterGlobalState {
    public static volatile boolean faceSdkAvailable;
}
