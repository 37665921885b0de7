/*
 * Drives the floating robot entry in a live room: a logo inside a LiveRobotLayout, a speech-bubble
 * tip built in code beside it, and the helper dialog opened from the logo. attachView loads the
 * robot's open status from the server, and only an openStatus of 1 makes the layout visible and
 * lets the logo carry tips. Room messages with cmd 302101 for the current room are parsed in
 * onError into a pending action entity. That entity is shown at once, or deferred until the logo
 * is visible and the layout state is 0; setLogoVisibility and layout state changes flush or hide
 * the tip. Tapping the tip runs handleAction, which opens the dialog, a web page or a profile, or
 * sends a message through the delegate's message channel. This delegate is also the dialog's
 * MessageHandler host, and onMessage forwards what it receives and closes the dialog.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.FeatureConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.callback.StringCallback;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.allinone.common.socket.listener.ErrorListener;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.json.JsonFieldHelper;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.socket.sender.SocketSender;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.SpanUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerDelegate;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.information.entity.LiveHelperActionEntity;
import com.zaltatro.fanxing.modul.information.helper.MessageHandler;
import com.zaltatro.fanxing.modul.information.protocol.LiveRobotStatusProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.LiveStrings;
import com.zaltatro.fanxing.modul.mobilelive.widget.LiveRobotLayout;

import org.json.JSONObject;

public class LiveHelperRobotDelegate extends BaseViewerDelegate implements ErrorListener, MessageHandler {
    private FragmentActivity activity;
    private LiveRobotLayout robotLayout;
    private ImageView logoView;
    private TextView tipsView;
    private LiveHelperDialogFragment helperDialog;

    /**
     * Auto-hide countdown for the tip, restarted by each tip that is actually shown.
     */
    private CountDownTimer hideTimer;
    /**
     * Last state reported by the layout; tips are shown only in state 0.
     */
    private int layoutState;
    /**
     * True when a tip was requested while it could not be shown; cleared once a tip is shown.
     */
    private boolean pendingShow;
    /**
     * Most recent socket tip. It is kept after display so a tap can act on it, and cleared by
     * handleAction for types other than 2 and 3 and on destroy.
     */
    private LiveHelperActionEntity pendingEntity;
    /**
     * Set only by a successful status load with openStatus 1. While false, setLogoVisibility does
     * nothing and tips stay deferred.
     */
    private boolean robotEnabled;

    public LiveHelperRobotDelegate(FragmentActivity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
        this.activity = activity;
    }


    @Override
    public void subscribeRoom(long roomId) {
        SocketSender.registerListener(roomId, true, this, new int[]{});
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // The view must be a LiveRobotLayout. It is stored before loadRobotStatus so the
        // asynchronous success callback can make it visible.
        robotLayout = (LiveRobotLayout) view;
        loadRobotStatus();
        initViews(view);
        // A single dialog instance is kept and reshown, with this delegate as the host its pages
        // send messages to.
        helperDialog = LiveHelperDialogFragment.newInstance(this);
    }

    private void initViews(View view) {
        Context context = view.getContext();
        logoView = (ImageView) view.findViewById(R.id.fa_mobilelive_robot_logo);
        // The tip is created here, but it is added to the layout only on its first showTips and
        // found again later by this id.
        tipsView = new TextView(context);
        tipsView.setId(R.id.fx_mobile_live_robot_tips);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        int paddingVertical = DisplayUtils.dp2px(context, 6.0F);
        int paddingHorizontal = DisplayUtils.dp2px(context, 10.0F);
        tipsView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        Resources res = context.getResources();
        tipsView.setTextColor(res.getColor(R.color.fa_white));
        tipsView.setVisibility(View.GONE);
        // Caps the bubble at display width minus 90dp so long text wraps instead of running past
        // the screen edge.
        tipsView.setMaxWidth(DisplayUtils.getDisplayWidth(context) - DisplayUtils.dp2px(context, 90.0F));
        logoView.setOnClickListener(this::onLogoClick);
        tipsView.setOnClickListener(this::onTipsClick);
        robotLayout.setOnStateChangeListener(this::onLayoutStateChanged);
    }

    private void onLogoClick(View v) {
        showRobotDialog();
    }


    private void onTipsClick(View v2) {
        onPendingTipClick();
    }

    private void onLayoutStateChanged(int state) {
        // State 0 with a deferred tip shows the pending entity; every other change, including
        // state 0 with nothing pending, hides the tip.
        layoutState = state;
        if (layoutState == 0 && pendingShow) {
            showTips(pendingEntity);
        } else {
            hideTips();
        }
    }

    private void onPendingTipClick() {
        if (pendingEntity != null) {
            // Only socket-origin tips log a click, keyed by their text; the action runs either
            // way.
            if (pendingEntity.mFromSocket) {
                Statistics.onEvent(getContext(), FAStatisticsKey.fx_assistantlive_message_push_click.getKey(), String.valueOf(pendingEntity.tips));
            }
            handleAction(pendingEntity);
        }
    }

    private void showRobotDialog() {
        // The bubble is hidden before opening, and a dialog that is already showing is left alone
        // so it is not shown twice.
        hideTips();
        if (helperDialog != null && !helperDialog.isDialogShowing()) {
            helperDialog.show(activity.getSupportFragmentManager(), "robot");
        }
    }

    private void showTips(LiveHelperActionEntity entity) {
        // The guards run in order: destroyed delegate, empty tip, then visibility; only the last
        // one defers.
        if (isDestroyed()) {
            return;
        }
        if (entity == null || TextUtils.isEmpty(entity.tips)) {
            return;
        }
        // A disabled robot, a hidden logo, or a layout state other than 0 defers the tip by
        // raising pendingShow; pendingEntity still holds it for the later flush.
        if (!isTipsVisible() || layoutState != 0) {
            pendingShow = true;
            Log.d("LiveHelperRobotDelegate", "Delay show tips: " + entity.tips);
            return;
        }
        Log.d("LiveHelperRobotDelegate", "Show tips: " + entity.tips);
        pendingShow = false;
        // Positive request types get an arrow icon and a clickable bubble. Type 0 gets plain text
        // and a disabled bubble that delivers no click.
        if (entity.requestType > 0) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(entity.tips);
            sb.append(SpanUtils.createSpan(
                    getContext(),
                    R.drawable.fa_arrow_right_icon_white,
                    14
            ));
            tipsView.setText(sb);
            tipsView.setEnabled(true);
        } else {
            tipsView.setText(entity.tips);
            tipsView.setEnabled(false);
        }
        // For a 60px logo at density 3, marginX is 60 - 15 = 45, so the bubble starts 15px inside
        // the logo's far edge.
        int marginX = logoView.getWidth() - DisplayUtils.dp2px(getContext(), 5.0F);
        // Puts the bubble's bottom edge on the logo's vertical centre. For example, layout height
        // 600, logo bottom 500 and logo height 100 give 600 - 500 + 50 = 150px from the bottom,
        // the centre line at y 450.
        int marginY = robotLayout.getHeight() - logoView.getBottom() + logoView.getHeight() / 2;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipsView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        }
        // A logo flush with the layout's left edge puts the bubble to its right, with the left
        // background variant; otherwise the bubble is anchored on the right, with the right
        // variant.
        boolean tipsShowOnLeft = logoView.getLeft() == 0;
        if (tipsShowOnLeft) {
            layoutParams.leftMargin = marginX;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            tipsView.setBackgroundResource(R.drawable.fx_mobile_live_robot_tips_bg_left);
        } else {
            layoutParams.rightMargin = marginX;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            tipsView.setBackgroundResource(R.drawable.fx_mobile_live_robot_tips_bg_right);
        }
        layoutParams.bottomMargin = marginY;
        // The view is added on the first show; afterwards only the existing view's layout params
        // are updated.
        View existsView = robotLayout.findViewById(R.id.fx_mobile_live_robot_tips);
        if (existsView == null) {
            robotLayout.addView(tipsView, layoutParams);
        } else {
            existsView.setLayoutParams(layoutParams);
        }

        tipsView.setVisibility(View.VISIBLE);
        // 5 seconds becomes 5500 ms before hideTips runs.
        startHideTimer(5);
    }

    private void startHideTimer(int second) {
        // Cancelling the previous timer gives a newer tip the full delay.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        hideTimer = new CountDownTimer(1000 * second + 500, second) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                hideTips();
            }
        };
        hideTimer.start();
    }

    private void hideTips() {
        Log.d("LiveHelperRobotDelegate", "hide tips, mTipsView is visible: " + (tipsView.getVisibility() == View.VISIBLE));
        // Only a visible tip is hidden, and only then is the timer cancelled.
        if (tipsView != null && tipsView.getVisibility() == View.VISIBLE) {
            tipsView.setVisibility(View.GONE);
            if (hideTimer != null) {
                hideTimer.cancel();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and drops the pending tip so nothing is shown after destroy; the
        // dialog is dismissed if it is open.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        pendingEntity = null;
        if (helperDialog != null && helperDialog.isDialogShowing()) {
            helperDialog.dismiss();
        }
    }

    @Override
    public void onMessage(Message msg) {
        // Messages from the dialog's pages are forwarded through this delegate's own channel, and
        // then the dialog closes.
        sendMessage(msg);
        // 接收到消息关闭弹层
        if (helperDialog != null) {
            helperDialog.dismiss();
        }
    }

    @Override
    public void onError(SocketMessageEvent event) {
        Logger.debug(" event is " + event.toString() + " cmd is " + event.cmd + " message is " + event.msg);
        if (event == null || TextUtils.isEmpty(event.msg)) return;
        int cmd = event.cmd;
        String message = event.msg;
        // Only cmd 302101 for the room currently cached as live is handled; a room id of 0 or less
        // is ignored.
        if (cmd == 302101 && event.roomId > 0 && event.roomId == MobileLiveStaticCache.getRoomId()) {
            try {
                JSONObject innerJson = new JSONObject(message);
                // The payload sits in a "content" object; a message without it is dropped.
                JSONObject json = innerJson.optJSONObject("content");
                if (json != null) {
                    String tips = json.optString("tips");
                    int requestType = json.optInt("requestType");
                    String requestUrl = json.optString("requestUrl");
                    long requestUserId = JsonFieldHelper.optLong(json, "requestUserId");
                    // Defaults to -1 so a missing field never counts as resource type 1 and logs
                    // no exposure.
                    int resourceType = json.optInt("resourceType", -1);
                    if (resourceType == 1) {
                        // 推送曝光
                        Statistics.onEvent(getContext(), FAStatisticsKey.fx_livetask_message_push_show.getKey(), tips);
                    }

                    // Each push replaces the previous pending tip. It is marked as socket-origin
                    // so a tap on it is counted.
                    pendingEntity = new LiveHelperActionEntity(tips, requestType, requestUrl, requestUserId);
                    pendingEntity.mFromSocket = true;
                    showTips(pendingEntity);
                    // The show event is logged even when showTips only deferred the tip.
                    Statistics.onEvent(getContext(), FAStatisticsKey.fx_assistantlive_message_push_show.getKey(), tips);
                }
            } catch (Exception e) {
                // Malformed JSON is printed and the message is skipped.
                e.printStackTrace();
            }
        }
    }

    public void handleAction(LiveHelperActionEntity entity) {
        // With robot actions turned off in FeatureConfig, taps do nothing.
        if (!FeatureConfig.isRobotActionEnabled()) {
            return;
        }
        if (entity == null) {
            return;
        }
        // Type 2 opens the dialog on its index page, while type 3 uses showDialog so it opens on
        // the task page; neither clears pendingEntity.
        if (entity.requestType == 2) { // 助手视图
            if (helperDialog != null) {
                helperDialog.show(activity.getSupportFragmentManager(), "robot");
            }
        } else if (entity.requestType == 3) {
            if (helperDialog != null) {
                helperDialog.showDialog(activity.getSupportFragmentManager(), "robot");
            }
        } else {
            if (entity.requestType == 4) {
                if (!TextUtils.isEmpty(entity.requestUrl)) {
                    // URLs containing type=half open as a half-screen web dialog through the event
                    // bus, and other URLs open as a full page.
                    if (entity.requestUrl.contains("type=half")) {
                        WebDialogParams params = WebDialogParams.parseParamsByUrl(entity.requestUrl, false);
                        params.display = 1;
                        EventBus2.getInstance().post(new GetCommonWebUrlEvent(entity.requestUrl, params));
                    } else {
                        LoginNavigator.openWebPage(getContext(), entity.requestUrl);
                    }
                }
            } else if (entity.requestType == 5) {
                // Type 5 opens a user profile, and only for a positive user id.
                if (entity.requestUserId > 0) {
                    LoginNavigator.openUserProfile(getContext(), entity.requestUserId);
                }
            } else {
                // Types 6 to 18 become messages on the delegate's channel. Type 10 carries a
                // viewer entity with the requested user id, and types 14 to 16 share message code
                // 22 with different arguments. Unknown types do nothing.
                switch (entity.requestType) {
                    case 6:
                        sendMessage(obtainMessage(5001));
                        break;
                    case 7:
                        sendMessage(obtainMessage(8105));
                        break;
                    case 8:
                        sendMessage(obtainMessage(403));
                        break;
                    case 9:
                        sendMessage(obtainMessage(36));
                        break;
                    case 10:
                        MobileViewerEntity viewerEntity = new MobileViewerEntity();
                        viewerEntity.userId = entity.requestUserId;
                        sendMessage(obtainMessageWithObject(36, viewerEntity));
                        break;
                    case 11:
                        sendMessage(obtainMessage(300));
                        break;
                    case 12:
                        sendMessage(obtainMessage(12100));
                        break;
                    case 13:
                        sendMessage(obtainMessage(22));
                        break;
                    case 14:
                        sendMessage(obtainMessageWithArgs(22, 0, 1));
                        break;
                    case 15:
                        sendMessage(obtainMessageWithArgs(22, 1, 0));
                        break;
                    case 16:
                        sendMessage(obtainMessageWithArgs(22, 4, 0));
                        break;
                    case 17:
                        sendMessage(obtainMessage(400));
                        break;
                    case 18:
                        sendMessage(obtainMessage(26));
                        break;
                }
            }
            // Once cleared, a later flush calls showTips with null, which returns at once.
            pendingEntity = null;
        }
    }

    public void loadRobotStatus() {
        // Requests the robot status for the logged-in user. Network errors and failures are
        // ignored, leaving the robot disabled.
        new LiveRobotStatusProtocol(getContext()).request(UserSession.getUserId(), new StringCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.optInt("openStatus");
                    if (status == 1) {
                        // Enabling needs the layout to be attached; otherwise robotEnabled stays
                        // false.
                        if (robotLayout != null) {
                            robotEnabled = true;
                            robotLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // The errorMsg text is stored in LiveStrings whatever the status.
                    LiveStrings.second = jsonObject.optString("errorMsg");
                } catch (Exception e) {
                }

            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onFail(int errCode, String err) {

            }
        });
    }

    public void setLogoVisibility(int visibility) {
        if (isDestroyed()) {
            return;
        }
        // Ignored until the status load enables the robot.
        if (!robotEnabled) {
            return;
        }
        if (logoView != null) {
            logoView.setVisibility(visibility);
        }
        // VISIBLE flushes a deferred tip and GONE hides the bubble; INVISIBLE changes only the
        // logo.
        if (visibility == View.VISIBLE) {
            if (pendingShow) {
                showTips(pendingEntity);
            }
        }
        if (visibility == View.GONE) {
            hideTips();
        }

    }

    public void setLayoutMargin(int bottom) {
        if (robotLayout != null) {
            robotLayout.setLayoutMargin(bottom);
        }
    }

    public void setLayoutPadding(int bottom) {
        if (robotLayout != null) {
            robotLayout.setLayoutPadding(bottom);
        }
    }

    private boolean isTipsVisible() {
        // True when the robot is enabled and the logo is visible, which is the condition for
        // showing a tip rather than deferring it.
        return robotEnabled && this.logoView != null && this.logoView.getVisibility() == View.VISIBLE;
    }
}
