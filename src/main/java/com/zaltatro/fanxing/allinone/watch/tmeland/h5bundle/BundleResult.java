/*
 * Pairs an integer code with a message; it is the type passed to H5BundleSettings.setResult.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle;

public class BundleResult {
    public int code;
    public String message;

    public BundleResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
