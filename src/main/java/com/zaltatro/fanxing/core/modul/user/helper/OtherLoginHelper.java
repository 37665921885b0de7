/*
 * Collects the options of one full login page and opens it: the setters fill a fresh
 * LoginLauncher, then start hands the activity to it.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;

/**
 * "其它方式登录"：打开完整的登录页（LoginLauncher），号码登录时带上本机号码并优先号码快登
 */
public class OtherLoginHelper {

    private final LoginLauncher launcher = LoginLauncher.newInstance();

    /**
     * Each call builds a new helper, so options don't carry over from one opening to the next.
     */
    public static OtherLoginHelper getInstance() {
        return new OtherLoginHelper();
    }

    private OtherLoginHelper() {
    }

    public OtherLoginHelper setNumberLogin(boolean numberLogin) {
        launcher.setForceMobileQuickLogin(numberLogin);
        return this;
    }

    /** 是否默认打开号码快登 */
    public OtherLoginHelper setNumberLoginDefault(boolean numberLogin) {
        return setNumberLogin(numberLogin);
    }

    public OtherLoginHelper setEncryptNumber(String encryptNumber) {
        launcher.setMobileNumber(encryptNumber);
        return this;
    }

    public void start(Activity activity) {
        launcher.startLogin(activity);
    }
}
