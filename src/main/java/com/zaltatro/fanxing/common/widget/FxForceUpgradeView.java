/*
 * Upgrade view for a forced update, built on the state handling of AbsUpgradeView.
 * createContentView builds and adds the content for state 2 (an inflated layout, clickable as a
 * whole) and state 3 (a gradient button made in code), and returns null for other states.
 * onStateChanged then restyles the single button text of the state's content for states 2, 3 and
 * 4. Each click is forwarded to upgradeListener with the owner and the clicked view. buttonStyle
 * maps states 2 to 4 to style 2 and all others to 3.
 */
package com.zaltatro.fanxing.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.BitmapScaler;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

public class FxForceUpgradeView extends AbsUpgradeView {
    public FxForceUpgradeView(Context context) {
        super(context);
    }

    public FxForceUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FxForceUpgradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        View contentView = getContentView(state);
        if (contentView == null)
            return;
        // Content for states other than 2, 3 and 4 keeps its look as built.
        if (state != 2 &&
                state != 3 &&
                state != 4)
            return;
        TextView button = contentView.findViewById(R.id.fa_upgrade_button_one_text);

        switch (state) {
            case 2: //下载中
                // The button id may be absent from a state's content, so each case checks for null
                // before styling.
                if (button != null) {
                    button.setTextSize(14);
                    button.setText("取消下载");
                    button.setTextColor(Color.parseColor("#999999"));
                }
                break;
            case 3: //准备安装
                if (button != null) {
                    button.setTextSize(16);
                    button.setText("立即安装");
                    button.setTextColor(Color.parseColor("#000000"));
                }
                break;
            case 4:
                if (button != null) {
                    button.setTextSize(16);
                    button.setText("下载失败，点击重试");
                    button.setTextColor(Color.parseColor("#000000"));
                }
                break;
        }
    }

    @Override
    protected View createContentView(int state) {
        FrameLayout.LayoutParams params = null;
        View contentView = null;
        if (state == 2) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.fx_app_upgrade_style_2, null);
            // The whole inflated view is the click target, full width and 50dp high.
            contentView.setOnClickListener(v -> onStyleClick(v));

            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(getContext(), 50));
        } else if (state == 3) {
            TextView textView = new TextView(getContext());
            contentView = textView;
            // The id travels with the clicked view that onDownloadClick passes to the listener.
            textView.setId(R.id.fa_upgrade_force_download);
            textView.setOnClickListener(v -> onDownloadClick(v));
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setText("立即更新");
            textView.setTextSize(14);
            int pad = DisplayUtils.dip2px(getContext(), 21.5f);
            textView.setBackground(BitmapScaler.createGradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    Color.parseColor("#EE2417"), Color.parseColor("#FF7D24"),
                    pad, pad, pad, pad));
            // Fixed at 160x40dp, centered horizontally with 10dp above and 20dp below.
            params = new FrameLayout.LayoutParams(
                    DisplayUtils.dip2px(getContext(), 160), DisplayUtils.dip2px(getContext(), 40));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = DisplayUtils.dip2px(getContext(), 20);
            params.topMargin = DisplayUtils.dip2px(getContext(), 10);
        }

        // For states other than 2 and 3 contentView stays null, so nothing is added and null is
        // returned.
        if (params == null)
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (contentView != null) {
            addView(contentView, params);
        }
        return contentView;
    }

    private void onDownloadClick(View v) {
        // A click with no listener set does nothing.
        if (upgradeListener != null) {
            upgradeListener.onUpgradeClick(this.owner, v);
        }
    }

    private void onStyleClick(View v) {
        if (upgradeListener != null) {
            upgradeListener.onUpgradeClick(this.owner, v);
        }
    }

    @Override
    int buttonStyle(int state) {
        if (state == 1) {
            return 3;
        } else if (state == 2
                || state == 3
                || state == 4) {
            return 2;
        }
        return 3;
    }
}
