/*
 * Fluent builder that collects login-page options and starts LoginActivity from either a Context
 * or a support Fragment. Setters only store values. startLogin resolves a Context and does nothing
 * while LoginDispatcher reports a login in progress or a logged-in user. Otherwise it copies each
 * option into Intent extras and chooses startActivity, startActivityForResult or a new-task start
 * based on the caller and requestCode.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.core.modul.user.login.LoginDispatcher;
import com.zaltatro.fanxing.core.module.user.ui.flavor.LoginActivity;

/**
 * 启动登录页的构建器，未在登录中且未登录时才会打开登录页
 */
public class LoginLauncher {

    private int source = 0;
    private boolean forceAccountLogin;
    private boolean forceMobileQuickLogin;
    private String mobileNumber;
    private boolean loginUserPass;
    private boolean openToKugou;
    /**
     * A value of 0 means no result is expected and the page is started with plain startActivity.
     */
    private int requestCode = 0;
    private boolean recommendAward;
    private int giftId;

    /**
     * The constructor is private, so instances come only from here and are configured through the
     * chained setters.
     */
    public static LoginLauncher newInstance() {
        return new LoginLauncher();
    }

    private LoginLauncher() {

    }

    public LoginLauncher setSource(int source) {
        this.source = source;
        return this;
    }

    public LoginLauncher setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LoginLauncher setLoginUserPass(boolean enforce) {
        this.loginUserPass = enforce;
        return this;
    }

    public LoginLauncher setOpenToKugou(boolean enforce) {
        this.openToKugou = enforce;
        return this;
    }

    public LoginLauncher setForceMobileQuickLogin(boolean enforce) {
        this.forceMobileQuickLogin = enforce;
        return this;
    }

    public LoginLauncher setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
        return this;
    }

    public LoginLauncher setRecommendAward(boolean recommendAward) {
        this.recommendAward = recommendAward;
        return this;
    }

    public LoginLauncher setGiftId(int giftId) {
        this.giftId = giftId;
        return this;
    }

    public void startLogin(Context context) {
        launchLogin(context);
    }

    public void startLogin(Fragment fragment) {
        launchLogin(fragment);
    }

    /**
     * 启动登陆
     *
     * @param obj Context 或 Fragment
     */
    private void launchLogin(Object obj) {
        // A null target is ignored.
        if (obj == null) {
            return;
        }
        Context ctx = null;
        boolean isFragmentStart = obj instanceof Fragment;
        if (isFragmentStart) {
            // A fragment that is not attached returns a null activity, which is then passed on to
            // LoginDispatcher.getInstance.
            ctx = ((Fragment) obj).getActivity();
        } else {
            ctx = (Context) obj;
        }

        LoginDispatcher dispatcher = LoginDispatcher.getInstance(ctx);
        // Checked before the intent is built, so repeated calls during a login, or after one,
        // never open a second login page.
        if (dispatcher.isLoggingIn() || dispatcher.isLoggedIn()) {
            return;
        }

        // These extra keys are the contract with LoginActivity; renaming one here without changing
        // the reader drops that option silently.
        Intent intent = new Intent();
        intent.putExtra("key.login.source", source);
        intent.putExtra("key.force.account.login", forceAccountLogin);
        intent.putExtra("key.force.mobile.quick.login", forceMobileQuickLogin);
        intent.putExtra("key.mobile.quick.number", mobileNumber);
        intent.putExtra("key.login.user.pass", loginUserPass);
        intent.putExtra("key.open.to.kugou", openToKugou);
        intent.putExtra("KEY_LOGIN_FORM_MAIN_RECOMMEND_AWARD", recommendAward);
        intent.putExtra("KEY_LOGIN_FORM_MAIN_RECOMMEND_AWARD_GIFTID", giftId);

        // Starting through the fragment routes the activity result back to the fragment's own
        // onActivityResult when requestCode is non-zero.
        if (isFragmentStart) {
            intent.setClass(((Fragment) obj).getActivity(), LoginActivity.class);
            if (requestCode != 0) {
                ((Fragment) obj).startActivityForResult(intent, requestCode);
            } else {
                ((Fragment) obj).startActivity(intent);
            }
        } else {
            intent.setClass(ctx, LoginActivity.class);
            // A non-Activity context such as the application needs FLAG_ACTIVITY_NEW_TASK to start
            // an activity, and cannot receive a result, so requestCode is ignored on this path.
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            } else {
                if (requestCode != 0) {
                    ((Activity) ctx).startActivityForResult(intent, requestCode);
                } else {
                    ((Activity) obj).startActivity(intent);
                }
            }
        }
    }

}
