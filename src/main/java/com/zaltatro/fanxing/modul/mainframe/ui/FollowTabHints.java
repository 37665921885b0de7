/*
 * Drives the follow tab's unread badge and a short "went live" bubble with the anchor's avatar
 * above the tab. onUnreadChanged() sets the badge, broadcasts the count and, when it is positive,
 * stores the live-notice detail and tries to show the bubble. The bubble appears only while the
 * tab is marked visible, no bubble is already up, the room differs from the last one shown and at
 * least a minute has passed since the last one. Bubble and avatar are removed together on tap, on
 * onHidden() or 5 seconds after showing, using the handler supplied by the caller.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.core.modul.livehall.entity.LaterLiveCountEntity;
import com.zaltatro.fanxing.modul.mainframe.event.FollowLiveNoticeEvent;
import com.zaltatro.fanxing.modul.mainframe.event.RedCountEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.FollowTabState;
import com.zaltatro.fanxing.modul.mainframe.helper.TabRedCountHelper;
import com.zaltatro.fanxing.message.redpoint.ChatConnectionHelper;

public class FollowTabHints extends com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter {
    public static final String TAG = FollowTabHints.class.getSimpleName();

    private Handler handler;
    private View tipView;
    private RelativeLayout container;
    /**
     * Live-notice detail waiting to be shown; showLiveTip() consumes it once it passes the
     * visibility and throttle checks.
     */
    private LaterLiveCountEntity.Detail pendingDetail;
    private TextView redCountView;
    /**
     * Time and room of the last bubble shown, used by shouldShowTip() to throttle repeats.
     */
    private long lastShowTime = 0;
    private long lastRoomId = 0;
    private boolean resumed = false;
    /**
     * Guards against stacking bubbles; set only when the container accepted the view and cleared
     * by removeTip().
     */
    private boolean tipShowing = false;

    public FollowTabHints(Activity activity, Handler handler, RelativeLayout container) {
        super(activity);
        this.handler = handler;
        this.container = container;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        if (rootView != null) {
            this.redCountView = (TextView) rootView.findViewById(R.id.fa_tab_red_count);
        }
    }

    /**
     * Marks the tab as visible and shows any notice that arrived while it was not.
     */
    public void onVisible() {
        this.resumed = true;
        showLiveTip();
    }

    public void onHidden() {
        removeTip();
        removeFollowHead();
    }

    /**
     * Needs a live host and a bound badge view; a zero count still updates the badge and
     * broadcasts but leaves the pending detail untouched.
     */
    public void onUnreadChanged(FollowLiveNoticeEvent event) {
        if (!isHostInvalid() && this.redCountView != null) {
            int unreadCount = event.getCount();
            TabRedCountHelper.setCount(this.redCountView, unreadCount);
            EventBus2.getDefault().post(new RedCountEvent(unreadCount));
            if (unreadCount > 0) {
                FollowTabState.hasNewMessage = true;
                ChatConnectionHelper.getInstance().markUnread("main_sec_tab_new_msg");
                this.pendingDetail = event.getDetail();
                showLiveTip();
            }
        }
    }

    public void clearRedCount() {
        if (!isHostInvalid()) {
            if (this.redCountView != null) {
                this.redCountView.setText("0");
                this.redCountView.setVisibility(View.GONE);
                EventBus2.getDefault().post(new RedCountEvent(0));
                FollowTabState.hasNewMessage = false;
            }
        }
    }

    private void showLiveTip() {
        // Every gate must pass; shouldShowTip() records the room and time as soon as it returns
        // true, so an empty nickname after it still uses up the one-minute window.
        if (hostView != null && this.pendingDetail != null && this.resumed && !isHostInvalid() && !tipShowing) {
            if (!shouldShowTip(this.pendingDetail.roomId)) return;
            if (TextUtils.isEmpty(this.pendingDetail.nickName)) return;
            tipView = LayoutInflater.from(getContext()).inflate(R.layout.fx_main_follow_live_tips, null);
            TextView tvTip = (TextView) this.tipView.findViewById(R.id.tv_tip);
            String anchorName = this.pendingDetail.nickName;
            // Names longer than 6 characters are cut to the first 6 plus "...", e.g. an
            // 8-character name becomes 6 characters and the ellipsis.
            if (anchorName.length() > 6) {
                anchorName = anchorName.substring(0, 6) + "...";
            }
            styleTipView(tvTip);
            tvTip.setText(anchorName + " 开播啦");
            tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeTip();
                    removeFollowHead();
                }
            });
            if (addTipToContainer(tipView)) {
                this.tipShowing = true;
            }
            Logger.debug(TAG, this.pendingDetail.nickName + "开播");
            showAvatar(this.pendingDetail.userLogo);
            // Posts the 5-second auto-removal even when the container refused the bubble, so the
            // avatar is still cleared.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeTip();
                    removeFollowHead();
                }
            }, 5000);
            // The detail is consumed whether or not the bubble was added, so each notice is tried
            // only once.
            this.pendingDetail = null;
        }
    }

    private void styleTipView(TextView tvTip) {
        if (tvTip == null) {
            return;
        }
        // Tints a wrapped copy of the arrow background with the fa_black_70 color and pads the
        // text 10dp on every side.
        Drawable origin = ContextCompat.getDrawable(getContext(), R.drawable.fa_center_bottom_arrow_notice_bg);
        if (origin == null) {
            return;
        }
        Drawable wrapped = DrawableCompat.wrap(origin);
        DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.fa_black_70)));
        tvTip.setBackground(wrapped);
        int padding = DisplayUtils.dip2px(getContext(), 10.0F);
        tvTip.setPadding(padding, padding, padding, padding);
    }

    private void removeTip() {
        // The flag is cleared before removal so a failed removeView still lets a later bubble
        // show.
        this.tipShowing = false;
        if (this.tipView != null && this.container != null) {
            try {
                this.container.removeView(this.tipView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showAvatar(String userLogo) {
        if (!TextUtils.isEmpty(userLogo)) {
            if (this.hostView != null && (this.hostView instanceof ViewGroup)) {
                ViewGroup userInfoContainer = (ViewGroup) this.hostView;
                // Inflates with attachToRoot true, so the avatar layout is added to the host view
                // and the returned view is the host itself.
                View headView = LayoutInflater.from(this.getContext()).inflate(R.layout.fx_main_follow_head_view, userInfoContainer, true);
                RoundedImageView ivRoundHead = (RoundedImageView) headView.findViewById(R.id.iv_round_head);
                ImageLoader.with(this.getContext()).load(userLogo).placeholder(R.drawable.fa_default_user_circle).build().into(ivRoundHead);
            }
        }
    }

    private void removeFollowHead() {
        if (hostView != null && (hostView instanceof ViewGroup)) {
            ViewGroup userInfoContainer = (ViewGroup) hostView;
            View headView = userInfoContainer.findViewById(R.id.fx_tab_follow_head_fl);
            if (headView == null) {
                return;
            }
            try {
                userInfoContainer.removeView(headView);
            } catch (Exception e) {
                Logger.debug(TAG, "removeView fail");
                e.printStackTrace();
            }
        }
    }

    /**
     * Rejects the same room as the last bubble, then allows a new one only on first use or after
     * more than 60s, e.g. last shown at 0s and a new room at 30s is rejected while at 61s it
     * passes and is recorded.
     */
    private boolean shouldShowTip(long roomId) {
        if (this.lastRoomId > 0 && roomId == this.lastRoomId) {
            Logger.debug(TAG, "showLiveTipsEnable:same roomId");
            return false;
        }
        long interval = System.currentTimeMillis() - this.lastShowTime;
        if (this.lastShowTime <= 0 || interval > 60000) {
            this.lastRoomId = roomId;
            this.lastShowTime = System.currentTimeMillis();
            return true;
        }
        Logger.debug(TAG, "showLiveTipsEnable:时间间隔：" + interval / 1000.0 + "s");
        return false;
    }

    private boolean addTipToContainer(View view) {
        if (hostView != null && container != null) {
            int viewWidth = measureView(view);
            // Centers the bubble horizontally over the host, e.g. host left 300, width 200 and
            // bubble width 120 gives a left margin of 340.
            int margin_l = hostView.getLeft() + hostView.getWidth() / 2 - viewWidth / 2;
            int margin_b = hostView.getHeight();
            // A non-positive margin means the bubble would start at or past the left edge or the
            // host has no height yet, so nothing is added and false is returned.
            if (margin_l > 0 && margin_b > 0) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM; the bottom margin of the host's
                // height places the bubble just above the tab.
                lp.addRule(12);
                lp.setMargins(margin_l, 0, 0, margin_b);
                container.addView(view, lp);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private int measureView(View view) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Measures the detached view with screen-sized AT_MOST limits so its wrap-content width is
        // known before it is added.
        view.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.AT_MOST), 
                    View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.AT_MOST));
        return view.getMeasuredWidth();
    }
}
