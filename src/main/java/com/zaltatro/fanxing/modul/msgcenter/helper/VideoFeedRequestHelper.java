/*
 * Sends a GET for one page of the feed with common parameters, the page, category and location.
 * The logged-in user's id is read at call time, and the request is tagged with the caller's class.
 * Each outcome is relayed unchanged to the ListCallback.
 */
package com.zaltatro.fanxing.modul.msgcenter.helper;

import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * 短视频推荐流：按页、性别筛选（category）与位置请求一页，答复按 ListCallback 的键交给它
 */
public class VideoFeedRequestHelper {

    private VideoFeedRequestHelper() {
    }

    /** tag 为发起请求的页面类 */
    public static void requestVideoFeed(Class<?> tag, int page, int category, double longitude, double latitude,
                                        String cityCode, final ListCallback<?> callback) {
        HttpClientFactory.create().url("https://service.example/mfx-shortvideo/feed/list").get()
                .apiPath(VideoApiPaths.VIDEO_FEED).withCommonParams()
                .addParam("kugouId", UserSession.getKugouId())
                .addParam("page", page)
                .addParam("category", category)
                .addParam("longitude", longitude)
                .addParam("latitude", latitude)
                .addParam("cityCode", cityCode)
                .tag(tag)
                .execute(new RequestCallback2() {
                    @Override
                    public void onSuccess(String body) {
                        // The raw body goes to onResponse unparsed; the ListCallback decides how
                        // to read it.
                        callback.onResponse(body);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }

                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }
                });
    }
}
