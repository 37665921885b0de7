package com.zaltatro.fanxing.allinone.sdk;

/**
 * A service of the main app that the modules reach through {@link SdkRegistry}.
 */
public interface SdkService {
}
