/*
 * Creates the views of an inflated layout and keeps weak references to those whose tag is
 * "nightMode", painting each one's background at once by NightModeManager's current mode. After a
 * mode switch, refresh repaints every tracked view that still exists. Views left to the inflater
 * (a null return) are never tracked, so only views this factory creates follow the mode.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.nightmode;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 夜间模式布局工厂：创建布局里的控件，记下 tag 为 "nightMode" 的控件，
 * 在夜间模式切换后（refresh）给它们换上夜间或日间的底色。
 */
public class NightModeLayoutFactory implements LayoutInflater.Factory {

    public static final String TAG_NIGHT_MODE = "nightMode";
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    private static final int NIGHT_COLOR = Color.parseColor("#B3000000");
    private static final int DAY_COLOR = Color.parseColor("#F0FFFFFF");

    /**
     * Weak references, so tracking a view does not keep a closed layout alive.
     */
    private final List<WeakReference<View>> nightModeViews = new ArrayList<>();

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = createView(name, context, attrs);
        // The tag is read right after construction, since the View constructor already applied the
        // layout's android:tag.
        if (view != null && TAG_NIGHT_MODE.equals(view.getTag())) {
            nightModeViews.add(new WeakReference<>(view));
            apply(view, NightModeManager.getInstance().isNightMode());
        }
        return view;
    }

    private View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            // A dotted name is a full class name and needs no prefix; a short name such as
            // "TextView" is tried under each prefix in turn until one loads.
            if (name.indexOf('.') >= 0) {
                return inflater.createView(name, null, attrs);
            }
            for (String prefix : PREFIXES) {
                try {
                    return inflater.createView(name, prefix, attrs);
                } catch (ClassNotFoundException e) {
                    // 下一个包名前缀
                }
            }
        } catch (ClassNotFoundException | InflateException e) {
            // 交给 LayoutInflater 自己创建
        }
        // Null makes LayoutInflater create the view itself, untracked.
        return null;
    }

    /** 按当前模式刷新记下的控件，已回收的控件移出列表 */
    public void refresh() {
        boolean night = NightModeManager.getInstance().isNightMode();
        Iterator<WeakReference<View>> it = nightModeViews.iterator();
        while (it.hasNext()) {
            View view = it.next().get();
            if (view == null) {
                // Removing through the iterator avoids a ConcurrentModificationException and
                // prunes views that have been garbage-collected.
                it.remove();
            } else {
                apply(view, night);
            }
        }
    }

    private static void apply(View view, boolean night) {
        view.setBackgroundColor(night ? NIGHT_COLOR : DAY_COLOR);
    }
}
