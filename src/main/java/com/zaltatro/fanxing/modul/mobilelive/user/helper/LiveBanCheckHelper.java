package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.user.protocol.BanStatusRequest;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.json.JSONObject;

/**
 * The ban check before a live start: setting the callback asks the server whether the logged-in
 * account is banned. A banned account is told so and the callback intercepts; otherwise, also when
 * the server cannot be asked, it continues (the server refuses a banned start itself).
 */
public class LiveBanCheckHelper {

    public interface Callback {
        void onContinue();

        void onIntercept();
    }

    private final Activity activity;
    private Callback callback;

    public LiveBanCheckHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        final Callback current = callback;
        new BanStatusRequest(activity).requestBanStatus(UserSession.getKugouId(), new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (current != LiveBanCheckHelper.this.callback) {
                    return;
                }
                if (BanStatusRequest.isBanned(data)) {
                    FxToast.show(activity, "账号已被封禁，暂时无法开播");
                    current.onIntercept();
                } else {
                    current.onContinue();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (current == LiveBanCheckHelper.this.callback) {
                    current.onContinue();
                }
            }

            @Override
            public void onNetworkError() {
                if (current == LiveBanCheckHelper.this.callback) {
                    current.onContinue();
                }
            }
        });
    }
}
