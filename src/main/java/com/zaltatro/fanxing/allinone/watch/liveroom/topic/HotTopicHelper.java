package com.zaltatro.fanxing.allinone.watch.liveroom.topic;

import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.HotTopicEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicEditHotTopicEntity;
import com.zaltatro.fanxing.modul.dynamics.protocol.TopicApi;

/**
 * The hot-topic row of the follow feed: the hot topics are fetched once and kept until the feed
 * refreshes.
 */
public class HotTopicHelper {

    public interface HotTopicCallback {
        void onLoaded(HotTopicEntity entity);
    }

    private static HotTopicEntity hotTopic;

    /** The feed refreshes: the next load asks the server again. */
    public static void refresh() {
        hotTopic = null;
    }

    /** Hands the hot topics to the callback, from the kept row or from the server; nothing when none. */
    public static void loadHotTopic(final HotTopicCallback callback) {
        if (hotTopic != null) {
            callback.onLoaded(hotTopic);
            return;
        }
        new TopicApi().getHotTopics(new ResponseCallback<DynamicEditHotTopicEntity>() {
            @Override
            public void onSuccess(DynamicEditHotTopicEntity data) {
                if (data == null || data.getList().isEmpty()) {
                    return;
                }
                HotTopicEntity entity = new HotTopicEntity();
                for (DynamicEditHotTopicEntity.HotTopicContentEntity content : data.getList()) {
                    DynamicsDetailEntity.DynamicsTopic topic = new DynamicsDetailEntity.DynamicsTopic();
                    topic.content = content.getContent();
                    entity.getList().add(topic);
                }
                hotTopic = entity;
                callback.onLoaded(entity);
            }
        });
    }
}
