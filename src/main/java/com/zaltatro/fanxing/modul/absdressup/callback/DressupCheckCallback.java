package com.zaltatro.fanxing.modul.absdressup.callback;

/**
 * Result of {@link com.zaltatro.fanxing.modul.absdressup.DressupHelper#checkDressupInfo}: the
 * dress-up config and the user's own dress-up are loaded, or they could not be (code 0, as the
 * dress-up requests give it).
 */
public interface DressupCheckCallback {

    void onSuccess();

    void onFail(int code);
}
