/*
 * Process-wide singleton that serializes dialog requests: ExclusionTask objects queue in insertion
 * order, one at a time becomes current, and registered components can hold back the whole queue.
 * Each add, remove and unregister ends with next. next keeps the current task while it is active
 * and waits while any registered ExclusionComponent is active. Otherwise it polls the queue head
 * and calls its dispatchShow outside the lock. The no-argument release() wipes all state without
 * notifying anyone.
 */
package com.zaltatro.fanxing.allinone.common.utils.exclusion;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 弹窗互斥：同一时间只让一个请求显示，其余按加入的顺序等待。
 * 登记的 ExclusionComponent 处于活动状态时，所有请求都等待。
 */
public class ExclusionManager {

    private static final ExclusionManager INSTANCE = new ExclusionManager();

    private final LinkedList<ExclusionTask> queue = new LinkedList<>();
    /**
     * Held as Object so anything can be registered, but next only consults entries that are
     * ExclusionComponent.
     */
    private final List<Object> components = new ArrayList<>();
    /**
     * Set by next, which overwrites it with the queue head, possibly null, once it is no longer
     * active.
     */
    private ExclusionTask current;

    private ExclusionManager() {
    }

    public static ExclusionManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean contains(ExclusionTask task) {
        return task != null && (task == current || queue.contains(task));
    }

    /** 加入排队；没有别的在显示时立即显示 */
    public void add(ExclusionTask task) {
        synchronized (this) {
            // contains re-enters the same monitor, which Java locks allow; a task that is already
            // queued or current is not added twice.
            if (task == null || contains(task)) {
                return;
            }
            queue.addLast(task);
        }
        next();
    }

    /** 撤回排队或结束当前的显示，然后让下一个显示 */
    public void remove(Object task) {
        synchronized (this) {
            if (task == current) {
                current = null;
            } else {
                queue.remove(task);
            }
        }
        next();
    }

    /** 一个互斥条件：blocked 为 true 时登记后其他弹窗等待 */
    public ExclusionCondition createGuard(final boolean blocked, final android.content.Context context) {
        // The guard is not registered here; it only holds the queue after being passed to
        // register.
        return new ExclusionCondition() {
            @Override
            public boolean isBlocked() {
                return blocked;
            }

            @Override
            public android.content.Context getContext() {
                return context;
            }
        };
    }

    /** 登记参与互斥的对象；是 ExclusionComponent 且活动时其他弹窗等待 */
    public void register(Object component) {
        synchronized (this) {
            if (component != null && !components.contains(component)) {
                components.add(component);
            }
        }
    }

    public void unregister(Object component) {
        synchronized (this) {
            components.remove(component);
        }
        next();
    }

    /** 撤回一个请求 */
    public void release(Object task) {
        remove(task);
    }

    /** 清空所有请求与登记 */
    public synchronized void release() {
        queue.clear();
        components.clear();
        current = null;
    }

    /** 当前没有显示中的请求、也没有活动的组件时，显示排在最前的请求 */
    void next() {
        ExclusionTask task;
        synchronized (this) {
            if (current != null && current.isActive()) {
                return;
            }
            for (Object component : components) {
                if (component instanceof ExclusionComponent && ((ExclusionComponent) component).isActive()) {
                    return;
                }
            }
            current = queue.pollFirst();
            task = current;
        }
        // dispatchShow runs after the lock is released, so callback code never runs while holding
        // the manager's monitor.
        if (task != null) {
            task.dispatchShow();
        }
    }
}
