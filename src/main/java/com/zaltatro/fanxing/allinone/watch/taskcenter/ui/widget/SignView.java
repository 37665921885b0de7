/*
 * Builds a horizontal sign-in progress row as programmatic ConstraintLayout children from a
 * SignInfo. For each point, a day label is chained left to right along the bottom edge. Above each
 * label sits a content view centred on it: an image, a "to be signed" pill, or an inflated
 * gold-number item. A thin bar joins neighbouring contents, coloured by currentIndex. bindInfo
 * fills default sizes into the SignInfo, clears the old children and rebuilds them all. Ids come
 * from one counter shared by every instance.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.base.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.sign.SignInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.atomic.AtomicInteger;

public class SignView extends android.support.constraint.ConstraintLayout {
    /**
     * Static, so every SignView takes ids from the same sequence, starting at 1.
     */
    private static final AtomicInteger viewIdGenerator = new AtomicInteger(1);

    /**
     * Computed in pixels once, when the class loads, through the application context.
     */
    private static final int defaultMargin = DisplayUtils.dp2px(AppContextHolder.getContext(), 10f);
    private static final int defaultSize = DisplayUtils.dp2px(AppContextHolder.getContext(), 12f);
    private SignInfo info;

    /**
     * Source-only int constants for SignPoint.type; createItemContent switches on them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SignPointType {
        int IMAGE = 0;
        int TO_BE_SIGNED = 1;
        int GOLD_NUM = 2;
    }

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindInfo(SignInfo info) {
        this.info = info;
        // With null info or no points, the field is still replaced but the previous children stay
        // on screen.
        if (info != null && !CollectionUtils.isEmpty(info.points)) {
            // Writes defaults into the caller's SignInfo object: any non-positive margin or text
            // size is replaced by the 10dp or 12dp pixel values.
            applyDefaults();
            removeAllViews();
            buildItems();
        }
    }

    private void applyDefaults() {
        if (info.startMargin <= 0) {
            info.startMargin = defaultMargin;
        }
        if (info.endMargin <= 0) {
            info.endMargin = defaultMargin;
        }
        if (info.dayTextSize <= 0) {
            info.dayTextSize = defaultSize;
        }
        if (info.goldNumTextSize <= 0) {
            info.goldNumTextSize = defaultSize;
        }
    }

    private void buildItems() {
        int size = info.points.size();
        View prevContent = null;
        View prevTextView = null;
        for (int i = 0; i < size; i++) {
            // isLast comes from the raw index, so if the final entry is null, no label gets pinned
            // to the parent's right edge.
            boolean isLast = (i + 1) == size;
            SignInfo.SignPoint item = info.points.get(i);
            // Null points are skipped without advancing prevTextView or prevContent, so the chain
            // and the bars link the nearest non-null neighbours.
            if (item != null) {
                prevTextView = createNumberView(prevTextView, item, i, isLast);
                View content = createItemContent(prevTextView, item);
                if (prevContent != null) {
                    addDivider(prevContent, content, i);
                }
                prevContent = content;
            }
        }
    }

    private View createNumberView(View prevView, SignInfo.SignPoint item, int i, boolean isLast) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, info.dayTextSize);
        textView.setId(nextViewId());
        textView.setText(item.dayText);
        if (info.currentIndex == i) {
            textView.setTextColor(ContextCompat.getColor(getContext(), ResIds.ColorIds.signDayTextCurrent));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), ResIds.ColorIds.signDayTextNormal));
        }
        // The view must be added before its layout params are read: addView supplies the default
        // ConstraintLayout.LayoutParams that the cast below relies on.
        addView(textView);
        boolean isFirst = (prevView == null);
        ConstraintLayout.LayoutParams textViewParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        textViewParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // ConstraintLayout reads the chain style only from the chain head, the first label, so the
        // value on the other labels has no effect.
        textViewParams.horizontalChainStyle = 1;
        if (isFirst) {
            textViewParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            // A chain needs links in both directions. This label points back to the previous one,
            // and the previous label's params are edited to point forward to this one.
            textViewParams.leftToRight = prevView.getId();
            ConstraintLayout.LayoutParams prevParams = (ConstraintLayout.LayoutParams) prevView.getLayoutParams();
            prevParams.rightToLeft = textView.getId();
        }
        if (isLast) {
            textViewParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        // With a single point, the label is both first and last. It is pinned to both parent
        // edges, but only startMargin is applied.
        if (isFirst) {
            textViewParams.setMargins(info.startMargin, 0, 0, 0);
        } else if (isLast) {
            textViewParams.setMargins(0, 0, info.endMargin, 0);
        }
        return textView;
    }

    /**
     * Each builder adds its view before returning, so the layout params exist here. A type outside
     * SignPointType leaves view null, and setId then throws a NullPointerException.
     */
    private View createItemContent(View numberView, SignInfo.SignPoint item) {
        View view = null;
        switch (item.type) {
            case SignPointType.IMAGE:
                view = createImageView(item.imageResId, DisplayUtils.dp2px(getContext(), item.imageSizeDp));
                break;
            case SignPointType.TO_BE_SIGNED:
                view = createToBeSignedView();
                break;
            case SignPointType.GOLD_NUM:
                view = createDayView(item.goldNum);
                break;
        }
        view.setId(nextViewId());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        // Fills the space between the parent top and the label top, with left and right tied to
        // the label so the content centres over it.
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToTop = numberView.getId();
        layoutParams.leftToLeft = numberView.getId();
        layoutParams.rightToRight = numberView.getId();
        return view;
    }

    /**
     * Draws the bar leading into point i, from the previous content to this one. It is
     * done-coloured when currentIndex >= 0 and i <= currentIndex. With currentIndex 2, the bars
     * into points 1 and 2 are done and the bar into 3 is not. A negative currentIndex leaves every
     * bar undone.
     */
    private void addDivider(View prevView, View childView, int i) {
        TextView textView = new TextView(getContext());
        addView(textView);
        int margin = DisplayUtils.dp2px(getContext(), 5f);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        lp.setMargins(margin, 0, margin, 0);
        lp.height = DisplayUtils.dp2px(getContext(), 3f);
        // Zero width means match-constraint, so the bar stretches between its left and right
        // anchors, minus the 5dp margins on each side.
        lp.width = 0;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DisplayUtils.dp2px(getContext(), 2.5f));
        if (info.currentIndex >= 0 && i <= info.currentIndex) {
            drawable.setColor(ContextCompat.getColor(getContext(), ResIds.ColorIds.signProgressDone));
        } else {
            drawable.setColor(ContextCompat.getColor(getContext(), ResIds.ColorIds.signProgressUndone));
        }
        textView.setBackgroundDrawable(drawable);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.leftToRight = prevView.getId();
        layoutParams.rightToLeft = childView.getId();
        // Tying top and bottom to the previous content centres the 3dp bar vertically on that
        // content.
        layoutParams.topToTop = prevView.getId();
        layoutParams.bottomToBottom = prevView.getId();
    }

    private TextView createToBeSignedView() {
        TextView textView = new TextView(getContext());
        addView(textView);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(getContext(), ResIds.ColorIds.signProgressDone));
        drawable.setCornerRadius(DisplayUtils.dp2px(getContext(), 6f));
        textView.setText("待签");
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundDrawable(drawable);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(getContext(), 9f));
        // A fixed 28dp by 12dp pill, independent of the configured text sizes.
        textView.getLayoutParams().height = DisplayUtils.dp2px(getContext(), 12f);
        textView.getLayoutParams().width = DisplayUtils.dp2px(getContext(), 28f);
        return textView;
    }

    private View createDayView(int day) {
        // Inflated with no root, so the layout's own root params are dropped; addView then gives
        // it default ConstraintLayout params.
        ViewGroup container = (ViewGroup) LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.signGoldNumItem, null);
        addView(container);
        TextView textView = (TextView) container.findViewById(ResIds.IdRes.signGoldNum);
        textView.setText(String.valueOf(day));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, info.goldNumTextSize);
        return container;
    }

    private ImageView createImageView(int resId, int size) {
        ImageView imageView = new ImageView(getContext());
        addView(imageView);
        imageView.setImageResource(resId);
        imageView.getLayoutParams().height = size;
        imageView.getLayoutParams().width = size;
        return imageView;
    }

    // 生成唯一的 View id，超过 0x00FFFFFF 后从 1 重新开始
    private int nextViewId() {
        // A compare-and-set loop returns the current value and stores its successor, retrying if
        // another thread moved the counter first. At 16777215 it returns 16777215 and stores 1.
        // This keeps ids below the 0x01000000 range that resource ids use.
        int idx = viewIdGenerator.get();

        while (true) {
            int next = idx + 1;
            if (next > 16777215) {
                next = 1;
            }

            if (viewIdGenerator.compareAndSet(idx, next)) {
                return idx;
            }

            idx = viewIdGenerator.get();
        }
    }

}
