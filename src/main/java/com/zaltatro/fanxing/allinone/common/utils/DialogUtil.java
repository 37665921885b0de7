package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;

/**
 * 确认对话框工具的另一个名字，与 DialogCallbacks 相同，另有登录提示框
 */
public class DialogUtil extends DialogCallbacks {

    protected DialogUtil() {
    }

    /** 提示先登录，确定时打开登录页 */
    public static Dialog showLoginDialog(final Context context) {
        return showInternal(context, null, "登录后才能使用该功能", "去登录", "取消", true, true, new DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                AppFacade.startLogin(context);
            }
        });
    }

    public static Dialog showLoginDialog(Context context, DialogClickListener listener) {
        return showInternal(context, null, "登录后才能使用该功能", "去登录", "取消", true, true, listener);
    }
}
