/*
 * Tells a BindStatusListener whether the logged-in user has a bound phone. A cached status from
 * FanxingAppFacade gives the answer at once. When the status is -1, a non-cancelable dialog is
 * shown and a signed request fetches the status. BindStatusCallback then stores the result in
 * UserSession, closes the dialog and notifies the listener. The dialog and the request are held
 * statically, so a new check replaces the old one, and closing the dialog cancels the request.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.zaltatro.fanxing.allinone.adapter.network.entity.ResponseEntity;
import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * 手机绑定辅助类
 *
 * 封装手机绑定状态验证, 提示绑定手机 等功能.
 */
public class PhoneBindHelper {
    /**
     * 绑定状态监听器
     */
    public interface BindStatusListener {
        /**
         * 绑定状态改变后调用
         *
         * @param isBind true表示已绑定, 否则是未绑定
         */
        void onUserPhoneBindStatusChange(boolean isBind);
    }

    /**
     * Non-cancelable dialog shown while the status request runs; null when none is up.
     */
    private static Dialog bindDialog;
    /**
     * Handle of the request in flight; it is cancelled before a new request starts and whenever
     * the dialog is dismissed.
     */
    private static NetRequestHandle<String> bindRequest;

    /**
     * 检查手机是否已绑定
     *
     * @param activity 上下文，必须指定是Activity
     * @param listener 手机绑定状态监听器
     */
    public static void checkPhoneBound(Activity activity, BindStatusListener listener) {
        // A null listener or activity gets no callback at all.
        if (listener == null || activity == null) {
            return;
        }

        // Logged-out users are reported as bound, so callers do not ask them to bind.
        if (!UserSession.isLogin()) {
            listener.onUserPhoneBindStatusChange(true);
            return;
        }

        int status = FanxingAppFacade.getPhoneBindStatus();

        // -1 means the status was never fetched; 0 means unbound, and any other value counts as
        // bound.
        if (status == -1) {// 未请求时
            showBindDialog(activity);
            // The activity class is used as the request tag.
            requestBindStatus(listener, activity.getClass());
        } else {
            listener.onUserPhoneBindStatusChange(status == 0 ? false : true);
        }
    }

    public static void checkBind(Activity activity, BindStatusListener listener) {
        checkPhoneBound(activity, listener);
    }

    private static void dismissDialog() {
        // Dismissing fires the listener set in showBindDialog, which cancels bindRequest and calls
        // back in here; the field is cleared even if dismiss throws.
        if (bindDialog != null) {
            try {
                if (bindDialog.isShowing()) {
                    bindDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bindDialog = null;
        }
    }

    private static void showBindDialog(Context context) {
        // Only a running activity gets the dialog; other contexts skip it without error, and the
        // request is still sent.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
            try {
                if (bindDialog == null) {
                    // Created once with auto-show set; later calls reuse it and show it again if
                    // it is hidden.
                    bindDialog = new DialogBuilder(context, 0).setCancelable(false).setAutoShow(true).build();
                    // Any dismissal, including the one from the callbacks, cancels the pending
                    // request and drops the dialog reference.
                    bindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            cancelBindRequest();
                            dismissDialog();
                        }
                    });
                } else if (!bindDialog.isShowing()) {
                    bindDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void cancelBindRequest() {
        try {
            if (bindRequest != null) {
                bindRequest.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when cancel throws.
        bindRequest = null;
    }

    private static void requestBindStatus(BindStatusListener listener, Class<? extends Activity> activityClass) {
        // Only one status request is kept; a new check drops the earlier one.
        cancelBindRequest();

        HttpEntity entity = SignedRequestParams.buildDefaultEntity();

        // If no request body can be built, the listener is told the phone is bound and no request
        // is sent.
        if (entity == null) {
            listener.onUserPhoneBindStatusChange(true);
            return;
        }

        bindRequest = HttpClientFactory //
                .getInstance() //
                .newRequest() //
                .url("https://userinfo.api.example/get_bind") //
                .entity(entity) //
                .tag(activityClass) //
                .execute(new BindStatusCallback(listener));
    }

    /**
     * 绑定状态回调
     */
    private static class BindStatusCallback extends NetworkCallbacks.RequestCallback2 {
        private BindStatusListener listener;

        /**
         * @param listener 绑定状态监听器
         */
        BindStatusCallback(BindStatusListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFail(Integer nError, String sMessage) {
            // On failure the listener is never called; the network-error toast is shown only when
            // a listener exists.
            dismissDialog();
            if (listener != null) {
                FxToast.show(FanxingAppFacade.getContext(), "目前网络异常，请更换网络后重试", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onNetworkError() {
            // A network error follows the same path as a failure, with code -1.
            onFail(-1, "");
        }

        @Override
        public void onSuccess(String result) {
            // Stays false when the body cannot be parsed, and optInt gives 0 when "bindmobile" is
            // missing, so both cases report unbound.
            boolean isPhoneBound = false;
            try {
                JSONObject entity = new JSONObject(result);
                // 返回为1, 表示已绑定
                int bind = entity.optInt("bindmobile");
                isPhoneBound = bind == 1;
                // Caches the raw value in the session so later checks can use it.
                UserSession.setBindMobileStatus(bind);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismissDialog();
            if (listener != null) {
                listener.onUserPhoneBindStatusChange(isPhoneBound);
            }
        }
    }

    public static Dialog createBindDialog(final Activity activity) {
        return showBindConfirm(activity, "你还没有绑定手机，绑定过后即可发动态和发表评论", "dynamics");
    }

    public static Dialog createBindDialogWithTip(final Activity activity, String tip, final String pageName) {
        // A null or empty tip falls back to the default message.
        return showBindConfirm(activity, TextUtils.isEmpty(tip) ? "你还没有绑定手机，绑定后才能发送消息" : tip, pageName);
    }

    /**
     * OK starts the binding flow tagged with pageName and then dismisses the dialog; the cancel
     * callback adds no action of its own.
     */
    public static Dialog showBindConfirm(final Activity activity, String message, final String pageName) {
        return DialogUtil
                .createConfirmDialog(activity, null, message, "立即绑定", "取消", true, true, new DialogCallbacks.DialogClickListener() {

                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        UserSession.startBindPhone(activity, pageName);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {

                    }
                });
    }
}
