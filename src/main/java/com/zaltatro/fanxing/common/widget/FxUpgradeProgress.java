/*
 * Shows the update download as a percent bar that is visible only in the downloading state.
 * setState fills, empties or keeps the bar and toggles visibility, while the DownloadEvent posts
 * it receives between attach and detach ask AppUpdateHelper for the download's byte counts and
 * move the bar.
 */
package com.zaltatro.fanxing.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.common.update.AppUpdateHelper;
import com.zaltatro.fanxing.common.update.DownloadEvent;

/**
 * The download progress bar of the update dialog: shown while the update downloads (state 2), and
 * moved on each DownloadEvent from the bytes that DownloadManager reports.
 */
public class FxUpgradeProgress extends FrameLayout implements IUpgradeState {
    private final ProgressBar progressBar;

    public FxUpgradeProgress(Context context) {
        this(context, null);
    }

    public FxUpgradeProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FxUpgradeProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 makes the progress a plain percent.
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    @Override
    public void setState(int state) {
        // State 3 fills the bar and any state other than 2 empties it; state 2 keeps the value, so
        // entering it again does not set an ongoing download back.
        if (state == 3) {
            progressBar.setProgress(100);
        } else if (state != 2) {
            progressBar.setProgress(0);
        }
        setVisibility(state == 2 ? VISIBLE : GONE);
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checking first keeps the view from registering twice.
        if (!EventBus2.getInstance().isRegistered(this)) {
            EventBus2.getInstance().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus2.getInstance().isRegistered(this)) {
            EventBus2.getInstance().unregister(this);
        }
    }

    public void onEventMainThread(DownloadEvent event) {
        if (event == null || event.downloadId == 0) {
            return;
        }
        int[] status = AppUpdateHelper.queryDownloadStatus(event.downloadId);
        // status[0] is the bytes so far and status[1] the total; an unknown total moves nothing.
        if (status[1] > 0) {
            // Multiplying as long keeps 100 times the byte count from overflowing int past about
            // 21 MB: 25,000,000 of 50,000,000 bytes gives 50.
            progressBar.setProgress((int) (100L * status[0] / status[1]));
        }
    }
}
