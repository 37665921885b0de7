/*
 * Wraps a GestureLayout panel holding a title, a message, an arrow, an icon and an avatar, and
 * updates those views for its callers. The constructor caches the child views, sets the title,
 * keeps a default avatar placeholder and builds a zero-saturation filter for graying the avatar;
 * passing compact moves the avatar to the bottom-right corner at once. setIcons swaps the
 * background and icon and replaces the stored placeholder that later setContent and reset calls
 * use, so it must run before them for a new placeholder to apply. setContent shows the panel and
 * loads the avatar from a URL, grayed unless colored, while reset restores the placeholder and
 * clears the message.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.GestureLayout;

public class SeatPanelHolder {
    public ImageView arrowView;
    public ImageView avatarView;
    /**
     * Taken from the layout, and used for image loading and dp conversion.
     */
    private Context context;
    public ImageView iconView;
    public GestureLayout layout;
    private TextView messageView;
    /**
     * Placeholder drawable for the avatar, shared by setContent loading and reset and replaced by
     * setIcons.
     */
    private int placeholderRes;
    private TextView titleView;
    /**
     * Built once, and saturation 0 renders the avatar grayscale when setContent is called with
     * colored false.
     */
    private final ColorMatrixColorFilter grayFilter;

    public SeatPanelHolder(GestureLayout layout, String title, boolean compact) {
        this.context = layout.getContext();
        this.layout = layout;
        this.titleView = (TextView) layout.findViewById(ResourceIds.IdRes.seatPanelTitle);
        this.titleView.setText(title);
        this.messageView = (TextView) layout.findViewById(ResourceIds.IdRes.seatPanelMessage);
        this.avatarView = (ImageView) layout.findViewById(ResourceIds.IdRes.seatPanelAvatar);
        this.arrowView = (ImageView) layout.findViewById(ResourceIds.IdRes.seatPanelArrow);
        this.iconView = (ImageView) layout.findViewById(ResourceIds.IdRes.seatPanelIcon);
        this.placeholderRes = ResourceIds.DrawableRes.seatPanelAvatarPlaceholder;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0f);
        this.grayFilter = new ColorMatrixColorFilter(colorMatrix);
        // Compact mode is applied once here, and setCompactLayout gives a similar arrangement
        // later on demand.
        if (compact) {
            adjustLayoutRules();
        }
    }

    /**
     * addRule(verb, 0) removes a rule: the content loses CENTER_VERTICAL (15), and the avatar
     * loses LEFT_OF (0) and CENTER_VERTICAL, then gains ALIGN_PARENT_BOTTOM (12) and
     * ALIGN_PARENT_RIGHT (11), which pins it to the bottom-right corner.
     */
    private void adjustLayoutRules() {
        View findViewById = this.layout.findViewById(ResourceIds.IdRes.seatPanelContent);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById.getLayoutParams();
        layoutParams.addRule(15, 0);
        findViewById.setLayoutParams(layoutParams);
        this.arrowView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.avatarView.getLayoutParams();
        layoutParams2.addRule(0, 0);
        layoutParams2.addRule(15, 0);
        layoutParams2.addRule(12);
        layoutParams2.addRule(11);
        this.avatarView.setLayoutParams(layoutParams2);
    }

    /**
     * Like adjustLayoutRules but keeps the avatar's other rules and also fixes the avatar to a 24
     * dp square.
     */
    public void setCompactLayout() {
        View findViewById = this.layout.findViewById(ResourceIds.IdRes.seatPanelContent);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById.getLayoutParams();
        layoutParams.addRule(15, 0);
        findViewById.setLayoutParams(layoutParams);
        this.arrowView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.avatarView.getLayoutParams();
        layoutParams2.addRule(12);
        layoutParams2.addRule(11);
        layoutParams2.width = DisplayUtils.dip2px(this.layout.getContext(), 24.0f);
        layoutParams2.height = DisplayUtils.dip2px(this.layout.getContext(), 24.0f);
        this.avatarView.setLayoutParams(layoutParams2);
    }

    public void setIcons(int backgroundRes, int iconRes, int placeholderRes) {
        this.placeholderRes = placeholderRes;
        // The new placeholder shows at once and is also stored for later loads and resets.
        this.avatarView.setImageResource(placeholderRes);
        this.layout.setBackgroundResource(backgroundRes);
        this.iconView.setImageResource(iconRes);
    }

    public void setVisibility(int visibility) {
        this.layout.setVisibility(visibility);
    }

    public void setContent(String message, String avatarUrl, boolean colored) {
        setVisibility(View.VISIBLE);
        this.messageView.setText(message);
        // A null URL hides the avatar and returns before the filter and load, though the message
        // is still set and the panel shown.
        if (avatarUrl == null) {
            this.avatarView.setVisibility(View.GONE);
            return;
        }
        this.avatarView.setVisibility(View.VISIBLE);
        // The same ImageView is reused, so a null filter clears any gray left by an earlier
        // uncolored call.
        if (colored) {
            this.avatarView.setColorFilter(null);
        } else {
            this.avatarView.setColorFilter(this.grayFilter);
        }
        // The corner radius is 3 dp, and the stored placeholder shows until the image arrives.
        ImageLoader.with(this.context).load(avatarUrl).roundCorner(DisplayUtils.dip2px(this.context, 3.0f)).placeholder(this.placeholderRes).into(this.avatarView);
    }

    public void setGestureListener(GestureLayout.GestureListener listener) {
        this.layout.setGestureListener(listener);
    }

    public void reset() {
        setVisibility(View.VISIBLE);
        this.avatarView.setImageResource(this.placeholderRes);
        // This makes the avatar visible again after a setContent call with a null URL hid it.
        this.avatarView.setVisibility(View.VISIBLE);
        this.messageView.setText("");
    }
}
