package com.zaltatro.fanxing.idauth;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.callback.HttpResultCallback;
import com.zaltatro.fanxing.core.protocol.account.UpdateLoginMobileProtocol;
import com.zaltatro.fanxing.idauth.a.AliFaceVerifier;
import com.zaltatro.fanxing.idauth.bind.IdAuthCallback;
import com.zaltatro.fanxing.idauth.gift.IdAuthGiftCallback;
import com.zaltatro.fanxing.modul.authv2.entity.CertificationEntity;
import com.zaltatro.fanxing.modul.authv2.protocol.CertTokenRequest;

import org.json.JSONObject;

/**
 * The id-auth component: binds a phone number with its sms code, and runs the face verification
 * of a certification order. init gives it the account of the session; the token, device key and
 * sign key the app's network layer adds to each request itself.
 */
public final class IdAuthManager {

    /** The channel whose certToken the Alibaba verifier takes. */
    private static final String CHANNEL_ALI = "ALI_CLOUD";

    private static volatile long userId;

    private IdAuthManager() {
    }

    public static void init(long kugouId, String token, int clientVersion, String deviceKey, int timeout, String signKey) {
        userId = kugouId;
        FaceVerifyConfig.setUserId(kugouId);
    }

    /** Binds phone to the account with the sms code the user received. */
    public static void startVerify(Activity activity, String phone, String code, final IdAuthCallback callback) {
        new UpdateLoginMobileProtocol(activity).updateLoginMobile(userId, "", phone, code,
                new UpdateLoginMobileProtocol.UpdateLoginMobileCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFailure(errorCode, errorMsg);
                        }
                    }
                });
    }

    /**
     * Fetches the order's certToken and runs the face verification with it; the verifier reports
     * a pass to the server before the callback hears of it.
     */
    public static void startVerifyWithGift(final Activity activity, final AuthEntity entity, final IdAuthGiftCallback callback) {
        new CertTokenRequest(activity).request(entity.transactionId, "", new HttpResultCallback<CertificationEntity>() {
            @Override
            public void onResponse(CertificationEntity result) {
                if (activity.isFinishing()) {
                    return;
                }
                if (result == null || TextUtils.isEmpty(result.certToken)) {
                    fail(callback, 3, "获取certToken失败");
                    return;
                }
                if (!TextUtils.isEmpty(result.certChannel) && !CHANNEL_ALI.equals(result.certChannel)) {
                    fail(callback, 3, "不支持的认证方式");
                    return;
                }
                new AliFaceVerifier(activity, entity.transactionId, result.certToken).startVerify(new FaceVerifier.Callback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        fail(callback, 2, msg);
                    }

                    @Override
                    public void onCancel() {
                        fail(callback, 1, "取消了认证");
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                fail(callback, errorCode, TextUtils.isEmpty(errorMessage) ? "获取certToken失败" : errorMessage);
            }

            @Override
            public void onNetworkError() {
                fail(callback, 4, "网络不太好哦，请稍后再试");
            }
        });
    }

    private static void fail(IdAuthGiftCallback callback, int code, String msg) {
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }
}
