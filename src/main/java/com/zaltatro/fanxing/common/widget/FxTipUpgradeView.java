/*
 * Upgrade view for an optional update, built on AbsUpgradeView: state 1 shows an inflated tip with
 * two buttons, state 2 an inflated clickable bar, and other states build no content. buttonStyle
 * puts states 3 and 4 in style 2 and every other state in style 1. onStateChanged uses that style
 * to either relabel the left and right buttons (states 1 and 2) or restyle a single button (states
 * 3 and 4) within the state's content. Each of the three click handlers forwards the owner and the
 * clicked view to upgradeListener.
 */
package com.zaltatro.fanxing.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

public class FxTipUpgradeView extends AbsUpgradeView {

    public FxTipUpgradeView(Context context) {
        super(context);
    }

    public FxTipUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FxTipUpgradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        View contentView = getContentView(state);
        if (contentView == null)
            return;
        // States in style 1 other than 1 and 2 change no text.
        if (buttonStyle(state) == 1) {
            TextView leftButton = contentView.findViewById(R.id.fa_upgrade_tip_button_left);
            TextView rightButton = contentView.findViewById(R.id.fa_upgrade_tip_button_right);

            switch (state) {
                case 1:
                    if (leftButton != null) {
                        leftButton.setText("稍后更新");
                    }
                    if (rightButton != null) {
                        rightButton.setText("立即更新");
                    }

                    break;
                case 2:
                    if (leftButton != null) {
                        leftButton.setText("取消下载");
                    }
                    if (rightButton != null) {
                        rightButton.setText("最小化");
                    }

                    break;
            }

        } else if(buttonStyle(state) == 2) {

            TextView button = contentView.findViewById(R.id.fa_upgrade_button_one_text);
            // With no single button in the content, states 3 and 4 leave it unchanged.
            if (button == null)
                return;
            switch (state) {
                case 3: //准备安装
                    button.setText("立即安装");
                    button.setTextColor(Color.parseColor("#000000"));
                    break;
                case 4:
                    button.setText("下载失败，点击重试");
                    button.setTextColor(Color.parseColor("#000000"));

                    break;
            }
        }
    }

    @Override
    protected View createContentView(int state) {
        FrameLayout.LayoutParams params = null;
        View contentView = null;
        if (state == 1) { //准备状态
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.fx_app_upgrade_tip_view, null);
            // Both ids are used without a null check, so the tip layout must contain them for the
            // listeners to be set.
            TextView leftButton = contentView.findViewById(R.id.fa_upgrade_tip_button_left);
            TextView rightButton = contentView.findViewById(R.id.fa_upgrade_tip_button_right);

            leftButton.setOnClickListener(v -> onLeftButtonClick(v));
            rightButton.setOnClickListener(v -> onRightButtonClick(v));

            // Full width and 50dp high, the same size as the state 2 bar.
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getContext(), 50));
        } else if (state == 2) { // 下载中
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.fx_app_upgrade_style_2, null);
            contentView.setOnClickListener(v -> onStyleClick(v));
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(getContext(), 50));
        }

        // Only states 1 and 2 produce content; for any other state nothing is added and null is
        // returned.
        if (params == null)
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (contentView != null) {
            addView(contentView, params);
        }
        return contentView;
    }

    /**
     * The left and right handlers differ only in the button they are attached to, and that button
     * is the view the listener receives.
     */
    private void onLeftButtonClick(View v) {
        if (upgradeListener != null) {
            upgradeListener.onUpgradeClick(this.owner, v);
        }
    }

    private void onRightButtonClick(View v) {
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
        if (state == 1
                || state == 2) {
            return 1;
        } else if (state != 3
                && state != 4) {
            return 1;
        } else {
            return 2;
        }
    }
}
