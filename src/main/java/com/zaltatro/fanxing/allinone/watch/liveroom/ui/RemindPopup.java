/*
 * Shows the follow prompt in two calls: canShow checks and stores the star, then show builds a
 * rounded row of avatar, nickname and follow button in code and puts it in a PopupWindow at the
 * left middle of the activity's window. The button runs onFollow with the stored star and then
 * dismisses the prompt. dismiss drops the window, so the next show builds a fresh one.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * 关注提醒：浮在直播间左侧的一条提示，主播的头像、昵称和“关注”按钮。点关注走 {@link #onFollow}，
 * 之后提示收起。
 */
public class RemindPopup {
    private final Activity activity;
    private PopupWindow popup;
    /**
     * 0 until canShow accepts a star; show does nothing while it is not positive.
     */
    private long kugouId;
    private String nickName = "";
    private String logo = "";

    public RemindPopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * The prompt is for a known star that the viewer does not follow yet; the star is kept for
     * {@link #show()}.
     */
    public boolean canShow(long kugouId, String nickName, String logo) {
        // A rejected call returns before the assignments below, so any star stored earlier stays
        // as it was.
        if (kugouId <= 0 || LiveRoomConfig.isStarFollowed() || activity == null || activity.isFinishing()) {
            return false;
        }
        this.kugouId = kugouId;
        // Nulls become empty strings so show can set the name text and test the logo without null
        // checks.
        this.nickName = nickName != null ? nickName : "";
        this.logo = logo != null ? logo : "";
        return true;
    }

    public void show() {
        // Also returns when a prompt is already up, so repeated calls never stack windows.
        if (kugouId <= 0 || activity == null || activity.isFinishing() || (popup != null && popup.isShowing())) {
            return;
        }
        // Sizes are dp converted to px; e.g. 6dp at density 3 is 18px, which makes the button's
        // vertical padding 9px and its horizontal padding 36px.
        int padding = DisplayUtils.dip2px(activity, 6);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(DisplayUtils.dip2px(activity, 20));
        content.setBackground(background);

        int logoSize = DisplayUtils.dip2px(activity, 28);
        ImageView logoView = new ImageView(activity);
        content.addView(logoView, new LinearLayout.LayoutParams(logoSize, logoSize));
        // The avatar slot keeps its 28dp square even when there is no logo to load.
        if (!TextUtils.isEmpty(logo)) {
            ImageLoader.with(activity).load(logo).into(logoView);
        }

        TextView nameView = new TextView(activity);
        nameView.setTextColor(Color.WHITE);
        nameView.setText(nickName);
        nameView.setPadding(padding, 0, padding, 0);
        content.addView(nameView);

        TextView followView = new TextView(activity);
        followView.setText("关注");
        followView.setTextColor(Color.WHITE);
        followView.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        GradientDrawable button = new GradientDrawable();
        button.setColor(0xFFFF3366);
        button.setCornerRadius(DisplayUtils.dip2px(activity, 12));
        followView.setBackground(button);
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the kugouId field at click time, so a canShow call made while the prompt
                // is up changes which star gets followed.
                onFollow(activity, kugouId);
                dismiss();
            }
        });
        content.addView(followView);

        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(false);
        // Placed 10dp in from the left edge of the decor view and centred vertically.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.LEFT | Gravity.CENTER_VERTICAL,
                DisplayUtils.dip2px(activity, 10), 0);
    }

    /** Follows the star; a caller may follow with its own source and report fields instead. */
    public void onFollow(Activity activity, long kugouId) {
        // Calls FollowHelper with the flag true; the click handler dismisses the prompt only after
        // this returns.
        FollowHelper.follow(activity, kugouId, true);
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // Cleared even when the window was already hidden, so show always builds a new one next
        // time.
        popup = null;
    }
}
