/*
 * Answers AppInfoAdapter from the application that AppFacade holds and derives the app name from
 * that context through AppNameUtils.
 */
package com.zaltatro.fanxing.allinone.adapter;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.utils.AppNameUtils;

public class DefaultAppAdapter implements AppInfoAdapter {

    @Override
    public Context getContext() {
        return AppFacade.getApplication();
    }

    @Override
    public String getAppName() {
        return AppNameUtils.getAppName(getContext());
    }
}
