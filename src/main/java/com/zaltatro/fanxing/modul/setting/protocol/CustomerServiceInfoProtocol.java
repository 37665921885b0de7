/*
 * Asks the customer-service endpoint for one user's info. It builds a GET request that carries
 * kugouId as a parameter and enqueues it, so the response reaches the caller's ApiCallback.
 */
package com.zaltatro.fanxing.modul.setting.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.setting.entity.GetCustomerServiceInfoEntry;

//获得用户在客服系统里的信息
public class CustomerServiceInfoProtocol {

    private static final String url = "https://service.liveapp.example/ccs/customerService/userInfo";

    /**
     * The context is neither stored nor used, so an instance holds no state and can make any
     * number of requests.
     */
    public CustomerServiceInfoProtocol(Context context) {
    }

    public void request(long kugouId, ApiCallback<GetCustomerServiceInfoEntry> callback) {
        HttpClientFactory.create().url(url).param("kugouId", kugouId).get().enqueue(callback);
    }
}
