package com.zaltatro.fanxing.allinone.watch.starlight.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;

/**
 * The state over a rank list: loading (a spinner under the page's id), a failure (an icon and a
 * message; a tap on the view, which the page listens to, loads again) or nothing (gone).
 */
public class RankErrorView extends FrameLayout {

    private final FACommonLoadingView loadingView;
    private final LinearLayout errorLayout;
    private final ImageView errorIcon;
    private final TextView errorText;

    public RankErrorView(Context context) {
        this(context, null);
    }

    public RankErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new FACommonLoadingView(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorLayout = new LinearLayout(context);
        errorLayout.setOrientation(LinearLayout.VERTICAL);
        errorLayout.setGravity(Gravity.CENTER);
        errorIcon = new ImageView(context);
        errorLayout.addView(errorIcon);
        errorText = new TextView(context);
        errorText.setGravity(Gravity.CENTER);
        errorLayout.addView(errorText);
        addView(errorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(View.GONE);
    }

    /** The page id that the loading spinner reports under. */
    public void setLoadingImage(int pageId) {
        loadingView.setPageId(pageId);
    }

    public void showLoading() {
        errorLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }

    /** Shows the spinner for the page (fragment) with this id while the page is on screen; dark: the night style. */
    public void showLoading(boolean dark, Fragment page, int pageId) {
        if (page != null && !page.isAdded()) {
            return;
        }
        loadingView.setLoadingStyle(dark ? 1 : 0);
        setLoadingImage(pageId);
        showLoading();
    }

    /** iconRes 0: the message alone. */
    public void showError(int iconRes, String message) {
        loadingView.stopLoading();
        loadingView.setVisibility(View.GONE);
        if (iconRes != 0) {
            errorIcon.setImageResource(iconRes);
            errorIcon.setVisibility(View.VISIBLE);
        } else {
            errorIcon.setVisibility(View.GONE);
        }
        errorText.setText(message);
        errorLayout.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void hideError() {
        hide();
    }

    /** The list loaded: the state goes. */
    public void onSuccess() {
        hide();
    }

    /** The list shows: the state goes. */
    public void showContent() {
        hide();
    }

    public void hide() {
        loadingView.stopLoading();
        setVisibility(View.GONE);
    }
}
