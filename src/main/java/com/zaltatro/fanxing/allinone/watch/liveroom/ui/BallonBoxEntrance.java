/*
 * Shows a clickable entrance view with a live countdown for a balloon box, driven by a server-time
 * snapshot. bindView must run first: it inflates the view, styles the countdown label and
 * registers the click handler. setBoxInfo must come before show, because the countdown loop does
 * nothing without box info. show makes the view visible and starts a one-second tick posted on the
 * countdown label, which keeps rescheduling itself until the estimated server time reaches the end
 * time, then hides the entrance.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ColorUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.DrawableBuilder;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.BallonBoxInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.BalloonBoxUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;

public class BallonBoxEntrance extends LiveRoomMediaBase implements View.OnClickListener {
    private TextView countdownText;
    private BallonBoxInfo boxInfo;
    private Runnable tickRunnable;
    private long startElapsedTime;
    private View entranceView;

    public BallonBoxEntrance(Activity hostActivity, MediaContext mediaContext) {
        super(hostActivity, mediaContext);
    }

    public void bindView(View root) {
        // The entrance may still be a ViewStub on first bind; inflating replaces it, so the
        // inflated view is the one stored and wired up.
        View ble = root.findViewById(R.id.ballon_box_entrance);
        if (ble instanceof ViewStub) {
            ble = ((ViewStub) ble).inflate();
        }
        entranceView = ble;
        countdownText = (TextView) ble.findViewById(R.id.ballon_box_countdown);
        // Gives the countdown label a rounded background, with the 6dp corner radius converted to
        // pixels for the current density.
        countdownText.setBackgroundDrawable(DrawableBuilder.create()
                .cornerRadius((float) DisplayUtils.dip2px(getContext(), 6.0F))
                .solidColor(ColorUtils.parseColor("", 0xCC440000))
                .build());
        ble.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // In full screen the click only shows a toast: the entrance stays visible and no message,
        // statistic or switch change follows.
        if (LiveRoomConfig.isFullScreen()) {
            FxToast.show(getContext(), "请退出全屏查看");
            return;
        }
        sendMessage(obtainMessage(205340));
        hide();
        StatisticsReporter.onEvent(getContext(), "fx_Interactivity_User_Entrance_click", BalloonBoxUtil.buildRequestParams());
        BalloonBoxUtil.setSwitch(1);
    }

    public void hide() {
        if (entranceView != null) {
            entranceView.setVisibility(View.GONE);
            // Removing the pending tick ends the countdown loop; updateCountdown would also stop
            // by itself once the view is no longer visible.
            if (tickRunnable != null) countdownText.removeCallbacks(tickRunnable);
        }
    }

    @Override
    public void onViewReset() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the box info first makes any tick that still fires return at once in
        // updateCountdown.
        boxInfo = null;
        hide();
    }

    public void show() {
        if (entranceView != null) {
            entranceView.setVisibility(View.VISIBLE);
            updateCountdown();
            StatisticsReporter.onEvent(getContext(), "fx_Interactivity_User_Entrance_show",
                    BalloonBoxUtil.buildRequestParams());
        }
    }

    private void updateCountdown() {
        // The loop stops when there is no box info, when isHostDestroyed reports true, or when the
        // entrance is not visible, which is how hide ends it.
        if (boxInfo == null || isHostDestroyed() || !isShowing()) {
            return;
        }

        // Server time now is the snapshot plus elapsed monotonic time, e.g. serverTime 1,000,000,
        // startElapsedTime 50,000 and now 53,000 give 1,003,000; with endTime 1,010,000 the label
        // shows 7,000 ms as formatted by formatCountdown.
        long now = SystemClock.elapsedRealtime();
        long deltaMs = now - startElapsedTime;
        long serverNowMs = boxInfo.serverTime + deltaMs;
        if (serverNowMs >= boxInfo.endTime) {
            hide();
            return;
        }

        long interval = boxInfo.endTime - serverNowMs;
        String text = BalloonBoxUtil.formatCountdown(interval);
        countdownText.setText(text);
        scheduleTick();
    }

    private void scheduleTick() {
        if (tickRunnable == null) {
            tickRunnable = new Runnable() {
                @Override
                public void run() {
                    updateCountdown();
                }
            };
        }
        // Removing before posting keeps at most one tick pending, so repeated show calls do not
        // make the countdown tick faster.
        countdownText.removeCallbacks(tickRunnable);
        countdownText.postDelayed(tickRunnable, 1000);
    }

    /**
     * startElapsedTime should be the SystemClock.elapsedRealtime value taken when serverTime was
     * received, since updateCountdown measures elapsed time from it.
     */
    public void setBoxInfo(long startElapsedTime, BallonBoxInfo boxInfo) {
        this.boxInfo = boxInfo;
        this.startElapsedTime = startElapsedTime;
    }

    private boolean isShowing() {
        return entranceView != null && entranceView.getVisibility() == View.VISIBLE;
    }

    public interface PositionCallback {
        void onLocated(int x, int y);
    }

    /**
     * Reports the entrance's screen position once, after the next global layout, then unregisters
     * the listener; if bindView never ran, the callback is never called.
     */
    public void locateOnScreen(final PositionCallback callback) {
        final int location[] = new int[]{0, 0};
        if (this.entranceView != null) {
            final GlobalLayoutHelper globalLayoutHelper = new GlobalLayoutHelper();
            globalLayoutHelper.register(this.entranceView, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    entranceView.getLocationOnScreen(location);
                    callback.onLocated(location[0], location[1]);
                    globalLayoutHelper.unregister();
                }
            });
        }
    }
}
