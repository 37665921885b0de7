/*
 * Submits a card recharge order through RechargeRequestBase.requestPayUrl, with the card type,
 * card number and one more card field added as extra parameters. The response is reduced to its
 * order number. A non-empty orderNum reports success; an empty one is routed through the failure
 * path with sub-code 200001.
 */
package com.zaltatro.fanxing.core.protocol.recharge;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.recharge.RechargeRequestBase;
import com.zaltatro.fanxing.allinone.sdk.recharge.entity.RechargeOrderInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 卡类充值
 */
public class CardRechargeProtocol extends RechargeRequestBase {

    /**
     * onSuccess receives the non-empty order number. onFailure receives the order id, sub-error
     * code and message, either from the base class or from the local empty-order case.
     */
    public interface CardRechargeCallback {
        void onSuccess(String orderId);

        void onFailure(String orderId, Integer subErrorCode, String msg);
    }

    public CardRechargeProtocol(Context context) {
        super(context);
    }

    @Override
    protected String getPayType() {
        return "28";
    }

    /**
     * 提交前台订单
     *
     * @param inputChannel 充值用途
     * @param price        充值金额
     * @param cardType     卡类型
     * @param cardNo       卡号
     * @param cardPass     卡密码
     * @param roomId       直播间Id
     * @param callback     回调
     */
    public void submitCardRecharge(String inputChannel, String price, String roomId, String cardType, String cardNo, String cardPass, final CardRechargeCallback callback) {
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("cardType", cardType);
        extraParams.put("cardNo", cardNo);
        extraParams.put("", cardPass);

        requestPayUrl(inputChannel, price, roomId, extraParams, new RechargeCallback() {
            @Override
            public void onSuccess2(JSONObject jsonObject, RechargeOrderInfo orderInfo) {
                String orderNum = jsonObject.optString("orderNum");
                if (!TextUtils.isEmpty(orderNum)) {
                    if (callback != null)
                        callback.onSuccess(orderNum);
                } else {
                    // Traced: onError(null, 200001, "", "") reaches the caller as onFailure("",
                    // 200001, "").
                    onError(null, Integer.valueOf(200001), "", "");
                }
            }

            @Override
            public void onError(Integer errorCode, Integer subErrorCode, String msg, String orderId) {
                // Only the sub-error code reaches the caller; the top-level errorCode is dropped.
                if (callback != null)
                    callback.onFailure(orderId, subErrorCode, msg);
            }
        });
    }
}
