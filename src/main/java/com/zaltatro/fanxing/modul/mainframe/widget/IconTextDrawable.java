/*
 * Draws a horizontal row of icons and short texts as the right compound drawable of a given
 * TextView. Callers fill the row with addIcon and addText and then call measureAndLayout, which
 * measures a private LinearLayout against the size of the TextView's parent and only then attaches
 * this drawable, so the drawable's intrinsic size is the row's measured size. If the parent has no
 * size yet, the measuring waits for a global layout pass in which it has one. draw() renders the
 * row directly onto the TextView's canvas.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.famp.ui.utils.GlobalLayoutObserver;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils;

public class IconTextDrawable extends Drawable {

    /**
     * The TextView that hosts the drawable; its context also builds every child view of the row.
     */
    private final TextView textView;
    /**
     * Never attached to a window: it is only measured, laid out and drawn by hand from this
     * drawable.
     */
    private final LinearLayout container;

    public static IconTextDrawable create(TextView textView) {
        return new IconTextDrawable(textView);
    }

    /**
     * Private, so instances come only from create.
     */
    private IconTextDrawable(TextView textView) {
        this.textView = textView;
        container = new LinearLayout(textView.getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * setCompoundDrawablesWithIntrinsicBounds reads the intrinsic size at this moment, so
     * attaching before a measure would give 0 by 0 bounds; after the row changes, measureAndLayout
     * has to run again to re-measure and re-attach.
     */
    private void attach() {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, this, null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Save and restore keep any canvas changes made by the row's children from leaking into
        // the rest of the TextView's drawing.
        canvas.save();
        container.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    /**
     * Both intrinsic sizes are 0 until measureAndLayout has measured the row.
     */
    @Override
    public int getIntrinsicWidth() {
        return container.getMeasuredWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return container.getMeasuredHeight();
    }

    /**
     * Sizes the row to its content, capped at the parent's size, then attaches this drawable to
     * the TextView; if the parent has not been laid out yet, it defers itself until it has.
     */
    public void measureAndLayout() {

        final ViewParent parent = textView.getParent();
        if (parent instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) parent;
            int width = viewGroup.getWidth();
            int height = viewGroup.getHeight();
            if (width > 0 && height > 0) {
                // AT_MOST lets the row take its content width but no more than the parent: with a
                // 300px parent and 120px of content the row measures 120px.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
                container.measure(widthSpec, heightSpec);
                container.layout(viewGroup.getLeft(), viewGroup.getTop(), viewGroup.getRight(), viewGroup.getBottom());
                attach();
            } else {
                // parent not laid out yet: retry once it has a size
                final GlobalLayoutObserver layoutWatcher = new GlobalLayoutObserver();
                // Checks the size on each global layout pass; on the first pass where both width
                // and height are positive, it reruns measureAndLayout and stops the watcher.
                layoutWatcher.observe((View) parent, new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int width = viewGroup.getWidth();
                        int height = viewGroup.getHeight();
                        if (width > 0 && height > 0) {
                            measureAndLayout();
                            layoutWatcher.stop();
                        }
                    }
                });
            }
        }

    }

    /**
     * Removes both icons and texts; the old measured size stays until measureAndLayout runs again.
     */
    public void clearIcons() {
        container.removeAllViews();
    }

    /**
     * topMargin is taken in pixels as given and shifts the icon down; the 5dp left margin
     * separates it from the previous item.
     */
    public void addIcon(int resId, int topMargin) {
        ImageView imageView = createIconView();
        imageView.setImageResource(resId);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMargin;
        lp.leftMargin = DisplayUtils.dip2px(imageView.getContext(), 5.0F);
        container.addView(imageView, lp);
    }

    /**
     * Each text gets its own 5dp left gap, the same as an icon.
     */
    public void addText(String text) {
        TextView textView = createTextView();
        textView.setText(text);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DisplayUtils.dip2px(textView.getContext(), 5.0F);
        container.addView(textView, lp);
    }


    private ImageView createIconView() {
        ImageView imageView = new ImageView(textView.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    private TextView createTextView() {
        TextView textView = new TextView(this.textView.getContext());
        textView.setTextColor(ColorUtils.parseColor("", 0));
        // The size is set in dp rather than sp, so it does not follow the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        return textView;
    }

}
