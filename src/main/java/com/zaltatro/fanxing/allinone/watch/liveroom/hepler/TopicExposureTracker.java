/*
 * Reports a statistics event the first time each topic item is seen in a RecyclerView list. attach
 * adds a scroll listener that scans the visible positions when scrolling goes idle or after a
 * zero-distance scroll callback. For each position it asks the ItemProvider for one item or a list
 * of items. Items are reported once per tracker by their key, and ids of zero or below become the
 * default topic id.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题展示上报
 */
public class TopicExposureTracker {

    /**
     * 话题
     */
    public static class TopicItem {
        /**
         * 唯一值，列表防重复
         */
        public String key;
        public String topic;
        public int topicId = -1;
    }

    /**
     * getItem is tried first for each position; getItems is asked only when it returns null.
     */
    public interface ItemProvider {
        /**
         * item 为主题
         */
        TopicItem getItem(int position);

        /**
         * item 为列表
         */
        List<TopicItem> getItems(int position);
    }

    private int defaultTopicId;
    /**
     * Reported keys stay for the tracker's lifetime, so scrolling back does not report again.
     */
    private Map<String, String> reportedTopics = new HashMap<>();

    public TopicExposureTracker(int defaultTopicId) {
        this.defaultTopicId = defaultTopicId;
    }

    public void attach(RecyclerView target, ItemProvider provider) {
        if (target == null || provider == null) {
            return;
        }
        RecyclerView.LayoutManager lm = target.getLayoutManager();
        // Visible positions come from LinearLayoutManager, so no listener is added for other
        // layout managers.
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) lm;
        target.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    reportVisibleItems(linearLayoutManager, provider, newState);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView sends zero deltas when the visible range changes after a layout, so
                // items shown without scrolling are reported too.
                if (dx == 0 && dy == 0) {
                    try {
                        reportVisibleItems(linearLayoutManager, provider, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void reportVisibleItems(LinearLayoutManager lm, ItemProvider provider, int newState) {
        // Only state 0, idle, reports, so items passing during a drag or fling are skipped.
        if (newState != 0) {
            return;
        }
        int firstItemId = lm.findFirstVisibleItemPosition();
        int lastItemId = lm.findLastVisibleItemPosition();
        if (firstItemId > lastItemId) {
            return;
        }
        // Both ends are inclusive: first 2 and last 5 visit positions 2, 3, 4 and 5.
        for (int i = firstItemId; i <= lastItemId; i++) {
            TopicItem item = provider.getItem(i);
            if (item == null) {
                List<TopicItem> items = provider.getItems(i);
                if (!CollectionUtils.isEmpty(items)) {
                    for (TopicItem entry : items) {
                        reportItem(entry);
                    }
                }
            } else {
                reportItem(item);
            }
        }
    }

    private void reportItem(TopicItem item) {
        if (item == null) {
            return;
        }
        String key = item.key;
        // Items lacking a key or topic are not recorded, so they can still be reported once they
        // have one.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (reportedTopics.get(key) != null) {
            return;
        }
        String topic = item.topic;
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        reportedTopics.put(key, topic);
        reportTopicShow(item.topicId, topic);
    }

    private void reportTopicShow(int topicId, String topic) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        // For example, the default topicId of -1 in a tracker built with 7 reports "7".
        String tid = String.valueOf(topicId <= 0 ? defaultTopicId : topicId);
        StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_topic_single_show", tid, topic);
    }
}
