package com.zaltatro.fanxing.allinone.base.famp.ui.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.playtogether.event.MiniProgramStateEvent;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Knows the page that shows each open mini program, so that closing the app closes its page.
 */
public class AppDelegate {

    private static final AppDelegate INSTANCE = new AppDelegate();

    private final Map<String, WeakReference<Activity>> pages = new ConcurrentHashMap<>();

    public static AppDelegate getInstance() {
        return INSTANCE;
    }

    public void onAppOpened(String appId, Activity page) {
        if (appId != null && page != null) {
            pages.put(appId, new WeakReference<>(page));
            EventBus2.getDefault().post(new MiniProgramStateEvent(true));
        }
    }

    /**
     * Forgets the page only if it is still the one registered for the app.
     */
    public void onPageDestroyed(String appId, Activity page) {
        WeakReference<Activity> ref = appId != null ? pages.get(appId) : null;
        if (ref != null && (ref.get() == null || ref.get() == page)) {
            pages.remove(appId);
            EventBus2.getDefault().post(new MiniProgramStateEvent(isShowing()));
        }
    }

    /**
     * Finishes the app's page if it is still open.
     */
    public void onAppClosed(String appId) {
        WeakReference<Activity> ref = appId != null ? pages.remove(appId) : null;
        Activity page = ref != null ? ref.get() : null;
        if (page != null && !page.isFinishing()) {
            page.finish();
        }
        if (ref != null) {
            EventBus2.getDefault().post(new MiniProgramStateEvent(isShowing()));
        }
    }

    /** Whether a mini program's page is open and not finishing. */
    public boolean isShowing() {
        for (WeakReference<Activity> ref : pages.values()) {
            Activity page = ref.get();
            if (page != null && !page.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
