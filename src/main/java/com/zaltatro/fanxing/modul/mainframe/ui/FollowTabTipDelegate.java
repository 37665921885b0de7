/*
 * Drives the follow tab's badge and its "started live" bubble. Follow and dynamic counts are kept
 * per type in a SparseArray. Each update sums them into the badge view and switches the
 * FollowCountManager polling flag on or off. A positive follow count stores the live detail and
 * tries showLiveTip, which needs an active tab, a live host, a slot from HomeTipManager and a
 * valid position; it then overlays the user's logo on the tab for 5 seconds. hideLiveTip and
 * restoreTabPanel undo the bubble and the overlay, and badge drawing waits until bindView has
 * found the views.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.common.widget.redpoint.RedPointEventView;
import com.zaltatro.fanxing.core.common.app.AppContextHolder;
import com.zaltatro.fanxing.core.modul.livehall.entity.LaterLiveCountEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.liveapi.mainframe.BubbleManager;
import com.zaltatro.fanxing.message.redpoint.ChatConnectionHelper;
import com.zaltatro.fanxing.modul.mainframe.event.FollowCountChangeEvent;
import com.zaltatro.fanxing.modul.mainframe.event.FollowCountEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.FollowCountManager;
import com.zaltatro.fanxing.modul.mainframe.helper.FollowRoomEntry;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeTipManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class FollowTabTipDelegate extends MessageFactory implements BubbleManager.Callback {

    /**
     * Set when the bubble is actually added. reportTipExposure subtracts it from the hide time to
     * get how long the bubble was visible.
     */
    private long tipShowStartTime;

    public static final String TAG = FollowTabTipDelegate.class.getSimpleName();


    /**
     * Source-only marker for the TYPE_FOLLOW and TYPE_DYNAMIC keys used in redCounts.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {TYPE_FOLLOW, TYPE_DYNAMIC})
    public @interface RedPointType {
    }


    /**
     * Room id and time of the last tip accepted by shouldShowLiveTip. Zero means no tip yet, and
     * it turns off both throttle checks.
     */
    private long lastTipTime = 0;
    private long lastRoomId = 0;

    /**
     * showLiveTip returns early until onTabShown has set tabActive. tipShowing is true from a
     * granted, placed bubble until hideLiveTip runs.
     */
    private boolean tabActive = false;
    private boolean tipShowing = false;

    /**
     * The most recently inflated bubble, which hideLiveTip removes from container.
     */
    private View tipView;

    private Handler mHandler;

    //鹅红图圆点view
    private RedPointEventView redPointView;

    //关注与动态红点的总数
    private TextView redCountView;

    //[key-type/value-newsCount]
    private final SparseArray<Integer> redCounts = new SparseArray<>();

    //红点类型:关注/动态
    public static final int TYPE_FOLLOW = 1;
    public static final int TYPE_DYNAMIC = 2;


    //关注直播tip,相关的数据结构
    private LaterLiveCountEntity.Detail followLiveDetail;
    private RelativeLayout container;

    /**
     * The instance registers itself with HomeTipManager, whose requestShow and release later gate
     * and free this bubble.
     */
    public FollowTabTipDelegate(Activity context, Handler handler, RelativeLayout container) {
        super(context);
        this.mHandler = handler;
        this.container = container;
        HomeTipManager.getInstance().register(this);
    }

    /**
     * Finds the badge count and red-point views in the tab view and subscribes the red point to
     * the new-message event. updateRedCount marks that same event read whenever the total is
     * positive.
     */
    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        if (rootView != null) {
            redCountView = rootView.findViewById(R.id.fa_tab_red_count);
            redPointView = rootView.findViewById(R.id.fa_tab_red_point);
            if (redPointView != null) {
                List<String> events = new ArrayList<>();
                events.add("main_sec_tab_new_msg");
                redPointView.registerEvents(events);
            }
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    /**
     * Also retries any follow live detail that arrived before the tab was shown.
     */
    public void onTabShown() {
        tabActive = true;
        showLiveTip();
    }

    public void onTabHidden() {
        hideLiveTip();
        restoreTabPanel();
    }

    /**
     * Adds up every stored count and skips nulls; for example, follow 3 plus dynamic 2 gives a
     * badge of 5.
     */
    private int totalRedCount() {
        int countR = 0;
        for (int i = 0; i < redCounts.size(); i++) {
            Integer value = redCounts.valueAt(i);
            if (value != null) {
                countR += value;
            }
        }
        return countR;
    }

    /**
     * 加载关注数
     */
    public void onFollowCountEvent(FollowCountEvent event) {
        // The count is broadcast first. Only a positive count replaces followLiveDetail, attempts
        // the bubble and sets fetchPending; a zero count keeps any earlier detail. The follow
        // entry is stored and the badge redrawn either way.
        int followCount = event.getCount();

        Logger.debug(TAG, "showFollowCount: " + followCount);

        EventBus2.getDefault().post(new FollowCountChangeEvent(followCount));

        if (followCount > 0) {
            followLiveDetail = event.getDetail();
            showLiveTip();
            FollowCountManager.fetchPending = true;
        }

        redCounts.put(TYPE_FOLLOW, followCount);

        updateRedCount();
    }

    /**
     * 清理关注数
     */
    public void clearFollowCount() {
        // Resets only the follow entry, so any dynamic count stays in the badge total.
        EventBus2.getDefault().post(new FollowCountChangeEvent(0));
        redCounts.put(TYPE_FOLLOW, 0);
        updateRedCount();
        FollowCountManager.fetchPending = false;
    }


    /**
     * A logout state event resets the dynamic count to zero through onDynamicCountChanged; an
     * event while logged in changes nothing here.
     */
    public void onEventMainThread(UserStateEvent event) {
        if (event == null) {
            return;
        }
        if (!UserSession.isLoggedIn()) {
            //需要清理数据
            onDynamicCountChanged(new DynamicsDetailEntity.MessageEntranceEntity(0, null));
        }
    }

    /**
     * 动态数
     */
    public void onDynamicCountChanged(DynamicsDetailEntity.MessageEntranceEntity count) {
        // count must be non-null, and its amount replaces the stored dynamic count.
        int dynamicsCount = count.amount;
        Logger.debug(TAG, "showDynamicCount: " + dynamicsCount);
        redCounts.put(TYPE_DYNAMIC, dynamicsCount);
        updateRedCount();
    }

    private void updateRedCount() {
        // Nothing is drawn after the host is destroyed or before bindView has found the count
        // view, but redCounts still keeps the new values.
        if (isHostDestroyed()) {
            return;
        } else {
            if (redCountView == null) {
                return;
            }
        }

        int total = totalRedCount();

        FollowRoomEntry.setBadgeCount(redCountView, total);

        // A positive total turns polling on and marks the new-message event read; zero or less
        // turns polling off.
        if (total > 0) {
            FollowCountManager.pollingEnabled = true;
            ChatConnectionHelper.getInstance().markRead("main_sec_tab_new_msg");
        } else {
            FollowCountManager.pollingEnabled = false;
        }
    }

    /*
     * 显示直播提示
     */
    private void showLiveTip() {
        // Each guard up to the throttle returns without clearing followLiveDetail, so a blocked
        // detail can be shown by a later onTabShown or count event.
        if (rootView == null)
            return;

        if (followLiveDetail == null) {
            return;
        }

        if (!tabActive) {
            return;
        }

        if (isHostDestroyed() || tipShowing) {
            // 页面已销毁或气泡已经展示，不再展示其他弹出提示
            return;
        }

        // shouldShowLiveTip records the room and the time on success, so a detail then dropped for
        // a missing nickname still counts toward the one-minute throttle.
        if (!shouldShowLiveTip(followLiveDetail.roomId)) {

            return;
        }

        if (TextUtils.isEmpty(followLiveDetail.nickName)) {
            // 没有昵称，不显示
            return;
        }

        tipView = LayoutInflater.from(getContext()).inflate(
                R.layout.fx_main_follow_live_tips, null);

        final TextView tv = tipView.findViewById(R.id.tv_tip);

        String nickName = followLiveDetail.nickName;
        // Long nicknames are cut to their first 6 characters plus "..."; a 9-character name shows
        // 6 characters and the dots.
        if (nickName.length() > 6) {
            nickName = nickName.substring(0, 6) + "...";
        }

        styleTipBackground(tv);

        tv.setText(nickName + " 开播啦");
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLiveTip();
                restoreTabPanel();
            }
        });

        // If the slot is denied or placement fails, tipShowing stays false and the else branch
        // releases the slot, so HomeTipManager is never left holding it.
        if (HomeTipManager.getInstance().requestShow(this) && addTipToContainer(tipView)) {
            tipShowing = true;
            tipShowStartTime = System.currentTimeMillis();
        }
        if (tipShowing) {
            Logger.warn(TAG, followLiveDetail.nickName + "开播");
            showUserAvatar(followLiveDetail.userLogo);
            // After 5000 ms the bubble is hidden and the tab restored, the same as a click on the
            // bubble.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLiveTip();
                    restoreTabPanel();
                }
            }, 5000);
        } else {
            HomeTipManager.getInstance().release(this);
        }

        // The detail is consumed whether or not the bubble appeared, so each detail that reaches
        // this point gets a single display attempt.
        followLiveDetail = null;
    }

    /**
     * 调整气泡UI样式
     */
    private void styleTipBackground(TextView tv) {
        if (tv == null) {
            return;
        }

        Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.fa_center_bottom_arrow_notice_bg);
        if (background == null) {
            return;
        }

        // Wrapping makes the drawable tintable through DrawableCompat before the fa_black_70
        // colour is applied.
        background = DrawableCompat.wrap(background);
        DrawableCompat.setTintList(background, ColorStateList.valueOf(ContextCompat.getColor(
                getContext(), R.color.fa_black_70)));
        tv.setBackground(background);

        // 10dp of padding on every side, converted to pixels for the screen density.
        int padding = DisplayUtils.dip2px(getContext(), 10);
        tv.setPadding(padding, padding, padding, padding);
    }

    private void hideLiveTip() {
        // Releasing the slot and reporting exposure happen only for a bubble that was shown, so
        // repeated hides report once.
        if (tipShowing) {
            HomeTipManager.getInstance().release(this);
            reportTipExposure();
        }
        tipShowing = false;
        if (tipView != null &&
                container != null) {
            try {
                container.removeView(tipView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void reportTipExposure() {
        // Visible time in milliseconds; a bubble shown at 1000 and hidden at 4500 reports "3500".
        long showIntervalTime = System.currentTimeMillis() - tipShowStartTime;
        StatisticsReporter.onEvent(AppContextHolder.getAppContext(), "fx_index_followtips_expo", String.valueOf(showIntervalTime));
    }


    private void showUserAvatar(String userLogo) {
        if (TextUtils.isEmpty(userLogo)) {
            return;
        }

        if (rootView == null) {
            return;
        }

        if (!(rootView instanceof ViewGroup)) {
            return;
        }

        // With attachToRoot true, the head layout is added into the tab view and inflate returns
        // the tab view itself, so findViewById searches inside it. The tab's own parts are then
        // faded to alpha 0 behind the avatar.
        ViewGroup itemView = (ViewGroup) rootView;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.fx_main_follow_head_view, itemView, true);
        RoundedImageView headPic = view.findViewById(R.id.iv_round_head);
        ImageLoader.with(getContext()).load(userLogo).placeholder(R.drawable.fa_default_user_circle).circle().into(headPic);
        setTabAlpha(0);
    }

    /**
     * Applies the same alpha to the tab panel, placeholder, red point and count views, skipping
     * any that are missing.
     */
    private void setTabAlpha(float alpha) {
        if (rootView == null) {
            return;
        }

        View tabPanel = rootView.findViewById(R.id.fx_tab_panel);
        if (tabPanel != null)
            tabPanel.setAlpha(alpha);
        tabPanel = rootView.findViewById(R.id.fx_place_holder);
        if (tabPanel != null)
            tabPanel.setAlpha(alpha);

        tabPanel = rootView.findViewById(R.id.fa_tab_red_point);
        if (tabPanel != null)
            tabPanel.setAlpha(alpha);
        tabPanel = rootView.findViewById(R.id.fa_tab_red_count);
        if (tabPanel != null)
            tabPanel.setAlpha(alpha);
    }

    private void restoreTabPanel() {
        if (rootView == null) {
            return;
        }
        if (!(rootView instanceof ViewGroup)) {
            return;
        }
        // Restores full opacity first, so the tab comes back even when no view with id
        // fx_tab_follow_head_fl is found to remove.
        setTabAlpha(1);
        ViewGroup itemView = (ViewGroup) rootView;
        View flHead = itemView.findViewById(R.id.fx_tab_follow_head_fl);
        if (flHead == null) {
            return;
        }

        try {
            itemView.removeView(flHead);
        } catch (Exception e) {
            Logger.warn(TAG, "removeView fail");
            e.printStackTrace();
        }
    }

    private boolean shouldShowLiveTip(long roomId) {

        // Rejects the last room again, then any tip within 60 seconds of the last accepted one.
        // With the last tip at 0 s, a new room at 45 s is refused and one at 61 s is accepted.
        if (lastRoomId > 0 && roomId == lastRoomId) {
            Logger.warn(TAG, "showLiveTipsEnable:same roomId");
            return false;
        }

        long timeGap = System.currentTimeMillis() - lastTipTime;
        if (lastTipTime > 0 && timeGap <= 60 * 1000) {
            Logger.warn(TAG, "showLiveTipsEnable:时间间隔：" + timeGap / 1000.0 + "s");
            return false;
        }

        lastRoomId = roomId;
        lastTipTime = System.currentTimeMillis();

        return true;
    }

    /**
     * 将tip气泡提示view添加到container中
     */
    private boolean addTipToContainer(View v) {
        if (rootView == null || container == null) {
            return false;
        }

        int width = measureWidth(v);

        // Centres the bubble over the tab; with a tab left of 300, a tab width of 200 and a bubble
        // 120 wide, x = 300 + 100 - 60 = 340.
        int x = rootView.getLeft() + (rootView.getWidth() / 2) - width / 2;

        int bottom = rootView.getHeight();

        ViewParent mainViewParent = rootView.getParent();
        // “气泡”图位置
        if (mainViewParent != null && mainViewParent instanceof View) {
            View mainView = (View) mainViewParent;
            if (rootView.getHeight() > 0) {
                // Once the tab has a height, the bottom margin grows by the gap between the tab's
                // bottom edge and its parent's height. A tab 150 high, a parent 1800 high and a
                // tab bottom of 1750 give a margin of 150 + 50 = 200.
                bottom += (mainView.getHeight() - rootView.getBottom());
            }
        }

        // A position that is zero or negative, as before layout, refuses placement and returns
        // false so the caller releases the slot.
        if (x > 0 && bottom > 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(x, 0, 0, bottom);

            container.addView(v, params);
            return true;
        }
        return false;
    }

    private int measureWidth(View view) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // The bubble is not attached yet, so it is measured with the screen size as an AT_MOST
        // limit to get a usable width.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredWidth();
    }

}
