/*
 * Queries the status endpoint configured under HttpParams2.CHINA_NET_STATUS_URL and maps the JSON
 * reply onto a ChinaNetStatusEntity. ChinaNetProxy calls it from queryStatusAsync on the io
 * scheduler.
 */
package com.zaltatro.fanxing.proxy.chinanet;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequest;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;
import com.zaltatro.fanxing.allinone.common.network.http.ResponseCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ConfigManager;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中国电信流量特权状态查询
 */
public class ChinaNetStatusQuery extends BaseProtocol {

    public ChinaNetStatusQuery(Context context) {
        super(context);
    }

    /**
     * Sends simno when an IMSI is given, otherwise callNumber, plus plat 1 and an empty
     * product_id. It returns the entity created here, never null.
     */
    public ChinaNetStatusEntity queryStatus(String imsi, String phoneNO) {
        String url = ConfigManager.getInstance().getValue(HttpParams2.CHINA_NET_STATUS_URL);
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(imsi)) {
            params.put("simno", imsi);
        } else {
            params.put("callNumber", phoneNO);
        }
        params.put("plat",1);
        params.put("product_id","");
        final ChinaNetStatusEntity entity = new ChinaNetStatusEntity();
        // Starts at "-1" so that isUsable stays false unless a reply sets statetag to "0".
        entity.statetag = "-1";
        // The callback writes into the final entity. onFailure leaves every field at its default.
        HttpRequest.get(null, url, params, new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    // A 204 or an empty body leaves the defaults in place.
                    if (statusCode != 204 && !TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only status 1 counts as success. A missing status reads as 0, giving
                        // false.
                        entity.isSuccessed = jsonObject.optInt("status") == 1;
                        entity.errcode = jsonObject.optString("errcode");
                        entity.error = jsonObject.optString("error");
                        JSONObject json = jsonObject.optJSONObject("data");
                        if (json != null) {
                            entity.callNumber = json.optString("callNumber");
                            entity.product = json.optString("productId");
                            entity.subscribeTime = json.optString("subscribeTime");
                            entity.unSubScribeTime = json.optString("unSubScribeTime");
                            // statetag is overwritten only when a data object exists. A missing
                            // stat keeps "-1".
                            entity.statetag = json.optString("stat", "-1");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
        return entity;
    }
}
