/*
 * The work is done in fitSystemWindows: when statusBarAdapted is set, it inserts a colored View at
 * index 0 as tall as the top inset, or removes it when the top inset is gone. It then passes the
 * insets on with top set to 0, so the children are not padded for the status bar a second time.
 * setStatusBarColor works whether it is called before or after the holder exists.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 竖直排列的根布局：透明状态栏时在顶部放一块状态栏高度的色块，内容排在它下面
 */
public class TranslucentStatusLayout extends LinearLayout {

    /**
     * False by default, so insets are handled as in a plain LinearLayout until this is enabled.
     */
    private boolean statusBarAdapted;
    private int statusBarColor;
    private View statusBarHolder;

    public TranslucentStatusLayout(Context context) {
        this(context, null);
    }

    public TranslucentStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setStatusBarAdapted(boolean adapted) {
        this.statusBarAdapted = adapted;
    }

    /** 取颜色资源 id */
    public void setStatusBarColor(int colorId) {
        // Stored even while there is no holder, so a holder created later takes this color.
        statusBarColor = getResources().getColor(colorId);
        if (statusBarHolder != null) {
            statusBarHolder.setBackgroundColor(statusBarColor);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (!statusBarAdapted || insets == null) {
            return super.fitSystemWindows(insets);
        }
        // The holder's height is set from the first nonzero top inset; later insets with a
        // different nonzero top leave it unchanged.
        if (insets.top > 0 && statusBarHolder == null) {
            statusBarHolder = new View(getContext());
            // A color of 0, as when none was set, falls back to opaque black.
            statusBarHolder.setBackgroundColor(statusBarColor == 0 ? 0xFF000000 : statusBarColor);
            addView(statusBarHolder, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, insets.top));
        } else if (insets.top <= 0 && statusBarHolder != null) {
            removeView(statusBarHolder);
            statusBarHolder = null;
        }
        super.fitSystemWindows(new Rect(insets.left, 0, insets.right, insets.bottom));
        // Returning true marks the insets as consumed.
        return true;
    }
}
