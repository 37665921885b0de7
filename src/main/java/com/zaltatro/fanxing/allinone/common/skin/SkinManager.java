/*
 * Looks up skin drawables by name through a lazily created singleton that keeps the application
 * Context. Each getDrawable asks this package's DrawableCache subclass, not the resource package's
 * instance, so the skin's drawables are cached apart from the ones loaded through ResourceLoader
 * or SkinLoader.
 */
package com.zaltatro.fanxing.allinone.common.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zaltatro.fanxing.allinone.AppEnv;

/** The skin's pictures, by name: the app's drawables of that name. */
public class SkinManager {
    private static volatile SkinManager sInstance;

    private final Context context;

    private SkinManager(Context context) {
        this.context = context;
    }

    public static SkinManager getInstance() {
        // AppEnv's Context only matters when no instance exists yet.
        return getInstance(AppEnv.getContext());
    }

    public static SkinManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SkinManager.class) {
                if (sInstance == null) {
                    // Falls back to the given Context when getApplicationContext() returns null;
                    // later calls reuse the first instance whatever Context they pass.
                    sInstance = new SkinManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return sInstance;
    }

    public Drawable getDrawable(String name) {
        // The skin cache is created with this manager's Context on first use; if another caller
        // created it earlier, that caller's Context stays.
        return DrawableCache.getInstance(context).getDrawable(name);
    }
}
