/*
 * Requests a payment link for a recharge with pay type "30". The caller's parameters go to the
 * base-class requestPayUrl, and its response is reduced to the actionUrl field. A non-empty URL
 * goes to onSuccess with the order info; an empty one goes to onFailure with code 200001.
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
 * 申请充值链接
 */
public class RechargeActionProtocol extends RechargeRequestBase {
    /**
     * onFailure's second argument is the top-level error code from the base class, not the
     * sub-error code that the card callbacks receive.
     */
    public interface RechargeActionCallback {
        void onSuccess(String url, RechargeOrderInfo orderInfo);

        void onFailure(String orderNum, Integer errorCode, String msg);
    }

    public RechargeActionProtocol(Context context) {
        super(context);
    }

    @Override
    protected String getPayType() {
        return "30";
    }

    /**
     * 请求充值链接
     *
     * @param inputChannel 充值用途
     * @param price        充值金额
     * @param roomId       直播间Id
     * @param addParams    附加参数
     * @param callback     回调
     */
    public void requestPayUrl(String inputChannel, String price, String roomId, Map<String, String> addParams, final RechargeActionCallback callback) {
        // A null map is replaced with an empty one, so the base class always receives a map.
        if (addParams == null)
            addParams = new HashMap<String, String>();
        // This call passes a RechargeCallback, so it targets the requestPayUrl overload from
        // RechargeRequestBase instead of this method.
        requestPayUrl(inputChannel, price, roomId, addParams, new RechargeCallback() {
            @Override
            public void onSuccess2(JSONObject jsonObject, RechargeOrderInfo orderInfo) {
                String url = jsonObject.optString("actionUrl");
                if (!TextUtils.isEmpty(url)){
                    if (callback != null)
                        callback.onSuccess(url, orderInfo);
                } else {
                    if (callback != null)
                        callback.onFailure("", Integer.valueOf(200001), "");
                }
            }

            @Override
            public void onError(Integer errorCode, Integer subErrorCode, String msg, String orderNum) {
                // subErrorCode is dropped; only errorCode reaches the caller.
                if (callback != null)
                    callback.onFailure(orderNum, errorCode, msg);
            }
        });
    }

}
