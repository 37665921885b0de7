/*
 * Shows an error overlay in place of a content layout and brings the content back when hidden.
 * bindViews must run first: it finds the view stub and the content layout that the other methods
 * use. The first show inflates the stub, keeps the result and reuses it on later calls, then fills
 * in the close button, image and message. Any view that cannot be found is skipped instead of
 * failing.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.panel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.miniprogram.util.MpErrorImageProvider;

public class EmptyStateView {
    /**
     * Set by bindViews; while it is null, show() returns without doing anything.
     */
    private ViewStub errorStub;
    /**
     * Inflated from the stub on the first show() and kept, so later calls reuse the same view.
     */
    private View errorView;
    /**
     * Hidden while the error view is up and shown again by hide().
     */
    private View contentView;

    public void bindViews(View root) {
        if (root == null) {
            return;
        }

        errorStub = root.findViewById(R.id.error_stub);
        contentView = root.findViewById(R.id.content_layout);
    }

    public void show(String msg, final boolean showCloseButton) {
        if (errorStub == null) {
            return;
        }

        // Inflate only when no view is cached, because a ViewStub can be inflated only once.
        if (errorView == null) {
            errorView = errorStub.inflate();
        }

        if (errorView == null) {
            return;
        }

        // A clickable overlay consumes taps, so they do not reach the content underneath.
        errorView.setClickable(true);
        errorView.setVisibility(View.VISIBLE);

        View errorFl = errorView.findViewById(R.id.error_container);
        if (errorFl != null) {
            // Makes the container as tall as the screen, so the overlay fills it whatever the
            // stub's own size.
            ViewGroup.LayoutParams layoutParams = errorFl.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = DisplayUtils.getScreenHeight(errorFl.getContext());
                errorFl.setLayoutParams(layoutParams);
            }
        }

        final View closeButton = errorView.findViewById(R.id.error_close);
        if (closeButton != null) {
            // The listener is set again on every show; a tap finishes the host activity only when
            // the button's context is a BaseActivity.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeButton != null && closeButton.getContext() instanceof BaseActivity) {
                        ((BaseActivity) closeButton.getContext()).finish();
                    }
                }
            });

            closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        }

        ImageView errorIv = errorView.findViewById(R.id.error_image);
        if (errorIv != null) {
            errorIv.setImageResource(MpErrorImageProvider.getErrorImageResId());
        }

        TextView titleTv = errorView.findViewById(R.id.error_text);
        if (titleTv != null) {
            // A null or empty message falls back to a fixed default text.
            msg = TextUtils.isEmpty(msg) ? "服务维护中，暂停使用" : msg;
            titleTv.setText(msg);
        }

        if (contentView != null) {
            // INVISIBLE rather than GONE, so the content keeps its layout space under the overlay.
            contentView.setVisibility(View.INVISIBLE);
        }

        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Before the first show() only the content is made visible, because no error view exists yet.
     */
    public void hide() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void release() {

    }
}
