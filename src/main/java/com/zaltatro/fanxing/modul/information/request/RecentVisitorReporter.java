/*
 * Reports a recent visitor with a single POST. report only forwards to reportVisitor, and nothing
 * is kept between calls.
 */
package com.zaltatro.fanxing.modul.information.request;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 上报最近访客
 */
public class RecentVisitorReporter {
    private static final String URL = "https://service.example/fxservice/userspace/recent/vistors/report";

    public void report(boolean isOpenId, long userId, String file, RequestCallback2 callback) {
        reportVisitor(isOpenId, userId, file, callback);
    }

    public void reportVisitor(boolean isOpenId, long userId, String file, RequestCallback2 callback) {
        // The flag only picks the parameter name. With isOpenId true and userId 42, the body
        // carries userId=42; otherwise it carries kugouId=42. The file argument goes out as type,
        // and the request asks for zero retries.
        String idName = isOpenId ? "userId" : "kugouId";
        HttpClientFactory.newRequest()
                .url(URL)
                .post()
                .retryCount(0)
                .param(idName, userId)
                .param("type", file)
                .configKey(ApiPaths.RECENT_VISITORS_REPORT)
                .execute(callback);
    }
}
