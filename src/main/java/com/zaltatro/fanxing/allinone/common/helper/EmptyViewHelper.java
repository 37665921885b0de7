/*
 * The status layer is built lazily on the first show call after bind: a full-size FrameLayout
 * holding a ProgressBar and a centred TextView, added to the root. Every later state reuses that
 * one layer and only changes its text, picture, spinner and tap handling. Showing a state hides
 * the content and brings the layer to the front; showContent does the reverse. Until bind gives a
 * ViewGroup root, every show call does nothing.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表页的状态层：加载中、空数据、出错、网络错误时盖在内容上（内容隐藏），showContent/hide 时移除。
 * 出错与空数据时点击状态层重试。状态层加在 bind/attach 给的根布局里。
 */
public class EmptyViewHelper {

    public static final int TYPE_EMPTY = 0;

    private static final String TEXT_LOADING = "加载中...";
    private static final String TEXT_ERROR = "加载失败，点击重试";
    private static final String TEXT_NETWORK_ERROR = "网络不给力，点击重试";
    private static final String TEXT_EMPTY = "暂无数据";

    private final Context context;
    private ViewGroup root;
    private View content;
    private FrameLayout statusLayer;
    private TextView statusText;
    private ProgressBar progress;
    private View.OnClickListener retryListener;
    private CharSequence emptyText = TEXT_EMPTY;
    private int emptyImage;
    private int emptyType = TYPE_EMPTY;

    public EmptyViewHelper(Context context) {
        this.context = context;
    }

    /** root 为放状态层的布局，content 为有数据时显示的内容 */
    public void bind(View root, View content) {
        // A root that is not a ViewGroup is stored as null, and every show call then does nothing.
        // Rebinding after the layer exists does not move the layer, because ensureLayer reuses it.
        this.root = root instanceof ViewGroup ? (ViewGroup) root : null;
        this.content = content;
    }

    public void attach(View root) {
        bind(root, null);
    }

    public void setEmptyType(int type) {
        this.emptyType = type;
    }

    public void setEmptyText(CharSequence text) {
        this.emptyText = text;
    }

    public void setEmptyImage(int resId) {
        this.emptyImage = resId;
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        setRetryListener(listener);
    }

    /** 按绑定的列表是否有数据显示空状态或内容 */
    public void refresh() {
        // Only a RecyclerView content is checked: no adapter or zero items shows the empty state.
        // Any other content, or none, shows the content.
        if (content instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) content).getAdapter();
            if (adapter == null || adapter.getItemCount() == 0) {
                showEmpty();
                return;
            }
        }
        showContent();
    }

    public void showLoading() {
        show(TEXT_LOADING, 0, true, false);
    }

    public void showEmpty() {
        show(emptyText, emptyImage, false, true);
    }

    public void showEmpty(CharSequence text, int imageRes) {
        show(text, imageRes, false, true);
    }

    public void showError() {
        show(TEXT_ERROR, 0, false, true);
    }

    public void showNetworkError() {
        show(TEXT_NETWORK_ERROR, 0, false, true);
    }

    public void showContent() {
        // Before the layer exists this does nothing, so showContent before any show only makes the
        // content visible.
        setVisible(false);
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        showContent();
    }

    public void setVisible(boolean visible) {
        if (statusLayer != null) {
            statusLayer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** 状态层当前的文字，未显示过时为空数据文字 */
    public CharSequence getText() {
        return statusText != null ? statusText.getText() : emptyText;
    }

    private void show(CharSequence text, int imageRes, boolean loading, boolean retry) {
        if (!ensureLayer()) {
            return;
        }
        statusText.setText(text);
        // While loading the picture slot is cleared; resource id 0 means no drawable.
        statusText.setCompoundDrawablesWithIntrinsicBounds(0, loading ? 0 : imageRes, 0, 0);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Taps reach the layer only in retryable states with a listener set. setClickable comes
        // after setOnClickListener because a non-null listener makes the view clickable, and a
        // null one leaves clickable unchanged. Without the explicit false, a layer made clickable
        // by an earlier error state would keep swallowing taps during loading.
        statusLayer.setOnClickListener(retry && retryListener != null ? retryListener : null);
        statusLayer.setClickable(retry && retryListener != null);
        statusLayer.setVisibility(View.VISIBLE);
        // Moves the layer to the end of root's children so it draws over content added after it.
        statusLayer.bringToFront();
        if (content != null) {
            content.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false only when no ViewGroup root is bound; the layer and its children are created
     * once.
     */
    private boolean ensureLayer() {
        if (statusLayer != null) {
            return true;
        }
        if (root == null) {
            return false;
        }
        statusLayer = new FrameLayout(context);
        progress = new ProgressBar(context);
        statusText = new TextView(context);
        statusText.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        statusLayer.addView(progress, center);
        // A copy of the params, so the text and the spinner do not share one params object.
        statusLayer.addView(statusText, new FrameLayout.LayoutParams(center));
        // MATCH_PARENT both ways so the layer covers the whole root and its centred children sit
        // in the root's middle.
        root.addView(statusLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }
}
