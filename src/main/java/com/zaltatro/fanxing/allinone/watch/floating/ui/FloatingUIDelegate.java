/*
 * Drives the floating live window's views: it binds the cover, loading, error, action, close,
 * level-icon, switch and progress views from the given root, and turns clicks and switch changes
 * into messages sent through the base delegate's obtainMessage and sendMessage. The controller
 * calls state methods such as showLoading, showErrorView, showOfflineView, showPartyEnd and
 * onPlaying, and each of these toggles view visibility. showBackground switches between a cleared
 * background and the cover-backed look with its buttons. A Handler runs the delayed loading and
 * background tasks, and onPlaying and release clear it. EventBus2 player state events combine a
 * forced flag and a remote flag into the switch's checked state, and SpHelper flags limit the
 * guides to one showing each.
 */
package com.zaltatro.fanxing.allinone.watch.floating.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.storage.SpHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtils;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.watch.floating.controller.FloatingController;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.floating.helper.ShopFloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;
import com.zaltatro.fanxing.router.FARouterManager;

public class FloatingUIDelegate extends AbsFloatingDelegate implements View.OnClickListener {

    /**
     * Static, so one value is shared across every instance; the switch listener records each
     * accepted change here.
     */
    private static boolean lastChecked;

    /**
     * Set from forced player state events; while true the switch is hidden and held checked.
     */
    boolean forcedChecked;
    /**
     * Set from non-forced player state events; the switch shows checked when either flag is true.
     */
    boolean remoteChecked;

    /**
     * The no-argument Handler posts to the constructing thread's looper; it runs showLoadingTask
     * and the timeout background tasks.
     */
    private final Handler handler;
    private ViewGroup bgContainer;
    private View guideView;
    private ImageView coverImage;
    private View loadingView;
    private TextView errorText;
    private TextView actionButton;
    private View closeButton;
    private ImageView levelIcon;
    private CheckBox switchBox;
    private TextView progressText;

    private final View rootView;

    /**
     * Registers for events before the views are bound; the switchBox null check in
     * onEventMainThread covers that gap.
     */
    public FloatingUIDelegate(FloatingController floatingController, View view) {
        super(floatingController);
        rootView = view;
        EventBus2.getInstance().register(this);
        handler = new Handler();
        bindViews();
    }

    @Override
    public void release() {
        super.release();
        EventBus2.getInstance().unregister(this);
        // Drops any pending showBackgroundWhenTimeout or showLoadingDelayed runnable so it cannot
        // touch views after release.
        handler.removeCallbacksAndMessages(null);
    }

    private void bindViews() {
        switchBox = rootView.findViewById(R.id.floating_switch);
        switchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // While the player forces the state, revert any change
                if (forcedChecked) {
                    // Re-checks the box when a user tries to uncheck it; the re-entrant call finds
                    // the state already matching, so it does not loop.
                    switchBox.setChecked(forcedChecked);
                    return;
                }
                // Every accepted change sends message 20505 with the new state, whether it came
                // from a tap or from setChecked in code.
                sendMessage(obtainMessage(20505, isChecked));
                lastChecked = isChecked;
                // isPressed separates a finger tap from a programmatic setChecked, so only taps
                // reach the event helper.
                if (compoundButton.isPressed()) {
                    FloatingLiveEventHelper.onSwitchClick(isChecked);
                }
            }

        });
        bgContainer = rootView.findViewById(R.id.floating_bg_container);
        coverImage = rootView.findViewById(R.id.floating_cover);
        loadingView = rootView.findViewById(R.id.floating_loading);
        errorText = rootView.findViewById(R.id.floating_error_text);
        actionButton = rootView.findViewById(R.id.floating_action_btn);
        // showErrorNotice can replace this listener, and showErrorView sets it back to this
        // delegate.
        actionButton.setOnClickListener(this);
        closeButton = rootView.findViewById(R.id.floating_close);
        closeButton.setOnClickListener(this);
        levelIcon = rootView.findViewById(R.id.floating_level_icon);
        levelIcon.setOnClickListener(this);
        progressText = rootView.findViewById(R.id.floating_progress);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.floating_close) {
            // Room type 1 reports the close through the shop helper with an int; other rooms, or
            // missing params, go through the general helper with a string.
            if (controller.getParams() != null && controller.getParams().getRoomType() == 1) {
                ShopFloatingLiveEventHelper.onCloseClick(1);
            } else {
                FloatingLiveEventHelper.onCloseClick("1");
            }
            // Message 3401 is sent before the setting guide, which shows at most once and only for
            // room type 0.
            sendMessage(obtainMessage(3401));
            showSettingGuide();
        } else if (viewId == R.id.floating_action_btn) {
            sendMessage(obtainMessage(20506));
        } else if (viewId == R.id.floating_level_icon) {
            sendMessage(obtainMessage(20526));
        }
    }

    public void setIconLevel(int level) {
        if (levelIcon == null) {
            return;
        }
        // setImageLevel picks the matching item when the icon's drawable is level-aware.
        levelIcon.setImageLevel(level);
    }

    public void loadCover(String picUrl) {
        final Context context = controller.getContext();
        // Requests the image in the "320x180" size through ImageUrlHelper, then scales the result
        // to the root view's size.
        ImageLoader.with(context).load(ImageUrlHelper.getSizedUrl(picUrl, "320x180")).callback(new ImageLoadCallback() {

            @Override
            public void onResult(Object result) {
                showBitmap((Bitmap) result);
            }

            public void showBitmap(Bitmap result) {
                int width = rootView.getWidth();
                int height = rootView.getHeight();
                // Before the root is laid out its size is 0, so the bitmap's own size is used; for
                // example, a 320x180 result on an unmeasured root is scaled to 320x180.
                if (width == 0) {
                    width = result.getWidth();
                }
                if (height == 0) {
                    height = result.getHeight();
                }
                Logger.d("rroe", "onResult: " + width + " " + height);
                try {
                    Bitmap bitmap = BitmapUtils.scaleBitmap(context, result, width, height);
                    coverImage.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A scaling failure falls back to the same default cover as a load failure.
                    onError(false);
                }
            }

            @Override
            public void onError(boolean isCacheError) {
                Logger.d("rroe", "onError: ");
                super.onError(isCacheError);
                coverImage.setImageResource(R.drawable.floating_default_cover);
            }

        }).request();
    }

    public void showLoading() {
        Logger.d("jdoe", "showLoading: ");
        errorText.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * A single reused instance lets showLoadingDelayed and hideLoading cancel it by identity.
     */
    private final Runnable showLoadingTask = new Runnable() {
        @Override
        public void run() {
            showLoading();
        }
    };

    /** Shows the loading view after the delay, unless hideLoading comes first. */
    public void showLoadingDelayed(long delayMillis) {
        // Removing it first keeps only one task pending after repeated calls, timed from the
        // latest call.
        handler.removeCallbacks(showLoadingTask);
        handler.postDelayed(showLoadingTask, delayMillis);
    }

    public void hideLoading() {
        Logger.d("jdoe", "hideLoading: ");
        // Cancels a pending delayed show, so a late runnable cannot show loading after it was
        // hidden.
        handler.removeCallbacks(showLoadingTask);
        loadingView.setVisibility(View.GONE);
    }

    public void showErrorView() {
        Logger.d("jdoe", "showErrorView: ");
        // showBackground(true) returns early when the cover is already visible, so repeated errors
        // don't redo the background.
        showBackground(true);
        loadingView.setVisibility(View.GONE);
        if (controller.isRetryEnabled()) {
            actionButton.setVisibility(View.VISIBLE);
            // Restores this delegate as the button's listener, since showErrorNotice may have
            // replaced it with one that sends 3401.
            actionButton.setOnClickListener(this);
            actionButton.setText("点击重试");
        }
        errorText.setVisibility(View.VISIBLE);
        errorText.setText("网络连接出错");
    }

    public void hideErrorView() {
        Logger.d("jdoe", "hideErrorView: ");
        errorText.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
    }

    public void showOfflineView() {
        Logger.d("jdoe", "showOfflineView: ");
        showBackground(true);
        loadingView.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
        errorText.setText("直播已结束");
    }

    public void showErrorNotice(String message) {
        Logger.d("jdoe", "showErrorNoticeView: " + message);
        showBackground(true);
        loadingView.setVisibility(View.GONE);
        actionButton.setText("我知道了");
        // One listener serves both the button and the error text, so a tap on either sends 3401;
        // it stays on errorText after this notice.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmptyMessage(3401);
            }
        };
        actionButton.setOnClickListener(clickListener);
        actionButton.setVisibility(View.VISIBLE);
        errorText.setText(message);
        errorText.setOnClickListener(clickListener);
        errorText.setVisibility(View.VISIBLE);
    }

    public void showFloatingGuide() {
        // The flag is written once the guide is inflated, so the guide appears once for as long as
        // the stored preference lasts.
        if (SpHelper.getBoolean("SP_KEY_HAS_SHOWN_FLOATING_GUIDE", false)) {
            return;
        }
        ViewStub stub = rootView.findViewById(R.id.floating_guide_stub);
        // A ViewStub removes itself from the hierarchy when inflated, so a second call in the same
        // view tree finds null and returns.
        if (stub == null) {
            return;
        }
        guideView = stub.inflate();
        guideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.setVisibility(View.GONE);
                guideView = null;
                // Returning false lets the touch go on to the click listener; both listeners hide
                // the guide and clear the field.
                return false;
            }
        });
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                guideView = null;
            }
        });

        SpHelper.putBoolean("SP_KEY_HAS_SHOWN_FLOATING_GUIDE", true);
    }

    /**
     * The cover, guide and background container get the same size, and each one is skipped when
     * null.
     */
    public void setLayoutSize(int width, int height) {
        if (coverImage != null) {
            ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
            lp.width = width;
            lp.height = height;
            coverImage.setLayoutParams(lp);
        }
        Logger.d("FAFloatStream", "setLayoutSize: " + width + " " + height);

        if (guideView != null) {
            ViewGroup.LayoutParams lp = guideView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            guideView.setLayoutParams(lp);
        }
        if (bgContainer != null) {
            ViewGroup.LayoutParams lp = bgContainer.getLayoutParams();
            lp.width = width;
            lp.height = height;
            bgContainer.setLayoutParams(lp);
        }

        // Re-applying the root's unchanged params calls setLayoutParams, which requests a new
        // layout of the root.
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        rootView.setLayoutParams(lp);
    }

    public void showBackground(boolean show) {
        if (rootView == null || coverImage == null) {
            return;
        }
        // Showing is skipped when the cover is already visible, but hiding always runs.
        if (show && coverImage.getVisibility() == View.VISIBLE) {
            return;
        }
        Logger.d("jdoe", "FloatingUIDelegate showBackground: " + show);
        if (show) {
            rootView.setBackgroundResource(R.drawable.floating_bg);
            bgContainer.setWillNotDraw(false);
            coverImage.setVisibility(View.VISIBLE);
            switchBox.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            // The level icon is shown for any room except type 1, or when params are missing;
            // hiding clears it for every room.
            if (controller.getParams() == null || controller.getParams().getRoomType() != 1) {
                levelIcon.setVisibility(View.VISIBLE);
            }
        } else {
            rootView.setBackgroundResource(0);
            bgContainer.setWillNotDraw(true);
            coverImage.setVisibility(View.GONE);
            switchBox.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            levelIcon.setVisibility(View.GONE);
        }

        // The guide, if it is still present, follows the background's visibility.
        if (guideView != null) {
            guideView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showBackgroundWhenTimeout(long delayMillis) {
        Logger.d("jdoe", "FloatingUIDelegate showBackgroundWhenTimeout: " + delayMillis);
        // Each call posts a new anonymous runnable that can't be removed on its own; onPlaying and
        // release drop it along with all other pending callbacks.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showBackground(true);
            }
        }, delayMillis);
    }

    public void onEventMainThread(PlayerStateEvent event) {
        if (event == null || switchBox == null) {
            return;
        }
        // Forced and non-forced events update separate flags, so a non-forced event cannot clear a
        // forced state.
        if (event.forced) {
            forcedChecked = event.state == 1;
        } else {
            remoteChecked = event.state == 1;
        }

        if (forcedChecked) {
            // INVISIBLE keeps the switch's space in the layout while forced, where GONE would free
            // it.
            switchBox.setVisibility(View.INVISIBLE);
        } else {
            switchBox.setVisibility(View.VISIBLE);
        }
        // For example, forced 0 with remote 1 gives a visible, checked switch, while forced 1
        // gives a hidden, checked switch whatever the remote state.
        switchBox.setChecked(forcedChecked || remoteChecked);

        // The combined state is also sent here, because setChecked does not call the listener when
        // the state is unchanged.
        sendMessage(obtainMessage(20505, forcedChecked || remoteChecked));
    }

    public void showSettingGuide() {
        if (SpHelper.getBoolean("SP_KEY_HAS_SHOWN_SETTING_GUIDE", false)) {
            return;
        }
        // The dialog needs room type 0, a stored flag that is still unset, and a current activity
        // to host it.
        if (controller.getParams() == null || controller.getParams().getRoomType() != 0) {
            return;
        }
        final Context context = AppActivities.getCurrentActivity();
        if (context == null) {
            return;
        }
        Statistics.onEvent(AppActivities.getContext(), "fx_suspendroom_closelead_show");
        ((TextView) DialogUtils2.showConfirmDialog(context, null, "想在其他APP上方也显示小窗，\n可前往我的-设置操作", "去设置", "我知道了", new ConfirmDialogs.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                FARouterManager.getInstance().startActivity(context, 123215426);
                Statistics.onEvent(AppActivities.getContext(), "fx_suspendroom_closelead_click", "2");
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                Statistics.onEvent(AppActivities.getContext(), "fx_suspendroom_closelead_click", "1");
            }
        }).findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
        // The flag is set as soon as the dialog is shown, whatever the user chooses.
        SpHelper.putBoolean("SP_KEY_HAS_SHOWN_SETTING_GUIDE", true);
    }

    public void setSwitchChecked(boolean checked) {
        if (switchBox == null) {
            return;
        }
        // XOR is true only when the states differ, so setChecked and its listener run only on a
        // real change.
        if (switchBox.isChecked() ^ checked) {
            switchBox.setChecked(checked);
        }
    }

    /** A room that is no party room: its window offers the floating guide once. */
    public void initNormalView() {
        showFloatingGuide();
    }

    /** A party room's window shows the party's cover, round, until the party ends. */
    public void setPartyCover(String picUrl) {
        // Unlike loadCover, this loads the URL as given and puts it straight into the cover with a
        // circle crop and no scaling to the root; a failure shows the default cover.
        ImageLoader.with(controller.getContext()).load(picUrl).circleCrop().error(R.drawable.floating_default_cover).into(coverImage);
    }

    public void showPartyEnd() {
        Logger.d("jdoe", "showPartyEnd: ");
        showBackground(true);
        loadingView.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
        errorText.setText("派对已结束");
    }

    /** Only the sound plays (an audio live): the cover stands for the picture. */
    public void setAudioMode(boolean audioMode) {
        showBackground(audioMode);
    }

    /** A replay plays: where it is, in seconds. */
    public void setProgress(int seconds) {
        progressText.setVisibility(View.VISIBLE);
        // Example: 125 seconds gives 02:05. Locale.US keeps the digits ASCII, and minutes are not
        // wrapped, so 3600 gives 60:00.
        progressText.setText(String.format(java.util.Locale.US, "回放 %02d:%02d", seconds / 60, seconds % 60));
    }

    /** While the stream is asked for again, the window loads and offers no second retry. */
    public void setRetrying(boolean retrying) {
        // Passing false changes nothing here.
        if (retrying) {
            errorText.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void onPlaying() {
        // Clears the delayed loading task and every pending timeout background task before hiding
        // the loading and error views.
        handler.removeCallbacksAndMessages(null);
        hideLoading();
        hideErrorView();
    }

    /** Another player took the window's stream: the window offers to play it again. */
    public void onStreamStopped() {
        // showErrorView shows the retry button only when the controller allows retry.
        showErrorView();
    }

    /** The window's stream settings: this window has none, so there is nothing to close. */
    public void hideStreamSetting() {
    }

    /** A control over the window (type 1, its control bar) started: the window's own buttons step aside. */
    public void onControlStart() {
        closeButton.setVisibility(View.INVISIBLE);
        switchBox.setVisibility(View.INVISIBLE);
    }

    public void onControlEnd() {
        // The buttons come back only when the background look is on, and the switch stays
        // invisible while forced, as in onEventMainThread.
        if (coverImage.getVisibility() == View.VISIBLE) {
            closeButton.setVisibility(View.VISIBLE);
            switchBox.setVisibility(forcedChecked ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** The live mark (the level icon's drawable) moves while the live plays in the window. */
    public void startAnimation() {
        // Only an Animatable drawable can be started or stopped; other drawables are left as they
        // are.
        if (levelIcon.getDrawable() instanceof Animatable) {
            ((Animatable) levelIcon.getDrawable()).start();
        }
    }

    public void stopAnimation() {
        if (levelIcon.getDrawable() instanceof Animatable) {
            ((Animatable) levelIcon.getDrawable()).stop();
        }
    }

}
