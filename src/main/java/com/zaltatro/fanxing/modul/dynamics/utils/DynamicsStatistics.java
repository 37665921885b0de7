/*
 * Sends analytics events for topic pages, dynamic editing and @-mentions through Statistics, using
 * the login navigator's context. One counter, shared across the process, tracks topic page shows:
 * reportRepeatShow raises it and decrementShowCount lowers it, so callers pair the two to keep the
 * count current.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.TopicSpanner;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicsStatistics {

    /**
     * Atomic, so increments and decrements from different threads do not lose updates.
     */
    private static final AtomicInteger pageShowCount = new AtomicInteger(0);

    public static void onDetailPageShowEvent(int topicId, String name) {
        Statistics.onEvent(LoginNavigator.getContext(), "fx_topic_gather_pg_show",
                String.valueOf(topicId), name);
    }

    /**
     * Increments first, then reports only once the count reaches five: shows one to four are
     * silent, the fifth sends "5" and the sixth sends "6".
     */
    public static void reportRepeatShow() {
        int count = pageShowCount.incrementAndGet();
        if (count >= 5) {
            Statistics.onEvent(LoginNavigator.getContext(), "fx_topic_gather_pg_repeat_show",
                    String.valueOf(count));
        }
    }

    public static void reportFollowClick(boolean isFollow, String topicId) {
        // String concatenation turns a null topic id into "null"; following topic 12 sends
        // "follow,12".
        String id = topicId + "",
                event = (isFollow ? "follow" : "unfollow") + "," + id;

        Statistics.onEvent(LoginNavigator.getContext(), "fx_topic_follow_click", event);
    }

    public static void decrementShowCount() {
        pageShowCount.decrementAndGet();
    }

    public static void onDynamicsSendClickEvent(String content, boolean isEdit) {
        JSONObject json = new JSONObject();
        try {
            // Empty or null content counts zero topics without calling the spanner.
            int topicCount = TextUtils.isEmpty(content) ? 0 : TopicSpanner.countTopics(content);
            int atCount = AtUserManager.getSelectedCount();

            json.put("topic", topicCount);
            json.put("at", atCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = json.toString();
        String publishPageTypeValue = isEdit ? "1" : "2";
        Statistics.onEvent(LoginNavigator.getContext(), "fx_dynamics_send_click", publishPageTypeValue, param);
    }

    public static void onDynamicEditPageShowEvent(boolean isRestore, boolean isWithMedia) {
        // Media takes precedence over restore: both true gives 2, only restore gives 1, and
        // neither gives 0.
        int publishPageTypeValue = isWithMedia ? 2 : isRestore ? 1 : 0;
        Statistics.onEvent(LoginNavigator.getContext(), "fx_dynamics_editpg_show", String.valueOf(publishPageTypeValue));
    }

    public static void onDynamicsEditTopicClickEvent(boolean isDefault) {
        int clickTypeValue = isDefault ? 2 : 1;
        Statistics.onEvent(LoginNavigator.getContext(), "fx_dynamics_edit_topic_click", String.valueOf(clickTypeValue));
    }

    public static void onDynamicCreateClickEvent(String openType, String keyword) {
        Statistics.onEvent(LoginNavigator.getContext(), "fx_dynamics_create_click", openType, keyword);
    }

    public static void onMoreBackHomeClickEvent() {
        Statistics.onEvent(LoginNavigator.getContext(), "fx_dynamics_more_back_to_homepage_click");
    }

    public static void backToHomepage(Context context) {
        // Logs the click first, then opens the main frame with the sub-tab extra set to 3002.
        onMoreBackHomeClickEvent();
        Intent intent = new Intent(context, MainFrameActivity.class);
        intent.putExtra("mainSubTabCid", 3002);
        context.startActivity(intent);
    }

    public static void onDynamicAtInputEvent(boolean isAtLayer) {
        String key = isAtLayer ? "click" : "write";
        Statistics.onEvent(LoginNavigator.getContext(), "fx_dynamics_at_input_click", key);
    }

    public static void reportAtListClick() {
        Statistics.onEvent(LoginNavigator.getContext(), "fx_dynamics_at_list_click");
    }
}
