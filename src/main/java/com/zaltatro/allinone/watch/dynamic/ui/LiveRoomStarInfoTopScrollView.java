/*
 * A NestedScrollView that holds a one-line intro title with an expand icon and acts as a vertical
 * nested-scroll parent. bindViews must run before setIntroText or any toggle, because both use the
 * bound views. While a child drags downward, this view scrolls itself first until it can go no
 * further; on upward drags it scrolls only once the child is at its top. A touching flag, kept by
 * dispatchTouchEvent, lets onNestedPreScroll stop a child's fling while a finger is down.
 */
package com.zaltatro.allinone.watch.dynamic.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.NestedScrollingChild2;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resources.ResourceIds;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

public class LiveRoomStarInfoTopScrollView extends NestedScrollView implements NestedScrollingParent2 {

    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL, then read in onNestedPreScroll.
     */
    private boolean touching = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    private TextView titleView;
    private View expandIcon;

    public LiveRoomStarInfoTopScrollView(Context context) {
        this(context, null);
    }

    public LiveRoomStarInfoTopScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomStarInfoTopScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bindViews(View rootView) {
        titleView = (TextView) rootView.findViewById(ResourceIds.id.starInfoTitle);
        expandIcon = rootView.findViewById(ResourceIds.id.starInfoExpandIcon);

        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpanded();
            }
        });
        expandIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpanded();
            }
        });
    }

    private void toggleExpanded() {
        // A hidden icon means the text fits on one line, so taps do nothing. Rotation 0 means
        // collapsed, so the tap expands.
        if(expandIcon.getVisibility() != VISIBLE) return;
        boolean expand = expandIcon.getRotation() == 0f;
        animateExpand(expand);
    }

    private void animateExpand(final boolean expand) {
        ObjectAnimator expandIconAnim = expand
                ? ObjectAnimator.ofFloat(expandIcon, View.ROTATION, 0f,180f)
                : ObjectAnimator.ofFloat(expandIcon, View.ROTATION, 180f,0f);

        // The start height is read before maxLines changes. The title is then re-measured at its
        // exact width, capped at the screen height, to get the target height.
        final int from = titleView.getHeight();
        titleView.setMaxLines(expand ? Integer.MAX_VALUE : 1);
        titleView.measure(MeasureSpec.makeMeasureSpec(titleView.getWidth(), MeasureSpec.EXACTLY)
                , MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenHeight(getContext()), MeasureSpec.AT_MOST));
        final int to = titleView.getMeasuredHeight();
        ValueAnimator heightAnim = ValueAnimator.ofInt(from, to);
        heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = titleView.getLayoutParams();
                // Each frame writes the animated height into the layout params, resizing the title
                // from the start height to the target height.
                params.height = (int) animation.getAnimatedValue();
                titleView.setLayoutParams(params);
            }
        });

        AnimatorSet set = new AnimatorSet();
        // The rotation and the height change run together over 100 ms.
        set.setDuration(100);
        set.playTogether(expandIconAnim, heightAnim);
        set.start();
    }

    public void setIntroText(String introText) {
        titleView.setText(introText);

        int width = (int) titleView.getPaint().measureText(introText);
        // Compares the text's single-line pixel width with the screen width less dip2px(40): if
        // that margin converts to 120 px on a 1080 px screen, text wider than 960 px gets the
        // icon.
        boolean needExpandable = width > DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 40.0f);

        expandIcon.setVisibility(needExpandable ? VISIBLE : GONE);
        // Every new text starts collapsed to one line and gets an ellipsis only when it can
        // expand.
        titleView.setMaxLines(1);
        titleView.setEllipsize(needExpandable ? TextUtils.TruncateAt.END : null);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Starts a nested scroll on this view too, so it can forward scrolls to its own parent.
        // Only vertical scrolls are accepted.
        super.startNestedScroll(axes, type);
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {

    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        super.stopNestedScroll(type);
    }

    /**
     * Scroll the child leaves unconsumed is not taken up here.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // While a finger is down, stop the child's fling instead of scrolling.
        if(type == ViewCompat.TYPE_NON_TOUCH && touching) {
            // The fling is stopped only for a NestedScrollingChild2 target. Returning leaves
            // consumed untouched either way.
            if(target instanceof  NestedScrollingChild2) {
                ((NestedScrollingChild2) target).stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
            }
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed);
        // Only the part the superclass did not consume is handled. With dy = 30 and consumed[1] =
        // 10, dy2 = 20 is a downward drag; if this view can still scroll down, it scrolls 20 and
        // consumed[1] becomes 30, so the child scrolls nothing.
        int dy2 = dy - consumed[1];
        boolean down = dy2 > 0;
        // An upward or zero dy2 is taken here only when the target cannot scroll further up, so
        // the child returns to its top before this view scrolls back.
        if((down && canScrollVertically(1)) || (!down && !ViewCompat.canScrollVertically(target, -1))){
            scrollBy(0, dy2);
            consumed[1] += dy2;
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Skipping super means the default scroll-to-focused-child step never runs when a child
        // gains focus.
        return;
    }
}
