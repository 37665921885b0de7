package com.zaltatro.fanxing.modul.mainframe.helper.battle;

import android.content.Context;
import android.view.View;

/**
 * The battle campaign's header on the home page: the status bar and the shape behind the tab
 * strip. The shape shows fully on the recommend tab and fades while the pager moves away from it.
 */
public class BattleHeaderView implements BattleHelper {
    private View statusBar;
    private View shape;
    private int statusBarColor;
    private float progress = 1.0F;

    public BattleHeaderView(Context context) {
        // The views come later, from the page's layout.
    }

    public void applyStatusBar(View statusBar, int colorRes) {
        this.statusBar = statusBar;
        this.statusBarColor = colorRes;
        if (statusBar != null && colorRes != 0) {
            statusBar.setBackgroundResource(colorRes);
        }
    }

    @Override
    public void applyStatusBarBackground(View statusBar, int colorRes) {
        applyStatusBar(statusBar, colorRes);
    }

    public void applyShape(View shape) {
        this.shape = shape;
        reload();
    }

    /** 1 shows the shape fully, 0 hides it. */
    public void setProgress(float progress) {
        this.progress = Math.max(0.0F, Math.min(1.0F, progress));
        if (shape != null) {
            shape.setAlpha(this.progress);
        }
    }

    /** Shows the shape while a campaign is loaded, and paints the status bar again. */
    public void reload() {
        if (shape != null) {
            shape.setVisibility(BattleHelper.isBattleEnabled() ? View.VISIBLE : View.GONE);
            shape.setAlpha(progress);
        }
        if (statusBar != null && statusBarColor != 0) {
            statusBar.setBackgroundResource(statusBarColor);
        }
    }

    public void release() {
        statusBar = null;
        shape = null;
    }
}
