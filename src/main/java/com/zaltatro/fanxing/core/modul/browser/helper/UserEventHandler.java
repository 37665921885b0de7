/*
 * Used in the web process, where WebEventBridge.init registers this singleton on EventBus. Each
 * UserStateEvent delivered on the main thread may call LoginChangeHelper.onLoginChanged with the
 * application context.
 */
package com.zaltatro.fanxing.core.modul.browser.helper;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.LoginChangeHelper;

import de.greenrobot.event.EventBus;

/**
 * Web 进程
 * 登陆状态变化处理
 */
public class UserEventHandler {
    private UserEventHandler() {
    }

    public static UserEventHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Call this once per process, because greenrobot EventBus throws when the same subscriber is
     * registered twice.
     */
    public void register2() {
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(UserStateEvent event) {
        if (event == null) {
            return;
        }
        switch (event.what) {
            // Case 257 acts only when isSwitch is true, 260 acts every time, and any other value
            // is ignored.
            case 257:
                boolean isLogin = event.isSwitch;
                if (isLogin) {
                    LoginChangeHelper.onLoginChanged(AppContextHolder.getContext());
                }
                break;
            case 260:
                LoginChangeHelper.onLoginChanged(AppContextHolder.getContext());
                break;
            default:
                break;
        }
    }

    private static class InstanceHolder {
        private static final UserEventHandler INSTANCE = new UserEventHandler();
    }
}
