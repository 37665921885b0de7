package com.zaltatro.fanxing.allinone.common.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;

/**
 * The state of a page's content: loading, the content itself, empty, or failed (with a tap to try
 * again). The state views are laid over the content in the container that the page attaches.
 */
public class EmptyStateHelper {
    private final FACommonLoadingView loadingView;
    private final TextView errorView;
    private final TextView emptyView;
    private ViewGroup container;
    private View contentView;
    private View.OnClickListener retryListener;
    private boolean retryEnabled = true;
    private String errorText = "加载失败，点击重试";
    private String networkErrorText = "网络不给力，点击重试";
    private int marginTop;
    private int pageId;

    public EmptyStateHelper(Context context) {
        loadingView = new FACommonLoadingView(context);
        errorView = newText(context);
        emptyView = newText(context);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryEnabled && retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
    }

    private static TextView newText(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    // Attaching.

    /** The state views go into container (a ViewGroup), over the content view. */
    public void attach(View contentView, View container) {
        this.contentView = contentView;
        this.container = container instanceof ViewGroup ? (ViewGroup) container
                : contentView != null && contentView.getParent() instanceof ViewGroup ? (ViewGroup) contentView.getParent() : null;
        if (this.container == null) {
            return;
        }
        for (View view : new View[]{loadingView, errorView, emptyView}) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            params.topMargin = marginTop;
            view.setVisibility(View.GONE);
            this.container.addView(view, params);
        }
    }

    public void attachTo(View container, View contentView) {
        attach(contentView, container);
    }

    public void attachView(View container) {
        attach(null, container);
    }

    public void bind(View container, View contentView) {
        attach(contentView, container);
    }

    // The states.

    private void show(View stateView) {
        for (View view : new View[]{loadingView, errorView, emptyView}) {
            view.setVisibility(view == stateView ? View.VISIBLE : View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(stateView == null ? View.VISIBLE : View.GONE);
        }
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showRetrying() {
        showLoading();
    }

    public void showContent() {
        show(null);
    }

    public void showError() {
        errorView.setText(errorText);
        show(errorView);
    }

    /** Shows the error view with this text and picture (0 for none). */
    public void showError(String text, int imageRes) {
        errorView.setText(text);
        setErrorImage(imageRes);
        show(errorView);
    }

    public void showNetworkError() {
        errorView.setText(networkErrorText);
        show(errorView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    /** Shows the empty view with this text and picture (0 for none). */
    public void showEmptyMessage(String text, int imageRes) {
        setEmptyText(text);
        setEmptyImage(imageRes);
        showEmpty();
    }

    /** Hides every state view, and so shows the content. */
    public void hide() {
        show(null);
    }

    public void hideState() {
        hide();
    }

    public void reset() {
        hide();
    }

    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    public void setVisible(boolean visible) {
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The text that shows now: the failure's or the empty view's. */
    public CharSequence getText() {
        return errorView.getVisibility() == View.VISIBLE ? errorView.getText() : emptyView.getText();
    }

    public FACommonLoadingView getLoadingView() {
        return loadingView;
    }

    public View getErrorView() {
        return errorView;
    }

    // Texts, pictures and colours.

    public void setEmptyText(CharSequence text) {
        emptyView.setText(text);
    }

    public void setEmptyImage(int resId) {
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setErrorText(String text) {
        errorText = text;
        networkErrorText = text;
        errorView.setText(text);
    }

    public void setErrorImage(int resId) {
        errorView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setErrorIcon(int resId) {
        setErrorImage(resId);
    }

    public void setErrorTextColor(int color) {
        errorView.setTextColor(color);
    }

    public void setTextColor(int color) {
        errorView.setTextColor(color);
        emptyView.setTextColor(color);
    }

    /** Style 1 is for dark pages (white texts); any other style is for light pages. */
    public void setEmptyStyle(int style) {
        setTextColor(style == 1 ? Color.WHITE : Color.GRAY);
    }

    public void setMode(int mode) {
        setEmptyStyle(mode);
    }

    public void setDisplayMode(int mode) {
        setEmptyStyle(mode);
    }

    /** Moves the state views down by this many pixels. */
    public void setMarginTop(int px) {
        marginTop = px;
        for (View view : new View[]{loadingView, errorView, emptyView}) {
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = px;
                view.requestLayout();
            }
        }
    }

    public void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The id of the page that shows these states. */
    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    // Trying again.

    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        setOnRetryClickListener(listener);
    }

    public void setRetryListener(View.OnClickListener listener) {
        setOnRetryClickListener(listener);
    }

    /** A tap on the empty view runs this action. */
    public void setActionClickListener(View.OnClickListener listener) {
        emptyView.setOnClickListener(listener);
    }

    public void setRetryEnabled(boolean enabled) {
        retryEnabled = enabled;
    }
}
