/*
 * Wraps one playlist item in a ConstraintLayout and reports which video layout it plays into,
 * which id it carries, and whether enough of its cover image is on screen. bindVideo supplies the
 * video layout and the cover, and isDisabled reports true until a cover is bound. isDisabled
 * measures the cover vertically when orientation is ORIENTATION_PORTRAIT and horizontally
 * otherwise, and compares the visible part against threshold, which setVisibilityRatio can change.
 * The item id is kept in a keyed view tag rather than a field: setItemId writes it and getItemId
 * reads it.
 */
package com.zaltatro.fanxing.modul.playlist.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.b.ResourceIds;
import com.zaltatro.fanxing.modul.playlist.PlayListItemView;
import com.zaltatro.fanxing.modul.playlist.VideoLayout;

public class ItemViewConstraintWrapper extends ConstraintLayout implements PlayListItemView {

    private VideoLayout videoLayout;
    /**
     * Cover image whose visible extent isDisabled measures; it is null until bindVideo stores one.
     */
    protected ImageView coverView;
    private TextView titleView;
    /**
     * Created on the first isDisabled call and reused afterwards, so repeated measuring does not
     * allocate a new Rect each time.
     */
    protected Rect visibleRect;
    /**
     * Any value other than ORIENTATION_PORTRAIT, including this default, makes isDisabled measure
     * horizontally by width.
     */
    protected int orientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Fraction of the cover's extent along the measured axis that must be visible, strictly more
     * than this, for isDisabled to return false.
     */
    protected float threshold = 0.5f;

    public ItemViewConstraintWrapper(Context context) {
        super(context);
    }

    public ItemViewConstraintWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemViewConstraintWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before isDisabled can ever return false, because a null cover makes the item count
     * as disabled.
     */
    public void bindVideo(VideoLayout videoLayout, ImageView cover) {
        this.videoLayout = videoLayout;
        coverView = cover;
    }

    public void setItemId(long itemId) {
        // The id is stored as an autoboxed Long, which is the only tag type getItemId accepts.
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
        // A hidden item or one with no cover is disabled before any geometry is read.
        if (getVisibility() != VISIBLE || coverView == null) {
            return true;
        }

        try {
            boolean result;
            int top;
            int bottom;
            int valueT;
            int valueB;
            // Vertical check. With a 400 px cover and threshold 0.5, top and bottom are both 200,
            // so a visible rect whose top is 200 or more, or whose bottom is 200 or less, leaves
            // at most 200 px shown and returns true.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                int maxY = coverView.getHeight();
                if (maxY == 0) {
                    return true;
                }
                if (visibleRect == null) {
                    visibleRect = new Rect();
                }
                // getLocalVisibleRect fills the rect in the cover's own coordinates and returns
                // false when no part of the cover is visible, so the two branches below read the
                // rect differently.
                result = coverView.getLocalVisibleRect(visibleRect);
                // The casts truncate: with a 401 px cover and threshold 0.3, top is 280 and bottom
                // is 120.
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
                    // When nothing of the cover is visible, the rect is judged against the
                    // parent's height. A parent that is not a View makes the cast throw, and the
                    // catch turns that into true.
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
                    // With top 200, bottom 200 and a 1000 px parent, the item is disabled when the
                    // rect's top is -200 or less or its bottom is 1200 or more.
                    int valueY1 = -top;
                    int valueY2 = maxY + bottom;
                    if (visibleRect.top <= valueY1) {
                        return true;
                    }
                    if (visibleRect.bottom >= valueY2) {
                        return true;
                    }
                }
                return false;
            }

            // Horizontal check, used for every orientation other than ORIENTATION_PORTRAIT. It
            // computes the same margins from the cover's width and tests left and right, so top
            // and bottom hold horizontal values here.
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

                valueT = -top;
                valueB = maxX + bottom;
                if (visibleRect.left <= valueT) {
                    return true;
                }
                if (visibleRect.right >= valueB) {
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
        // Returns 0 when no id was set or the tag is not a Long, so a stored id of 0 cannot be
        // told apart from none.
        Object tag = getTag(ResourceIds.IdRes.itemIdTag);
        if (tag != null && (tag instanceof Long)) {
            return ((long) tag);
        }
        return 0;
    }

    @Override
    public boolean isVisibleOnScreen() {
        // Only window attachment is checked here: a detached item is not on screen.
        return ViewCompat.isAttachedToWindow(this);
    }

    @Override
    public boolean isShowingVideo() {
        // Reports true unconditionally, whether or not a video layout has been bound.
        return true;
    }

    @Override
    public void setVisibilityRatio(float threshold) {
        this.threshold = threshold;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (visibleRect != null) {
            // The cached rect is emptied on detach and refilled by the next isDisabled call.
            visibleRect.setEmpty();
        }
    }
}
