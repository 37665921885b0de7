/*
 * Static helper that sends one GET for a page of a topic's dynamics, passing every argument plus
 * the logged-in user's kugouId, and hands the raw answer to the callback.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 话题下的动态：filterType 1 按发布时间翻页（sortParam 为上一条的时间），其它按热度（sortParam 为热度）
 */
public class ShowTypeProtocol {

    /**
     * Only the static request is meant to be used, so no instances can be made.
     */
    private ShowTypeProtocol() {
    }

    public static void request(String topicContent, int showType, int filterType, int page, String lastId,
                               long sortParam, boolean onlyVideo, RequestCallback callback, boolean fullScreen) {
        // A null topicContent or lastId is sent as an empty string, so both parameters are always
        // present. Booleans go as 1/0. Note that callback comes before fullScreen in the argument
        // order.
        HttpClientFactory.newRequest()
                .url("https://fx1.service.zaltatro.com/platform_business_service/star_dynamic/v3/topicList")
                .param("topicContent", topicContent == null ? "" : topicContent)
                .param("showType", showType)
                .param("filterType", filterType)
                .param("page", page)
                .param("lastId", lastId == null ? "" : lastId)
                .param("sortParam", sortParam)
                .param("onlyVideo", onlyVideo ? 1 : 0)
                .param("fullScreen", fullScreen ? 1 : 0)
                .param("kugouId", UserSession.getKugouId())
                .get()
                .execute(callback);
    }
}
