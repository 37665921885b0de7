/*
 * Holds pending download items in two lock-free FIFO queues, one urgent and one normal, and hands
 * them out urgent-first. addItems keeps each item, as judged by QueueItem equality, in at most one
 * queue, and moves an item to the urgent queue when it is re-added as urgent. The remove methods
 * drop items whose tag matches, and poll drains the urgent queue before it touches the normal one.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.scheduler.queue;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadQueue implements QueueOperations {
    private final Queue<QueueItem> urgentQueue = new ConcurrentLinkedQueue<>();
    private final Queue<QueueItem> normalQueue = new ConcurrentLinkedQueue<>();

    @Override
    public void addItems(List<QueueItem> queueItems) {
        if (queueItems == null || queueItems.isEmpty()) {
            return;
        }
        for (QueueItem queueItem : queueItems) {
            // Promotion: an urgent item equal to one waiting in the normal queue is added to the
            // urgent queue and then removed from the normal one, so it is served earlier and only
            // once.
            if (queueItem.isUrgent()) {
                if (!urgentQueue.contains(queueItem)) {
                    urgentQueue.add(queueItem);
                }
                normalQueue.remove(queueItem);
            } else if (!urgentQueue.contains(queueItem) && !normalQueue.contains(queueItem)) {
                normalQueue.add(queueItem);
            }
        }
    }

    @Override
    public void removeByTag(String tag) {
        removeMatching(urgentQueue, tag);
        removeMatching(normalQueue, tag);
    }

    @Override
    public void removeByTagAndUrgency(String tag, boolean urgent) {
        if (urgent) {
            removeMatching(urgentQueue, tag);
        } else {
            removeMatching(normalQueue, tag);
        }
    }

    private void removeMatching(Queue<QueueItem> queue, String tag) {
        if (queue == null) {
            return;
        }
        // A null tag becomes the empty string so equals can be called on it; items whose own tag
        // is null never match.
        if (tag == null) {
            tag = "";
        }
        Iterator<QueueItem> iterator = queue.iterator();
        while (iterator.hasNext()) {
            QueueItem queueItem = iterator.next();
            if (queueItem == null) {
                continue;
            }
            if (tag.equals(queueItem.getTag())) {
                FaLogger.debug("FAResDownloadQueue", "FAResDownloadQueue removeItems --> remove queue item:" + queueItem);
                iterator.remove();
            }
        }
    }

    @Override
    public QueueItem poll() {
        QueueItem item = pollFrom(urgentQueue);
        if (item != null) {
            return item;
        }
        return pollFrom(normalQueue);
    }

    private QueueItem pollFrom(Queue<QueueItem> queue) {
        if (queue == null) {
            return null;
        }
        // isEmpty and poll are separate calls, so another thread may take the last item between
        // them; a null from poll sends the loop back to the emptiness check instead of being
        // returned early.
        while (!queue.isEmpty()) {
            QueueItem item = queue.poll();
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean isEmpty() {
        return urgentQueue.isEmpty() && normalQueue.isEmpty();
    }
}
