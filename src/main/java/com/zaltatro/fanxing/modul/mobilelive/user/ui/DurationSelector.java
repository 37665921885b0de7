/*
 * Builds its content once, lazily. createContentView makes a vertical white list with one padded
 * row per entry of DURATIONS, and each row reports its minutes to the listener and then hides the
 * dialog. show creates the dialog on its first call, full width and wrapping its content, and
 * reuses it afterwards.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseDialogDelegate;

/**
 * The minutes a topic's vote may run, one row each; the tapped one goes to the listener and the
 * list closes.
 */
public class DurationSelector extends BaseDialogDelegate {

    /** The vote's lengths offered, in minutes (a topic starts with 10). */
    private static final int[] DURATIONS = {5, 10, 15, 30};

    public interface OnDurationSelectedListener {
        void onSelected(int duration);
    }

    private final OnDurationSelectedListener listener;
    private LinearLayout listView;

    public DurationSelector(Activity activity, MediaContext helper, OnDurationSelectedListener listener) {
        super(activity, helper);
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        // The view is kept, so later calls return the same rows rather than building new ones.
        if (listView == null) {
            listView = new LinearLayout(getContext());
            listView.setOrientation(LinearLayout.VERTICAL);
            listView.setBackgroundColor(0xFFFFFFFF);
            int padding = DisplayUtils.dp2px(getContext(), 15);
            // duration is final, so each row's click listener keeps its own value; a tap on the
            // third row sends 15.
            for (final int duration : DURATIONS) {
                TextView row = new TextView(getContext());
                row.setText(getContext().getString(R.string.fx_star_topic_select_duration_item, duration));
                row.setTextColor(0xFF222222);
                row.setPadding(padding, padding, padding, padding);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is told before the dialog hides, and it is not checked for
                        // null.
                        listener.onSelected(duration);
                        hide();
                    }
                });
                listView.addView(row);
            }
        }
        return listView;
    }

    public void show() {
        // Only the first call creates the dialog, so later calls show the same dialog with the
        // same rows.
        if (dialog == null) {
            createDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        dialog.show();
    }
}
