package com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics;

import android.content.Context;

import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamic.BeanFanProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page (from 1) of a dynamic's comments; the answer's data is a DynamicsCommentListEntity.
 * noCache asks the server for a fresh page rather than a kept one.
 */
public class DynamicsCommentListProtocol extends BeanFanProtocol {

    public static final int PAGE_SIZE = 20;

    public DynamicsCommentListProtocol(Context context) {
        super(context);
    }

    public void requestCommentList(boolean noCache, String dynamicId, int page, BeanFanCallback callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("dynamicId", dynamicId);
            params.put("page", page);
            params.put("pageSize", PAGE_SIZE);
            if (noCache) {
                params.put("t", System.currentTimeMillis());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGet("/platform_business_service/star_dynamic/comment/list", params, answerTo(callback));
    }
}
