/*
 * Sends a GET request for one more page of a channel's items, passing the column id, page number
 * and page size, and hands the parsed PositiveEnergyMoreEntity or the failure to the caller's
 * callback.
 */
package com.zaltatro.fanxing.allinone.watch.positiveenergy.api;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.PositiveEnergyMoreEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONObject;

public class PositiveEnergyApi {
    /**
     * 直播大秀新正能量频道更多内容
     */
    public void loadMore(String columnId, int page, int pageSize, RequestCallback<PositiveEnergyMoreEntity> requestCallback) {
        JSONObject params = new JSONObject();
        // If a put fails, the stack trace is printed and the request still goes out with whatever
        // parameters were added before the failure.
        try {
            params.put("columnId", columnId);
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpRequestBuilder.create().url("https://bjacshow.zaltatro.com/mfanxing-home/cdn/pe/content/more").get().params(params).urlKey(FxUrlKeys.POSITIVE_ENERGY_CONTENT_MORE).execute(requestCallback);
    }
}
