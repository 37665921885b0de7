package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.List;

/**
 * The topics and the mentioned users of a dynamic's text, under the names that the detail page
 * uses; TopicSpanner marks them.
 */
public class DynamicsSpanHelper {

    public static CharSequence appendTopics(Context context, CharSequence text, List<DynamicsDetailEntity.DynamicsTopic> topics, int listType) {
        return TopicSpanner.appendTopics(context, text, topics, listType);
    }

    public static CharSequence appendAtInfo(Context context, CharSequence text, List<DynamicsDetailEntity.DynamicAtInfo> atInfo, int listType) {
        return TopicSpanner.appendAtUsers(context, text, atInfo, listType);
    }
}
