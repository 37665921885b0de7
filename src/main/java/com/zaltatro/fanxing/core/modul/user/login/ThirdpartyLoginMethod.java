/*
 * Runs a login through an outside partner account. startLogin sends a ThirdpartyLoginRequest built
 * from the LoginParams, and the inner callback passes the server's answer to the base class's
 * onSuccess or to this class's onLoginFailed. The partner id from loginParam drives every branch:
 * the app id that is sent, the statistics events that fire and the tab value on the APM records.
 * The APM_THIRD_LOGIN_TIME timer is started in startLogin and ended only in onLoginSuccess, while
 * failures and errors close APM_THIRD_LOGIN_RATE instead. On success the partner id and token are
 * written into UserSession before any reporting.
 */
package com.zaltatro.fanxing.core.modul.user.login;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.helper.common.UserConvertReporter;
import com.zaltatro.fanxing.allinone.common.log.FxLog;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.UserIdInfo;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.helper.LoginStatistics;
import com.zaltatro.fanxing.core.modul.user.helper.RegisterHelper;
import com.zaltatro.fanxing.core.modul.user.login.entity.LoginParams;
import com.zaltatro.fanxing.core.protocol.login.SignedLoginProtocol;
import com.zaltatro.fanxing.core.protocol.login.ThirdpartyLoginRequest;

import java.util.Locale;

/**
 * 第三方登录
 */
public class ThirdpartyLoginMethod extends LoginMethod {

    /**
     * Supplies the partner id, token and open id sent in the request, and the extras and entry
     * source used when reporting success.
     */
    private LoginParams loginParam;

    public ThirdpartyLoginMethod(Context context, LoginParams loginParam, LoginCallbackHandler loginCallbackHandler) {
        super(context, loginCallbackHandler);
        this.loginParam = loginParam;
    }

    @Override
    protected int getPartnerId() {
        return loginParam.getPartnerId();
    }

    @Override
    public void startLogin() {
        super.startLogin();

        FxLog.e("login", "ThirdpartyLoginMethod", String.format(Locale.CHINA, "Thirdparty login, partnerid(%d).", loginParam.getPartnerId()));

        // The partner id is read once and handed to both the request and the callback, so the two
        // always see the same value.
        final int level = loginParam.getPartnerId();
        // 合作方：1 为 QQ，3 为微博，36 为微信
        String appId = "";
        // Picks the app id to send for the three known partner ids; any other id keeps the empty
        // string, which is still sent.
        if (level == 1) {
            appId = "YOUR_APP_ID";
        } else if (level == 3) {
            appId = "account1@mail.example";
        } else if (level == 36) {
            appId = "account2@mail.example";
        }
        // APM:发起第三方登录
        ApmDataEnum.APM_THIRD_LOGIN_TIME.startTimeConsuming();

        // The callback captures the partner id and token at send time, and the server's answer
        // comes back through ThirdpartyLoginCallback below.
        new ThirdpartyLoginRequest(getContext())
                .setPartnerId(level)
                .setToken(loginParam.getToken())
                .setOpenId(loginParam.getOpenId())
                .setAppId(appId)
                .setCallback(new ThirdpartyLoginCallback(level, loginParam.getToken()))
                .execute();
    }

    @Override
    protected void onLoginSuccess(UserIdInfo info, boolean newAccount) {
        // Base handling runs first; the session fields, the APM timer and the statistics below
        // only add to it.
        super.onLoginSuccess(info, newAccount);

        final int partnerId = loginParam.getPartnerId();
        // The partner id is stored as the session level and the login token as its page name.
        UserSession.setLevel(partnerId);
        UserSession.setPageName(loginParam.getToken());

        // Closes the timer started in startLogin and tags it with the partner's tab; for example,
        // partner 36 gives tab "3".
        ApmDataEnum.APM_THIRD_LOGIN_TIME.addParams("tab", getApmTab(partnerId));
        ApmDataEnum.APM_THIRD_LOGIN_TIME.end();

        final Context context = getContext();

        // Only an account the server marks as new (getIsNew() == 1) gets the register reports,
        // while the login report after this block fires for new and old accounts alike.
        if (info.getIsNew() == 1) {
            StatisticsReporter.reportRegister(context, partnerId);
            StatisticsReporter.onEvent(context, "fx2_register");
            RegisterHelper.registerSuccess(context, partnerId);
            trackRegisterSuccess(context, partnerId);
            UserConvertReporter.INSTANCE.userRegister(info.getUserId());
        }
        trackLoginSuccess(context, partnerId);
    }

    @Override
    protected void onLoginFailed(int error_code, String error_msg, String fx_error_code, String data) {
        super.onLoginFailed(error_code, error_msg, fx_error_code, data);
        // Both failure paths share reportLoginRate, so the rate metric is closed whichever way the
        // login ends badly.
        reportLoginRate();
    }


    @Override
    protected void onLoginError(int errorType, String errorMessage, String fx_error_code, String source, boolean isHalfLogin) {
        super.onLoginError(errorType, errorMessage, fx_error_code, source, isHalfLogin);
        reportLoginRate();
    }


    private void reportLoginRate() {
        // The rate metric is ended only while it is running, so a repeated failure callback, or
        // one with no started metric, records nothing.
        if (ApmDataEnum.APM_THIRD_LOGIN_RATE.isRunning()) {
            ApmDataEnum.APM_THIRD_LOGIN_RATE.addParams("tab", getApmTab(loginParam.getPartnerId()));
            ApmDataEnum.APM_THIRD_LOGIN_RATE.end();
        }
    }

    @Override
    public int getLoginType() {
        return 1;
    }

    /**
     * 结果回调
     */
    private class ThirdpartyLoginCallback implements SignedLoginProtocol.ExtendedLoginCallback {
        /**
         * Partner id and token captured when the request was sent.
         */
        final int partnerId;
        final String token;

        ThirdpartyLoginCallback(int partnerId, String token) {
            this.partnerId = partnerId;
            this.token = token;
        }

        @Override
        public void onSuccess3(long userId, String kugouId, String token) {
            // Only the user id and the second id reach onSuccess; the token passed here is not
            // used.
            ThirdpartyLoginMethod.this.onSuccess(userId, kugouId);
        }

        @Override
        public void onFailure2(Integer error_code, String error_msg, String real_error_msg) {
            // A missing error code becomes -1, so onLoginFailed always receives an int; no extra
            // data travels on this path.
            ThirdpartyLoginMethod.this.onLoginFailed(error_code == null ? -1 : error_code, error_msg, real_error_msg, null);
        }

        @Override
        public void onFailureWithData(Integer error_code, String error_msg, String real_error_code, String data) {
            // Same as onFailure2, except that the server's data string is passed through.
            ThirdpartyLoginMethod.this.onLoginFailed(error_code == null ? -1 : error_code, error_msg, real_error_code, data);
        }
    }

    /**
     * For partner ids 1, 36 and 3 it reports LoginStatistics codes 6, 5 and 8 plus two events
     * each, and it adds the entry source when loginParam has extras. Every id, known or not, ends
     * with the generic thirdparty event, and a null context skips everything.
     */
    private void trackLoginSuccess(Context context, int partnerId) {
        if (context == null) {
            return;
        }
        if (partnerId == 1) {
            if (loginParam != null && loginParam.hasExtra())
                LoginStatistics.reportLoginSuccess(context, 6, true, loginParam.getEnterFrom());
            else
                LoginStatistics.reportLoginSuccess(context, 6);
            StatisticsReporter.onEvent(context, "fx2_login_qq_success");
            StatisticsReporter.onEvent(context, "fx_login_homepage_login_qq_success");
        }
        if (partnerId == 36) {
            if (loginParam != null && loginParam.hasExtra())
                LoginStatistics.reportLoginSuccess(context, 5, true, loginParam.getEnterFrom());
            else
                LoginStatistics.reportLoginSuccess(context, 5);
            StatisticsReporter.onEvent(context, "fx2_login_wechat_success");
            StatisticsReporter.onEvent(context, "fx_login_homepage_login_wx_success");
        }
        if (partnerId == 3) {
            if (loginParam != null && loginParam.hasExtra())
                LoginStatistics.reportLoginSuccess(context, 8, true, loginParam.getEnterFrom());
            else
                LoginStatistics.reportLoginSuccess(context, 8);
            StatisticsReporter.onEvent(context, "fx2_login_weibo_success");
            StatisticsReporter.onEvent(context, "fx_login_homepage_login_wb_success");
        }
        StatisticsReporter.onEvent(context, "fx2_login_thirdparty_success");
    }

    /**
     * Mirrors trackLoginSuccess for registration: one partner event for id 1, 36 or 3, then the
     * generic thirdparty event for any id.
     */
    private void trackRegisterSuccess(Context context, int partnerId) {
        if (context == null) {
            return;
        }
        if (partnerId == 1) {
            StatisticsReporter.onEvent(context, "fx2_register_qq_success");
        }
        if (partnerId == 36) {
            StatisticsReporter.onEvent(context, "fx2_register_wechat_success");
        }
        if (partnerId == 3) {
            StatisticsReporter.onEvent(context, "fx2_register_weibo_success");
        }
        StatisticsReporter.onEvent(context, "fx2_register_thirdparty_success");
    }

    /**
     * Maps partner id to APM tab: 1 gives "2", 36 gives "3", 3 gives "1", and anything else gives
     * an empty string.
     */
    private static String getApmTab(int partnerId) {
        if (partnerId == 1) {
            return "2";
        }
        if (partnerId == 36) {
            return "3";
        }
        if (partnerId == 3) {
            return "1";
        }
        return "";
    }
}
