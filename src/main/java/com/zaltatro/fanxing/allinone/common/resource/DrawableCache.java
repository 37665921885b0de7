package com.zaltatro.fanxing.allinone.common.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's drawables by resource name (the names that the skins and badges use). A drawable is
 * read once; each call gets its own copy of it, so that callers may change their bounds and state.
 * A name that no drawable has gives null.
 */
public class DrawableCache {
    private static volatile DrawableCache sInstance;

    private final Context context;
    private final Map<String, Drawable.ConstantState> states = new HashMap<>();

    protected DrawableCache(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DrawableCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DrawableCache.class) {
                if (sInstance == null) {
                    sInstance = new DrawableCache(context);
                }
            }
        }
        return sInstance;
    }

    public static DrawableCache get(Context context) {
        return getInstance(context);
    }

    public static DrawableCache from(Context context) {
        return getInstance(context);
    }

    public synchronized Drawable getDrawable(String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        Drawable.ConstantState state = states.get(name);
        if (state == null) {
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id == 0) {
                return null;
            }
            Drawable drawable = context.getResources().getDrawable(id);
            state = drawable.getConstantState();
            if (state == null) {
                return drawable;
            }
            states.put(name, state);
        }
        return state.newDrawable(context.getResources()).mutate();
    }
}
