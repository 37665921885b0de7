/*
 * Declares registration, an intercept on/off switch and an int result callback.
 */
package com.zaltatro.fanxing.livebase;

public interface WXEntry {
    void register();

    void setIntercept(boolean intercept);

    void onResult(int result);
}
