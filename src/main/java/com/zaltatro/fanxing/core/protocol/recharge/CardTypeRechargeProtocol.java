/*
 * Submits a card-type recharge order with pay type "35" by adding cardType to the caller's extra
 * parameters and calling requestPayUrl. On success it reads a string from the response JSON and
 * passes it, with the order info, to the callback. An empty value is turned into a failure with
 * sub-code 200001.
 */
package com.zaltatro.fanxing.core.protocol.recharge;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.recharge.RechargeRequestBase;
import com.zaltatro.fanxing.allinone.sdk.recharge.entity.RechargeOrderInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CardTypeRechargeProtocol extends RechargeRequestBase {

    public interface CardTypeRechargeCallback {
        void onSuccess(String cardType, RechargeOrderInfo orderInfo);

        void onFailure(String orderId, Integer subErrorCode, String msg);
    }

    public CardTypeRechargeProtocol(Context context) {
        super(context);
    }

    @Override
    protected String getPayType() {
        return "35";
    }

    public void submitCardTypeRecharge(String inputChannel, String price, String cardType, String roomId, Map<String, String> addParams, final CardTypeRechargeCallback callback) {
        // A null map is replaced by a new one. A map supplied by the caller is changed in place,
        // so it holds the cardType entry after this call.
        if (addParams == null)
            addParams = new HashMap<>();

        addParams.put("cardType", cardType);

        requestPayUrl(inputChannel, price, roomId, addParams, new RechargeCallback() {
            @Override
            public void onSuccess2(JSONObject jsonObject, RechargeOrderInfo orderInfo) {
                String responseValue = jsonObject.optString("");
                if (!TextUtils.isEmpty(responseValue)) {
                    if (callback != null)
                        callback.onSuccess(responseValue, orderInfo);
                } else {
                    // Traced: onError(-1, 200001, "", "") reaches the caller as onFailure("",
                    // 200001, ""), because the -1 error code is not forwarded.
                    onError(-1, Integer.valueOf(200001), "", "");
                }
            }

            @Override
            public void onError(Integer errorCode, Integer subErrorCode, String msg, String orderId) {
                // The sub-error code is forwarded; errorCode is not.
                if (callback != null)
                    callback.onFailure(orderId, subErrorCode, msg);
            }
        });
    }
}
