/*
 * Shows a dialog listing running mini programs, built in code as a vertical LinearLayout: each
 * entry gets a row with a name text and a close text, and one clear-all text follows the rows.
 * Taps go to the CollectionListener given to setListener. Tapping a name dismisses the dialog and
 * then reports onItemClick, and clear-all dismisses and then reports onClearAll. Tapping close
 * removes only that row, leaves the dialog open and reports onClose. Each show builds a new Dialog
 * and stores it in the field that isShowing and dismiss read.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;

import java.util.List;

/**
 * The collection of running mini programs that the widget's icon strip opens: one row a mini
 * program (its name opens it, its close button closes it) and a button that closes them all.
 */
public class MPCollectionWidgetDelegate extends LiveRoomMediaBase {

    public interface CollectionListener {
        void onClose(MPRunningEntity entity);

        void onClearAll();

        void onItemClick(MPRunningEntity entity);
    }

    /**
     * May be null; every tap checks it before calling, so with no listener a tap only changes the
     * view.
     */
    private CollectionListener listener;
    /**
     * Null until the first show; each later show overwrites it with a new dialog.
     */
    private Dialog dialog;

    public MPCollectionWidgetDelegate(Activity context, MediaManager mediaManager) {
        super(context, mediaManager);
    }

    public void setListener(CollectionListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show(List<MPRunningEntity> entities) {
        // Nothing is shown once the activity is gone or finishing, because a Dialog needs a live
        // activity window.
        if (getActivity() == null || isFinished()) {
            return;
        }
        final LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // An empty list still shows a dialog that holds only the clear-all entry.
        for (final MPRunningEntity entity : entities) {
            final LinearLayout row = new LinearLayout(getContext());
            TextView name = new TextView(getContext());
            name.setText(entity.appName);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(entity);
                    }
                }
            });
            TextView close = new TextView(getContext());
            close.setText(R.string.fx_auth_middle_state_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this row leaves the list; the dialog stays open with the remaining
                    // rows.
                    list.removeView(row);
                    if (listener != null) {
                        listener.onClose(entity);
                    }
                }
            });
            row.addView(name);
            row.addView(close);
            list.addView(row);
        }
        TextView clearAll = new TextView(getContext());
        clearAll.setText(R.string.fa_mp_collection_clear_all);
        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClearAll();
                }
            }
        });
        list.addView(clearAll);
        dialog = new Dialog(getActivity());
        dialog.setContentView(list);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
