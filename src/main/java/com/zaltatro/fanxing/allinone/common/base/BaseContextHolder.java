/*
 * Holds a page's helper objects in insertion order, ignoring nulls and duplicates, and mirrors the
 * MessageFactory ones into delegates so lifecycle calls reach only those. Each dispatch method
 * loops over a copy from getDelegates, so a delegate that adds or removes delegates during a
 * callback does not break the loop. onDetach and release call onHostDestroy on every delegate and
 * then empty both lists. The static getContext looks up the process's current Application by
 * reflection on first use and caches it.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一个页面里各功能代理的容器：按加入顺序保存代理，把页面的生命周期依次转给其中的 MessageFactory。
 */
public class BaseContextHolder {

    /**
     * Every accepted object, whether or not it is a MessageFactory; findDelegate and contains
     * search this list.
     */
    private final List<Object> modules = new ArrayList<>();
    /** modules 中的 MessageFactory，按加入顺序 */
    protected final List<MessageFactory> delegates = new ArrayList<>();
    private boolean hidden;
    private int pageIndex;
    private int width;

    private static Context appContext;

    /** 应用的 Context：进程当前的 Application */
    public static Context getContext() {
        // The value is cached after the first success; if the lookup yields null or a non-Context,
        // the field stays null and the next call tries again.
        if (appContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    appContext = (Context) app;
                }
            } catch (ReflectiveOperationException e) {
                // A reflection failure returns null without caching, so later calls retry.
                return null;
            }
        }
        return appContext;
    }

    public void addModule(Object module) {
        // contains uses equals, so an object equal to one already held is skipped as a duplicate.
        if (module != null && !modules.contains(module)) {
            modules.add(module);
            if (module instanceof MessageFactory) {
                delegates.add((MessageFactory) module);
            }
        }
    }

    public void add(MessageFactory delegate) {
        addModule(delegate);
    }

    public void addDelegate(Object delegate) {
        addModule(delegate);
    }

    public void register(Object delegate) {
        addModule(delegate);
    }

    public void attach(Object delegate) {
        addModule(delegate);
    }

    public boolean contains(Object delegate) {
        return modules.contains(delegate);
    }

    public void removeDelegate(Object delegate) {
        modules.remove(delegate);
        // Removing from both lists keeps delegates a subset of modules; removing an object that is
        // not held does nothing.
        delegates.remove(delegate);
    }

    /** 已加入的第一个 cls 类的代理，没有时为 null */
    public <T> T findDelegate(Class<T> cls) {
        for (Object module : modules) {
            if (cls.isInstance(module)) {
                return cls.cast(module);
            }
        }
        return null;
    }

    public List<MessageFactory> getModules() {
        return getDelegates();
    }

    public List<MessageFactory> getDelegates() {
        // Each call returns a fresh copy, so neither callers nor the loops below can change the
        // held list.
        return new ArrayList<>(delegates);
    }

    public void clear() {
        modules.clear();
        delegates.clear();
    }

    public void clearDelegates() {
        clear();
    }

    public boolean isHidden() {
        return hidden;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getWidth() {
        return width;
    }

    /* ---------------- 生命周期 ---------------- */

    public void onStart() {
        for (MessageFactory m : getDelegates()) {
            m.onStart();
        }
    }

    public void onResume() {
        for (MessageFactory m : getDelegates()) {
            m.onHostResume();
        }
    }

    public void onPause() {
        for (MessageFactory m : getDelegates()) {
            m.onHostPause();
        }
    }

    public void onStop() {
        for (MessageFactory m : getDelegates()) {
            m.onStop();
        }
    }

    public void onDestroy() {
        for (MessageFactory m : getDelegates()) {
            m.onHostDestroy();
        }
    }

    public void onTrimMemory(int level) {
        for (MessageFactory m : getDelegates()) {
            m.onTrimMemory(level);
        }
    }

    public void onDetach() {
        // Destroy runs before clear so that every delegate still gets onHostDestroy.
        onDestroy();
        clear();
    }

    public void release() {
        onDetach();
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        for (MessageFactory m : getDelegates()) {
            // Delegates receive visibility, the inverse of hidden: setHidden(true) sends false.
            m.onVisibilityChanged(!hidden);
        }
    }

    public void onVisible() {
        setHidden(false);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void onWidthChanged(int width) {
        this.width = width;
    }

    public void dispatchStart() {
        onStart();
    }

    public void dispatchResume() {
        onResume();
    }

    public void dispatchPause() {
        onPause();
    }

    public void dispatchStop() {
        onStop();
    }

    public void dispatchDestroy() {
        onDestroy();
    }

    public void dispatchDetach() {
        onDetach();
    }

    public void dispatchTabChanged(int index) {
        setPageIndex(index);
    }
}
