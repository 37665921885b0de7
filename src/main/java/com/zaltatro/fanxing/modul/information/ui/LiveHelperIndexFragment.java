package com.zaltatro.fanxing.modul.information.ui;

import android.view.View;

import com.zaltatro.fanxing.modul.information.entity.LiveHelperItem;

/**
 * The first page of the studio's live helper panel: the helper's entries (LiveHelperFragment's
 * list), whose taps go to the panel.
 */
public class LiveHelperIndexFragment extends LiveHelperFragment {

    /** The panel that holds the page: it takes the tapped entries and the robot's replies. */
    public interface LiveHelperIndexCallback {
        void onReplyText(String content);

        void onItemClick(View v, int position, LiveHelperItem item);
    }

    public static LiveHelperIndexFragment newInstance(final LiveHelperIndexCallback callback, boolean halfPage) {
        LiveHelperIndexFragment fragment = new LiveHelperIndexFragment();
        fragment.halfPage = halfPage;
        fragment.listener = new LiveHelperListener() {
            @Override
            public void onItemClick(View view, int pos, LiveHelperItem item) {
                callback.onItemClick(view, pos, item);
            }

            @Override
            public void onCategorySelected(String category) {
            }

            @Override
            public void onStatisticEvent(LiveHelperItem data) {
            }
        };
        return fragment;
    }
}
