/*
 * Sends one GET for a page of a star's newest dynamics, passing the filters as given plus the
 * logged-in user's kugouId, and hands the raw answer to the callback.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 主播最新的动态，按页取；highLightFilter 为 1 时只要高光视频，onlyVideo 时只要带视频的动态
 */
public class NewestProtocol {

    /**
     * Private and read by no method of this class.
     */
    private final Context context;

    public NewestProtocol(Context context) {
        this.context = context;
    }

    public void request(boolean firstPage, int page, long starKugouId, int highLightFilter, boolean onlyVideo, RequestCallback callback) {
        // highLightFilter is sent as the int it is, while the two booleans become 1 or 0. For
        // example, firstPage true, page 1 and onlyVideo false send isFirst=1, page=1, onlyVideo=0.
        HttpClientFactory.newRequest()
                .url("https://fx1.service.zaltatro.com/platform_business_service/star_dynamic/v3/newestList")
                .param("page", page)
                .param("starKugouId", starKugouId)
                .param("highLightFilter", highLightFilter)
                .param("onlyVideo", onlyVideo ? 1 : 0)
                .param("isFirst", firstPage ? 1 : 0)
                .param("kugouId", UserSession.getKugouId())
                .get()
                .execute(callback);
    }
}
