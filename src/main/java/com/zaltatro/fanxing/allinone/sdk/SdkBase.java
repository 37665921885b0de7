package com.zaltatro.fanxing.allinone.sdk;

/**
 * A service that a module offers through {@link SdkRegistry}.
 */
public interface SdkBase {
}
