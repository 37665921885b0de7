/*
 * Lets a login page drive one waiting hint without knowing how it is shown;
 * DefaultLoginLoadingController closes it on every call but show, adding a toast for the error
 * ones.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;

/**
 * 登录页的等待提示：发起登录或授权时显示，结束、取消或出错时收起
 */
public interface LoginLoadingController {

    void show(Activity activity, int requestCode);

    void dismiss();

    /** 登录或授权成功后收起 */
    void dismissOnSuccess();

    /** 授权被取消 */
    void onCancel();

    void showError(Activity activity, String message);

    /** 登录请求失败 */
    void showLoginError(Activity activity, String message);

    /** 授权失败 */
    void showAuthError(Activity activity, String message);

    /** 出错并提示用户换一种登录方式 */
    void showSelectOtherError(Activity activity, String message);
}
