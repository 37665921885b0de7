/*
 * Keeps one map from process name to the view it added to the window manager, and that map is the
 * only state here. addView builds a view and adds it, removeView takes it out, updateLayout moves
 * it, and onCrash removes every entry. A name must be removed before it can be shown again. Each
 * failure goes to the callback's onFail with -1 for a wrong state or -2 for a thrown exception.
 */
package com.zaltatro.fanxing.allinone.base.process.container;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shows the view of another process in a window over the page: one window per process name,
 * made from the view class (which takes a Context) and placed by the given layout params. A
 * crash of a hosted page takes all the windows down.
 */
public class ProcessContainer {

    private static final String TAG = "ProcessContainer";
    private static final ProcessContainer INSTANCE = new ProcessContainer();

    /**
     * Holds only views whose addView call returned without error; an entry is dropped before the
     * window removal is tried.
     */
    private final Map<String, View> views = new ConcurrentHashMap<>();

    private ProcessContainer() {
    }

    public static ProcessContainer getInstance() {
        return INSTANCE;
    }

    public void addView(String processName, Class<?> viewClass, WindowManager.LayoutParams params, ProcessCallback callback) {
        Context context = AppContextHolder.getCurrentContext();
        // A second show under the same name fails with -1 instead of stacking another window; a
        // null context fails with -1 too.
        if (context == null || views.containsKey(processName)) {
            fail(callback, -1, context == null ? "no context" : "view already shown: " + processName);
            return;
        }
        try {
            // The view class needs a public constructor taking one Context; without one, or if the
            // object is not a View, the exception lands in the catch below as -2.
            View view = (View) viewClass.getConstructor(Context.class).newInstance(context);
            windowManager(context).addView(view, params);
            // Recorded only after the window manager accepted the view, so a failed add leaves no
            // entry and the same name can be tried again.
            views.put(processName, view);
            if (callback != null) {
                callback.onSuccess(new ProcessResult(view));
            }
        } catch (Exception e) {
            FaLogger.warn(TAG, "addView " + processName + " failed: " + e);
            fail(callback, -2, String.valueOf(e));
        }
    }

    public void removeView(String processName, ProcessCallback callback) {
        // Taken out of the map first, so the name is free for a new addView even when
        // removeViewImmediate throws.
        View view = views.remove(processName);
        if (view == null) {
            fail(callback, -1, "no view for " + processName);
            return;
        }
        try {
            // The view's own context, the one it was built with, is used to reach the window
            // manager it was added to.
            windowManager(view.getContext()).removeViewImmediate(view);
            if (callback != null) {
                callback.onSuccess(new ProcessResult(null));
            }
        } catch (RuntimeException e) {
            fail(callback, -2, String.valueOf(e));
        }
    }

    public void updateLayout(String processName, WindowManager.LayoutParams params) {
        View view = views.get(processName);
        // A view with no parent is not attached to a window, so the update is skipped instead of
        // being sent to the window manager.
        if (view != null && view.getParent() != null) {
            windowManager(view.getContext()).updateViewLayout(view, params);
        }
    }

    /**
     * While the keyboard shows, the window is made focusable so that its page takes the input.
     */
    public void updateLayoutWithKeyboard(String processName, boolean keyboardShown, WindowManager.LayoutParams params) {
        if (keyboardShown) {
            // The caller's params object is changed in place, so it keeps the new focus flag after
            // this call.
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        updateLayout(processName, params);
    }

    public void onCrash(int crashType) {
        FaLogger.warn(TAG, "hosted page crashed, type " + crashType);
        // removeView deletes from this same ConcurrentHashMap during the loop; its key-set
        // iterator allows that, so each shown view is tried once and failures pass silently with
        // the null callback.
        for (String name : views.keySet()) {
            removeView(name, null);
        }
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * A null callback means the caller wants no report of the failure.
     */
    private static void fail(ProcessCallback callback, int code, String message) {
        if (callback != null) {
            callback.onFail(code, message);
        }
    }
}
