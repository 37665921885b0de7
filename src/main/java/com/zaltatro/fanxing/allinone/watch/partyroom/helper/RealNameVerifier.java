/*
 * Static helper that turns one certification request into exactly one of the two callback methods;
 * each of the success, failure and network error paths ends in a single call.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.PartyRoomProtocolManager;

/**
 * 上麦前的实名检查：向派对房服务问当前用户的连麦认证状态（certificationStatus 为 1 时已认证），
 * 已认证时 onVerified，否则（或请求失败）onCancelled。
 */
public class RealNameVerifier {

    public interface Callback {
        void onVerified();

        void onCancelled();
    }

    public static void verify(Activity activity, final Callback callback) {
        PartyRoomProtocolManager.getMicCertificationStatus(new RequestCallback2() {
            @Override
            public void onSuccess(String json) {
                // An empty body counts as not certified without being parsed; any status other
                // than 1, for example 0, ends in onCancelled.
                if (!TextUtils.isEmpty(json) && JsonHelper.getInt(json, "certificationStatus") == 1) {
                    callback.onVerified();
                } else {
                    callback.onCancelled();
                }
            }

            @Override
            public void onFail(Integer errorCode, String message) {
                callback.onCancelled();
            }

            @Override
            public void onNetworkError() {
                callback.onCancelled();
            }
        }, activity != null ? activity.getClass() : null);
    }
}
