/*
 * A title bar that inflates its own layout into itself and keeps direct references to its parts:
 * the left back view, a marquee title, the right and centre LinearLayout slots and a background
 * ImageView. BaseUIActivity wires the clicks and fills the slots through these getters.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.widget.MarqueeTextView;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;

public class CustomTopBar extends RelativeLayout {
    private View leftView;
    private MarqueeTextView titleView;
    private LinearLayout rightContainer;
    private LinearLayout centerContainer;
    private ImageView backgroundView;

    public CustomTopBar(Context context) {
        this(context, null);
    }

    public CustomTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is attached to this bar, so its root becomes child 0. The casts below require
        // the views with those ids to be of the stated types.
        inflate(context, ResourceIds.layout.customTopBar, this);
        leftView = findViewById(ResourceIds.id.topBarLeft);
        titleView = findViewById(ResourceIds.id.topBarTitle);
        rightContainer = ((LinearLayout) findViewById(ResourceIds.id.topBarRight));
        centerContainer = ((LinearLayout) findViewById(ResourceIds.id.topBarCenter));
        backgroundView = ((ImageView) findViewById(ResourceIds.id.topBarBackground));
    }

    public View getLeftView() {
        return leftView;
    }

    /** The back button (the left view). */
    public View getBackView() {
        return leftView;
    }

    /** The back button's icon; the left view of the layout is an ImageView. */
    public ImageView getBackIcon() {
        // Throws ClassCastException if the layout's left view is not an ImageView.
        return (ImageView) leftView;
    }

    public void startTitleMarquee() {
        if (titleView != null) {
            titleView.setMarqueeEnabled(true);
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    public LinearLayout getRightContainer() {
        return rightContainer;
    }

    public LinearLayout getCenterContainer() {
        return centerContainer;
    }

    public ImageView getBackgroundView() {
        return backgroundView;
    }

    /** The bar's own layout (the inflated root inside this view). */
    public View getBarLayout() {
        // Falls back to the bar itself when the inflate added nothing.
        return getChildCount() > 0 ? getChildAt(0) : this;
    }

    /** The icon button on the right, added to the right slot on first use. */
    public ImageView getRightIconView() {
        // Created once and appended to the end of the right slot. If there is no right slot, it is
        // still made but never attached.
        if (rightIconView == null) {
            rightIconView = new ImageView(getContext());
            if (rightContainer != null) {
                rightContainer.addView(rightIconView);
            }
        }
        return rightIconView;
    }

    private ImageView rightIconView;
}
