/*
 * Builds the styled text of a dynamic item for a TextView: clickable @ prefixes for related stars,
 * then the body with emoji, topic spans and @-name spans laid over it. Topics are found with one
 * shared regex and styled only if their text equals a topic in the item's list. @ names are found
 * by a literal search for each nickname, and overlaps are settled in favour of the longer match.
 * The span classes carry a SpanConfig whose contentType and item drive click statistics, and the
 * static sourceOverride changes how @-name clicks are attributed.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.widget.span.OnSpanClickListener;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DynamicsTextHelper {
    /**
     * Compiled on the first match and then reused by every later call.
     */
    private static Pattern topicPattern;
    /**
     * 点击 @昵称 时，若该值不小于 0，则代替调用点传入的 source 用于统计和进房来源；-1 表示不覆盖。
     */
    public static int sourceOverride = -1;
    public static SpannableStringBuilder buildContentText(TextView textView, final DynamicsDetailEntity.DynamicsItem item) {
        SpannableString content;
        SpanConfig config;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (textView == null || item == null) {
            return builder;
        }
        final Context context = textView.getContext();
        if (item.relateStarInfos != null && item.relateStarInfos.size() > 0) {
            OnSpanClickListener callback = new OnSpanClickListener() {
                @Override
                public void onSpanClick(String kugouId) {
                    // parseLong throws on a non-numeric id, and the exception is swallowed, so
                    // such a tap does nothing.
                    try {
                        if (ClickThrottle.tryAcquireEvery500ms()) {
                            FanxingAppFacade.showUserInfoByKugouId(context, Long.parseLong(kugouId), 2, false);
                        }
                    } catch (Exception e2) {
                    }
                }
            };
            for (DynamicsDetailEntity.RelateStarInfo relateStarInfo : item.relateStarInfos) {
                try {
                    // Each star is appended inside its own try, so an exception on one star skips
                    // only that star and the rest are still appended.
                    SpanHelper.appendClickableText(builder, "@" + relateStarInfo.relateNickName + " ", "" + relateStarInfo.relateKugouId, Color.parseColor("#FF3C639F"), callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(item.contentTitle)) {
            content = EmojiHelper.parseEmoji(context, true, textView, item.contentTitle);
            config = new SpanConfig();
            config.contentType = item.contentType;
            config.textColor = textView.getCurrentTextColor();
            // Topic spans go on first and @ spans with source 8 second, both on the same
            // emoji-parsed SpannableString; matching runs on that parsed text, so span positions
            // refer to it rather than to contentTitle.
            builder.append(addAtSpans(context, addTopicSpans(context, content, item.topics, config), item.atInfo, 8));
        }
        return builder;
    }
    /**
     * Uses sourceType 0 and topicType 1, the same defaults as the one-argument TopicSpan
     * constructor.
     */
    public static SpannableString addTopicSpans(Context context, SpannableString spannableString, List<DynamicsDetailEntity.DynamicsTopic> list, SpanConfig spanConfig) {
        return addTopicSpans(context, spannableString, list, spanConfig, 0, 1);
    }
    /**
     * Returns content unchanged when it or the topic list is empty or the regex finds nothing. Any
     * exception is printed and the content is returned with whatever spans were already set.
     */
    public static SpannableString addTopicSpans(Context context, SpannableString content, List<DynamicsDetailEntity.DynamicsTopic> list, SpanConfig config, int sourceType, int topicType) {
        try {
            if (TextUtils.isEmpty(content) || CollectionUtils.isEmpty(list)) {
                return content;
            }
            List<SpanRange> topicList = matchTopics(content.toString());
            if (CollectionUtils.isEmpty(topicList)) {
                return content;
            }
            int defaultColor = ContextCompat.getColor(context, ResourceIds.ColorRes.contentText);
            // A textColor or highlightColor of 0 counts as unset and falls back to the resource
            // color, so the value 0 itself can never be chosen.
            if (config != null && config.textColor != 0) {
                defaultColor = config.textColor;
            }
            // The base color covers the whole text only when at least one regex match exists. Flag
            // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
            content.setSpan(new ForegroundColorSpan(defaultColor), 0, content.length(), 17);
            int topicColor = ContextCompat.getColor(context, ResourceIds.ColorRes.highlightText);
            if (!(config == null || config.highlightColor == 0)) {
                topicColor = config.highlightColor;
            }
            for (SpanRange range : topicList) {
                // A regex match that is not among the item's topics gets no click span and keeps
                // only the base color.
                if (containsTopic(list, range.content)) {
                    TopicSpan span = new TopicSpan(range.content, sourceType, topicType);
                    span.setConfig(config);
                    content.setSpan(span, range.start, range.end, 17);
                    content.setSpan(new ForegroundColorSpan(topicColor), range.start, range.end, 17);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
    /**
     * Exact, case-sensitive comparison of the whole matched text with each topic's content; false
     * for an empty list or name.
     */
    private static boolean containsTopic(List<DynamicsDetailEntity.DynamicsTopic> topicList, String topicName) {
        if (CollectionUtils.isEmpty(topicList) || TextUtils.isEmpty(topicName)) {
            return false;
        }
        for (DynamicsDetailEntity.DynamicsTopic topic : topicList) {
            if (TextUtils.equals(topicName, topic.content)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Same filtering as addTopicSpans, but returns the kept ranges instead of styling them; the
     * result is a mutable list and is never null.
     */
    public static List<SpanRange> findTopics(String content, List<DynamicsDetailEntity.DynamicsTopic> topicList) {
        if (TextUtils.isEmpty(content) || CollectionUtils.isEmpty(topicList)) {
            return new ArrayList<>();
        }
        List<SpanRange> ranges = matchTopics(content);
        if (CollectionUtils.isEmpty(ranges)) {
            return new ArrayList<>();
        }
        List<SpanRange> removeList = new ArrayList<>();
        for (SpanRange range : ranges) {
            if (!containsTopic(topicList, range.content)) {
                removeList.add(range);
            }
        }
        // SpanRange does not override equals, so removeAll works by identity and removes exactly
        // the rejected objects.
        ranges.removeAll(removeList);
        return ranges;
    }
    /**
     * Collects every non-overlapping regex match in order, with start inclusive and end exclusive.
     */
    private static List<SpanRange> matchTopics(String input) {
        List<SpanRange> list = new ArrayList<>();
        if (topicPattern == null) {
            topicPattern = Pattern.compile(AppConstants.topicRegex());
        }
        Matcher matcher = topicPattern.matcher(input);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            SpanRange range = new SpanRange();
            range.start = start;
            range.end = end;
            range.content = matcher.group();
            list.add(range);
        }
        return list;
    }
    /**
     * Counts all regex matches, whether or not they are known topics.
     */
    public static int countTopics(String input) {
        return matchTopics(input).size();
    }
    /**
     * Puts source into a new SpanConfig's contentType, which applyAtSpans then writes into each
     * matched atInfo.
     */
    public static SpannableString addAtSpans(Context context, SpannableString content, List<DynamicsDetailEntity.DynamicAtInfo> atInfoList, int source) {
        SpanConfig config = new SpanConfig();
        config.contentType = source;
        return applyAtSpans(context, content, atInfoList, config);
    }
    /**
     * Changes the passed DynamicAtInfo objects: each matched one gets its source overwritten with
     * config.contentType, so the last styling pass over them decides the source used on click.
     */
    public static SpannableString applyAtSpans(Context context, SpannableString content, List<DynamicsDetailEntity.DynamicAtInfo> atInfoList, SpanConfig config) {
        List<SpanRange> ranges = matchAtInfos(content.toString(), atInfoList);
        if (CollectionUtils.isEmpty(ranges)) {
            return content;
        }
        int color = ContextCompat.getColor(context, ResourceIds.ColorRes.highlightText);
        if (config != null && config.highlightColor != 0) {
            color = config.highlightColor;
        }
        for (SpanRange range : ranges) {
            if (range.atInfo != null && config != null) {
                range.atInfo.source = config.contentType;
            }
            // One AtNameSpan per kept range; several ranges share one atInfo when a nickname
            // occurs more than once.
            AtNameSpan span = new AtNameSpan(range.atInfo);
            span.setConfig(config);
            content.setSpan(span, range.start, range.end, 17);
            content.setSpan(new ForegroundColorSpan(color), range.start, range.end, 17);
        }
        return content;
    }
    /**
     * Returns null, not an empty list, when input or the list is empty; null entries and empty
     * nicknames are skipped.
     */
    private static List<SpanRange> matchAtInfos(String input, List<DynamicsDetailEntity.DynamicAtInfo> atInfoList) {
        if (TextUtils.isEmpty(input) || CollectionUtils.isEmpty(atInfoList)) {
            return null;
        }
        List<SpanRange> list = new ArrayList<>();
        for (DynamicsDetailEntity.DynamicAtInfo atInfo : atInfoList) {
            // Each nickname is searched on its own; where "@Ann" and "@Anna" both match inside
            // "@Anna", only the longer match is kept.
            if (!(atInfo == null || TextUtils.isEmpty(atInfo.nickname))) {
                try {
                    // 昵称按字面匹配
                    Matcher matcher = Pattern.compile("@" + Pattern.quote(atInfo.nickname)).matcher(input);
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        SpanRange range = new SpanRange();
                        range.start = start;
                        range.end = end;
                        range.content = matcher.group();
                        range.atInfo = atInfo;
                        addLongestRange(list, range);
                    }
                } catch (Throwable tr2) {
                    tr2.printStackTrace();
                }
            }
        }
        return list;
    }
    /**
     * Drops range if it overlaps a kept range that is at least as long; otherwise it removes every
     * shorter overlapping range and appends range. Ranges are half-open, so [0,4) and [4,9) do not
     * overlap, and on equal lengths the range added first stays.
     */
    private static void addLongestRange(List<SpanRange> list, SpanRange range) {
        List<SpanRange> overlaps = new ArrayList<>();
        for (SpanRange other : list) {
            if (range.start < other.end && other.start < range.end) {
                if (other.end - other.start >= range.end - range.start) {
                    return;
                }
                overlaps.add(other);
            }
        }
        list.removeAll(overlaps);
        list.add(range);
    }
    /**
     * One config is shared by all spans of a styling pass; 0 in a color field means use the
     * resource color.
     */
    public static class SpanConfig {
        public int contentType;
        public int highlightColor;
        public DynamicsDetailEntity.DynamicsItem item;
        public int position;
        public int textColor;
    }
    /**
     * start is inclusive and end exclusive; atInfo is set only for @-name ranges.
     */
    public static class SpanRange {
        public DynamicsDetailEntity.DynamicAtInfo atInfo;
        public String content = "";
        public int end;
        public int start;
    }
    /**
     * Opens the topic detail screen for the matched text when ClickThrottle allows the tap, then
     * records the click through trackClick.
     */
    public static class TopicSpan extends BaseDynamicSpan {
        private String topicName;
        private int sourceType = 0;
        private int topicType = 1;
        public TopicSpan(String topicName) {
            this(topicName, 0, 1);
        }
        public TopicSpan(String topicName, int sourceType, int topicType) {
            this.topicName = topicName;
            this.sourceType = sourceType;
            this.topicType = topicType;
        }
        public void onClick(View widget) {
            if (ClickThrottle.tryAcquireEvery800ms()) {
                FanxingAppFacade.startDynamicTopicDetailActivity(widget.getContext(), this.topicName, this.topicType, this.sourceType);
                trackClick(widget.getContext());
            }
        }
    }
    public static class AtNameSpan extends BaseDynamicSpan {
        private DynamicsDetailEntity.DynamicAtInfo atInfo;
        public AtNameSpan(DynamicsDetailEntity.DynamicAtInfo atInfo) {
            this.atInfo = atInfo;
        }
        /**
         * A live user opens the live room built from the at info; anyone else gets the profile
         * opened by userId. The atname event is logged before the navigation and the card event
         * after it.
         */
        public void onClick(View widget) {
            if (ClickThrottle.tryAcquireEvery800ms() && this.atInfo != null) {
                boolean isLiving = this.atInfo.isLiving();
                sendStatEvent(widget.getContext(), isLiving, this.atInfo.source);
                if (isLiving) {
                    // sourceOverride replaces the source only for the FA key source and the
                    // statistic; the refer code still comes from atInfo.source. Example: source 1
                    // with override 9 gives refer 2110 (when app type one is off) but the topic
                    // detail FA source.
                    int effectiveSource = sourceOverride >= 0 ? sourceOverride : this.atInfo.source;
                    int refer = getReferCode(this.atInfo.source);
                    // For sources other than 1, 3, 4, 8 and 9 this is null, and the null is passed
                    // to the router as is.
                    Source fixSource = getFaSource(effectiveSource);
                    FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityFactory.create(this.atInfo.kugouId, this.atInfo.roomId, "", this.atInfo.nickname)).setRefer(refer).setFAKeySource(fixSource).enter(widget.getContext());
                } else {
                    FanxingAppFacade.showUserInfo(widget.getContext(), this.atInfo.userId, 2);
                }
                trackCardClick(widget.getContext(), isLiving);
            }
        }
        private void sendStatEvent(Context context, boolean isLiving, int source) {
            int effectiveTarget = sourceOverride >= 0 ? sourceOverride : source;
            StatisticsReporter.onEvent(context, "fx_dynamics_atname_click", isLiving ? "1" : "2", String.valueOf(getStatSource(effectiveTarget)));
        }
        private int getStatSource(int source) {
            if (source == 1) return 2;
            // Maps 1 to 2, 3 to 1, 4 to 5, 8 to 3, 9 to 4, and any other source to 6.
            if (source != 3) return source != 4 ? source != 8 ? source != 9 ? 6 : 4 : 3 : 5;
            return 1;
        }
        /**
         * Gives 2110 for source 1 and 2111 for source 2, but only when AdapterBase.isAppTypeOne()
         * is false; every other case gives 0.
         */
        private int getReferCode(int source) {
            if (source == 1) {
                if (!AdapterBase.isAppTypeOne()) {
                    return 2110;
                }
            } else if (source == 2 && !AdapterBase.isAppTypeOne()) {
                return 2111;
            }
            return 0;
        }
        private Source getFaSource(int source) {
            if (source == 1) return Source.FX_APP_DYNAMIC_MINE_FOLLOW;
            if (source == 3) return Source.FX_APP_DYNAMIC_MINE_DYNAMIC;
            if (source == 4) return Source.FX_APP_DYNAMIC_USER;
            if (source == 8) return Source.FX_APP_DYNAMIC_DETAIL;
            if (source == 9) return Source.FX_APP_DYNAMIC_TOPIC_DETAIL;
            return null;
        }
    }
    public static class BaseDynamicSpan extends ClickableSpan {
        protected SpanConfig config;
        public void onClick(View widget) {
        }
        public void setConfig(SpanConfig config) {
            this.config = config;
        }
        /**
         * Does not call super, so ClickableSpan's link color and underline are not applied; the
         * ForegroundColorSpan set on the same range supplies the color.
         */
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
        /**
         * contentType 24 logs a fixed event, and contentType 15 with an item logs a big-card click
         * of type 7; any other config, or no config, logs nothing.
         */
        protected void trackClick(Context context) {
            if (this.config != null) {
                if (this.config.contentType == 24) {
                    StatisticsReporter.onEvent(context, "fx_shortvideo_dynamic_topic_click");
                } else if (this.config.item != null && this.config.contentType == 15) {
                    DynamicEventHelper.onBigCardClickEvent(context, this.config.position, this.config.item, 7);
                }
            }
        }
        /**
         * Logs only for contentType 15 with an item: a live user is reported as 4 and anyone else
         * as 8.
         */
        protected void trackCardClick(Context context, boolean isLiving) {
            if (this.config != null && this.config.item != null && this.config.contentType == 15) {
                int clickSource = isLiving ? 4 : 8;
                DynamicEventHelper.onBigCardClickEvent(context, this.config.position, this.config.item, clickSource);
            }
        }
    }
}
