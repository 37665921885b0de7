/*
 * Sends a POST with common parameters, the target id and the type, tagged with the caller's class.
 * It is started without a callback, so a failure goes unseen by the caller.
 */
package com.zaltatro.fanxing.modul.msgcenter.helper;

import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 记一次“看过”：当前用户（随公共参数带上）看了某位主播（type 1，id 为主播 kugouId）或某个派对房（type 2，id 为房间号）的内容，
 * 交给服务端生成访客记录，不关心结果
 */
public class VisitRecordHelper {

    private VisitRecordHelper() {
    }

    public static void record(Class<?> tag, long targetId, long type) {
        // Ids of zero or below send nothing.
        if (targetId <= 0) {
            return;
        }
        HttpClientFactory.create().url("https://service.example/mfx-shortvideo/visit/record").post()
                .apiPath(VideoApiPaths.VISIT_RECORD).withCommonParams()
                .addParam("targetId", targetId)
                .addParam("type", type)
                .tag(tag)
                .start();
    }
}
