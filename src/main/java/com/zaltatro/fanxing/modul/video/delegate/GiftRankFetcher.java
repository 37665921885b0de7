/*
 * Loads a video's gift rank into the list it inherits from DynamicGiftListDelegate, and overrides
 * only the request. requestData posts the video id with type "1". The response fills the inherited
 * dataList and adapter, or shows a tip through showTip.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.app.Activity;

import com.zaltatro.allinone.watch.dynamic.card.DynamicGiftListDelegate;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicGiftListEntity;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftRankFetcher extends DynamicGiftListDelegate {
    public GiftRankFetcher(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void load(String str) {
        super.load(str);
    }

    /**
     * When building the JSON fails, the exception is printed and the request still goes out with
     * whatever fields were already set.
     */
    @Override
    public void requestData(String str) {
        JSONObject requestContent = new JSONObject();
        try {
            requestContent.put("videoId", str);
            requestContent.put("type", "1");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        HttpClientFactory.create()
                .setUrl("https://gift.service.example/fxservice/offline_content/gift/giftRank").post()
                .setUrlKey(ApiPaths.GIFT_RANK)
                .setParams(requestContent)
                .execute(new RequestCallback<DynamicGiftListEntity>() {
                    @Override
                    public void onSuccess(DynamicGiftListEntity object) {
                        handleGiftList(object);
                    }

                    public void handleGiftList(DynamicGiftListEntity giftList) {
                        // A null or empty result shows the empty tip over the list that load()
                        // cleared.
                        if (giftList == null) {
                            showTip(getContext().getString(R.string.fa_common_loading_empty));
                            return;
                        }
                        // A non-empty list replaces dataList completely, refreshes the adapter,
                        // passes the whole entity to onDataLoaded and logs a show event.
                        if (giftList.list != null && !giftList.list.isEmpty()) {
                            GiftRankFetcher.this.dataList.clear();
                            GiftRankFetcher.this.dataList.addAll(giftList.list);
                            GiftRankFetcher.this.adapter.notifyDataSetChanged();
                            GiftRankFetcher.this.onDataLoaded(giftList);
                            StatisticsReporter.onEvent(getContext(), "fx_dynamics_get_gift_list_show");

                            return;
                        }
                        showTip(getContext().getString(R.string.fa_common_loading_empty));
                    }

                    @Override
                    public void onFail(Integer integer, String s) {
                        // A server failure shows the server's message, or the generic failure text
                        // when the message is empty; a network error always shows the generic
                        // text.
                        String errorMsg = StringUtils2.isEmpty((CharSequence) s) ? getContext().getString(R.string.fa_common_loading_fail) : s;
                        showTip(errorMsg);
                    }

                    @Override
                    public void onNetworkError() {
                        showTip(getContext().getString(R.string.fa_common_loading_fail));
                    }
                });
    }


}
