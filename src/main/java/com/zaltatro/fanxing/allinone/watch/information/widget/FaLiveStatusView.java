/*
 * Shows a small badge reading either party or live, with an animated indicator to the left of the
 * text, or hides itself. updateStatus picks a state from a party-room status and a live flag, and
 * applyStatus sets the background, text, colour and animation for that state. The indicator
 * drawable is created on the first start and reused after that. Detaching from the window stops
 * the animation.
 */
package com.zaltatro.fanxing.allinone.watch.information.widget;

import android.view.View;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.PartyRoomStatus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FaLiveStatusView extends FrameLayout {
    private TextView statusText;
    /**
     * Last state passed to applyStatus: 0 default, 1 live, 2 party, the same values as StatusType.
     */
    private int status;

    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusType {
        public static final int DEFAULT = 0;
        public static final int LIVE = 1;
        public static final int PARTY = 2;
    }

    public FaLiveStatusView(Context context) {
        this(context, null);
    }

    public FaLiveStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the frame animation so it does not keep cycling once the view has left the window.
        stopDrawableAnimation();
    }

    public FaLiveStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The shorter constructors chain into this one, so initView runs exactly once per
        // instance.
        initView();
    }

    private void initView() {
        TextView createStatusView = createStatusView();
        // -2 is WRAP_CONTENT for both width and height, so the badge sizes itself to the text and
        // the indicator.
        addView(createStatusView, new FrameLayout.LayoutParams(-2, -2));
        this.statusText = createStatusView;
    }

    public void updateStatus(PartyRoomStatus party, boolean single) {
        // Party takes priority: a room that is partying shows the party badge even when single is
        // true, and a null party falls through to the live flag.
        if (party != null && party.isPartting()) {
            applyStatus(2);
        } else if (single) {
            applyStatus(1);
        } else {
            applyStatus(0);
        }
    }

    private TextView createStatusView() {
        TextView view = new TextView(getContext());
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 10sp.
        view.setTextSize(2, 10.0f);
        view.setCompoundDrawablePadding(DisplayUtils.dp2px(getContext(), 2.0f));
        return view;
    }

    private void applyStatus(int status) {
        this.status = status;
        if (this.status == 2) {
            setBackgroundResource(ResourceIds.DrawableRes.party_status_bg);
            this.statusText.setText("派对中");
            this.statusText.setTextColor(getContext().getResources().getColor(ResourceIds.ColorRes.live_status_text));
            startDrawableAnimation();
            setVisibility(View.VISIBLE);
        } else if (this.status == 1) {
            setBackgroundResource(ResourceIds.DrawableRes.live_status_bg);
            this.statusText.setText("直播中");
            this.statusText.setTextColor(getContext().getResources().getColor(ResourceIds.ColorRes.live_status_text));
            startDrawableAnimation();
            setVisibility(View.VISIBLE);
        } else {
            // Stopping comes before hiding, so a badge that was animating does not keep running
            // while gone.
            stopDrawableAnimation();
            // GONE, so the hidden badge takes no layout space.
            setVisibility(View.GONE);
        }
    }

    // Lazily attaches the animated indicator as the left compound drawable, then starts it
    private void startDrawableAnimation() {
        // Index 0 is the left compound drawable; null means no indicator has been attached yet.
        AnimationDrawable drawableAnim = (AnimationDrawable) this.statusText.getCompoundDrawables()[0];
        if (drawableAnim == null) {
            Context context = getContext();
            drawableAnim = (AnimationDrawable) context.getResources().getDrawable(ResourceIds.DrawableRes.live_status_anim);
            // setCompoundDrawables uses the drawable's own bounds, so a 10dp square must be set
            // before attaching it.
            drawableAnim.setBounds(0, DisplayUtils.dp2px(context, 0.0f), DisplayUtils.dp2px(context, 10.0f), DisplayUtils.dp2px(context, 10.0f));
            this.statusText.setCompoundDrawables(drawableAnim, null, null, null);
        }
        drawableAnim.start();
    }

    private void stopDrawableAnimation() {
        AnimationDrawable drawableAnim = (AnimationDrawable) this.statusText.getCompoundDrawables()[0];
        // Does nothing when no indicator was ever attached, for example on a view that never
        // showed the live or party state.
        if (drawableAnim != null) {
            drawableAnim.stop();
        }
    }
}
