/*
 * Builds a red, rounded TextView once. attach() places it at the top right of the given layout,
 * moving it from any earlier parent, and registers on EventBus2. The current count from
 * MsgBadgeHelper is shown at once, and later MsgUnreadChangedEvents update it through setCount.
 * release() unregisters and detaches the badge but keeps the view, so attach can be called again.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgUnreadChangedEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgBadgeHelper;

/**
 * The unread private message count on a message entry: a red badge at the entry's top right that
 * follows MsgUnreadChangedEvent; counts above 99 show "99+", none hides it.
 */
public class MessageBadge {

    private final Activity activity;
    private ViewGroup parent;
    private TextView badge;

    public MessageBadge(Activity activity, ViewGroup parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public void attach(ViewGroup layout) {
        if (activity == null || layout == null) {
            return;
        }
        // Sizes scale with screen density: at density 3 the padding is 12px and the corner radius
        // 24px.
        if (badge == null) {
            badge = new TextView(activity);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            int padding = (int) (4 * activity.getResources().getDisplayMetrics().density);
            badge.setPadding(padding, 0, padding, 0);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#FF4040"));
            background.setCornerRadius(8 * activity.getResources().getDisplayMetrics().density);
            badge.setBackground(background);
        }
        // A view can have only one parent; addView on a view that still has one throws, so it is
        // taken off the old layout first.
        if (badge.getParent() != null) {
            ((ViewGroup) badge.getParent()).removeView(badge);
        }
        parent = layout;
        ViewGroup.LayoutParams params;
        // The params must suit the layout: a RelativeLayout gets top and right rules, any other
        // layout gets FrameLayout params with top right gravity.
        if (layout instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params = lp;
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        }
        layout.addView(badge, params);
        // The check keeps a second attach from registering the same object twice.
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this);
        }
        // Shows the count already known, so the badge is right before any event comes.
        setCount(MsgBadgeHelper.getInstance().getUnreadCount());
    }

    public void onEventMainThread(MsgUnreadChangedEvent event) {
        if (event != null) {
            setCount(event.unreadCount);
        }
    }

    /**
     * Before the first attach there is no badge and the count is dropped. 0 or less hides it; 99
     * shows "99", 100 shows "99+".
     */
    private void setCount(int count) {
        if (badge == null) {
            return;
        }
        if (count > 0) {
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    public void release() {
        // Unregisters first, so no event updates a badge that is being detached.
        if (EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this);
        }
        if (badge != null && badge.getParent() != null) {
            ((ViewGroup) badge.getParent()).removeView(badge);
        }
        parent = null;
    }
}
