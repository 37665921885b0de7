/*
 * Extends BaseAuthContext so that a verification outcome is confirmed with the server before the
 * caller hears of it. A reported success calls retry(), which posts AuthVerifyRequest, or
 * TransactionQueryRequest for the pay-unbind flow. Anything other than a JSON result of true
 * schedules another try through RetryHandler one second later until the attempts run out; then it
 * either fails to the caller or shows a retry dialog. Failures with code 1 or 2 are also sent to
 * the server, and code 2 can take the server's "text" as its message. The retry dialog restarts
 * the whole flow, and in the CERTIFY scene later dialogs offer manual review instead.
 */
package com.zaltatro.fanxing.modul.authv2.strategy;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.callback.HttpStringCallback;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.res.ResourceIds;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.authv2.protocol.AuthVerifyRequest;
import com.zaltatro.fanxing.modul.authv2.protocol.TransactionQueryRequest;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class RetryAuthContext extends BaseAuthContext {
    /**
     * Counts dialogs over this context's whole life; only ever incremented, so a restart keeps it.
     */
    private int dialogCount;
    /**
     * Server checks sent in the current round; restartAuth sets it back to 0.
     */
    private int retryCount;
    /**
     * Kept apart from the base activity field, which release() clears; dialogs, requests and
     * RetryHandler use this one.
     */
    private Activity hostActivity;
    private Handler retryHandler;
    /**
     * When false, a server reply without text yields an empty message instead of the local one.
     */
    private boolean useFallbackMessage;

    public RetryAuthContext(Activity act) {
        this(act, true);
    }

    public RetryAuthContext(Activity act, boolean notTransMessage) {
        super(act);
        this.hostActivity = act;
        retryHandler = new RetryHandler(this);
        useFallbackMessage = notTransMessage;
    }

    /**
     * A strategy success, or a CANCEL_TYPE event routed here by the base class, is not passed on;
     * it starts the server check instead.
     */
    @Override
    public void onSuccess() {
        retry();
    }

    @Override
    public void onFailure(int code, String message) {
        if (fromType == AUTH_FROM_TYPE.R_PAY_USER_UNBIND_AUTH) {
            handleTransactionFailure(code, message);
            return;
        }
        // Only codes 1 and 2 are checked with the server; other codes such as 3, 4 or 5 go
        // straight to the caller. With missing entity fields, as after a transaction-id start
        // outside the unbind flow, 1 and 2 also pass through unchanged.
        if (code == 1 || code == 2) {
            if (isParamInvalid(authEntity)) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
                return;
            }
            // The server is told without waiting for a reply, and the caller gets no onFailure
            // here; only the retry dialog follows, and not for the bind flow.
            if(code == 2 && authEntity.isShowRetry){
                new AuthVerifyRequest(hostActivity).request(authEntity.transactionId, authEntity.accessToken, authEntity.scene, null);
                //已绑卡的支付宝不需要引导返回
                if(fromType != AUTH_FROM_TYPE.R_PAY_USER_BIND_AUTH){
                    showRetryDialog();
                }
                return;
            }
            // Cancellation is reported to the server without waiting for a reply, and the caller
            // gets the original message.
            if(code == 1){
                new AuthVerifyRequest(hostActivity).request(authEntity.transactionId, authEntity.accessToken, authEntity.scene, null);
                if (callback != null) {
                    callback.onFailure(code, message);
                }
                return;
            }


            // For code 2 without isShowRetry, the reply's "text" becomes the message, and an
            // unparseable reply leaves it empty. Example: with {"text":""}, useFallbackMessage
            // true gives the original message and false gives an empty one.
            AuthVerifyRequest request = new AuthVerifyRequest(hostActivity);
            request.request(authEntity.transactionId, authEntity.accessToken, authEntity.scene, new HttpStringCallback() {
                @Override
                public void onResponse(String msg) {
                    String text = "";
                    try {
                        JSONObject object = new JSONObject(msg);
                        text = object.optString("text", "");
                    } catch (Exception e) {

                    }
                    if (callback != null) {
                        if(useFallbackMessage) {
                            callback.onFailure(code, TextUtils.isEmpty(text) ? message : text);
                        } else {
                            callback.onFailure(code, text);
                        }
                    }
                }

                // Keeps the original failure code but uses the server's message.
                @Override
                public void onError(int errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onFailure(code, errorMessage);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (callback != null) {
                        callback.onFailure(code, "网络不太好哦，请稍后再试");
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure(code, message);
            }
        }
    }

    /**
     * 处理交易查询结果
     * */
    private void handleTransactionFailure(int code, String msg) {
        if (code == 1 || code == 2) {
            if (code == 1) {
                TransactionQueryRequest request = new TransactionQueryRequest(hostActivity);
                request.request( authEntity.transactionId, null);
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
                return;
            }

            TransactionQueryRequest queryRequest = new TransactionQueryRequest(hostActivity);
            queryRequest.request( authEntity.transactionId, new HttpStringCallback() {
                @Override
                public void onResponse(String response) {
                    String text = "";
                    try {
                        JSONObject object = new JSONObject(response);
                        text = object.optString("text", "");
                    } catch (Exception e) {

                    }
                    if (callback != null) {
                        if(useFallbackMessage) {
                            callback.onFailure(code, TextUtils.isEmpty(text) ? msg : text);
                        } else {
                            callback.onFailure(code, text);
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onFailure(code, errorMessage);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (callback != null) {
                        callback.onFailure(code, "网络不太好哦，请稍后再试");
                    }
                }
            });

        } else {
            if (callback != null) {
                callback.onFailure(code, msg);
            }
        }
    }

    private void retryOrFail(int code, String errorMessage) {
        // retryCount rises before each request, so a round sends six: counts 1 to 5 schedule
        // another try and count 6 gives up.
        if (retryCount <= 5) {
            // Dropping any pending message keeps at most one retry queued.
            retryHandler.removeMessages(1);
            retryHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            // When retry is not offered, the caller gets the last failure; otherwise, or when
            // there is no callback, the retry dialog is shown.
            if (callback != null && authEntity != null && !authEntity.isShowRetry) {
                callback.onFailure(code, errorMessage);
                return;
            }
            showRetryDialog();
        }
    }


    /**
     * A false result carries the server's text, or a default, into retryOrFail; an unparseable
     * body retries with a fixed service-error text. Only the transaction id is required here.
     */
    private void queryAuthResult() {
        if (TextUtils.isEmpty(authEntity.transactionId)) {
            if (callback != null) {
                callback.onFailure(3, "单号不能为空");
            }
            return;
        }
        retryCount++;
        TransactionQueryRequest request = new TransactionQueryRequest(hostActivity);
        request.request(authEntity.transactionId, new HttpStringCallback() {
            @Override
            public void onResponse(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    try {
                        JSONObject object = new JSONObject(msg);
                        if (object.optBoolean("result")) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            retryOrFail(0, object.optString("text", "验证失败"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        retryOrFail(0, "服务异常");
                    }
                } else {
                    retryOrFail(0, "");
                }
            }


            @Override
            public void onError(int errorCode, String errorMessage) {
                retryOrFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                retryOrFail(0, "");
            }
        });
    }

    /**
     * Fails with code 3 without counting an attempt when any entity field is empty.
     */
    private void verifyWithAccessToken() {
        if (isParamInvalid(authEntity)) {
            if (callback != null) {
                callback.onFailure(3, "参数不能为空");
            }
            return;
        }
        retryCount++;
        AuthVerifyRequest request = new AuthVerifyRequest(hostActivity);
        request.request(authEntity.transactionId, authEntity.accessToken, authEntity.scene, new HttpStringCallback() {
            @Override
            public void onResponse(String msg) {
                // As in queryAuthResult, only a JSON "result" of true counts as success; anything
                // else retries with code 0.
                boolean verified = false;
                try {
                    verified = !TextUtils.isEmpty(msg) && new JSONObject(msg).optBoolean("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (verified) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    retryOrFail(0, "");
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                retryOrFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                retryOrFail(0, "");
            }
        });
    }

    private void retry() {
        if (fromType == AUTH_FROM_TYPE.R_PAY_USER_UNBIND_AUTH) {
            queryAuthResult();
        } else {
            verifyWithAccessToken();
        }
    }


    /**
     * The caller's onDismiss comes before any dialog; a missing or finishing host turns into code
     * 3 instead.
     */
    private void showRetryDialog() {
        if(callback != null){
            callback.onDismiss();
        }
        if (hostActivity == null || hostActivity.isFinishing()) {
            if (callback != null) {
                callback.onFailure(3, "参数有问题");
            }
            return;
        }
        dialogCount++;

        // Example: in scene CERTIFY the first dialog offers re-verification and the second and
        // later offer manual review; other scenes always get re-verification.
        boolean isFaceIn = dialogCount >= 2 && authEntity != null && "CERTIFY".equals(authEntity.scene);
        if (isFaceIn) {
            String title = hostActivity.getString(ResourceIds.string.auth_manual_review_title);
            String msg = hostActivity.getString(ResourceIds.string.auth_manual_review_content);
            DialogUtil.showDialog(hostActivity, title, msg, "人工认证", "重新填写", true, true, new DialogCallbacks.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    dialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("transactionId", authEntity.transactionId);
                    bundle.putString("accessToken", authEntity.accessToken);
                    // Opens the manual-review page by its page id with the transaction id and
                    // access token; isFinishActivity then decides whether the host closes.
                    LiveDelegateHolder.getDelegate().startActivityWithPageId(hostActivity, 692723325, bundle);
                    if (authEntity.isFinishActivity) {
                        hostActivity.finish();
                    }
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            String msg = hostActivity.getString(ResourceIds.string.auth_verify_fail_content);
            DialogUtil.showDialog(hostActivity, "无法核实身份信息", msg, "重新认证", "以后再说", true, true, new DialogCallbacks.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    dialog.dismiss();
                    restartAuth();
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    dialog.dismiss();
                    if (authEntity.isFinishActivity) {
                        hostActivity.finish();
                    }
                }
            });
        }

    }

    /**
     * Does nothing without a callback. Resetting retryCount gives the new round its full six
     * attempts, starting again from the token request.
     */
    private void restartAuth() {
        if(callback != null){
            if(authEntity != null){
                retryCount = 0;
                startWithAuthEntity(authEntity, fromType, callback);
            }else {
                callback.onFailure(3, "参数不能为空");
            }
        }
    }

    /**
     * The weak reference keeps a queued delayed message from holding the context; the no-argument
     * Handler constructor binds it to the looper of the thread that built the context.
     */
    private static class RetryHandler extends Handler {
        WeakReference<RetryAuthContext> ownerRef;

        public RetryHandler(RetryAuthContext owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RetryAuthContext owner = ownerRef.get();
            // A collected context or a finishing host drops the retry silently.
            if (owner == null || owner.hostActivity == null || owner.hostActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    owner.retry();
                    break;
            }
        }
    }

    /**
     * Strategy dismissals are not forwarded; showRetryDialog sends the caller's onDismiss itself.
     */
    @Override
    public void onDismiss() {

    }
}
