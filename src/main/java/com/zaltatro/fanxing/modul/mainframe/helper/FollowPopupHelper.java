package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * The guide of the follow entry: while the online config turns it on, the first tap on the entry
 * shows a short tip under it before the follow list opens; once seen it is not shown again. The
 * entry id that the config gives names the entry in the click statistics.
 */
public class FollowPopupHelper {

    private static final String SP_NAME = "fx_follow_popup_guide";
    private static final String KEY_SEEN = "seen";
    private static final long SHOW_MS = 3000;

    public interface Callback {
        void onFinished();
    }

    private Activity activity;
    private PopupWindow popup;

    private FollowPopupHelper(Activity activity) {
        this.activity = activity;
    }

    public static FollowPopupHelper create(Activity activity) {
        return new FollowPopupHelper(activity);
    }

    /** On by the online config, and the user has not seen the guide yet. */
    public static boolean isEnabled() {
        if (ConfigProvider.getInt("follow_popup_guide_enable", 0) != 1) {
            return false;
        }
        Context context = com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade.getContext();
        return context == null || !context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_SEEN, false);
    }

    public static String getEntryId() {
        return ConfigProvider.getString("follow_popup_entry_id", "");
    }

    /** Shows the tip under anchor (source: the page, as the follow list takes it); callback when it closes. */
    public void show(View anchor, int source, final Callback callback) {
        if (activity == null || activity.isFinishing() || anchor == null) {
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_SEEN, true).apply();
        TextView tip = new TextView(activity);
        tip.setText("\u4f60\u5173\u6ce8\u7684\u4e3b\u64ad\u90fd\u5728\u8fd9\u91cc");
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(padding);
        tip.setBackground(background);
        dismiss();
        popup = new PopupWindow(tip, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popup.showAsDropDown(anchor);
        tip.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, SHOW_MS);
    }

    private void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void release() {
        if (popup != null) {
            popup.setOnDismissListener(null);
            dismiss();
            popup = null;
        }
        activity = null;
    }
}
