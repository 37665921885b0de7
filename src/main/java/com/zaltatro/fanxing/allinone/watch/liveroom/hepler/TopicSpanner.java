package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the topics of a dynamic in its text, and marks them and the users it mentions ("@name") in
 * the link colour.
 */
public class TopicSpanner {

    /** A topic of the dynamic that its text shows, and where the text shows it. */
    public static class TopicSpan {
        public String name;
        public int start;

        TopicSpan(String name, int start) {
            this.name = name;
            this.start = start;
        }
    }

    /** The topics whose name the text holds, in the order of the list; empty without text or topics. */
    public static List<TopicSpan> spanTopics(String text, List<DynamicsDetailEntity.DynamicsTopic> topics) {
        List<TopicSpan> spans = new ArrayList<>();
        if (TextUtils.isEmpty(text) || topics == null) {
            return spans;
        }
        for (DynamicsDetailEntity.DynamicsTopic topic : topics) {
            if (topic == null || TextUtils.isEmpty(topic.content)) {
                continue;
            }
            int start = text.indexOf(topic.content);
            if (start >= 0) {
                spans.add(new TopicSpan(topic.content, start));
            }
        }
        return spans;
    }

    private static final java.util.regex.Pattern TOPIC_PATTERN = java.util.regex.Pattern.compile("#[^#\\s]+");

    /** How many topics ("#name") the text holds. */
    public static int countTopics(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int count = 0;
        java.util.regex.Matcher matcher = TOPIC_PATTERN.matcher(text);
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    private static final int LINK_COLOR = Color.parseColor("#FF3C639F");

    /** The text with each topic of the list that it holds in the link colour. */
    public static CharSequence appendTopics(Context context, CharSequence text, List<DynamicsDetailEntity.DynamicsTopic> topics, int listType) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        for (TopicSpan span : spanTopics(builder.toString(), topics)) {
            builder.setSpan(new ForegroundColorSpan(LINK_COLOR), span.start, span.start + span.name.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** The text with each "@nickname" of the mentioned users in the link colour. */
    public static CharSequence appendAtUsers(Context context, CharSequence text, List<DynamicsDetailEntity.DynamicAtInfo> atInfo, int listType) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (atInfo == null) {
            return builder;
        }
        String plain = builder.toString();
        for (DynamicsDetailEntity.DynamicAtInfo info : atInfo) {
            if (info == null || TextUtils.isEmpty(info.nickname)) {
                continue;
            }
            String mention = "@" + info.nickname;
            int start = plain.indexOf(mention);
            if (start >= 0) {
                builder.setSpan(new ForegroundColorSpan(LINK_COLOR), start, start + mention.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
