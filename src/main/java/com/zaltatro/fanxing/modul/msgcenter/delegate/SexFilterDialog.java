package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The sex filter of the message and video lists: a popup under the anchor with "all", "male" and
 * "female" (0, 1, 2); the current choice is marked and a tap hands the new one to the listener.
 * One popup per activity.
 */
public class SexFilterDialog {
    public interface SexFilterListener {
        void onSexSelected(int sex);
    }

    private static final String[] LABELS = {"全部", "男", "女"};
    private static final Map<Activity, SexFilterDialog> DIALOGS = new WeakHashMap<>();

    private final Activity activity;
    private SexFilterListener listener;
    private PopupWindow popup;

    private SexFilterDialog(Activity activity) {
        this.activity = activity;
    }

    public static SexFilterDialog get(Activity activity) {
        SexFilterDialog dialog = DIALOGS.get(activity);
        if (dialog == null) {
            dialog = new SexFilterDialog(activity);
            if (activity != null) {
                DIALOGS.put(activity, dialog);
            }
        }
        return dialog;
    }

    public static SexFilterDialog create(Activity activity) {
        return get(activity);
    }

    public SexFilterDialog setListener(SexFilterListener listener) {
        this.listener = listener;
        return this;
    }

    public SexFilterDialog setOnSexSelectedListener(SexFilterListener listener) {
        return setListener(listener);
    }

    public void show(View anchor, int currentSex) {
        if (activity == null || activity.isFinishing() || anchor == null) {
            return;
        }
        dismiss();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = DisplayUtils.dip2px(activity, 12);
        for (int i = 0; i < LABELS.length; i++) {
            final int sex = i;
            TextView item = new TextView(activity);
            item.setText(LABELS[i]);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setTextColor(i == currentSex ? Color.parseColor("#FF5C8D") : Color.parseColor("#333333"));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onSexSelected(sex);
                    }
                }
            });
            content.addView(item);
        }
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    private void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }

    public void release() {
        dismiss();
        listener = null;
        DIALOGS.remove(activity);
    }
}
