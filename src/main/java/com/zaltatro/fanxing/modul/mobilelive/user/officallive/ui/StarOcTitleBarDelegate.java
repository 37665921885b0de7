package com.zaltatro.fanxing.modul.mobilelive.user.officallive.ui;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.StarOcHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerPopup;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelRoomInfo;

import java.util.Locale;

/**
 * The official channel's bar over the studio: the channel that the star performs in, and the
 * time left until the star goes on (status 2) or of the performance (3). When the time runs out
 * the channel's delegate loads the performance's status again (its message 2).
 */
public class StarOcTitleBarDelegate extends BaseViewerPopup {

    private StarOcDelegate ocDelegate;
    private TextView channelView;
    private TextView countdownView;
    private CountDownTimer timer;

    public StarOcTitleBarDelegate(Activity activity, ViewerDialogParams params) {
        super(activity, params);
    }

    public void bindDelegate(StarOcDelegate delegate) {
        this.ocDelegate = delegate;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        contentView = view;
        if (view != null) {
            channelView = (TextView) view.findViewById(R.id.fx_star_oc_channel_name);
            countdownView = (TextView) view.findViewById(R.id.fx_star_oc_countdown);
        }
    }

    /** The star is on in the channel: the bar names it. */
    public void onEnterChannel() {
        OfficialChannelRoomInfo info = StarOcHelper.getRoomInfo();
        if (channelView != null) {
            channelView.setText(info != null ? "官方频道 · " + info.getChannelName() : "官方频道");
        }
    }

    /** The performance is over: the bar goes. */
    public void onExitChannel() {
        hideCountdown();
        hide();
    }

    /** The seconds that the server gives until the next step. */
    public void setRemindTime(int seconds) {
        showTime(seconds);
    }

    public void startCountdown(int seconds) {
        resetCountdown();
        show();
        showTime(seconds);
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                timer = null;
                showTime(0);
                if (ocDelegate != null && !isHostInvalid()) {
                    ocDelegate.handleMessage(Message.obtain(null, 2));
                }
            }
        };
        timer.start();
    }

    public void resetCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void hideCountdown() {
        resetCountdown();
        if (countdownView != null) {
            countdownView.setVisibility(View.GONE);
        }
    }

    private void showTime(int seconds) {
        if (countdownView == null) {
            return;
        }
        String label = StarOcHelper.getStatus() == 3 ? "表演剩余 " : "距上场 ";
        countdownView.setText(label + String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        countdownView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        resetCountdown();
        super.onDestroy();
    }
}
