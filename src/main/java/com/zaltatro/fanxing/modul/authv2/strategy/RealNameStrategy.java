/*
 * Runs real-person verification through the RPVerify SDK for one certification token. After
 * checking its arguments, it asks for location permission. Once permission is granted, the SDK is
 * initialised once per process through RuntimeFlags.enabled and started with a listener that turns
 * the audit result into AuthCallback codes.
 */
package com.zaltatro.fanxing.modul.authv2.strategy;

import android.app.Activity;
import android.util.Log;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionCallbacks;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.log.FxLog;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.livebase.RuntimeFlags;
import com.zaltatro.fanxing.modul.authv2.entity.CertificationEntity;

import java.lang.ref.WeakReference;

public class RealNameStrategy extends BaseStrategy {

    @Override
    public void verify(final Activity act, CertificationEntity entity, final AuthCallback callback) {
        super.verify(act, entity, callback);
        // super.verify runs first, even when the arguments are null and the call then fails with
        // code 3.
        if (act == null || entity == null) {
            if (callback != null) {
                callback.onFailure(3, "参数不能为空");
            }
            return;
        }
        startRealName(act, entity.certToken);
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * 启动实人认证
     */
    private void startRealName(final Activity act, final String certToken) {

        // Reads the inherited activity and callback fields rather than the parameters, and
        // onGranted re-checks activity when the grant arrives.
        NetworkHelper.requestLocation(activity, new PermissionCallbacks.PermissionCallback() {
            @Override
            public void onGranted() {
                if(activity == null){
                    return;
                }

                /**
                 * step 1. check before start verify:
                 */
                if (!RuntimeFlags.enabled) {
                    try {
                        RPVerify.init(FanxingAppFacade.getApplication());
                        RuntimeFlags.enabled = true;
                    } catch (Throwable e) {
                        RuntimeFlags.enabled = false;
                        FxLog.d("web", "RPSDK", e.getMessage());
                        FxToast.show(activity, "实名服务初始化失败");
                        return;
                    }
                }
                // The listener holds the callback weakly, so the SDK does not keep the auth
                // context alive.
                RPVerify.start(act.getApplicationContext(), certToken, new RpEventListener(callback));
            }

            @Override
            public void onDenied() {
            }
        });

    }

    /**
     * Maps a pass to onSuccess, a fail to code 2, and a not-audited result to 1 when the SDK code
     * is "-1" or to 5 otherwise; a collected callback drops the result.
     */
    private static class RpEventListener extends RPEventListener {

        public WeakReference<AuthCallback> callbackRef = null;

        public RpEventListener(AuthCallback callback) {
            super();
            callbackRef = new WeakReference<>(callback);
        }

        /**
         * 认证结束时回调，按认证结果通知 AuthCallback
         */
        @Override
        public void onFinish(RPResult auditResult, String code, String msg) {
            if (callbackRef == null || callbackRef.get() == null) {
                return;
            }
            AuthCallback callback = callbackRef.get();
            if (auditResult == RPResult.AUDIT_PASS) {
                callback.onSuccess();
            } else if (auditResult == RPResult.AUDIT_FAIL) {
                callback.onFailure(2,
                        "人脸与公安网照片不一致，请确保是账户本人操作");
            } else if (auditResult == RPResult.AUDIT_NOT) {
                if ("-1".equals(code)) {
                    callback.onFailure(1,
                            "取消了认证");
                } else {
                    callback.onFailure(5,
                            "实人认证系统处理中，稍后查看认证结果");
                }
                Log.d("RPVerify", "AUDIT_NOT, and code=" + code + ", msg=" + msg);
            }

        }
    }
}
