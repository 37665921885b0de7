package com.zaltatro.fanxing.allinone.common.helper.common;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * 拉新转化上报：the app's start on the home screen and a new account's registration, recorded as
 * statistics events.
 */
public final class UserConvertReporter {
    public static final UserConvertReporter INSTANCE = new UserConvertReporter();

    public static final String EVENT_APP_START = "event_convert_app_start";
    public static final String EVENT_USER_REGISTER = "event_convert_user_register";

    private UserConvertReporter() {
    }

    public void appStart() {
        StatisticsReporter.onEvent(EVENT_APP_START);
    }

    public void userRegister(long userId) {
        StatisticsReporter.onEvent(EVENT_USER_REGISTER, userId);
    }
}
