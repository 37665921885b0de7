package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics of a list's rows that came into view, each reported once: TopicExposureTracker under
 * the names that the dynamics list uses.
 */
public class TopicHighlightHelper {

    public static class HighlightItem {
        /** Unique in the list, so a topic is reported once. */
        public String key;
        public String text;
        public int topicId = -1;
    }

    public interface HighlightProvider {
        /** The row is one topic. */
        HighlightItem getTopic(int position);

        /** The row holds a list of topics. */
        List<HighlightItem> getTopics(int position);
    }

    private final TopicExposureTracker tracker;

    public TopicHighlightHelper(int defaultTopicId) {
        this.tracker = new TopicExposureTracker(defaultTopicId);
    }

    public void attach(RecyclerView target, final HighlightProvider provider) {
        tracker.attach(target, provider == null ? null : new TopicExposureTracker.ItemProvider() {
            @Override
            public TopicExposureTracker.TopicItem getItem(int position) {
                return toItem(provider.getTopic(position));
            }

            @Override
            public List<TopicExposureTracker.TopicItem> getItems(int position) {
                List<HighlightItem> topics = provider.getTopics(position);
                if (topics == null) {
                    return null;
                }
                List<TopicExposureTracker.TopicItem> items = new ArrayList<>();
                for (HighlightItem topic : topics) {
                    items.add(toItem(topic));
                }
                return items;
            }
        });
    }

    private static TopicExposureTracker.TopicItem toItem(HighlightItem topic) {
        if (topic == null) {
            return null;
        }
        TopicExposureTracker.TopicItem item = new TopicExposureTracker.TopicItem();
        item.key = topic.key;
        item.topic = topic.text;
        item.topicId = topic.topicId;
        return item;
    }
}
