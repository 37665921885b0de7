/*
 * Keeps, per view, a two-int array of the registered flag mask and the unmet flag mask;
 * setCondition updates the unmet mask and makes the view VISIBLE only when it is zero, else GONE.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 按几个条件决定视图显隐：登记时给出视图要满足的条件（FLAG_*），每个条件由 setCondition 设为
 * 成立或不成立，登记的条件全部成立时视图显示，否则隐藏。
 */
public class ViewVisibilityHelper {

    /** 视图所在的功能可见 */
    public static final int FLAG_VISIBLE = 1;
    /** 视图所在的功能可用 */
    public static final int FLAG_ENABLED = 1 << 1;
    /** 竖屏 */
    public static final int FLAG_PORTRAIT = 1 << 2;
    /** 全屏（横屏）时也显示 */
    public static final int FLAG_FULLSCREEN = 1 << 3;

    /** 视图 -> {登记的条件, 不成立的条件} */
    private final Map<View, int[]> conditions = new HashMap<>();

    /** 登记视图和它要满足的条件；登记时条件都算成立 */
    public void register(View view, int... flags) {
        if (view == null) {
            return;
        }
        int mask = 0;
        for (int flag : flags) {
            mask |= flag;
        }
        // Index 0 is the registered mask, index 1 the unmet mask; register does not touch
        // visibility, so it changes only on the first setCondition.
        conditions.put(view, new int[]{mask, 0});
    }

    /** 设定视图的一个条件，并按登记的条件更新视图显隐；没登记的视图或条件不理会 */
    public void setCondition(View view, int flag, boolean met) {
        int[] state = view != null ? conditions.get(view) : null;
        if (state == null || (state[0] & flag) == 0) {
            return;
        }
        // Example: registered FLAG_VISIBLE|FLAG_PORTRAIT gives mask 5; setting PORTRAIT unmet
        // makes the unmet mask 4 and the view GONE; setting it met again clears bit 4 to 0 and the
        // view VISIBLE.
        state[1] = met ? state[1] & ~flag : state[1] | flag;
        view.setVisibility(state[1] == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The map holds views strongly, so this releases every registered view.
     */
    public void clear() {
        conditions.clear();
    }
}
