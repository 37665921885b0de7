package com.zaltatro.fanxing.allinone.adapter;

/**
 * What the platform the app runs in leaves out, under the name that the dynamic detail page uses;
 * AdapterConfig answers.
 */
public class PlatformAdapter {

    public static boolean isReferDisabled() {
        return AdapterConfig.isReferDisabled();
    }
}
