package com.zaltatro.fanxing.allinone.common.bi.sdk.config.impl;

/**
 * The app's configuration of the BI (analytics) session, handed to BiManager.init when the app
 * starts. BiManager keeps it for the session; no caller reads a setting from it yet.
 */
public class BiConfigImpl {

    public BiConfigImpl() {
    }
}
