/*
 * Wraps greenrobot's default bus in a lazily built singleton and forwards register, unregister,
 * isRegistered and post to it, so every alias subclass reaches the same subscribers.
 */
package com.zaltatro.fanxing.allinone.common.event;

import de.greenrobot.event.EventBus;

/**
 * 应用内的事件总线：greenrobot 的 EventBus.getDefault() 的另一个名字，在这里登记、发出的事件与直接用
 * EventBus.getDefault() 的是同一条总线。getDefault() 与 getInstance() 返回同一个实例，各别名类
 * （FxEventBus、EventDispatcher 等）也用它。
 */
public class EventBus2 {

    /**
     * Built once with double-checked locking; volatile makes the fully built instance visible to
     * other threads.
     */
    private static volatile EventBus2 instance;

    protected EventBus2() {
    }

    public static EventBus2 getDefault() {
        if (instance == null) {
            synchronized (EventBus2.class) {
                if (instance == null) {
                    instance = new EventBus2();
                }
            }
        }
        return instance;
    }

    public static EventBus2 getInstance() {
        return getDefault();
    }

    /** 页面的基类已登记过的订阅者再次登记时不重复登记 */
    public void register(Object subscriber) {
        // greenrobot's register throws when a subscriber is already registered, so this check
        // makes a second call do nothing.
        if (!isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
