/*
 * Asks the server for the user's soonest-ending bean fan membership and hands the caller a parsed
 * entity or an error. The request's callbacks translate the raw reply: text that parses becomes
 * onSuccess, text that does not becomes a failure with code -1, and server or network failures
 * pass through unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.beanFan.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.beanFan.entity.BeanFanExpireInHomePageEntity;
import com.zaltatro.fanxing.allinone.watch.common.protocol.vip.KugouVipTaskProtocol;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's bean fan membership that ends soonest; the answer's "data" is read as a
 * BeanFanExpireInHomePageEntity.
 */
public class BeanFanExpireProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/beanfan/expireInHomePage";

    public BeanFanExpireProtocol(Context context) {
        super(context);
    }

    /**
     * kugouId is the only parameter sent; the reply reaches callback on exactly one of its three
     * methods.
     */
    public void request(long kugouId, final ResponseCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
        } catch (JSONException e) {
            // A plain number.
        }
        request(PATH, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                BeanFanExpireInHomePageEntity entity = KugouVipTaskProtocol.parse(text, BeanFanExpireInHomePageEntity.class);
                // A null parse means the reply held no readable entity, which is reported as
                // failure -1 rather than as a success with null.
                if (entity != null) {
                    callback.onSuccess((BaseEntity) entity);
                } else {
                    callback.onFail(-1, "bad bean fan expire info");
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }
}
