package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.router.FARouterManager;

/**
 * The search bar at the top of the live page: a tap opens the search page with the text that the
 * bar shows as its hint. The page itself opens the web pages that the bar's owner is asked for.
 */
public class SearchBarPresenter {
    /** The search page's router id. */
    private static final int SEARCH_PAGE_ID = 214114831;

    public interface Callback {
        void onOpenUrl(String url, String title, String extra);
    }

    private Activity activity;
    private Callback callback;
    private View barView;

    public SearchBarPresenter(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void bindView(View view) {
        this.barView = view;
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.tryAcquireEvery300ms()) {
                    openSearch();
                }
            }
        });
    }

    private void openSearch() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle args = new Bundle();
        if (barView instanceof TextView) {
            CharSequence hint = ((TextView) barView).getText();
            if (hint == null || hint.length() == 0) {
                hint = ((TextView) barView).getHint();
            }
            if (hint != null && hint.length() > 0) {
                args.putString("HINT", hint.toString());
            }
        }
        FARouterManager.getInstance().startActivity(activity, SEARCH_PAGE_ID, args);
    }

    public void release() {
        if (barView != null) {
            barView.setOnClickListener(null);
        }
        barView = null;
        callback = null;
        activity = null;
    }
}
