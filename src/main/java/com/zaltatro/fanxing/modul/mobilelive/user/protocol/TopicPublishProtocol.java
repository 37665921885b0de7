/*
 * Posts a topic's question, left and right sides, vote minutes and the star's user id to the
 * publish address under its config key. The RequestCallback is typed to receive the answer as a
 * TopicDetailsEntity.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.TopicDetailsEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Starts a topic in the star's room: its question, its two sides and its vote's minutes.
 */
public class TopicPublishProtocol {

    private final Context context;

    public TopicPublishProtocol(Context context) {
        this.context = context;
    }

    /**
     * time is sent as given; nothing here checks its range or that the title and both sides are
     * non-empty.
     */
    public void publish(String title, String optionL, String optionR, int time, long starUserId,
                        RequestCallback<TopicDetailsEntity> callback) {
        HttpClientFactory.create().url("https://api.service.example/fx/topic/star/publish")
                .configKey(new FxConfigKey("api.fx.topic.star_publish"))
                .param("title", title)
                .param("optionL", optionL)
                .param("optionR", optionR)
                .param("time", Integer.valueOf(time))
                .param("userId", Long.valueOf(starUserId))
                .post()
                .execute(callback);
    }
}
