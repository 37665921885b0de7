/*
 * Shows a home-page banner when the user's fan membership for a streamer is about to expire or has
 * recently expired, and keeps a live-now indicator on it up to date. checkAndShowTips asks the
 * server for expiry data at most once per user per day. It hands the result to an
 * ExclusionNotificationManager, which calls onShow back when the banner may appear. onShow builds
 * and binds the view in showExpireTips, and refreshTips then animates it in and queries the
 * streamer's room status. Closing the banner or certain login events route through dismissTips,
 * which hides it via onHide/hideTips and releases the manager. When the main tab becomes visible
 * again, expiry is re-fetched in update mode so a banner that is now outside the window is
 * dismissed.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.helper.ImageSizeHelper;
import com.zaltatro.fanxing.allinone.common.helper.common.ViewBackgroundHelper;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.event.LoginStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.CornerDrawableBuilder;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionNotificationManager;
import com.zaltatro.fanxing.allinone.network.callback.JsonHttpCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.beanFan.entity.BeanFanExpireInHomePageEntity;
import com.zaltatro.fanxing.allinone.watch.beanFan.protocol.BeanFanExpireProtocol;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardJumpHepler;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.mainframe.event.MainTabHiddenEvent;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 豆粉即将到期 Tips 提示
 */
public class BeanFanExpireTipsDelegate extends BaseActivityPresenter implements ExclusionNotificationManager.ICallback {
    // 是否有正在播放的直播 icon
    private ImageView livingIcon;
    /**
     * Null until the first showExpireTips inflates it; its visibility is what isShowing and most
     * guards in this class test.
     */
    private View tipsView;
    /**
     * Both animators are created on first use and reused, so their listeners are attached only
     * once.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    /**
     * Set from the entity when tips are bound and reset to 0 by hideTips; fetchRoomStatus does
     * nothing while it is 0 or less and drops responses for any other room.
     */
    private int roomId; // 正在展示的 tips 所属的主播房间号

    public BeanFanExpireTipsDelegate(Activity activity) {
        super(activity);
    }

    // 检查豆粉是否即将到期并提示
    public void checkAndShowTips() {
        // Logged-out users get no request and no banner.
        if (!UserSession.isLogin()) {
            return;
        }
        // 检查是否已检查过
        String todayKey = "HomePageBeanFanDelegate" + DateUtils.formatDate(new Date().getTime()) + UserSession.getUserId();
        Object hasChecked = SpUtils.get(activity, todayKey, Boolean.FALSE);
        // If today's check was already done, no new request is made; a banner that is still
        // visible only gets its live indicator refreshed.
        if (hasChecked != Boolean.TRUE) {
            requestExpireInfo(todayKey, false);
        } else if (tipsView != null && tipsView.getVisibility() == View.VISIBLE) {
            fetchRoomStatus();
        }
    }

    /**
     * The sp key is stored after a successful response; isUpdataTag selects update mode (only
     * dismiss if out of range) instead of show mode.
     */
    private void requestExpireInfo(final String sp, final boolean isUpdataTag) {
        new BeanFanExpireProtocol(activity).request(UserSession.getKugouId(), new ResponseCallback() {
            @Override
            public void onSuccess(BaseEntity response) {
                handleExpireResult((BeanFanExpireInHomePageEntity) response);
            }

            @Override
            public void onNetworkError() {
                // Once the host activity is gone, no views are touched.
                if (isHostInvalid()) {
                    return;
                }
                // On failure the banner is hidden, and because nothing is written to SpUtils, a
                // later checkAndShowTips retries the request.
                if (tipsView != null) {
                    tipsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Integer errorCode, String statusMsg) {
                if (isHostInvalid()) {
                    return;
                }
                if (tipsView != null) {
                    tipsView.setVisibility(View.GONE);
                }
            }

            private void handleExpireResult(BeanFanExpireInHomePageEntity result) {
                if (isHostInvalid()) {
                    return;
                }
                // In update mode the banner is never shown, only dismissed: for example, day = 5
                // (> 3) or day = -91 (< -90) dismisses a visible banner, while day = 2 leaves it.
                if (isUpdataTag) {
                    if (result != null) {
                        int day = DateUtils.getDayDiff(result.endTime);
                        if (day > 3 || day < -90) {
                            if (tipsView != null && tipsView.getVisibility() == View.VISIBLE) {
                                dismissTips();
                            }
                        }
                    }
                } else {
                    // Show mode defers to the exclusion manager; a null result is still passed on,
                    // and onShow ignores data that is not an entity.
                    showExclusionTips(result);
                }
                // Update mode passes an empty key, so it never marks the daily check as done.
                if (!TextUtils.isEmpty(sp)) {
                    SpUtils.put(activity, sp, true);
                }
            }
        });
    }

    /**
     * 显示豆粉到期提示
     *
     * @param entity 数据实体
     */
    private void showExpireTips(final BeanFanExpireInHomePageEntity entity) {
        if (entity == null) {
            return;
        }

        // roomId is recorded before the nickname and end-time checks, so it is set even when
        // nothing is shown.
        this.roomId = entity.roomId;
        if (TextUtils.isEmpty(entity.starNickName) || entity.endTime <= 0L) {
            return;
        }

        // The banner appears only when the day difference lies in [-90, 3]; for example, 3 days
        // ahead shows and 4 does not, and 90 days past shows and 91 does not.
        int days = DateUtils.getDayDiff(entity.endTime);
        if (days <= 3 && days >= -90) {
            // An expired membership is announced only once per fan/streamer pair and end time; the
            // flag is written before the view is built.
            if (days < 0) {
                // 判断是否弹过窗
                String sp = "SP_EXPIRED_TIPS" + entity.fromKugouId + "-" + entity.toKugouId + "-" + entity.endTime;
                Object value = SpUtils.get(activity, sp, false);
                if (value == Boolean.TRUE) {
                    return;
                }
                SpUtils.put(activity, sp, true);
            }
            // For example, days = -5 gives "已过期", days = 0 gives "今天23:59到期" and days = 2 gives
            // "2天后到期".
            final String s = days < 0 ? "已过期" : (days == 0 ? "今天23:59到期" : days + "天后到期");
            // The stub exists only until its first inflate; after that the inflated view is found
            // by its own id.
            ViewStub viewStub = (ViewStub) activity.findViewById(R.id.fx_home_bean_fan_tips_view_stub);
            if (viewStub != null) {
                tipsView = viewStub.inflate();
            } else {
                tipsView = activity.findViewById(R.id.fx_home_bean_fan_tips_view);
            }

            Map<String, String> param = new HashMap<>();
            param.put("rid", String.valueOf(entity.roomId));
            final boolean hasStarHeadImg = !TextUtils.isEmpty(entity.starUserLogo);
            // The event carries "2" and whether the streamer has a head image ("1" or "0").
            Statistics.onEvent(activity, FAStatisticsKey.fx_doufen_group_renewal_remind_show.getKey(), "2", hasStarHeadImg ? "1" : "0", param);

            TextView expiredTips = (TextView) activity.findViewById(R.id.fx_home_bean_fan_tips_txt);
            TextView goToRenew = (TextView) activity.findViewById(R.id.fx_home_bean_fan_renew_txt);
            ImageView close = (ImageView) activity.findViewById(R.id.fx_home_bean_fan_tips_close_img);
            ImageView head = (ImageView) activity.findViewById(R.id.fx_bean_fan_tips_avatar);
            livingIcon = (ImageView) activity.findViewById(R.id.fx_bean_fan_tips_living);

            // Gives the renew button a 75% white fill with a 15dp corner radius.
            Drawable bgDrawable = new CornerDrawableBuilder().setColor(getActivity().getResources().getColor(R.color.fa_white_75)).setCornerRadius(DisplayUtils.dipToPx(getActivity(), 15.0F)).build();
            ViewBackgroundHelper.setBackground(goToRenew, bgDrawable);

            String starNickName = entity.starNickName;
            expiredTips.setText("你的" + starNickName + "豆粉，" + s);
            ImageLoader.with(getActivity()).asCircle().load(ImageSizeHelper.appendSize(ImageUrlUtils.normalizeUrl(entity.starUserLogo),
                    "200x200")).placeholder(R.drawable.fa_default_user_circle).into(head);

            // Starts the show animation and the live-status query once the view has been bound.
            refreshTips();

            // 跳转到该主播直播间
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a valid room there is nowhere to navigate, so the tap is ignored.
                    if (entity.roomId <= 0) {
                        return;
                    }
                    Map<String, String> param = new HashMap<>();
                    param.put("rid", String.valueOf(entity.roomId));
                    Statistics.onEvent(v.getContext(), FAStatisticsKey.fx_doufen_renewalremind_photo_click.getKey(), param);
                    // 跳转到我的豆粉直播间
                    FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomListBuilder.build(entity.toKugouId, entity.roomId, "", ""))
                            .setFAKeySource(Source.OTHER).enter(getActivity());
                }
            });

            // 跳转到粉丝团续费
            goToRenew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> param = new HashMap<>();
                    param.put("rid", String.valueOf(entity.roomId));
                    Statistics.onEvent(activity, FAStatisticsKey.fx_doufen_group_renewal_remind_click.getKey(), "2", "", param);
                    // Opens fan-club renewal for this streamer and room, passing the computed day
                    // count along.
                    GuardJumpHepler.jump(NewFansHelper.isGray(), getActivity(), entity.roomId + "", String.valueOf(entity.toKugouId), "0", starNickName, "normal", true, "7", days, "", "13", false);
                }
            });

            // 关闭
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing goes through dismissTips so that the exclusion manager is released
                    // as well.
                    dismissTips();
                }
            });
        }
    }

    /**
     * 显示 Tips
     */
    public void showExclusionTips(final BeanFanExpireInHomePageEntity entity) {
        // The manager is created once and shares its group string with KudouReceiveTipsDelegate's
        // manager.
        if (helper == null) {
            helper = new ExclusionNotificationManager(getActivity(), this);
            helper.setGroup("bean_ku_dou");
        }
        // The entity is parked on the manager; onShow reads it back when the manager calls it.
        helper.setData(entity);
        helper.requestShow();
    }

    /**
     * 刷新 Tips
     */
    public void refreshTips() {
        if (tipsView == null) {
            return;
        }
        // Stops any running hide so it can't fight the new show animation.
        cancelAnimators();
        // INVISIBLE keeps the banner out of sight while it still takes part in layout.
        tipsView.setVisibility(View.INVISIBLE);
        // Posting defers the animation and the room query until after the pending layout pass.
        tipsView.post(new Runnable() {
            @Override
            public void run() {
                animateShow();
                fetchRoomStatus();
            }
        });
    }

    private void dismissTips() {
        // onHide animates the banner out, then the manager is released.
        onHide(helper);
        if (helper != null) {
            helper.release();
        }
    }

    /**
     * 隐藏 Tips
     */
    public void hideTips() {
        if (tipsView == null) {
            return;
        }
        cancelAnimators();
        tipsView.post(new Runnable() {
            @Override
            public void run() {
                animateHide();
            }
        });
        // roomId is cleared at once, not at animation end, so any room-status response still in
        // flight is discarded.
        roomId = 0;
    }

    @Override
    public void onPause() {
        // Stops the live frame animation while paused; the next fetchRoomStatus turns it back on
        // if the room is live.
        if (livingIcon != null && livingIcon.getVisibility() == View.VISIBLE) {
            setLiveIndicator(false);
        }
    }

    private void animateShow() {
        // When skipAnimation is set, visibility is switched directly.
        if (skipAnimation) {
            tipsView.setVisibility(View.VISIBLE);
            return;
        }
        if (showAnimator == null) {
            showAnimator = createTipsAnimator(true);
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The view becomes VISIBLE as the animation starts; alpha starts at 0, so it
                    // fades in rather than popping.
                    tipsView.setVisibility(View.VISIBLE);
                }

            });
        }
        showAnimator.start();
    }

    private void animateHide() {
        if (skipAnimation) {
            tipsView.setVisibility(View.GONE);
            return;
        }
        if (hideAnimator == null) {
            hideAnimator = createTipsAnimator(false);
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Restores alpha and offset after fading out, so a later non-animated show
                    // appears fully opaque and in place.
                    resetTipsTransform();
                    tipsView.setVisibility(View.GONE);
                }
            });
        }
        hideAnimator.start();
    }

    /**
     * Show fades alpha 0→1 while sliding translationY from 40px to 0 (rising into place); hide
     * does the reverse.
     */
    private AnimatorSet createTipsAnimator(boolean show) {
        float start, end, from, to;
        if (show) {
            start = 0.0f;
            end = 1.0f;
            from = 40;
            to = 0;
        } else {
            start = 1.0f;
            end = 0.0f;
            from = 0;
            to = 40;
        }
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(tipsView, "alpha",
                start, end);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(tipsView, "translationY",
                from, to);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alphaAnimator, translationAnimator);
        return set;
    }

    private void resetTipsTransform() {
        tipsView.setAlpha(1.0f);
        tipsView.setTranslationY(0);
    }

    private void cancelAnimators() {
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
    }

    /**
     * 查询房间直播状态
     */
    private void fetchRoomStatus() {
        // Without a bound room there is nothing to query.
        if (roomId <= 0) {
            return;
        }

        HttpRequestBuilder.create().url("http://service1.musicapp.example/roomcen/room/roomStatus")
                .urlKey(FxUrlKeys.roomStatus)
                .addParam("roomId", roomId)
                .get()
                .execute(new JsonHttpCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        int rid = json.optInt("roomId", 0);
                        int status = json.optInt("liveStatus", -1);
                        // The result is applied only if it is for the current room and the banner
                        // is still visible; otherwise it is stale.
                        if (roomId == rid && tipsView != null &&
                                tipsView.getVisibility() == View.VISIBLE && livingIcon != null) {
                            // Only liveStatus 1 counts as live; any other value, including a
                            // missing field (-1), hides the indicator.
                            if (status == 1) {
                                setLiveIndicator(true);
                            } else {
                                setLiveIndicator(false);
                            }
                        }
                    }

                    // Failures are ignored, so the indicator keeps its last state.
                    @Override
                    public void onFail(Integer errorCode, String statusMsg) {}

                    @Override
                    public void onNetworkError() {}
                });
    }

    /**
     * 设置是否播放中动画
     */
    private void setLiveIndicator(boolean living) {
        // No-op before the views have been bound.
        if (livingIcon == null) {
            return;
        }
        livingIcon.setVisibility(living ? View.VISIBLE : View.GONE);
        Drawable anim = livingIcon.getDrawable();
        // Only a frame-animation drawable is started or stopped; any other drawable is just shown
        // or hidden.
        if (anim instanceof AnimationDrawable) {
            if (living) {
                ((AnimationDrawable) anim).start();
            } else {
                ((AnimationDrawable) anim).stop();
            }
        }
    }

    public void onEventMainThread(MainTabHiddenEvent event) {
        if (event == null) {
            return;
        }

        // When the tab is shown again and the banner is visible, expiry is re-fetched in update
        // mode so the banner is dismissed if it no longer applies.
        if (!event.hidden) {
            if (tipsView != null && tipsView.getVisibility() == View.VISIBLE) {
                requestExpireInfo("", true);
            }
        }
    }

    @Override
    public void onEventMainThread(LoginStateEvent event) {
        super.onEventMainThread(event);
        // Either of these two login states dismisses the banner.
        if (event.state == 257
                || event.state == 260) {
            dismissTips();
        }
    }

    /**
     * Created lazily by showExclusionTips; dismissTips releases it.
     */
    private ExclusionNotificationManager helper = null;

    // region ExclusionNotificationManager.ICallback 实现

    @Override
    public void onShow(ExclusionNotificationManager helper) {
        // Data of any other type, or no data, shows nothing.
        if (helper != null && helper.getData() != null && helper.getData() instanceof BeanFanExpireInHomePageEntity) {
            showExpireTips((BeanFanExpireInHomePageEntity) helper.getData());
        }
    }

    @Override
    public void onHide(ExclusionNotificationManager helper) {
        // Animates the banner out and clears roomId.
        hideTips();
    }

    @Override
    public boolean isShowing(ExclusionNotificationManager helper) {
        // Visibility is the only showing state the manager can query.
        return tipsView != null && tipsView.getVisibility() == View.VISIBLE;
    }

}
