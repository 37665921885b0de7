/*
 * Subclass of AppFacade that adds only the static appId, taken from AppConstants2, and keeps its
 * constructor protected.
 */
package com.zaltatro.fanxing.allinone.common.base;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;

/**
 * 宿主能力的另一个入口，与 AppFacade 相同
 */
public class AppInfo extends AppFacade {

    public static final int appId = AppConstants2.APP_ID;

    protected AppInfo() {
    }
}
