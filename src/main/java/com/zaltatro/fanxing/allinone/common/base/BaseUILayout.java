/*
 * A RelativeLayout root for the base page layout that, when asked to, takes over the top window
 * inset itself. After inflation it looks up its top bar and content frame. When fitsSystemWindows
 * and statusBarAdapted are both set, fitSystemWindows puts a coloured holder view, as tall as the
 * top inset, at the top, lays the top bar below it, and passes the insets on with the top set to
 * zero. In every other case the default inset handling runs.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.resource.ResourceIds;

public class BaseUILayout extends RelativeLayout {
    /**
     * True only after onFinishInflate, so a layout created in code always gets the default inset
     * handling.
     */
    private boolean initialized;
    private boolean fitsSystemWindows;
    private boolean statusBarAdapted;
    /**
     * A resolved colour value, not a resource id; 0 means none was set, and the holder is then
     * drawn black.
     */
    private int statusBarColor;

    private FrameLayout contentFrame;
    private CustomTopBar topBar;

    public BaseUILayout(Context context) {
        this(context, null);
    }

    public BaseUILayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseUILayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseUILayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initialized = true;
        contentFrame = ((FrameLayout) findViewById(ResourceIds.id.contentFrame));
        topBar = ((CustomTopBar) findViewById(ResourceIds.id.topBar));
    }

    public void setStatusBarAdapted(boolean adapted) {
        statusBarAdapted = adapted;
    }

    public void setStatusBarColor(int colorId) {
        // Resolves the resource at once, so later theme changes do not reach the holder.
        statusBarColor = getResources().getColor(colorId);
    }

    @Override
    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        super.setFitsSystemWindows(fitsSystemWindows);
        this.fitsSystemWindows = fitsSystemWindows;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Any of these conditions unmet, or null insets, falls back to the default inset handling.
        if (!initialized || insets == null
                || !fitsSystemWindows || !statusBarAdapted) {
            return super.fitSystemWindows(insets);
        }
        // The holder is found by id, so repeated inset passes reuse it. It is made only when the
        // top inset is positive; for example, top 60 gives a holder 60 px tall with the top bar
        // below it. It is removed again once the top inset is 0.
        View statusBarHolder = findViewById(ResourceIds.id.statusBarHolder);
        if (statusBarHolder == null) {
            if (insets.top > 0) {
                statusBarHolder = new View(getContext());
                statusBarHolder.setId(ResourceIds.id.statusBarHolder);
                statusBarHolder.setBackgroundColor(statusBarColor == 0 ? 0xFF000000 : statusBarColor);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, insets.top);
                lp.addRule(ALIGN_PARENT_TOP);
                addView(statusBarHolder, lp);

                RelativeLayout.LayoutParams topBarLp = ((RelativeLayout.LayoutParams) topBar.getLayoutParams());
                topBarLp.addRule(BELOW, ResourceIds.id.statusBarHolder);
                topBar.setLayoutParams(topBarLp);
            }
        } else if (insets.top <= 0) {
            removeView(statusBarHolder);
        }

        // The holder has taken the top inset, so children get only the left, right and bottom.
        // Returning true marks the insets as consumed.
        Rect newInsets = new Rect(insets.left, 0, insets.right, insets.bottom);
        super.fitSystemWindows(newInsets);
        return true;
    }
}
