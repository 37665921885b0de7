/*
 * Shows a row of small gift-logo icons under a title that counts them, and opens a name tooltip
 * when an icon is tapped. setLogos first calls reset, which hides the widget, detaches every
 * current icon and pushes it onto a reuse stack. It then calls showLogos, which takes icons from
 * that stack (or builds new ones), loads each logo image and appends the icon to the row. The
 * widget becomes VISIBLE only when a non-empty list is shown, so a null or empty list leaves it
 * GONE.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsViewV2;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PrGiftLogo;
import com.zaltatro.fanxing.util.TouchAreaExpander;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class PartyRoomGiftLogoMedalLayout extends FrameLayout {
    private LinearLayout logoRow;
    private int tipPadding;
    private int tipOffset;
    private TextView titleText;
    /**
     * imageViews lists the icons currently attached to logoRow, in display order, and
     * recycledViews holds detached icons waiting for reuse; reset moves every view from the list
     * onto the stack and obtainImageView pops from it, so a view is in one collection at a time.
     */
    private final List<ImageView> imageViews = new ArrayList();
    private final Stack<ImageView> recycledViews = new Stack();
    private int iconWidth;
    private int iconHeight;
    private int iconMargin;
    private int sideMargin;
    private int minTipWidth;
    private int tipMaxWidth;
    private ViewGroup container;

    public PartyRoomGiftLogoMedalLayout(Context context) {
        super(context);
        initViews();
    }

    public PartyRoomGiftLogoMedalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PartyRoomGiftLogoMedalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * All sizes are converted from dp to pixels once, at construction. Because inflate is given
     * this widget as the root, the layout is attached to it and the returned container is the
     * widget itself.
     */
    private void initViews() {
        this.iconWidth = DisplayUtils.dip2px(getContext(), 13.0f);
        this.iconHeight = DisplayUtils.dip2px(getContext(), 13.0f);
        this.iconMargin = DisplayUtils.dip2px(getContext(), 6.0f);
        this.sideMargin = DisplayUtils.dip2px(getContext(), 16.0f);
        this.minTipWidth = DisplayUtils.dip2px(getContext(), 20.0f);
        this.tipPadding = DisplayUtils.dip2px(getContext(), 10.0f);
        this.tipOffset = DisplayUtils.dip2px(getContext(), 5.0f);
        this.tipMaxWidth = DisplayUtils.dip2px(getContext(), 160.0f);
        this.container = (ViewGroup) LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.party_room_gift_logo_medal_layout, this);
        this.logoRow = (LinearLayout) this.container.findViewById(ResourceIds.IdRes.gift_logo_container);
        this.titleText = (TextView) this.container.findViewById(ResourceIds.IdRes.gift_logo_title);
    }

    /**
     * A null activity returns before reset, so the icons and visibility already shown stay
     * unchanged; the activity is needed later to attach the tooltip popup.
     */
    public void setLogos(List<PrGiftLogo> logos, Activity activity) {
        if (activity == null) {
            return;
        }
        // Resetting first stops repeated calls from stacking icons, and it leaves the widget
        // hidden if the new list turns out to be empty.
        reset();
        showLogos(logos, activity);
    }

    private void showLogos(List<PrGiftLogo> logos, final Activity activity) {
        if (logos == null || logos.size() == 0) {
            return;
        }
        setVisibility(View.VISIBLE);
        // The logo count fills the placeholder, so two logos give the title ending in "（2/3）".
        titleText.setText(String.format("点亮周星礼物（%s/3）", logos.size()));
        for (final PrGiftLogo logo : logos) {
            ImageView view = obtainImageView();
            // Each listener captures its own final loop variable, so a tap shows the name of the
            // logo drawn on that icon, even on a reused view whose old listener is replaced here.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTip(v, logo, activity);
                }
            });
            // A recycled icon still shows its previous picture until this load replaces it.
            ImageLoader.with(getContext()).load(logo.getUrl()).applyDefaults().into(view);
            logoRow.addView(view);
            imageViews.add(view);
        }
    }

    /**
     * Only new icons get layout params, the right margin and the larger touch area; recycled icons
     * keep the ones they were given when first built.
     */
    private ImageView obtainImageView() {
        if (!this.recycledViews.isEmpty()) {
            return this.recycledViews.pop();
        }
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.iconWidth, this.iconHeight);
        layoutParams.rightMargin = this.iconMargin;
        imageView.setLayoutParams(layoutParams);
        // Widens the tap target by 5dp in both directions around the 13dp icon, which is hard to
        // hit at its drawn size.
        TouchAreaExpander.expand(imageView, DisplayUtils.dip2px(getContext(), 5.0f), DisplayUtils.dip2px(getContext(), 5.0f));
        return imageView;
    }

    /**
     * Builds a new tips view and popup on every tap, with the bubble colour, padding and offset
     * taken from the sizes computed in initViews.
     */
    private void showTip(View view, PrGiftLogo logo, Activity activity) {
        int i;
        EasyTipsViewV2 tipsView = new EasyTipsViewV2(getContext(), getResources().getColor(ResourceIds.ColorRes.tips_background), 2, 0.8f, this.tipPadding, this.tipOffset, this.tipPadding, this.tipPadding);
        Resources resources = getResources();
        i = ResourceIds.ColorRes.tips_text;
        tipsView.setTextColor(resources.getColor(i));
        // Style 1 is Typeface.BOLD.
        tipsView.setTypeface(Typeface.defaultFromStyle(1));
        tipsView.setTextSize(12.0f);
        tipsView.setText(logo.getName());
        tipsView.setAnchorView(view);
        tipsView.setMaxWidth(tipMaxWidth);
        // The popup is attached to the activity given to setLogos and is anchored on the tapped
        // icon, shifted by tipOffset pixels through the negative last argument.
        EasyPopupWindow.create().setContentView(tipsView).setFocusable(true).setOutsideTouchable(true).setDimEnabled(false).setAnimationEnabled(false).attachTo(activity).apply().showAtAnchorView(view, 1, 0, 0, -this.tipOffset);
    }

    /**
     * Icons are detached but keep their images and listeners; showLogos overwrites both when it
     * reuses them.
     */
    public void reset() {
        setVisibility(View.GONE);
        for (ImageView view : this.imageViews) {
            this.logoRow.removeView(view);
            this.recycledViews.push(view);
        }
        this.imageViews.clear();
    }
}
