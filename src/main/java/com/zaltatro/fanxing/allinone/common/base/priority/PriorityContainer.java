/*
 * Abstract store that files tasks into a SparseArray of PriorityGroup entries and can absorb
 * another container.
 */
package com.zaltatro.fanxing.allinone.common.base.priority;

import android.util.SparseArray;

public abstract class PriorityContainer {
    public abstract void addTask(PriorityTask priorityTask);

    public abstract SparseArray getGroups();

    public abstract void mergeContainer(PriorityContainer priorityContainer);
}
