/*
 * Drives carrier one-tap login through the AuthnHelper SDK. getOperatorType classifies the SIM
 * operator code returned by getProviderName. getPhoneNumber uses that type to decide whether to
 * ask the SDK for the device's number. loginByToken then gets a login token, either reusing the
 * one cached in the static fields or requesting a new one with one retry, and passes it to
 * LoginDispatcher as a TokenLoginRequest. The cache is valid only while lastAuthTime is recent;
 * resetAuthTime clears it so the next login fetches a fresh token.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.core.modul.user.login.LoginDispatcher;
import com.zaltatro.fanxing.core.modul.user.login.request.TokenLoginRequest;

import org.json.JSONObject;

/**
 * 移动取号登录帮助类
 *
 */
public class CmccLoginHelper {

    /**
     * Read once from AppConfig when the class loads; appId and appKey are passed to both
     * AuthnHelper calls below.
     */
    public static final String appId = AppConfig.getCmccAppId();
    public static final String appSecret = AppConfig.getCmccAppSecret();
    public static final String appKey = AppConfig.getCmccAppKey();
    /**
     * Token cache shared by every login: requestLoginToken writes it, loginByToken reads it, and
     * resetAuthTime zeroes lastAuthTime so the cached token stops being reused.
     */
    private static long lastAuthTime;
    private static String cachedToken;

    /**
     * Returns the SIM operator code from TelephonyManager.getSimOperator, or an empty string when
     * the SIM is not in the READY state or the code is null.
     */
    public static String getProviderName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String ProvidersName = "";
        int simState = telephonyManager.getSimState();
        if (simState == TelephonyManager.SIM_STATE_READY) {
            String IMSI = telephonyManager.getSimOperator();
            if (IMSI != null) {
                ProvidersName = IMSI;
            }
        }
        if (KugouLog.DEBUG)
            KugouLog.debug("kugou", "ProvidersName=" + ProvidersName);
        return ProvidersName;
    }

    /**
     * 取号登录时获取运营商类型，7 表示未识别
     */
    public static int getOperatorType() {
        String ProvidersName = getProviderName(AppFacade.getApplication());
        // Starts as 7 (unrecognised), which is kept for an empty operator code or one that none of
        // the three DisplayUtils checks accept; checks run in order, so the first match wins.
        int fxMobileType = 7;
        if (!TextUtils.isEmpty(ProvidersName)) {
            if (DisplayUtils.isUnicomOperator(ProvidersName))
                fxMobileType = 2;
            else if (DisplayUtils.isMobileOperator(ProvidersName))
                fxMobileType = 3;
            else if (DisplayUtils.isTelecomOperator(ProvidersName))
                fxMobileType = 4;
        }
        return fxMobileType;
    }

    /**
     * 获取手机号
     */
    public static void getPhoneNumber(final Context context, final PhoneNumberCallback callback) {
        int cmccType = getOperatorType();
        // Type 7 never queries the SDK and type 3 does so only when AppConstants enables it, so
        // types 2 and 4 always proceed. For example, type 3 with the flag off falls through to
        // onResult(null).
        if (cmccType != 7 && (cmccType != 3 || AppConstants.isCmccLoginEnabled())) {
            // The timeout is applied to the shared AuthnHelper instance before the request, so it
            // also governs the later loginAuth calls.
            AuthnHelper.getInstance(context).setOverTime(AppConstants.getCmccOverTime());
            AuthnHelper.getInstance(context).getPhoneInfo(appId, appKey, new TokenListener() {

                @Override
                public void onGetTokenComplete(JSONObject arg0) {
                    if (arg0 != null) {
                        Log.d("Login", "CMCC getPhoneInfo, , result = " + arg0.toString());
                        int resultCode = arg0.optInt("resultCode");
                        // Any SDK response, successful or not, zeroes lastAuthTime, so the next
                        // loginByToken will not reuse a token cached before this lookup.
                        resetAuthTime();
                        // Only result code 103000 counts as success; the number is then read from
                        // the securityphone field, and every other outcome reports null.
                        if (103000 == resultCode) {
                            final String phone = arg0.optString("securityphone");
                            callback.onResult(phone);
                        } else {
                            callback.onResult(null);
                        }
                    } else {
                        callback.onResult(null);
                    }
                }
            });
        } else {
            callback.onResult(null);
        }
    }

    /**
     * 移动取号登录，缓存的 token 在 120 内直接复用
     */
    public static void loginByToken(final Context context, final String cmccPhone, long kugouId, final LoginCallback callback) {
        // Reuses cachedToken when fewer than 120 time units from DisplayUtils.currentTime have
        // passed since it was fetched; otherwise a new token is requested with one retry allowed.
        if (DisplayUtils.currentTime() - lastAuthTime < 120) {
            loginKugou(context, cmccPhone, cachedToken, kugouId, callback);
        } else {
            requestLoginToken(context, cmccPhone, kugouId, callback, true);
        }
    }

    /**
     * Asks the SDK for a login token and, on success, caches it and logs in through loginKugou. A
     * null response, a non-103000 code or an empty token triggers one more attempt with retry
     * false; a second failure reports onFail(0, null, null).
     */
    private static void requestLoginToken(final Context context, final String cmccPhone, final long kugouId, final LoginCallback callback, final boolean retry) {
        AuthnHelper.getInstance(context).loginAuth(appId, appKey, new TokenListener() {

            @Override
            public void onGetTokenComplete(JSONObject arg0) {
                if (arg0 != null) {
                    Log.d("Login", "CMCC getCMCCToken, resultCode = " + arg0.optInt("resultCode"));
                    int resultCode = arg0.optInt("resultCode");
                    if (103000 == resultCode) {
                        final String phone = arg0.optString("securityphone");// 验证成功后返回手机号
                        // A non-empty returned number that differs from cmccPhone ends the flow
                        // with code -2 and the new number, without retrying and without caching
                        // the token; an empty number skips this check.
                        if (!TextUtils.isEmpty(phone) && !phone.equals(cmccPhone)) {
                            callback.onFail(-2, "您的登陆号码有变更，请重新登录", phone);
                            resetAuthTime();
                            return;
                        }
                        String token = arg0.optString("token");
                        if (!TextUtils.isEmpty(token)) {
                            // The time is stamped before the login request is sent, so the token
                            // is reusable within the window even if that login fails.
                            lastAuthTime = DisplayUtils.currentTime();
                            cachedToken = token;
                            loginKugou(context, cmccPhone, cachedToken, kugouId, callback);
                            return;
                        }
                    }
                }
                if (retry) {
                    requestLoginToken(context, cmccPhone, kugouId, callback, false);
                } else {
                    callback.onFail(0, null, null);
                }
            }
        });
    }

    private static void loginKugou(Context context, String phone, String token, long kugouId, LoginCallback callback) {
        Log.d("Login", "CMCC loginKugou");
        TokenLoginRequest request = new TokenLoginRequest(phone, token);
        // The id is attached only when positive; 0 or a negative value sends a request built from
        // phone and token alone.
        if (kugouId > 0) {
            request.setKugouId(kugouId);
        }
        LoginDispatcher.getInstance(context).login(request, callback);
    }

    public static void resetAuthTime() {
        lastAuthTime = 0;
    }

    /**
     * Receives the securityphone value on success, or null for an unsupported operator, a disabled
     * type or any SDK failure.
     */
    public interface PhoneNumberCallback {
        public void onResult(String phoneNumber);
    }

}
