package com.zaltatro.fanxing.modul.dynamics.helper;

import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsPublishUtils;

/**
 * Holds the callback told about the topic being typed while a dynamic is published.
 */
public class DynamicPublishHelper {
    private static DynamicsPublishUtils.PublishCallback callback;

    public static void setCallback(DynamicsPublishUtils.PublishCallback publishCallback) {
        callback = publishCallback;
    }
}
