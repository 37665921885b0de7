/*
 * Keeps one flag per type in shared preferences recording whether that share entry was ever
 * clicked. The tip view is visible only while the flag is unset. The constructor applies the flag
 * at once through reset, and onShareClicked sets it and hides the tip. View changes are skipped
 * once isHostInvalid is true or after release has dropped the views.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.view.View;

import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

/**
 * 底栏上的分享入口（type 1 为分享按钮，2 为"更多"旁的分享）：分享没点过时，入口旁的提示视图亮着，
 * 点过分享后收起，以后不再亮。
 */
public abstract class BottomTabShareViewHolder {

    /**
     * The type is appended to this prefix, so type 1 and type 2 keep separate flags.
     */
    private static final String KEY_SHARE_CLICKED = "SP_KEY_BOTTOM_SHARE_CLICKED_";

    private final int type;
    private View iconView;
    private View tipView;

    public BottomTabShareViewHolder(int type, View iconView, View tipView) {
        this.type = type;
        this.iconView = iconView;
        this.tipView = tipView;
        // Runs from the constructor, so a subclass's isHostInvalid is called before that
        // subclass's own fields are set.
        reset();
    }

    /** 底栏所在的页面已关闭 */
    public abstract boolean isHostInvalid();

    private boolean isClicked() {
        return SpHelper.getBoolean(KEY_SHARE_CLICKED + type, false);
    }

    /** 按点没点过分享显示提示 */
    public void reset() {
        if (tipView != null && !isHostInvalid()) {
            tipView.setVisibility(isClicked() ? View.GONE : View.VISIBLE);
        }
    }

    public void onShareClicked() {
        SpHelper.putBoolean(KEY_SHARE_CLICKED + type, true);
        dismiss();
    }

    /** 收起提示 */
    public void dismiss() {
        if (tipView != null && !isHostInvalid()) {
            tipView.setVisibility(View.GONE);
        }
    }

    public void release() {
        iconView = null;
        tipView = null;
    }
}
