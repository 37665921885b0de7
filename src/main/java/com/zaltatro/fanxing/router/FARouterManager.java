/*
 * Starts a page from a numeric id. Every start overload funnels into start(), which asks the
 * registered listeners and then FARouterInterceptor whether to stop. It then looks the id up in
 * the route table, loading the table lazily, and builds an intent for the class it finds. Failures
 * are logged, reported to each listener's onPageJumpError and returned as CODE_NOT_FOUND or
 * CODE_ERROR. The singleton's route map is shared state guarded by the instance lock, while
 * listeners live in a copy-on-write list.
 */
package com.zaltatro.fanxing.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens pages by their route id (the page's PageInfoAnnotation id). The route table is the one
 * RouterProtocolManager holds, taken over in init(). Activities are started directly; fragments
 * are hosted in the generic fragment container activity. A start returns 0 when the page was
 * started and a non-zero code otherwise.
 */
public class FARouterManager {
    private static final String TAG = "FARouterManager";

    /**
     * These are the results of every start method: 0 on success, 1 when a listener or
     * FARouterInterceptor stopped the jump, 2 when the id has no route, and 3 on a null context or
     * a failed start.
     */
    public static final int CODE_OK = 0;
    public static final int CODE_INTERCEPTED = 1;
    public static final int CODE_NOT_FOUND = 2;
    public static final int CODE_ERROR = 3;

    /** Hosts a fragment page: reads the fragment class name from extra_fragment. */
    private static final String FRAGMENT_CONTAINER =
            "com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2";
    private static final String EXTRA_FRAGMENT = "extra_fragment";

    /**
     * volatile so that the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile FARouterManager sInstance;

    /**
     * Maps route id (the page id as a decimal string) to class name; it is read and rewritten only
     * under this instance's lock.
     */
    private final Map<String, String> routes = new HashMap<>();
    /**
     * Copy-on-write, so start() and notifyError can iterate while another thread registers a
     * listener.
     */
    private final CopyOnWriteArrayList<IPageIntercept> pageIntercepts = new CopyOnWriteArrayList<>();

    /**
     * Told before each jump; a listener that returns true stops it. Also told when a jump fails.
     */
    public interface IPageIntercept {
        boolean onPageIntercept(Context context, String pageIds, Bundle bundle);

        void onPageJumpError(Context context, String routerId, Bundle bundle, Exception e);
    }

    public static FARouterManager getInstance() {
        if (sInstance == null) {
            synchronized (FARouterManager.class) {
                if (sInstance == null) {
                    sInstance = new FARouterManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Loads the route table. Calling it again reloads it.
     */
    public synchronized void init() {
        // Clearing first drops routes no longer in the table; start() holds the same lock, so it
        // never sees a half-filled map.
        routes.clear();
        routes.putAll(new RouterProtocolManager().getMap());
    }

    public void registPageInterceptListener(IPageIntercept listener) {
        // A listener that is already registered (by equals) is not added twice, and null is
        // ignored.
        if (listener != null && !pageIntercepts.contains(listener)) {
            pageIntercepts.add(listener);
        }
    }

    public int startActivity(Context context, int pageId) {
        return startActivity(context, pageId, null, null, null);
    }

    public int startActivity(Context context, int pageId, Bundle bundle) {
        return startActivity(context, pageId, bundle, null, null);
    }

    public int startActivity(Context context, int pageId, Bundle bundle, Uri uri) {
        return startActivity(context, pageId, bundle, uri, null);
    }

    public int startActivity(Context context, int pageId, Bundle bundle, Uri uri, int[] flags) {
        // A request code of -1 marks a plain start, because start() uses startActivityForResult
        // only for codes of 0 or more.
        return start(context, pageId, bundle, uri, flags, -1);
    }

    public int startActivityForResult(Activity activity, int pageId, int requestCode) {
        return start(activity, pageId, null, null, null, requestCode);
    }

    public int startActivityForResult(Activity activity, int pageId, Bundle bundle, int requestCode) {
        return start(activity, pageId, bundle, null, null, requestCode);
    }

    /**
     * Starts a plain intent with the given action and data, such as a link.
     */
    public int startAction(Context context, String action, Uri uri) {
        if (context == null) {
            return CODE_ERROR;
        }
        Intent intent = new Intent(action, uri);
        // Starting an activity from a non-Activity context, such as the application, requires a
        // new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return CODE_OK;
        } catch (Exception e) {
            Log.w(TAG, "startAction failed: " + uri, e);
            return CODE_ERROR;
        }
    }

    private int start(Context context, int pageId, Bundle bundle, Uri uri, int[] flags, int requestCode) {
        // Page 1024 becomes the key "1024", the form used by the listeners, the interceptor and
        // the route map.
        String key = String.valueOf(pageId);
        // Listeners and the intent always receive a non-null bundle.
        Bundle extras = bundle != null ? bundle : new Bundle();
        if (context == null) {
            return CODE_ERROR;
        }
        // Listeners are asked in registration order; the first one to return true ends the start,
        // and later ones are not asked.
        for (IPageIntercept intercept : pageIntercepts) {
            if (intercept.onPageIntercept(context, key, extras)) {
                return CODE_INTERCEPTED;
            }
        }
        if (FARouterInterceptor.getInstance().isIntercept(key, extras)) {
            return CODE_INTERCEPTED;
        }
        String className;
        synchronized (this) {
            // Loads the table on first use; if it loads empty, each later start tries to load it
            // again.
            if (routes.isEmpty()) {
                init();
            }
            className = routes.get(key);
        }
        if (className == null) {
            notifyError(context, key, extras, new IllegalArgumentException("no route for " + key));
            return CODE_NOT_FOUND;
        }
        try {
            // Throws ClassNotFoundException for a missing class, or a LinkageError while loading;
            // both are caught below.
            Class<?> cls = Class.forName(className);
            Intent intent = new Intent();
            if (Activity.class.isAssignableFrom(cls)) {
                intent.setClassName(context, className);
            } else if (android.support.v4.app.Fragment.class.isAssignableFrom(cls)
                    || android.app.Fragment.class.isAssignableFrom(cls)) {
                // The intent names the container in the context's package; if that can't be
                // resolved, startActivity throws and the start returns CODE_ERROR.
                intent.setClassName(context, FRAGMENT_CONTAINER);
                intent.putExtra(EXTRA_FRAGMENT, className);
            } else {
                // Thrown inside the try, so a class that is neither an activity nor a fragment is
                // reported through notifyError and returns CODE_ERROR.
                throw new IllegalArgumentException(className + " is not a page that can be started");
            }
            intent.putExtras(extras);
            if (uri != null) {
                intent.setData(uri);
            }
            // Each flag is ORed in, and NEW_TASK may still be added below.
            if (flags != null) {
                for (int flag : flags) {
                    intent.addFlags(flag);
                }
            }
            // A result is requested only when a code of 0 or more was given and the context is an
            // Activity.
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return CODE_OK;
        } catch (Exception | LinkageError e) {
            Log.w(TAG, "start " + key + " failed", e);
            // Listeners take an Exception, so an Error is wrapped in IllegalStateException.
            notifyError(context, key, extras, e instanceof Exception ? (Exception) e : new IllegalStateException(e));
            return CODE_ERROR;
        }
    }

    private void notifyError(Context context, String key, Bundle bundle, Exception e) {
        for (IPageIntercept intercept : pageIntercepts) {
            intercept.onPageJumpError(context, key, bundle, e);
        }
    }
}
