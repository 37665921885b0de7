/*
 * attachView must run before onScrollChanged, which does nothing until the title view exists and
 * has a laid-out height.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * The topic page's header: the topic's name (from the page's intent), fading out as the sticky
 * layout scrolls it away.
 */
public class HeaderDelegate {
    private final Activity activity;
    private TextView titleView;
    private int scrolled;

    public HeaderDelegate(Activity activity) {
        this.activity = activity;
    }

    public void attachView(View view) {
        titleView = (TextView) view;
        String topic = activity.getIntent() != null ? activity.getIntent().getStringExtra("key_dynamic_topic_content") : null;
        // A missing topic leaves the title empty; "abc" becomes "#abc", while "#abc" stays as it
        // is.
        if (topic != null && !topic.startsWith("#")) {
            topic = "#" + topic;
        }
        titleView.setText(topic);
    }

    public void onScrollChanged(int dy) {
        if (titleView == null || titleView.getHeight() <= 0) {
            return;
        }
        // The scroll total never drops below 0; with a 100 px title, 40 px scrolled gives alpha
        // 0.6, and 100 px or more gives 0.
        scrolled = Math.max(0, scrolled + dy);
        titleView.setAlpha(1f - Math.min(1f, (float) scrolled / titleView.getHeight()));
    }

    public void onDestroy() {
        titleView = null;
    }
}
