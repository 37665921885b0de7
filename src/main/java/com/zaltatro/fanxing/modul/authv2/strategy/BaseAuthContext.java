/*
 * Drives one identity-verification run for a host activity. A caller starts it in one of three
 * ways: with an AuthEntity, which is first exchanged for a certification token over the network;
 * with a ready CertificationEntity; or with a bare transaction id. Each path ends in
 * handleCertification or launchAuthActivity, which either opens AuthMiddleStateActivity or hands
 * the certification to an AuthStrategy with this object as its callback. The caller hears results
 * only through the stored callback field, and this class's own AuthCallback methods are empty
 * hooks for subclasses. The constructor registers on EventBus2, and release() is the matching
 * unregister.
 */
package com.zaltatro.fanxing.modul.authv2.strategy;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.callback.HttpResultCallback;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.authv2.event.AuthEvent;
import com.zaltatro.fanxing.modul.authv2.protocol.CertTokenRequest;
import com.zaltatro.fanxing.modul.authv2.entity.AuthEntity;
import com.zaltatro.fanxing.modul.authv2.entity.CertificationEntity;
import com.zaltatro.fanxing.modul.authv2.ui.AuthMiddleStateActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BaseAuthContext implements AuthCallback {
    /**
     * Caller's callback, replaced by each successful start; release() clears it, after which
     * pending responses reach no one.
     */
    protected AuthCallback callback;
    protected Activity activity;
    protected AuthEntity authEntity;
    protected CertificationEntity certEntity;
    /**
     * One of the AUTH_FROM_TYPE values, copied into launch intents and compared with
     * AuthEvent.fromType so a context reacts only to events for its own flow.
     */
    protected int fromType;
    /**
     * Only used when launching is disabled; it is rebuilt for each certification.
     */
    protected AuthStrategy strategy;

    /**
     * Being static, it applies to every context in the process; when true, handleCertification and
     * launchAuthActivity open AuthMiddleStateActivity instead of calling a strategy.
     */
    private static boolean launchEnabled = true; //是否支持拉起二次验证

    /**
     * Source-only int constants for fromType, so at run time any int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AUTH_FROM_TYPE {
        int R_AUTH = 0;
        int LIVE_LIMIT = 1;
        int ROOM_BAN = 2;
        int QR_RESULT = 3;
        int LOGIN_SV = 4;
        int RCV_AUTH = 5;
        int PC_RCV_AUTH = 6;
        int R_PAY_USER_BIND_AUTH = 7;
        int R_PAY_USER_UNBIND_AUTH = 8;
    }

    /**
     * Events can arrive from construction on.
     */
    public BaseAuthContext(Activity act) {
        this.activity = act;
        EventBus2.getInstance().register(this);
    }

    /**
     * Nulling activity makes isActivityGone() true, so later token responses and bus events are
     * ignored.
     */
    public void release() {
        EventBus2.getInstance().unregister(this);
        if (strategy != null) {
            strategy.release();
            strategy = null;
        }
        activity = null;
        callback = null;
    }

    /**
     * On a missing field it fails with code 3 and leaves the stored state untouched; otherwise it
     * stores the state and fetches a cert token, whose result continues in handleCertification.
     */
    public void startWithAuthEntity(AuthEntity entity, int fromType, AuthCallback callback) {
        if (isParamInvalid(entity)) {
            if (callback != null) {
                callback.onFailure(3, "参数不能为空");
            }
            return;
        }

        this.fromType = fromType;
        this.callback = callback;
        authEntity = entity;
        requestCertToken(entity.transactionId, entity.accessToken);
    }

    /**
     * Skips the token request: the given certification, which must carry a channel and a token,
     * goes straight to handleCertification.
     */
    public void startWithCertification(CertificationEntity entity, int fromType, AuthCallback callback) {
        if (entity == null || TextUtils.isEmpty(entity.certChannel) || TextUtils.isEmpty(entity.certToken)) {
            if (callback != null) {
                callback.onFailure(3, "参数不能为空");
            }
            return;
        }

        this.fromType = fromType;
        this.callback = callback;
        this.certEntity = entity;
        handleCertification(entity);
    }

    /**
     * Opens the auth activity at once, without a token request. The access token is the
     * transaction id only when fromType is 8 (R_PAY_USER_UNBIND_AUTH) and empty otherwise, so for
     * any other flow isParamInvalid(authEntity) later returns true.
     */
    public void startWithTransactionId(String tid, String scene, com.zaltatro.fanxing.idauth.AuthEntity face, int fromType, AuthCallback callback) {
        if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(scene)) {
            if (callback != null) {
                callback.onFailure(3, "单号不能为空");
            }
            return;
        }

        authEntity = new AuthEntity();
        authEntity.accessToken = (fromType == 8) ? tid : "";
        authEntity.transactionId = tid;
        authEntity.scene = scene;
        this.fromType = fromType;
        this.callback = callback;

        certEntity = new CertificationEntity();
        certEntity.transactionId = tid;
        certEntity.mScene = scene;
        certEntity.appCode = (face != null) ? face.appCode : "";

        launchAuthActivity(certEntity, face);
    }

    /**
     * A null body gives code 3, a server error keeps its code and message (with a default text if
     * empty), and a network error gives 4. Only onResponse checks isActivityGone; the error paths
     * rely on release() having cleared callback.
     */
    protected void requestCertToken(String transactionId, String accessToken) {
        CertTokenRequest request = new CertTokenRequest(activity);
        request.request(transactionId, accessToken, new HttpResultCallback<CertificationEntity>() {
            @Override
            public void onResponse(CertificationEntity result) {
                if (isActivityGone()) {
                    return;
                }
                if (result != null) {
                    handleCertification(result);
                } else if (callback != null) {
                    callback.onFailure(3, "获取certToken失败");
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorCode, TextUtils.isEmpty(errorMessage) ? "获取certToken失败" : errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onFailure(4, "网络不太好哦，请稍后再试");
                }
            }
        });
    }


    /**
     * Unlike handleCertification, this also passes the face SDK entity; when launching is disabled
     * it does nothing.
     */
    protected void launchAuthActivity(CertificationEntity certEntity, com.zaltatro.fanxing.idauth.AuthEntity face) {
        //支持拉起二次验证混合方式验证
        if (certEntity != null) {
            if (authEntity != null) {
                // The scene the caller started with overrides the certification's own.
                certEntity.mScene = authEntity.scene;
            }
            if (launchEnabled) {
                Intent intent = new Intent(activity, AuthMiddleStateActivity.class);
                intent.putExtra("auth_cert_info", certEntity);
                intent.putExtra("auth_from_type", fromType);
                intent.putExtra("auth_face_sdk_type", face);
                activity.startActivity(intent);
            }

        }
    }

    protected void handleCertification(CertificationEntity result) {
        if (result == null) {
            return;
        }
        if (authEntity != null) {
            result.mScene = authEntity.scene;
        }

        //支持拉起二次验证混合方式验证
        if (launchEnabled) {
            Intent intent = new Intent(activity, AuthMiddleStateActivity.class);
            intent.putExtra("auth_cert_info", result);
            intent.putExtra("auth_from_type", fromType);
            activity.startActivity(intent);

        } else {
            // Release any strategy left from an earlier certification before looking one up for
            // the new channel.
            if (strategy != null) {
                strategy.release();
                strategy = null;
            }
            strategy = findStrategy(result.certChannel);
            if (strategy == null) {
                if (callback != null) {
                    callback.onFailure(3, "找不到对应的认证方式");
                }
                return;
            }

            // Passing this routes the strategy's outcome to this object's AuthCallback methods,
            // which subclasses override.
            strategy.verify(activity, result, this);
        }

    }

    /**
     * Only "ALI_CLOUD" maps to a strategy, taken from the live delegate; any other channel yields
     * null, which handleCertification reports as code 3.
     */
    protected AuthStrategy findStrategy(String certChannel) {
        switch (certChannel) {
            case "ALI_CLOUD":
                return LiveDelegateHolder.getDelegate().getAliAuthStrategy();
            default:
                return null;
        }
    }

    protected boolean isActivityGone() {
        return (activity == null || activity.isFinishing());
    }

    /**
     * Access token, transaction id and scene must all be non-empty.
     */
    protected boolean isParamInvalid(AuthEntity entity) {
        return (entity == null || TextUtils.isEmpty(entity.accessToken)
                || TextUtils.isEmpty(entity.transactionId) || TextUtils.isEmpty(entity.scene));
    }


    /**
     * Strategy results arriving here are ignored in this class; subclasses override these to act
     * on them.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(int code, String message) {

    }

    @Override
    public void onDismiss() {

    }

    /**
     * A CANCEL_TYPE event is treated as this object's onSuccess; any other type restarts from the
     * token request with the event's transaction id and access token.
     */
    public void onEventMainThread(AuthEvent event) {
        if (isActivityGone() || event == null) {
            return;
        }
        if (fromType != event.fromType) {
            return;
        }
        if (event.type == AuthEvent.CANCEL_TYPE) {
            onSuccess();
        } else {
            requestCertToken(event.transactionId, event.accessToken);
        }
    }

}
