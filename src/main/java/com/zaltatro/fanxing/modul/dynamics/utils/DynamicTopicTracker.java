/*
 * Reports topic gather page, topic follow and dynamic editing events through StatisticsReporter.
 * Most methods send against the application from LiveDelegateHolder, while the slide and duration
 * events use the Context they are given. One shared static counter tracks repeat shows of the
 * topic page: trackTopicRepeatShow raises it and decrementTopicCounter lowers it. A repeat event
 * goes out only while the raised value is at least 5.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.allinone.watch.dynamic.helper.DynamicsTextHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicTopicTracker {
    /**
     * Shared by all callers in the process. AtomicInteger makes each increment and decrement
     * atomic, so concurrent calls each see a distinct value.
     */
    private static final AtomicInteger counter = new AtomicInteger(0);

    public static void onDetailPageShowEvent(int isPreviewTopic, String topic, String topicId) {
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_topic_gather_pg_show", String.valueOf(isPreviewTopic), topic, topicId);
    }

    public static void trackTopicSlide(Context context, String topic, String topicId) {
        StatisticsReporter.onEvent(context, "fx_topic_gather_slide_show", topic, topicId);
    }

    public static void trackTopicListDuration(Context context, long duration) {
        StatisticsReporter.onEvent(context, "fx_topic_gather_list_dur", String.valueOf(duration));
    }

    public static void trackTopicRepeatShow() {
        int count = counter.incrementAndGet();
        // Counts below 5 send nothing: the fourth call is dropped, the fifth sends "5" and the
        // sixth "6", unless decrementTopicCounter lowered the count in between.
        if (count >= 5) {
            String attr = String.valueOf(count);
            StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_topic_gather_pg_repeat_show", attr);
        }
    }

    public static void trackTopicFollow(boolean follow, String topic) {
        // The attribute is the action and the topic joined by a comma, for example
        // "unfollow,music". A null topic becomes the text null through string concatenation.
        String attr = (follow ? "follow" : "unfollow") + "," + topic;
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_topic_follow_click", attr);
    }

    public static void decrementTopicCounter() {
        counter.decrementAndGet();
    }


    public static void onDynamicsSendClickEvent(String s, int btnId) {
        JSONObject jsonObject = new JSONObject();
        int topicNum = 0;
        // Null or empty text counts as 0 topics without calling DynamicsTextHelper.
        if (!TextUtils.isEmpty(s)) {
            topicNum = DynamicsTextHelper.countTopics(s);
        }
        int atNum = AtUserManager.getSelectedCount();
        try {
            jsonObject.put("topic", topicNum);
            jsonObject.put("at", atNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON holds both counts, for example {"topic":2,"at":1}, and passes through
        // StringUtils2.encode before it is sent as the second attribute.
        String s1 = StringUtils2.encode(jsonObject.toString());
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_send_click", String.valueOf(btnId), s1);
    }

    public static void onDynamicEditPageShowEvent(boolean isDraft, boolean isExitState, int fromWhere) {
        int state = 0;
        // Exit state wins over draft: both true gives 2, draft alone gives 1, and neither gives 0.
        if (isExitState) {
            state = 2;
        } else if (isDraft) {
            state = 1;
        }

        String s = StatisticsEventBuilder
                .create()
                .put("from", fromWhere)
                .build();

        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_editpg_show", String.valueOf(state), s);
    }


    public static void onDynamicsEditTopicClickEvent(boolean fromEdit) {
        // Reports 2 when opened from the editor, otherwise 1.
        int attr1 = 1;
        if (fromEdit) {
            attr1 = 2;
        }
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_edit_topic_click", String.valueOf(attr1));
    }

    /**
     * 点击FX动态的发表动态按钮
     */
    public static void onDynamicCreateClickEvent(String s1, String s2) {
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_create_click", s1, s2);
    }

    public static void onDynamicAtInputEvent(boolean atName) {
        String attr = "write";
        if (atName) {
            attr = "click";
        }
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_at_input_click", attr);
    }

    public static void trackAtListClick() {
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_at_list_click");
    }

}
