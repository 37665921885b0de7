/*
 * Fetches the topic configuration of one room with a GET to the topic config address, under a
 * config key that names the entry. The ForwardCallback subclass, typed to TopicConfigEntity,
 * passes the result on to the raw RequestCallback.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.TopicConfigEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Whether the star's room may start a topic (TopicConfigEntity).
 */
public class TopicConfigProtocol {

    private final Context context;

    public TopicConfigProtocol(Context context) {
        this.context = context;
    }

    @SuppressWarnings("rawtypes")
    public void fetch(int roomId, long starUserId, RequestCallback callback) {
        // The empty anonymous subclass keeps TopicConfigEntity in its generic superclass, where it
        // can be read at runtime; a plain instance would lose it to erasure.
        HttpClientFactory.create().url("https://api.service.example/fx/topic/star/config")
                .configKey(new FxConfigKey("api.fx.topic.star_config"))
                .param("roomId", Integer.valueOf(roomId))
                .param("userId", Long.valueOf(starUserId))
                .get()
                .request(new ForwardCallback<TopicConfigEntity>(callback) {
                });
    }
}
