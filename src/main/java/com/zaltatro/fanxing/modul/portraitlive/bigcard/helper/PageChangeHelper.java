/*
 * Relays ViewPager page callbacks to the subclass's delayed methods and can coalesce them during a
 * drag. The delay comes from FanxingConfig; when it is above 0, the start of a drag posts one
 * shared PendingPageRunnable on the main looper after that delay. While that runnable is queued,
 * scroll, select and state events only overwrite its latest values, and they are delivered
 * together when it runs. With nothing queued, or with a delay of 0 or less, each event goes
 * straight to its delayed counterpart. A new drag while the runnable is still queued calls
 * onScrollSettled and restarts the wait.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.helper;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;

import java.lang.ref.WeakReference;

public abstract class PageChangeHelper implements ViewPager.OnPageChangeListener {
    /**
     * Static and reassigned by every constructor, so the most recently created helper's
     * configuration applies to all instances.
     */
    private static boolean fastScrollEnabled;
    private Handler handler;
    private PendingPageRunnable pendingRunnable;
    /**
     * The 300 ms initializer is replaced in the constructor by the configured value.
     */
    private long scrollDelay = 300L;
    /**
     * Last state passed to onPageScrollStateChanged; 0 before any event.
     */
    private int scrollState = 0;

    public abstract void onPageScrolledDelayed(int i, float f, int i2);

    public abstract void onPageSelectedDelayed(int i);

    public abstract void onScrollSettled();

    public abstract void onScrollStateDelayed(int i);

    /**
     * Holds the latest undelivered values; each flag marks whether its callback is still owed when
     * the runnable runs.
     */
    private static class PendingPageRunnable implements Runnable {
        boolean scrollPending;
        float scrollOffset = -1.0f;
        int scrollOffsetPixels = -1;
        int scrollPosition = -1;
        boolean selectPending;
        int selectPosition = -1;
        boolean statePending;
        /**
         * Held weakly so a queued runnable does not keep the helper alive; once the helper is
         * gone, run does nothing.
         */
        private WeakReference<PageChangeHelper> weakReference;

        public PendingPageRunnable(PageChangeHelper pageChangeHelper) {
            this.weakReference = new WeakReference<>(pageChangeHelper);
        }

        @Override
        public void run() {
            PageChangeHelper pageChangeHelper;
            if (this.weakReference != null && this.weakReference.get() != null && (pageChangeHelper = this.weakReference.get()) != null) {
                if (this.scrollPending) {
                    this.scrollPending = false;
                    // Delivery order is scroll, then select, then state, and each flag is cleared
                    // before its callback runs.
                    pageChangeHelper.onPageScrolledDelayed(this.scrollPosition, this.scrollOffset, this.scrollOffsetPixels);
                }
                if (this.selectPending) {
                    this.selectPending = false;
                    pageChangeHelper.onPageSelectedDelayed(this.selectPosition);
                }
                if (this.statePending) {
                    this.statePending = false;
                    // The state passed is the helper's scrollState at run time, not a stored copy,
                    // so it is the latest state reported.
                    pageChangeHelper.onScrollStateDelayed(pageChangeHelper.scrollState);
                }
            }
        }
    }

    public PageChangeHelper() {
        this.handler = new Handler(Looper.getMainLooper());
        this.scrollDelay = FanxingConfig.getFxKumaoPagechangeResponseTime();
        if (this.scrollDelay > 0) {
            fastScrollEnabled = true;
        } else {
            fastScrollEnabled = false;
        }
        this.pendingRunnable = new PendingPageRunnable(this);
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        if (this.pendingRunnable == null || !fastScrollEnabled) {
            onPageScrolledDelayed(i, f, i2);
            return;
        }
        // Clearing the flag first means that when nothing is queued the event is forwarded now and
        // no older scroll is delivered later.
        this.pendingRunnable.scrollPending = false;
        if (!this.handler.hasCallbacks(this.pendingRunnable)) {
            onPageScrolledDelayed(i, f, i2);
            return;
        }
        // Only the newest scroll values are kept; earlier ones reported during the wait are
        // overwritten.
        this.pendingRunnable.scrollPending = true;
        this.pendingRunnable.scrollPosition = i;
        this.pendingRunnable.scrollOffset = f;
        this.pendingRunnable.scrollOffsetPixels = i2;
    }

    @Override
    public void onPageSelected(int i) {
        Logger.debug("OnPageChangeListenerHelper", "onPageSelected position:" + i);
        if (this.pendingRunnable == null || !fastScrollEnabled) {
            onPageSelectedDelayed(i);
            return;
        }
        this.pendingRunnable.selectPending = false;
        if (!this.handler.hasCallbacks(this.pendingRunnable)) {
            onPageSelectedDelayed(i);
            return;
        }
        this.pendingRunnable.selectPending = true;
        // Example with a 300 ms delay: a drag starts at 0 ms, and selections of page 3 at 100 ms
        // and page 4 at 200 ms leave only page 4, delivered at 300 ms.
        this.pendingRunnable.selectPosition = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        Logger.debug("OnPageChangeListenerHelper", "onPageScrollStateChanged state:" + i + ";mScrollState=" + this.scrollState);
        // State 1 is ViewPager.SCROLL_STATE_DRAGGING; only a change into dragging starts or
        // restarts the wait.
        if (i == 1 && this.scrollState != i && this.pendingRunnable != null && fastScrollEnabled) {
            if (this.handler.hasCallbacks(this.pendingRunnable)) {
                // Removing and reposting pushes delivery back a full delay; values already stored
                // stay in the runnable and are delivered when the reposted one runs.
                this.handler.removeCallbacks(this.pendingRunnable);
                onScrollSettled();
                Logger.debug("OnPageChangeListenerHelper", "当前处于快速滑动状态........");
            }
            this.handler.postDelayed(this.pendingRunnable, this.scrollDelay);
        }
        // Stored before the queued check so that a deferred state delivery reports this value.
        this.scrollState = i;
        if (this.pendingRunnable == null || !fastScrollEnabled) {
            onScrollStateDelayed(i);
            return;
        }
        this.pendingRunnable.statePending = false;
        if (!this.handler.hasCallbacks(this.pendingRunnable)) {
            onScrollStateDelayed(i);
        } else {
            // The dragging state that just posted the runnable is itself deferred, since the
            // runnable is now queued.
            this.pendingRunnable.statePending = true;
        }
    }

    public static boolean isFastScrollEnabled() {
        return fastScrollEnabled;
    }
}
