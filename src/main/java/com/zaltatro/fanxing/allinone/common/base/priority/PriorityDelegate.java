/*
 * createContainer runs during field initialisation, before any subclass constructor body, so
 * subclass fields are not yet set when it is called. addTask forwards to that container and
 * returns this for chaining.
 */
package com.zaltatro.fanxing.allinone.common.base.priority;

public abstract class PriorityDelegate {
    protected PriorityContainer container = createContainer();

    public abstract PriorityContainer createContainer();

    public PriorityDelegate addTask(PriorityTask task) {
        this.container.addTask(task);
        return this;
    }

    public PriorityContainer getContainer() {
        return this.container;
    }
}
