package com.zaltatro.fanxing.core.common.report;

import com.zaltatro.fanxing.allinone.common.event.EventBusHelper;
import com.zaltatro.fanxing.core.modul.user.event.ThirdLoginAuthEvent;

/**
 * 第三方授权失败的上报：以 ThirdLoginAuthEvent（非 0、非 1 的 resultCode）通知登录页显示错误
 */
public final class ErrorReporter {

    /** 授权出错时 ThirdLoginAuthEvent 的 resultCode */
    public static final int RESULT_ERROR = -1;

    private ErrorReporter() {
    }

    /**
     * @param loginType 合作方：1 为 QQ，3 为微博，36 为微信
     * @param message   显示给用户的错误信息
     */
    public static void report(int loginType, String message) {
        ThirdLoginAuthEvent event = new ThirdLoginAuthEvent();
        event.resultCode = RESULT_ERROR;
        event.loginType = loginType;
        event.errorMessage = message;
        EventBusHelper.getDefault().post(event);
    }
}
