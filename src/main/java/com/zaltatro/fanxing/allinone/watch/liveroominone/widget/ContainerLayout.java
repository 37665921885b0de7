package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame that takes the place of an activity's content and holds it, so that the page can fit
 * itself to the system windows (status bar) as one view.
 */
public class ContainerLayout extends FrameLayout {

    public ContainerLayout(Context context) {
        super(context);
    }

    /** Moves the activity's content into this frame and puts the frame in its place. */
    public void attachToActivity(Activity activity) {
        if (activity == null || getParent() != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            addView(child);
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void attach(Activity activity) {
        attachToActivity(activity);
    }

    public void attachActivity(Activity activity) {
        attachToActivity(activity);
    }

    public void attachTo(Activity activity) {
        attachToActivity(activity);
    }

    public void bindActivity(Activity activity) {
        attachToActivity(activity);
    }

    public void setActivity(Activity activity) {
        attachToActivity(activity);
    }
}
