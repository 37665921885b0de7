/*
 * Builds one tab view per adapter page inside TabStrip, the scroll view's only child, and keeps
 * the tabs in step with the pager through one InternalPageListener. That listener moves the
 * indicator, scrolls the row toward the current tab, restyles the tabs and forwards each event. A
 * LazyLoadViewPager listener also hears the page left, reselects from tab clicks, and a settle
 * once the pager rests. Text size, padding and a TabProvider are read only when tabs are built, so
 * they must be set before setViewPager.
 */
package com.zaltatro.fanxing.allinone.library.smarttablayout;

import com.zaltatro.fanxing.allinone.common.ui.viewpager.LazyLoadViewPager;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager: one tab a page, titled from the adapter or built by a
 * {@link TabProvider}, with an indicator under the selected tab. A click on a tab selects its page
 * and is reported to the {@link OnTabClickListener}.
 */
public class SmartTabLayout extends HorizontalScrollView {

    public interface OnTabClickListener {
        void onTabClicked(int position);
    }

    public interface TabProvider {
        View createTabView(ViewGroup container, int position, PagerAdapter adapter);
    }

    /**
     * Holds the tab views in page order, so child index equals page index; its position and offset
     * fields decide where the indicator is drawn.
     */
    protected final TabStrip tabStrip;
    protected ColorStateList tabViewTextColors;
    protected ColorStateList selTabViewTextColors;
    protected float tabViewTextSize;
    protected float tabViewSelectTextSize;
    protected boolean tabViewTextAllCaps;
    protected int tabViewTextHorizontalPadding;
    protected int tabViewTextMinWidth;
    protected boolean tabViewSelectTextBold;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private LazyLoadViewPager.PageChangeListener pageListener;
    /**
     * True from the start of a drag until the pager next rests; tells pageListener whether a
     * selection came from a swipe.
     */
    private boolean dragging;
    private OnTabClickListener tabClickListener;
    private TabProvider tabProvider;
    private boolean contentCenter;
    /**
     * Kept as one instance so that setViewPager can detach it from the previous pager before
     * attaching it to the new one.
     */
    private final InternalPageListener internalPageListener = new InternalPageListener();
    /**
     * The page last reported as selected; onPageSelected compares against it to report the page
     * left.
     */
    private int selectedPosition;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are grey text, black selected text, 14sp at both states, 16dp side padding and a
     * 2dp indicator, so at density 3 that is 48px padding and a 6px indicator; fill viewport lets
     * the strip span the full width so centring has room.
     */
    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        float density = getResources().getDisplayMetrics().density;
        tabViewTextColors = ColorStateList.valueOf(Color.GRAY);
        selTabViewTextColors = ColorStateList.valueOf(Color.BLACK);
        tabViewTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        tabViewSelectTextSize = tabViewTextSize;
        tabViewTextHorizontalPadding = (int) (16 * density);
        tabStrip = new TabStrip(context, (int) (2 * density));
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Drops the old tabs and detaches from the old pager, so only the new pager drives this row;
     * tabs are built once here from the adapter the pager has now, and only if it has one.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(internalPageListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.addOnPageChangeListener(internalPageListener);
            populateTabs();
        }
    }

    /**
     * Only one such listener is held; it gets every scroll, selection and state event as the pager
     * sends it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** The pager's pages as LazyLoadViewPager tells them: selected (by a drag or not), settled. */
    public void setOnPageChangeListener(LazyLoadViewPager.PageChangeListener listener) {
        pageListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setCustomTabView(TabProvider provider) {
        tabProvider = provider;
    }

    /**
     * Marks the tab directly as well, so the row shows the choice even with no pager attached.
     */
    public void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        onTabSelected(position);
    }

    public View getTabAt(int position) {
        return tabStrip.getChildAt(position);
    }

    public void setSelectedIndicatorColors(int... colors) {
        if (colors != null && colors.length > 0) {
            setIndicatorColor(colors[0]);
        }
    }

    public void setIndicatorColor(int color) {
        tabStrip.paint.setColor(color);
        tabStrip.invalidate();
    }

    public void setIndicatorThickness(int thickness) {
        tabStrip.thickness = thickness;
        tabStrip.invalidate();
    }

    /**
     * This and the colour setters restyle the tabs at once only when a pager is attached;
     * otherwise the new values show at the next selection.
     */
    public void setTabViewSelectTextBold(boolean bold) {
        tabViewSelectTextBold = bold;
        refreshSelection();
    }

    public void setTxtColorSelected(int color) {
        selTabViewTextColors = ColorStateList.valueOf(color);
        refreshSelection();
    }

    public void setDefaultTabTextColor(int color) {
        tabViewTextColors = ColorStateList.valueOf(color);
        refreshSelection();
    }

    /** Centers the tabs in the row instead of starting them at the left. */
    public void setContentCenter(boolean center) {
        contentCenter = center;
        tabStrip.setGravity(center ? Gravity.CENTER_HORIZONTAL : Gravity.START);
    }

    public void setContentCenter() {
        setContentCenter(true);
    }

    /**
     * The width wraps the title plus padding, so a tab is as wide as its text unless
     * tabViewTextMinWidth is above 0; the size is set in pixels because tabViewTextSize was
     * already converted from sp.
     */
    protected View createDefaultTabView(CharSequence title, boolean isNumberRedPoint) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        textView.setTextColor(tabViewTextColors);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabViewTextSize);
        textView.setAllCaps(tabViewTextAllCaps);
        textView.setPadding(tabViewTextHorizontalPadding, 0, tabViewTextHorizontalPadding, 0);
        if (tabViewTextMinWidth > 0) {
            textView.setMinWidth(tabViewTextMinWidth);
        }
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return textView;
    }

    /** Marks the tab at position as selected: its text bold when asked, in the selected colour. */
    protected void onTabSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = getTabAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            // Tabs from a TabProvider that are not TextViews only get their selected state, so
            // they must draw their own look from it.
            if (tab instanceof TextView) {
                TextView textView = (TextView) tab;
                textView.setTextColor(selected ? selTabViewTextColors : tabViewTextColors);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? tabViewSelectTextSize : tabViewTextSize);
                textView.setTypeface(Typeface.defaultFromStyle(selected && tabViewSelectTextBold ? Typeface.BOLD : Typeface.NORMAL));
            }
        }
    }

    private void refreshSelection() {
        if (viewPager != null) {
            onTabSelected(viewPager.getCurrentItem());
        }
    }

    private void populateTabs() {
        final PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = tabProvider != null ? tabProvider.createTabView(tabStrip, i, adapter)
                    : createDefaultTabView(adapter.getPageTitle(i), false);
            // A provider may already have added the tab to the strip, and adding a view that has a
            // parent throws, so only views without a parent are added.
            if (tab.getParent() == null) {
                tabStrip.addView(tab);
            }
            final int position = i;
            // This replaces any click listener the provider set on the tab; on a click the tab
            // listener hears it first, then a reselect is reported, then the pager moves.
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabClickListener != null) {
                        tabClickListener.onTabClicked(position);
                    }
                    // Checked before setCurrentItem, since after that call the current item equals
                    // position.
                    if (pageListener != null && viewPager.getCurrentItem() == position) {
                        pageListener.onPageReselected(position);
                    }
                    viewPager.setCurrentItem(position);
                }
            });
        }
        setContentCenter(contentCenter);
        // Starts the indicator and selectedPosition at the pager's current page, so the first
        // onPageLeft names the page really left.
        tabStrip.position = viewPager.getCurrentItem();
        selectedPosition = tabStrip.position;
        onTabSelected(tabStrip.position);
    }

    /**
     * Scrolls so the tab, shifted by the drag fraction, is centred: with tab left 300, width 100,
     * offset 0.5 and a row 400 wide, 350 minus 150 gives a scroll of 200; tabs near the start
     * clamp at 0.
     */
    private void scrollToTab(int position, float offset) {
        View tab = getTabAt(position);
        if (tab != null) {
            int left = tab.getLeft() + (int) (offset * tab.getWidth());
            scrollTo(Math.max(0, left - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    private class InternalPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the pair on screen, and offset is the fraction from 0
            // to 1 toward the next page, which onDraw uses to slide the indicator.
            tabStrip.position = position;
            tabStrip.offset = positionOffset;
            tabStrip.invalidate();
            scrollToTab(position, positionOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            if (pageListener != null) {
                pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Remembers the previous page before overwriting it, so onPageLeft is told that page,
            // and only when the page really changed.
            int left = selectedPosition;
            selectedPosition = position;
            tabStrip.position = position;
            tabStrip.offset = 0f;
            tabStrip.invalidate();
            onTabSelected(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
            if (pageListener != null) {
                if (left != position) {
                    pageListener.onPageLeft(left);
                }
                // dragging is true when a swipe started since the pager last rested, and false for
                // a tab click or setCurrentItem without a drag.
                pageListener.onPageSelected(position, dragging);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                dragging = true;
            }
            // The pages take the state call as the settle (they reselect the page onPageSelected
            // chose), so it comes only once the pager rests.
            if (pageListener != null && state == ViewPager.SCROLL_STATE_IDLE) {
                pageListener.onPageScrollStateChanged(state);
                if (viewPager != null) {
                    pageListener.onPageSettled(viewPager.getCurrentItem());
                }
            }
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                dragging = false;
            }
        }
    }

    /** The row of tab views, drawing the indicator under the selected one. */
    protected static class TabStrip extends LinearLayout {

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int thickness;
        int position;
        float offset;

        TabStrip(Context context, int thickness) {
            super(context);
            // LinearLayout skips onDraw without this, and the indicator would never appear.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            this.thickness = thickness;
            paint.setColor(Color.BLACK);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null || thickness <= 0) {
                return;
            }
            // The band is thickness pixels high at the strip's bottom and blends toward the next
            // tab by offset: a tab at 0 to 100, a next tab at 100 to 250 and offset 0.4 give 40 to
            // 160; the last tab has no next tab and is drawn as it is.
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            if (offset > 0f && next != null) {
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            canvas.drawRect(left, getHeight() - thickness, right, getHeight(), paint);
        }
    }

    /** A tab whose title and icon stand in a column; it can flash to draw the eye. */
    public static class VerticalTabView extends LinearLayout {

        public VerticalTabView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
        }

        /**
         * Fades alpha from 1 to 0.3 and back to 1 in 600 ms, played three times (one run plus two
         * repeats); each call starts a new animator.
         */
        public void startShiningAnim() {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f, 1f);
            animator.setDuration(600);
            animator.setRepeatCount(2);
            animator.start();
        }
    }
}
