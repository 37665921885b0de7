/*
 * Shows and hides a loading overlay in response to handler messages. Message 2 makes the container
 * visible, sets its text when the payload is a String, and starts the spinner. Message 1 hides the
 * container and stops the spinner. bindViews must run first, because onMessage and
 * onVisibilityChanged both use the views it looks up.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.animation.ObjectAnimator;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;

public class VideoLoadingDelegate extends AbstractVideoDelegate {
    private View loadingContainer;
    private FACommonLoadingView loadingView;
    private TextView loadingTextView;

    public VideoLoadingDelegate(BaseVideoPlayFragment fragment) {
        super(fragment, null);
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);
        loadingContainer = root.findViewById(R.id.fx_video_loading);
        loadingView = loadingContainer.findViewById(R.id.fx_video_loading_view);
        loadingTextView = loadingContainer.findViewById(R.id.fx_video_loading_text);
    }

    @Override
    public void onMessage(Message msg) {
        // Returning while rootView is null keeps messages that arrive before bindViews from
        // touching views that are not yet set.
        if (msg == null || rootView == null) return;
        // 2: 显示加载
        if (msg.what == 2) {
            int preVisibility = loadingContainer.getVisibility();
            loadingContainer.setVisibility(View.VISIBLE);
            // The fade runs only when the container was hidden, so repeated show messages do not
            // restart it from alpha 0 and flicker.
            if (preVisibility != View.VISIBLE) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(loadingContainer, View.ALPHA, 0f, 1f);
                animator.setDuration(100);
                animator.start();
            }
            // A null or non-String payload keeps whatever text the view already shows.
            if (msg.obj instanceof String) {
                loadingTextView.setText((String) msg.obj);
            }
            loadingView.startLoading();
        }
        // 1: 隐藏加载
        if (msg.what == 1) {
            loadingContainer.setVisibility(View.GONE);
            loadingView.stopLoading();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // This tests isFragmentVisible() after the superclass has handled the change, rather than
        // the isVisible argument, and hides the overlay whenever the fragment is not visible.
        if (!isFragmentVisible()) {
            loadingContainer.setVisibility(View.GONE);
            loadingView.stopLoading();
        }
    }
}
