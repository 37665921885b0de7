/*
 * Drives the phone side of a screen-mirroring session to a remote host reached by ip and port, as
 * a presenter attached to a host activity. A start request from the delegate runs local and server
 * device checks (unless connecting directly), then a version check on the connect info, then the
 * connect call. Delegate callbacks move the shared state field through connecting, failed,
 * connected and mirroring, and updateState redraws the views for each. Pressing start asks the
 * delegate for capture and, once it is accepted, calls the delegate's start. Each error tip is a
 * single dialog that finishes the host activity when dismissed.
 */
package com.zaltatro.fanxing.modul.mobilelive.mobilegame.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.player.DevicePerformance;
import com.zaltatro.common.player.PlayerEnvironment;
import com.zaltatro.common.player.svplayer.hardware.HardwareSupportCheck;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.utils.AvatarPanelListener;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkUtils;
import com.zaltatro.fanxing.allinone.network.http.JsonHttpCallback;
import com.zaltatro.fanxing.modul.mobilelive.mobilegame.MobileGameApi;
import com.zaltatro.fanxing.modul.mobilelive.mobilegame.capture.callback.CaptureCallback;
import com.zaltatro.fanxing.modul.verticalscreen.delegate.ScreenShotDelegate;

import org.json.JSONObject;

/**
 * Holds the session state shared by every callback; the ScreenShotDelegate created in
 * onViewCreated raises the Listener callbacks and receives the connect, capture, start and stop
 * calls.
 */
public class MobileGameScreenShot extends BaseActivityPresenter implements View.OnClickListener, ScreenShotDelegate.Listener {
    private ImageView stateImage;
    private LinearLayout successLayout;
    private TextView stateText;
    private TextView startText;
    private TextView endText;
    private TextView returnDesktopText;
    private TextView successText;
    /**
     * JSON text from the caller; checkVersion reads it, and connectToPc expects an "ip" string and
     * an integer "port" in it.
     */
    private String connectInfo;
    private ScreenShotDelegate screenShotDelegate;
    private int state = 1;//1正在连接,2连接失败，3连接成功,4投屏中
    /**
     * True while a tip dialog is up, so a second tip raised before it is dismissed is dropped
     * rather than stacked.
     */
    private boolean mTipShow = false;
    /**
     * When true, onStartRequested skips the local and server device-support checks and goes
     * straight to the version check.
     */
    private boolean connectDirectly = false;
    private Bundle extras;

    /**
     * Only stores the arguments; the views and the delegate do not exist until onViewCreated runs.
     */
    public MobileGameScreenShot(Activity activity, String mobileGameConnectInfo, boolean mobileGameConnectDirectly, Bundle extras) {
        super(activity);
        this.connectInfo = mobileGameConnectInfo;
        this.connectDirectly = mobileGameConnectDirectly;
        this.extras = extras;
    }

    protected void saveState(Bundle outState) {
        outState.putInt("mSate", state);
    }

    @Override
    public void onViewCreated(View mContentView) {
        super.onViewCreated(mContentView);
        bindStateViews(mContentView);
        // The null checks in the lifecycle and forwarding methods cover calls that arrive before
        // this line has run.
        screenShotDelegate = new ScreenShotDelegate(getHostActivity(), null, 1);
        screenShotDelegate.setListener(this);
    }

    /**
     * The start, end and return-desktop labels all route to onClick, which tells them apart by
     * view id.
     */
    private void bindStateViews(View mContentView) {
        stateImage = (ImageView) mContentView.findViewById(R.id.fx_mobile_game_screen_shot_state_iv);
        stateText = (TextView) mContentView.findViewById(R.id.fx_mobile_game_screen_shot_state_tv);
        startText = (TextView) mContentView.findViewById(R.id.fx_mobile_game_screen_shot_start_tv);
        endText = (TextView) mContentView.findViewById(R.id.fx_mobile_game_screen_shot_end_tv);
        returnDesktopText = (TextView) mContentView.findViewById(R.id.fx_mobile_game_return_desktop_tv);
        successText = (TextView) mContentView.findViewById(R.id.fx_mobile_game_screen_shot_success_tv);
        successLayout = (LinearLayout) mContentView.findViewById(R.id.fx_mobile_game_screen_shot_success_ll);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        returnDesktopText.setOnClickListener(this);
    }

    /**
     * checkVersion returns 0 on a match, -1 for the update_pc_version_tips case and 1 for the
     * update_fx_version_tips case; any other value or a thrown exception shows the generic
     * data-error tip. Only a match goes on, and then only over Wi-Fi.
     */
    private void checkVersionAndConnect() {
        try {
            int compare = ScreenShotDelegate.checkVersion(connectInfo);
            if (compare == 0) {
                if (!NetworkUtils.isWifiConnected(getContext())) {
                    showTip(getHostContext().getString(R.string.wifi_is_use_wifi_tips));
                    return;
                }
                // Shows the connecting screen, with start disabled, before the connect call is
                // made.
                state = 1;
                updateState(state);
                connectToPc();
            } else if (compare == -1) {
                showTip(getContext().getString(R.string.update_pc_version_tips));
            } else if (compare == 1) {
                showTip(getContext().getString(R.string.update_fx_version_tips));
            } else {
                showTip("未知数据错误");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showTip("未知数据错误");
        }
    }

    /**
     * Three local checks run first, each ending the flow with a tip: OS version, hardware AVC
     * (H.264) encoding support, and a device performance level of 0. Only a device that passes all
     * three reaches the server request.
     */
    private void checkDeviceSupport() {
        if (!AvatarPanelListener.isVersionSupported()) {
            showTip("Android系统版本过低，无法正常投屏，请升级系统");
            return;
        } else if (!HardwareSupportCheck.isSupport(MediaFormat.MIMETYPE_VIDEO_AVC, true)) {
            showTip("你的设备不支持硬编码，无法正常投屏，请更换设备重试");
            return;
        } else if (DevicePerformance.getLevel(AppContext.getContext(), PlayerEnvironment.getConfig()) == 0) {
            showTip("该手机性能不足以支撑手游投屏");
            return;
        }
        // The non-cancelable loading dialog blocks input until the request answers; every callback
        // path dismisses it.
        final Dialog loadingDialog = new LoadingDialogBuilder(mActivity, 0)
                .setCancelable(false)
                .setTransparent(true)
                .build();
        loadingDialog.show();
        MobileGameApi.requestDeviceSupport(new JsonHttpCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A null payload returns with no tip and no connect attempt, leaving the screen as
                // it was.
                if (data == null) {
                    return;
                }
                // Only the string "0" in "value" counts as supported; optString turns a missing
                // field into an empty string, which falls through to the unsupported tip.
                if (data.optString("value").equals("0")) {
                    checkVersionAndConnect();
                } else {
                    showTip("该机型暂不支持手游投屏，我们会尽快兼容");
                }
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                showTip(mActivity.getString(R.string.fa_common_no_network));
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onNetworkError() {
                // Network errors reuse the failure path, so they show the same no-network tip and
                // dismiss the dialog.
                onFail(-1, "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fx_mobile_game_screen_shot_start_tv:
                startMirroring();
                break;
            case R.id.fx_mobile_game_screen_shot_end_tv:
                showEndDialog(getHostActivity());
                break;
            case R.id.fx_mobile_game_return_desktop_tv:
                goHome();
                break;
        }
    }


    @Override
    public void onWlanConnected() {
        // View.post runs the state change on the UI thread, where view updates must happen; state
        // 3 enables the start button.
        startText.post(new Runnable() {
            @Override
            public void run() {
                state = 3;
                updateState(state);
            }
        });
    }

    @Override
    public void onConnectResult(int result, int reason) {
        // For result 0 the reason picks the tip: 1 and 2 are the two update tips, 4 reports a
        // large network delay, and anything else gets the generic connect-failure tip. Results 1
        // and 2 both get the generic tip.
        if (result == 0) {
            switch (reason) {
                case 1:
                    showTip(getContext().getString(R.string.update_fx_version_tips));
                    break;
                case 2:
                    showTip(getContext().getString(R.string.update_pc_version_tips));
                    break;
                case 4:
                    showTip(getContext().getString(R.string.net_delay_large_tips));
                    break;
                default:
                    showTip(getContext().getString(R.string.fx_screen_shot_connect_fail_tips));
                    break;
            }
        }
        if (result == 1) {
            showTip(getContext().getString(R.string.fx_screen_shot_connect_fail_tips));
        }
        if (result == 2) {
            showTip(getContext().getString(R.string.fx_screen_shot_connect_fail_tips));
        }
        // Whatever the result, including values not handled above, the screen moves to failed
        // (state 2) with start disabled.
        startText.post(new Runnable() {
            @Override
            public void run() {
                state = 2;
                updateState(state);
            }
        });

    }

    @Override
    public void onConnectStopped() {
        showTip(getContext().getString(R.string.fx_screen_shot_connect_stop_tips));
    }

    @Override
    public void onStartRequested() {
        if (connectDirectly) {
            checkVersionAndConnect();
        } else {
            checkDeviceSupport();
        }
    }

    /**
     * Only redraws the views; callers assign the field first, since the parameter shadows it.
     * Values outside 1 to 4 change nothing. States 1 and 2 set a 25dp top margin on the image and
     * state 4 sets 10dp, while state 3 keeps whatever margin the previous state left.
     */
    public void updateState(int state) {
        switch (state) {
            case 1:
                successLayout.setVisibility(View.GONE);
                successText.setVisibility(View.GONE);
                startText.setVisibility(View.VISIBLE);
                startText.setEnabled(false);
                stateText.setText(R.string.fx_screen_shot_wlan_connecting);
                stateImage.setImageResource(R.drawable.fx_pub_img_screen376x152);
                ((LinearLayout.LayoutParams) stateImage.getLayoutParams()).topMargin = DisplayUtils.dip2px(getHostActivity(), 25.0F);
                break;
            case 2:
                successLayout.setVisibility(View.GONE);
                successText.setVisibility(View.GONE);
                startText.setVisibility(View.VISIBLE);
                startText.setEnabled(false);
                stateText.setText(R.string.fx_screen_shot_wlan_connected_fail);
                stateImage.setImageResource(R.drawable.fx_pub_img_fail2376x152);
                ((LinearLayout.LayoutParams) stateImage.getLayoutParams()).topMargin = DisplayUtils.dip2px(getHostActivity(), 25.0F);
                break;
            case 3:
                successLayout.setVisibility(View.GONE);
                successText.setVisibility(View.GONE);
                startText.setVisibility(View.VISIBLE);
                startText.setEnabled(true);
                stateText.setText(R.string.fx_screen_shot_wlan_connected_success);
                stateImage.setImageResource(R.drawable.fx_pub_img_screen376x152);
                break;
            case 4:
                successLayout.setVisibility(View.VISIBLE);
                successText.setVisibility(View.VISIBLE);
                startText.setVisibility(View.GONE);
                stateText.setText(R.string.fx_screen_shot_wlan_success_tips);
                stateImage.setImageResource(R.drawable.fx_pub_img_success2376x152);
                ((LinearLayout.LayoutParams) stateImage.getLayoutParams()).topMargin = DisplayUtils.dip2px(getHostActivity(), 10.0F);
                break;
        }
    }

    private void startMirroring() {
        // A refused capture leaves the state unchanged at 3, so start can be pressed again.
        screenShotDelegate.requestCapture(new CaptureCallback() {
            @Override
            public void onResult(boolean accepted) {
                if (accepted) {
                    onMirroringStarted();
                }
            }
        });
    }

    private void connectToPc() {
        try {
            // A missing "ip" or "port" key, a non-numeric port or malformed JSON throws here and
            // ends in the data-error tip.
            JSONObject info = new JSONObject(connectInfo);
            String ip = info.getString("ip");
            int port = info.getInt("port");
            screenShotDelegate.connect(1, ip, port);
        } catch (Exception e) {
            e.printStackTrace();
            showTip("未知数据错误");
        }
    }

    /**
     * State 4 is set before the delegate starts, so the mirroring screen shows and handleBack
     * begins intercepting back presses.
     */
    private void onMirroringStarted() {
        state = 4;
        updateState(state);
        screenShotDelegate.start();
    }

    @Override
    public void onPause() {
    }

    /**
     * Stops the delegate without destroying it; onDestroy does both.
     */
    private void releaseDelegate() {
        if (screenShotDelegate != null) {
            screenShotDelegate.stop();
        }
    }

    /**
     * Sends the user to the home screen; nothing here stops the delegate or ends the session.
     */
    private void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        getContext().startActivity(intent);
    }

    /**
     * While mirroring (state 4), back opens the end dialog and returns true to consume the press;
     * in any other state it returns false so the host handles back normally.
     */
    public boolean handleBack(Context ctx) {
        if (state == 4) {
            showEndDialog(ctx);
            return true;
        }
        return false;
    }

    /**
     * Confirming stops the delegate and finishes the host activity; cancelling only closes the
     * dialog, and the session goes on.
     */
    public Dialog showEndDialog(Context ctx) {
        return ConfirmDialogs.showDialog(ctx, null, ctx.getString(R.string.fx_screen_shot_end_tips), ctx.getString(R.string.fx_screen_shot_end_ok), ctx.getString(R.string.fx_screen_shot_end_cancel), new ConfirmDialogs.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                releaseDelegate();
                getHostActivity().finish();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Forwards activity results to the delegate, skipping them if it has not been created yet.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (screenShotDelegate != null) {
            screenShotDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (screenShotDelegate != null) {
            screenShotDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("MobileGameScreen", "onDestroy");
        // Calls stop before the delegate's own onDestroy.
        if (screenShotDelegate != null) {
            screenShotDelegate.stop();
            screenShotDelegate.onDestroy();
        }
    }

    /**
     * Posting through startText builds the dialog on the UI thread; the post does nothing if the
     * host is invalid by then or another tip is open. Either button clears the flag and finishes
     * the host activity, so every tip that shows ends the screen.
     */
    private void showTip(final String message) {
        this.startText.post(new Runnable() {
            @Override
            public void run() {
                if (isHostInvalid()) {
                    return;
                }
                if (mTipShow) {
                    return;
                }
                mTipShow = true;
                showConfirmDialog(message, getContext().getString(R.string.tips_i_know), false, new ConfirmDialogs.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        mTipShow = false;
                        dialog.dismiss();
                        getHostActivity().finish();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        mTipShow = false;
                        dialog.dismiss();
                        getHostActivity().finish();
                    }
                });
            }
        });
    }

    /**
     * Wraps DialogUtils.showTipDialog with an empty title.
     */
    private void showConfirmDialog(String message, String btnName, boolean hasCancel, final ConfirmDialogs.DialogClickListener listener) {
        DialogUtils.showTipDialog(getContext(), "", message, btnName, hasCancel, listener);
    }
}
