/*
 * Requests the withdraw cost list with no parameters, after clearing the tag to null and setting a
 * fixed absolute URL before the API path.
 */
package com.zaltatro.fanxing.modul.taskcenter.api;

import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

public class WithdrawCostListApi {
    public void requestWithdrawCostList(ApiCallback callback) {
        HttpClientFactory.create().setTag((Object) null)
                .setUrl("https://service.example/task/center/gold/withdraw/cost_list")
                .setApiPath(ApiPaths.WITHDRAW_COST_LIST)
                .prepare().execute(callback);
    }
}
