/*
 * Queries the status of an existing recharge order by passing a parameter map with an action entry
 * and the order number to RechargeRequestBase.requestWithParams. Any success from the base class
 * is reported as a bare onSuccess, and the response JSON and order info are discarded. Errors pass
 * the error code, sub-code, message and order id on unchanged.
 */
package com.zaltatro.fanxing.core.protocol.recharge;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.recharge.RechargeRequestBase;
import com.zaltatro.fanxing.allinone.sdk.recharge.entity.RechargeOrderInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 查询前台订单状态
 */
@Deprecated
public class OrderStatusProtocol extends RechargeRequestBase {
    public interface OrderStatusCallback {
        void onSuccess();

        void onFailure(Integer errorCode, Integer subErrorCode, String msg, String orderId);
    }

    public OrderStatusProtocol(Context context) {
        super(context);
    }

    @Override
    protected String getPayType() {
        return null;
    }

    /**
     * 充值订单状态查询
     *
     * @param orderNum 充值订单号
     * @param callback 回调
     */
    public void queryOrderStatus(String orderNum, final OrderStatusCallback callback) {
        // A HashMap accepts a null value, so a null orderNum is stored as is.
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "");
        params.put("orderNum", orderNum);

        requestWithParams(params, new RechargeCallback() {
            @Override
            public void onSuccess2(JSONObject jsonObject, RechargeOrderInfo orderInfo) {
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(Integer errorCode, Integer subErrorCode, String msg, String orderId) {
                if (callback != null)
                    callback.onFailure(errorCode, subErrorCode, msg, orderId);
            }
        });
    }
}
