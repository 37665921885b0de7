/*
 * Provides the same playlist-item behaviour on a RelativeLayout: it holds the video layout, cover
 * and optional title bound from outside, keeps the item id in a keyed view tag, and decides from
 * the cover's visible rect whether the item counts as disabled. One of the two bind methods must
 * run first, and only bindVideoAndTitle sets the title that getTextView returns. Besides being
 * hidden or lacking a cover, isDisabled also treats a cover that is not attached to a window as
 * disabled, then measures vertically in portrait and horizontally otherwise. Attach and detach are
 * logged, and detach empties the cached rect.
 */
package com.zaltatro.fanxing.modul.playlist.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.b.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.modul.playlist.PlayListItemView;
import com.zaltatro.fanxing.modul.playlist.VideoLayout;

public class ItemViewRelativeWrapper extends RelativeLayout implements PlayListItemView {

    private VideoLayout videoLayout;
    private ImageView coverView;
    private TextView titleView;
    /**
     * Measuring rect, created lazily in isDisabled and reused by later calls.
     */
    private Rect visibleRect;
    /**
     * Only ORIENTATION_PORTRAIT selects the vertical check; this default and any other value
     * select the horizontal one.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Share of the cover that must be exceeded on screen for isDisabled to return false;
     * setVisibilityRatio replaces it.
     */
    private float threshold = 0.5f;

    public ItemViewRelativeWrapper(Context context) {
        super(context);
    }

    public ItemViewRelativeWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemViewRelativeWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Leaves titleView as it was, so getTextView keeps returning any earlier title, or null if
     * none was bound.
     */
    public void bindVideo(VideoLayout videoLayout, ImageView cover) {
        this.videoLayout = videoLayout;
        coverView = cover;
    }

    public void bindVideoAndTitle(VideoLayout videoLayout, ImageView cover, TextView title) {
        this.videoLayout = videoLayout;
        coverView = cover;
        titleView = title;
    }

    public void setItemId(long itemId) {
        // Stored as an autoboxed Long, which is the only tag type getItemId reads back.
        setTag(ResourceIds.IdRes.itemIdTag, itemId);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public VideoLayout getVideoLayout() {
        return videoLayout;
    }

    @Override
    public TextView getTextView() {
        return titleView;
    }

    @Override
    public boolean isDisabled() {
        // A cover that is hidden, missing or not attached to a window cannot be measured, so the
        // item counts as disabled before any size is read.
        if (getVisibility() != VISIBLE || coverView == null || !ViewCompat.isAttachedToWindow(coverView)) {
            return true;
        }

        try {
            boolean result;
            int top;
            int bottom;
            int valueY1;
            int valueY2;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                int maxY = coverView.getHeight();
                if (maxY == 0) {
                    return true;
                }
                if (visibleRect == null) {
                    visibleRect = new Rect();
                }
                // getLocalVisibleRect returns false when no part of the cover is visible, and the
                // else branch then compares the rect with the parent's bounds instead of the
                // cover's.
                result = coverView.getLocalVisibleRect(visibleRect);
                // With a 400 px cover and threshold 0.25, top is 300 and bottom is 100, so more
                // than 100 px must show: a rect top of 300 or more, or a bottom of 100 or less,
                // returns true.
                top = (int) (maxY * (1 - threshold));
                bottom = (int) (maxY * threshold);
                if (result) {
                    if (visibleRect.top >= top) {
                        return true;
                    }
                    if (visibleRect.bottom <= bottom) {
                        return true;
                    }
                } else {
                    // A parent that is not a View makes the cast throw; the catch then yields
                    // true, as does a parent of zero height.
                    ViewParent viewParent = getParent();
                    if (viewParent == null) {
                        return true;
                    }
                    View view = (View) viewParent;
                    if (view == null) {
                        return true;
                    }
                    maxY = view.getHeight();
                    if (maxY == 0) {
                        return true;
                    }
                    // With top 300, bottom 100 and an 800 px parent, the item is disabled when the
                    // rect's top is -300 or less or its bottom is 900 or more.
                    valueY1 = -top;
                    valueY2 = maxY + bottom;
                    if (visibleRect.top <= valueY1) {
                        return true;
                    }
                    if (visibleRect.bottom >= valueY2) {
                        return true;
                    }
                }
                return false;
            }

            // Horizontal check for every orientation other than ORIENTATION_PORTRAIT, using the
            // cover's width with left and right in place of top and bottom.
            int maxX = coverView.getWidth();
            if (maxX == 0) {
                return true;
            }
            if (visibleRect == null) {
                visibleRect = new Rect();
            }
            result = coverView.getLocalVisibleRect(visibleRect);
            top = (int) (maxX * (1 - threshold));
            bottom = (int) (maxX * threshold);
            if (result) {
                if (visibleRect.left >= top) {
                    return true;
                }
                if (visibleRect.right <= bottom) {
                    return true;
                }
            } else {
                ViewParent viewParent = getParent();
                if (viewParent == null) {
                    return true;
                }
                View view = (View) viewParent;
                if (view == null) {
                    return true;
                }
                maxX = view.getWidth();
                if (maxX == 0) {
                    return true;
                }

                // valueY1 and valueY2 hold horizontal bounds here: a 1000 px parent with top 300
                // and bottom 100 gives -300 and 1100.
                valueY1 = -top;
                valueY2 = maxX + bottom;
                if (visibleRect.left <= valueY1) {
                    return true;
                }
                if (visibleRect.right >= valueY2) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // any failure while measuring counts as out of view
        }
        return true;
    }

    @Override
    public long getItemId() {
        // Returns 0 when no id was set or the tag is not a Long, so a stored id of 0 reads the
        // same as none.
        Object tag = getTag(ResourceIds.IdRes.itemIdTag);
        if (tag != null && (tag instanceof Long)) {
            return ((long) tag);
        }
        return 0;
    }

    @Override
    public boolean isVisibleOnScreen() {
        // On screen only while the view has a parent and is attached to a window.
        return getParent() != null && ViewCompat.isAttachedToWindow(this);
    }

    @Override
    public boolean isShowingVideo() {
        // Reports true unconditionally, whatever has been bound.
        return true;
    }

    @Override
    public void setVisibilityRatio(float threshold) {
        // The value is not range-checked and takes effect on the next isDisabled call.
        this.threshold = threshold;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.log("ItemViewRelativeWrapper", "ItemViewRelativeWrapper#onAttachedToWindow()");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Empties the cached rect on detach. The next isDisabled call refills it.
        if (visibleRect != null) {
            visibleRect.setEmpty();
        }
        Logger.log("ItemViewRelativeWrapper", "ItemViewRelativeWrapper#onDetachedFromWindow()");
    }
}
