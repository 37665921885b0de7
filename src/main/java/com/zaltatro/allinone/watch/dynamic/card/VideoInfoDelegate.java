/*
 * Shows a white panel with three text rows: the clip's title, "width x height", and the playback
 * position as mm:ss. The dialog is created on the first show call and refilled on every later
 * call. createContentView builds the vertical layout, and addRow creates each row and stores it in
 * a field that show writes to. show does nothing for a null item or a finishing activity. It calls
 * dialog.show only when the dialog is not already visible, so repeated calls refresh the text in
 * place.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseDialogDelegate;

import java.util.Locale;

/**
 * The video info panel of a full-screen card, opened from its menu: the clip's title, its size
 * (0 x 0 before the player knows it) and the point the playback has reached. While it shows, the
 * card's close button is held back.
 */
public class VideoInfoDelegate extends BaseDialogDelegate {

    /**
     * These three rows are assigned only in createContentView, so they stay null until the dialog
     * has been built.
     */
    private TextView titleView;
    private TextView sizeView;
    private TextView progressView;

    public VideoInfoDelegate(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }

    public void show(DynamicsDetailEntity.DynamicsItem item, int width, int height, long progressMs) {
        if (item == null || isActivityFinishing()) {
            return;
        }
        if (dialog == null) {
            createDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        String title = item.shortVideoEntity != null ? item.shortVideoEntity.title : null;
        // A missing shortVideoEntity or an empty title both give a blank row rather than the text
        // "null".
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        // Locale.US keeps the digits ASCII whatever the device language.
        sizeView.setText(String.format(Locale.US, "%d x %d", width, height));
        // Negative progress counts as 0, and integer division drops the milliseconds. For example,
        // 125900 ms is 125 s, which prints as "02:05". Minutes are not capped, so 6000 s prints as
        // "100:00".
        long seconds = Math.max(0, progressMs) / 1000;
        progressView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected View createContentView() {
        Activity activity = getHostActivity();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(32, 24, 32, 24);
        titleView = addRow(layout);
        sizeView = addRow(layout);
        progressView = addRow(layout);
        return layout;
    }

    private TextView addRow(LinearLayout layout) {
        TextView row = new TextView(layout.getContext());
        row.setTextColor(Color.parseColor("#333333"));
        row.setPadding(0, 12, 0, 12);
        layout.addView(row);
        return row;
    }
}
