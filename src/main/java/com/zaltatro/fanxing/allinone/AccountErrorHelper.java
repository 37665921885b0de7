package com.zaltatro.fanxing.allinone;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;

/**
 * Tells the user why the server refused the account (answer code 2001005): the server's message
 * in a dialog. A forced notice can be left only through its button.
 */
public class AccountErrorHelper {

    private static final String DEFAULT_MESSAGE = "账号异常，暂时无法登录";

    private static volatile AccountErrorHelper instance;

    public static AccountErrorHelper getInstance() {
        if (instance == null) {
            synchronized (AccountErrorHelper.class) {
                if (instance == null) {
                    instance = new AccountErrorHelper();
                }
            }
        }
        return instance;
    }

    protected AccountErrorHelper() {
    }

    public void handleAccountError(Activity activity, String message, boolean forced) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CharSequence text = TextUtils.isEmpty(message) ? DEFAULT_MESSAGE : message;
        DialogCallbacks.showMessageDialog(activity, null, text, null, !forced, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }
}
