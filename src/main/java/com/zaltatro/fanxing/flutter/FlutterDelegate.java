package com.zaltatro.fanxing.flutter;

/**
 * A Flutter page that a screen hosts; the screen hands its lifecycle on to it.
 */
public interface FlutterDelegate extends LifecycleCallbacks {
}
