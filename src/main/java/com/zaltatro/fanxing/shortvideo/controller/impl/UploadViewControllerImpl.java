package com.zaltatro.fanxing.shortvideo.controller.impl;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.shortvideo.controller.UploadViewController;

/**
 * Shows the upload progress as a bar along the bottom of the main frame's root layout.
 */
public class UploadViewControllerImpl implements UploadViewController {
    private final RelativeLayout container;
    private ProgressBar progressBar;

    public UploadViewControllerImpl(RelativeLayout container) {
        this.container = container;
    }

    @Override
    public void show() {
        if (container == null || isShowing()) {
            return;
        }
        progressBar = new ProgressBar(container.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(progressBar, params);
    }

    @Override
    public void dismiss() {
        if (progressBar != null && container != null) {
            container.removeView(progressBar);
        }
        progressBar = null;
    }

    @Override
    public boolean isShowing() {
        return progressBar != null && progressBar.getParent() != null && progressBar.getVisibility() == View.VISIBLE;
    }
}
