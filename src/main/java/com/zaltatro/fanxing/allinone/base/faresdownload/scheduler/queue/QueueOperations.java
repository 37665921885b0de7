/*
 * Contract for a download queue: bulk adding, removal by tag alone or by tag and urgency, polling
 * the next item, and an emptiness test.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.scheduler.queue;

import java.util.List;

public interface QueueOperations {
    void addItems(List<QueueItem> items);

    void removeByTag(String tag);

    void removeByTagAndUrgency(String tag, boolean isUrgent);

    QueueItem poll();

    boolean isEmpty();
}
