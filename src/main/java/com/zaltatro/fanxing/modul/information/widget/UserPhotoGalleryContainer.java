/*
 * Wraps a banner gallery and a dot indicator for a user's photos, keeps the dots in step with the
 * selection, and forwards selections and clicks through the adapter's position mapping. While a
 * gallery with more than one photo is pressed, touch handling asks the parent not to intercept, so
 * horizontal swipes reach the gallery. The interceptEnabled flag can switch this off; it is reset
 * on each ACTION_DOWN. Auto-scroll is started on attach only with more than one photo and stopped
 * on detach. onFinishInflate looks up the gallery and indicator, and setAdapter relies on that
 * lookup having run.
 */
package com.zaltatro.fanxing.modul.information.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.CircleIndicator;
import com.zaltatro.fanxing.core.widget.BannerGallery;
import com.zaltatro.fanxing.res.ResourceIds;
import com.zaltatro.fanxing.modul.livehall.adapter.BannerGalleryAdapter;

import java.util.List;

public class UserPhotoGalleryContainer extends FrameLayout {

    private BannerGallery gallery;
    private CircleIndicator indicator;
    private BannerGalleryAdapter adapter;

    public UserPhotoGalleryContainer(Context context) {
        this(context, null);
    }

    public UserPhotoGalleryContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserPhotoGalleryContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public interface OnPhotoActionListener {
        void onPhotoSelected(int realPosition, Object item);
        void onPhotoClick(int realPosition, Object item);
    }

    private OnPhotoActionListener listener;

    public void setActionListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    /** The user page's listener: onPhotoShow is told of the photo that shows. */
    public interface OnPhotoListener {
        void onPhotoClick(int realPosition, Object item);
        void onPhotoShow(int realPosition, Object item);
    }

    /**
     * Adapts the page-level listener: a selection maps to onPhotoShow and clicks pass straight
     * through. A null argument clears the listener.
     */
    public void setOnPhotoListener(final OnPhotoListener photoListener) {
        setActionListener(photoListener == null ? null : new OnPhotoActionListener() {
            @Override
            public void onPhotoSelected(int realPosition, Object item) {
                photoListener.onPhotoShow(realPosition, item);
            }

            @Override
            public void onPhotoClick(int realPosition, Object item) {
                photoListener.onPhotoClick(realPosition, item);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(gallery != null) {
            // Detaching stops auto-scroll, so paging does not continue while the view is off the
            // window.
            gallery.stopAutoScroll();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (gallery != null) {
            // On each attach, the gallery is given this view's current parent, cast to ViewGroup.
            gallery.setParentView((ViewGroup) getParent());
        }
        // On attach, auto-scroll restarts only when an adapter is set and its data list holds two
        // or more photos.
        if(gallery == null || adapter == null) {
            return;
        }
        List<?> datalist = adapter.getDataList();
        if(datalist != null && datalist.size() > 1) {
            gallery.startAutoScroll();
            gallery.setAutoScroll(true);
        }
    }

    /**
     * Reset to true on every ACTION_DOWN in dispatchTouchEvent.
     */
    private boolean interceptEnabled = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            interceptEnabled = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, this view takes the whole gesture away from its children and lets its
        // parent intercept again.
        if (!interceptEnabled) {
            getParent().requestDisallowInterceptTouchEvent(false);
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // With more than one photo, a press stops the parent from intercepting, so swipes
            // reach the gallery. With one photo, the parent keeps normal control.
            if (adapter != null && adapter.getCount() > 1) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            // Lifting or cancelling releases the hold on the parent.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A disabled gesture is not consumed here. When it ends, the flag goes back to true.
        if (!interceptEnabled) {
            if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
                interceptEnabled = true;
            }
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        gallery = (BannerGallery) findViewById(ResourceIds.id.photoGallery);
        indicator = (CircleIndicator) findViewById(ResourceIds.id.photoIndicator);
        // The kucy user page's header names its gallery and indicator so.
        if (gallery == null) {
            // Falls back to the other pair of ids. The indicator is looked up from the same pair
            // as the gallery.
            gallery = (BannerGallery) findViewById(com.zaltatro.fanxing.R.id.fx_banner_gallery);
            indicator = (CircleIndicator) findViewById(com.zaltatro.fanxing.R.id.fx_circle_indicator);
        }
        indicator.setGravity(Gravity.CENTER);
        indicator.setDotSpacing(DisplayUtils.dip2px(getContext(), 2));
        indicator.setNormalColor(Color.parseColor("#66ffffff"));
        indicator.setSelectedColor(Color.parseColor("#ffffffff"));

        gallery.setLongClickable(false);
        // An unselected alpha of 1 keeps the side items as opaque as the centred one.
        gallery.setUnselectedAlpha(1f);

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The dots are refreshed before the null checks, so they track the selection even
                // with no listener set.
                refreshIndicator();
                if (adapter == null || listener == null) {
                    return;
                }
                // Both the reported position and the item are taken through the adapter from the
                // raw gallery position.
                listener.onPhotoSelected(adapter.getRealPosition(position), adapter.getItemData(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click rejected by the throttle is dropped before any listener check.
                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return;
                }
                if (adapter == null || listener == null) {
                    return;
                }
                listener.onPhotoClick(adapter.getRealPosition(position), adapter.getItemData(position));
            }
        });

        // No adapter is set at inflate time, so this returns early; setAdapter calls it again.
        refreshIndicator();
    }

    public void setAdapter(BannerGalleryAdapter adapter) {
        // The adapter is installed in the gallery before it is stored here; the dots are then
        // drawn for the current selection.
        gallery.setAdapter(adapter);
        this.adapter = adapter;
        refreshIndicator();
    }

    private void refreshIndicator() {
        if (adapter == null) {
            return;
        }
        // The gallery's selected position is mapped through the adapter before the dot index is
        // updated.
        int position = gallery.getSelectedItemPosition();
        updateIndicator(adapter.getRealPosition(position));
    }

    private void updateIndicator(int realItem) {
        if (adapter == null || indicator == null || adapter.getDataList() == null) {
            return;
        }
        // The dot count is the data list size. With 0 or 1 photos the indicator is INVISIBLE, so
        // it still keeps its layout space.
        int size = adapter.getDataList().size();
        indicator.update(size, realItem);
        indicator.setVisibility(size > 1 ? VISIBLE : INVISIBLE);
    }

    /**
     * Starts (with more than one photo) or stops the gallery's auto-scroll, as attaching and
     * detaching do.
     */
    public void setAutoPlay(boolean start) {
        if (gallery == null) {
            return;
        }
        // A null adapter counts as no data, so a start request falls into the stop branch.
        List<?> datalist = adapter != null ? adapter.getDataList() : null;
        if (start && datalist != null && datalist.size() > 1) {
            gallery.startAutoScroll();
            gallery.setAutoScroll(true);
        } else {
            gallery.stopAutoScroll();
        }
    }

    /**
     * A false setting lasts only for the current gesture, because the next ACTION_DOWN sets the
     * flag back to true.
     */
    public void setInterceptEnabled(boolean interceptEnabled) {
        this.interceptEnabled = interceptEnabled;
    }
}
