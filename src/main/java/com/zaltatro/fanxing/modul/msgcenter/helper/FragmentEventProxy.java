/*
 * Registered on the bus instead of the page, the proxy takes any event and reflectively calls the
 * page's public handler that matches it.
 */
package com.zaltatro.fanxing.modul.msgcenter.helper;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 代页面收总线事件：页面注册这个代理（只在有 View 时注册），代理把收到的每个事件交给页面上
 * 参数类型与事件相符的 onEventMainThread 方法；页面没有这样的方法时不处理
 */
public class FragmentEventProxy {

    private final Object target;

    public FragmentEventProxy(Object target) {
        this.target = target;
    }

    public void onEventMainThread(Object event) {
        // A page that is on the bus itself (BaseFragment registers pages) already got the event.
        if (event == null || EventBus2.getDefault().isRegistered(target)) {
            return;
        }
        // Walks from the event's class up to, but not including, Object, so a handler for a
        // superclass also catches subclasses; interface-typed handlers are not found.
        for (Class<?> type = event.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            Method method;
            try {
                method = target.getClass().getMethod("onEventMainThread", type);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                method.invoke(target, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                // An unchecked exception from the page's handler is rethrown as is; a checked one
                // is wrapped in IllegalStateException.
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
            }
            return;
        }
    }
}
