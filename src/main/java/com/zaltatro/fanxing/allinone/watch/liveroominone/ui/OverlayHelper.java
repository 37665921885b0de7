/*
 * Puts a guide view over an activity's content frame and takes it away when the guide is tapped.
 * show sets the preference flag before adding the view, so any later show returns early once the
 * flag reads true, even if the guide was never tapped. The overlay field also guards against a
 * second guide while one is up. dismiss and release both clear that field, but only dismiss takes
 * the view out of its parent.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

/**
 * 粉丝团入口的遮罩引导：第一次在直播间看到入口时，盖一层半透明遮罩说明入口，点一下收起，以后不再出现。
 */
public class OverlayHelper {

    private static final String KEY_SHOWN = "SP_KEY_FANS_ENTRANCE_OVERLAY_SHOWN";

    private View overlay;

    public void show(Activity activity, View anchor) {
        if (activity == null || activity.isFinishing() || anchor == null || anchor.getVisibility() != View.VISIBLE
                || overlay != null || SpHelper.getBoolean(KEY_SHOWN, false)) {
            return;
        }
        SpHelper.putBoolean(KEY_SHOWN, true);
        TextView guide = new TextView(activity);
        guide.setText("点这里加入主播的粉丝团");
        guide.setTextColor(0xFFFFFFFF);
        guide.setBackgroundColor(0x99000000);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss((Activity) v.getContext());
            }
        });
        overlay = guide;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss(Activity activity) {
        // The parent check makes dismiss do nothing when it is called twice or before show.
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    public void release() {
        overlay = null;
    }
}
