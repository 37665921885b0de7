/*
 * Makes two static GET requests for the chorus PK. One fetches a lyric's parts by krcId straight
 * into the caller's typed callback. The other fetches the two singers' chorus info and routes the
 * answer through a ForwardCallback typed to PKChorusInfoEntity. Both requests add the common
 * params and are tagged with the given context.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.LyricChorusPartInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.PKChorusInfoEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 才艺 PK 的合唱：两位歌手的合唱信息（{@link PKChorusInfoEntity}），合唱歌词的分段（{@link LyricChorusPartInfo}）。
 */
public class PkChorusRequest {

    public static void request(Context context, String krcId, RequestCallback<LyricChorusPartInfo> callback) {
        HttpClientFactory.create().url("https://fx.service.example/fxsing/artpk/chorusLyricPart").get()
                .withCommonParams()
                .addParam("krcId", krcId)
                .tag(context)
                .execute(callback);
    }

    /**
     * singer1 and singer2 are sent as the first and second singer's kugou ids, and artPkId is sent
     * as text.
     */
    public static void request(Context context, String artPkId, long singer1, long singer2,
                               final RequestCallback callback) {
        // The empty braces make an anonymous subclass, which records PKChorusInfoEntity in its
        // generic superclass, where reflection can still read it after erasure.
        HttpClientFactory.create().url("https://fx.service.example/fxsing/artpk/chorusInfo").get()
                .withCommonParams()
                .addParam("artPkId", artPkId)
                .addParam("firstSingKugouId", singer1)
                .addParam("secondSingKugouId", singer2)
                .tag(context)
                .execute(new ForwardCallback<PKChorusInfoEntity>(callback) {
                });
    }
}
