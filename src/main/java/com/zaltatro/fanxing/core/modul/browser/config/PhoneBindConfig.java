/*
 * Stores nothing itself, so each call goes back to ConfigProvider or UserSession for the current
 * value.
 */
package com.zaltatro.fanxing.core.modul.browser.config;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * 发动态前是否要求绑定手机（服务端配置 fx_dynamic_phone_bind_enable，默认开启），以及当前账号的绑定状态
 */
public final class PhoneBindConfig {

    private PhoneBindConfig() {
    }

    public static boolean isDynamicPhoneBindEnable() {
        // Only exactly 1 enables it; 0 or 2 disables it.
        return ConfigProvider.getInt("fx_dynamic_phone_bind_enable", 1) == 1;
    }

    /** 1 为已绑定手机 */
    public static int getPhoneBindStatus() {
        return UserSession.getPhoneBindStatus();
    }
}
