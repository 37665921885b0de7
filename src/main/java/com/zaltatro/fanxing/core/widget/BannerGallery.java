/*
 * Runs a self-advancing banner on top of Gallery. One self-reposting Runnable steps the selection
 * every INTERVAL_MS and wraps from the last item to the first. The autoScroll and touching flags
 * decide whether a tick moves anything, and touch events and window attach/detach cancel or
 * re-queue that Runnable. A wrapped selection listener reads movingBySelf to tell automatic moves
 * from the user's and passes both kinds on to the two outside listeners.
 */
package com.zaltatro.fanxing.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * A banner that pages on its own: while auto-scroll runs it moves to the next item every few
 * seconds and starts over after the last one. A touch holds it (and keeps the parent from taking
 * the swipe); letting go lets it go on. Each new selection is told to the selection listener, with
 * whether the user made it.
 */
public class BannerGallery extends Gallery {
    /**
     * Used both as the delay before the first automatic move and as the gap between later moves.
     */
    private static final long INTERVAL_MS = 4000;

    private OnSelectedChangeListener selectedChangeListener;
    private AdapterView.OnItemSelectedListener itemSelectedListener;
    private ViewGroup parentView;
    private boolean autoScroll;
    /**
     * Set just before an automatic move. The wrapped selection listener reads it and clears it, so
     * only the next selection reports byUser as false.
     */
    private boolean movingBySelf;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. While it is set, a tick that is
     * already queued moves nothing.
     */
    private boolean touching;

    /**
     * The Runnable posts itself again at the end of each run. Every other post is preceded by
     * removeCallbacks, so at most one copy waits in the queue.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // Returns without reposting, which ends the loop. A touch release, a reattach or
            // startAutoScroll queues it again.
            if (!autoScroll || touching) {
                return;
            }
            int count = getCount();
            if (count > 1) {
                movingBySelf = true;
                // With count 5 and position 4, the tick animates back to position 0. At any
                // earlier position, a simulated right key moves one item forward.
                if (getSelectedItemPosition() >= count - 1) {
                    setSelection(0, true);
                } else {
                    onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                }
            }
            // Reposts even when there are 0 or 1 items, so the loop starts moving once the adapter
            // holds more.
            postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerGallery(Context context) {
        this(context, null);
    }

    public BannerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The internal listener is installed through super, and the override below only stores the
        // caller's listener. This keeps the internal wrapper in place for the lifetime of the
        // view.
        super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(parent, view, position, id);
                }
                // Example: a tick sets movingBySelf, so this selection reports byUser false. A
                // later swipe leaves the flag false and reports true.
                boolean byUser = !movingBySelf;
                movingBySelf = false;
                if (selectedChangeListener != null) {
                    selectedChangeListener.onSelectedChange(byUser, position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (itemSelectedListener != null) {
                    itemSelectedListener.onNothingSelected(parent);
                }
            }
        });
    }

    /** Told of each new selection: whether the user made it, and the position. */
    public interface OnSelectedChangeListener {
        void onSelectedChange(boolean byUser, int position);
    }

    /** The same, told as a slide of the banner. */
    public interface PageSlideListener extends OnSelectedChangeListener {
        void onPageSlide(boolean isUserSelect, int currentIndex);

        /**
         * Implementers of PageSlideListener only write onPageSlide; selection changes reach it
         * through this default.
         */
        @Override
        default void onSelectedChange(boolean byUser, int position) {
            onPageSlide(byUser, position);
        }
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        this.selectedChangeListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        // Stores the listener instead of passing it to Gallery. The wrapper above calls it first,
        // before onSelectedChange.
        this.itemSelectedListener = listener;
    }

    /** The view that must not take a swipe away from the banner. */
    public void setParentView(ViewGroup parent) {
        this.parentView = parent;
    }

    public void setAutoScroll(boolean autoScroll) {
        if (autoScroll) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    /**
     * Removes before posting, so calling this twice restarts the countdown instead of queuing two
     * loops.
     */
    public void startAutoScroll() {
        autoScroll = true;
        removeCallbacks(nextPage);
        postDelayed(nextPage, INTERVAL_MS);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(nextPage);
    }

    /**
     * Same as startAutoScroll; stopLoop likewise matches stopAutoScroll.
     */
    public void startLoop() {
        startAutoScroll();
    }

    public void stopLoop() {
        stopAutoScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Cancels the pending tick, so a move cannot start under the finger.
                removeCallbacks(nextPage);
                if (parentView != null) {
                    // Keeps the parent from intercepting the rest of this gesture. The flag is
                    // cleared again on up or cancel.
                    parentView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (parentView != null) {
                    parentView.requestDisallowInterceptTouchEvent(false);
                }
                // The release starts a full interval from now, not from the last tick.
                if (autoScroll) {
                    removeCallbacks(nextPage);
                    postDelayed(nextPage, INTERVAL_MS);
                }
                break;
            default:
                break;
        }
        // Gallery still gets every event, so swiping and flinging work as usual.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending tick when the view leaves the window. autoScroll keeps its value, so
        // onAttachedToWindow can resume.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            removeCallbacks(nextPage);
            postDelayed(nextPage, INTERVAL_MS);
        }
    }
}
