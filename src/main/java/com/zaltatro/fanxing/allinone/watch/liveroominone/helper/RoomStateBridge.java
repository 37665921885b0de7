package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.util.Pair;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a room view only while every condition registered for it holds (the room's state lets it
 * show): a view with any condition unmet is transparent and invisible, but keeps running (a web
 * widget keeps its page).
 */
public class RoomStateBridge {

    /** Holds unless the room streams video (set by the room's widgets from its state). */
    public static final String KEY_VIDEO_LIVE = "C_VIDEO_LIVE";

    private final Map<View, Map<String, Boolean>> conditions = new WeakHashMap<>();

    /** The view's conditions, each holding until it is set. */
    public void register(View view, String... keys) {
        if (view == null) {
            return;
        }
        Map<String, Boolean> viewConditions = new LinkedHashMap<>();
        for (String key : keys) {
            viewConditions.put(key, true);
        }
        conditions.put(view, viewConditions);
        apply(view);
    }

    public void setCondition(View view, String key, boolean holds) {
        Map<String, Boolean> viewConditions = view != null ? conditions.get(view) : null;
        if (viewConditions == null || !viewConditions.containsKey(key)) {
            return;
        }
        viewConditions.put(key, holds);
        apply(view);
    }

    @SafeVarargs
    public final void setConditions(View view, Pair<String, Boolean>... values) {
        Map<String, Boolean> viewConditions = view != null ? conditions.get(view) : null;
        if (viewConditions == null) {
            return;
        }
        for (Pair<String, Boolean> value : values) {
            if (viewConditions.containsKey(value.first)) {
                viewConditions.put(value.first, value.second);
            }
        }
        apply(view);
    }

    private void apply(View view) {
        boolean show = !conditions.get(view).containsValue(false);
        view.setAlpha(show ? 1f : 0f);
        view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
