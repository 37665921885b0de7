/*
 * Wraps one download item with a tag and an urgency flag. Its identity comes only from a name
 * built out of the item's task name, item name and download URL.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.scheduler.queue;

import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FAResDownloadItem;

public class QueueItem {
    private String tag;
    private String name;
    private boolean isUrgent;
    private FAResDownloadItem item;

    public QueueItem(String tag, boolean isUrgent, FAResDownloadItem item) {
        this.tag = tag;
        this.item = item;
        this.isUrgent = isUrgent;
        // The constructor calls methods on item, so item must not be null. Example: task "a", item
        // "b" and URL "u" give the name "a_b_u".
        this.name = item.getTaskName() + "_" + item.getItemName() + "_" + item.getDownloadUrl();
    }

    public String getTag() {
        return tag;
    }

    public FAResDownloadItem getItem() {
        return item;
    }

    public boolean isUrgent() {
        return isUrgent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        QueueItem queueItem = (QueueItem) o;

        // Tag and urgency are left out of equality, so the same download queued with another tag
        // or urgency counts as a duplicate in DownloadQueue.
        return name != null ? name.equals(queueItem.name) : queueItem.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "QueueItem{" +
                "tag='" + tag + '\'' +
                ", name=" + name +
                ", isUrgent=" + isUrgent +
                ", item=" + item +
                '}';
    }
}
