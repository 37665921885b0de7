package com.zaltatro.fanxing.core.protocol.sms;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.account.SendMobileCodeProtocol;

/**
 * Sends a login code by SMS, as {@link SendMobileCodeProtocol} does, with the quick login pages'
 * callback: the count of codes sent today, or the service's code and text. After the image check
 * that the service can ask for, the typed image code and its key go with the request.
 */
public class SendSmsCodeProtocol {

    public interface Callback {
        void onSuccess(int count);

        void onFail(int code, String message);
    }

    private final SendMobileCodeProtocol protocol;

    public SendSmsCodeProtocol(Context context) {
        this.protocol = new SendMobileCodeProtocol(context);
    }

    public void sendCode(String mobile, int businessId, String verifyCode, String verifyKey, final Callback callback) {
        protocol.setVerifyCode(verifyCode, verifyKey);
        protocol.sendCode(mobile, businessId, new SendMobileCodeProtocol.SendMobileCodeHandler() {
            @Override
            public void onCount(int count) {
                if (callback != null) {
                    callback.onSuccess(count);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });
    }
}
