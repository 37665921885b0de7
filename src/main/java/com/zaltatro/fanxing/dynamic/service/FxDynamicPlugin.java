package com.zaltatro.fanxing.dynamic.service;

/**
 * The dynamic plug-ins, by the package that their implementation is loaded from.
 */
public class FxDynamicPlugin {
    public static final String MICSDK = "com.fanxing.plugin.micsdk";
    public static final String P2PSDK = "com.fanxing.plugin.p2psdk";

    private FxDynamicPlugin() {
    }
}
