/*
 * Resolves a mini program's permission request through a stored grant or a dialog on the top
 * activity, and reports every outcome through answer. request checks in order: an empty app id, a
 * stored grant, a usable activity, then shows the dialog. Only the OK button writes the grant, so
 * a refusal is asked again next time. Grants live in SharedPreferences under the key type_appId.
 */
package com.zaltatro.fanxing.core.modul.browser.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;

/**
 * Asks the user to let a mini program use the mic link (10075) or act for them (10074). A grant
 * is kept per mini program, so a granted one is not asked again.
 */
public class AuthHelper {

    private static final int TYPE_MP_AUTH = 10074;
    private static final int TYPE_MIC_AUTH = 10075;

    private static final String PREF_NAME = "fx_mp_auth";

    /** The user's answer: code 0 granted, 1 refused, 2 no page to ask on, 3 no app id. */
    public interface AuthCallback {
        void onResult(int type, int code, String msg, Object data);
    }

    private AuthHelper() {
    }

    public static void requestMicAuth(String appId, AuthCallback callback) {
        request(TYPE_MIC_AUTH, appId, "允许该小程序使用连麦功能？", callback);
    }

    public static void requestMpAuth(String appId, AuthCallback callback) {
        request(TYPE_MP_AUTH, appId, "允许该小程序获取你的公开信息？", callback);
    }

    private static void request(final int type, final String appId, String message, final AuthCallback callback) {
        if (TextUtils.isEmpty(appId)) {
            answer(callback, type, 3, "appId is null");
            return;
        }
        final Context context = AppFacade.getContext();
        // E.g. type 10075 with appId "abc" uses key "10075_abc", so a mic grant does not cover the
        // 10074 request for the same app. With no context the stored grant is skipped and the
        // dialog decides.
        if (context != null && prefs(context).getBoolean(key(type, appId), false)) {
            answer(callback, type, 0, "已授权");
            return;
        }
        Activity activity = AppFacade.getTopActivity();
        // A finishing activity cannot host a dialog, so it counts as no page.
        if (activity == null || activity.isFinishing()) {
            answer(callback, type, 2, "no page");
            return;
        }
        DialogCallbacks.showInternal(activity, "授权", message, "允许", "拒绝", false, false,
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                        // The grant is still answered as code 0 when no context was available, but
                        // it is then not kept.
                        if (context != null) {
                            prefs(context).edit().putBoolean(key(type, appId), true).apply();
                        }
                        answer(callback, type, 0, "已授权");
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                        answer(callback, type, 1, "用户拒绝授权");
                    }
                });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String key(int type, String appId) {
        return type + "_" + appId;
    }

    /**
     * Every result passes null as data, and a null callback drops the answer.
     */
    private static void answer(AuthCallback callback, int type, int code, String msg) {
        if (callback != null) {
            callback.onResult(type, code, msg, null);
        }
    }
}
