package com.zaltatro.fanxing.allinone.common.account;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.common.user.UserSession;

/**
 * 打开绑定手机页，同 UserSession.startBindPhone
 */
public class BindPhoneHelper extends UserSession {

    private BindPhoneHelper() {
    }

    /** 只有页面（Activity）能打开绑定页，其他 Context 不处理 */
    public static void start(Context context, int source) {
        if (context instanceof Activity) {
            startBindPhone((Activity) context, source, "");
        }
    }

    /** The same for a caller that names the page it opens the bind page from. */
    public static void start(Context context, String pageName) {
        if (context instanceof Activity) {
            startBindPhone((Activity) context, pageName);
        }
    }
}
