/*
 * Decides when a paused live room shows the floating live window, and removes it on resume. A Back
 * or Home key press arms a request and records its source. showFloatWindowIfNeeded, run from
 * onPauseFloat, shows the window only when all of these hold: both feature switches are on, the
 * room or its activity reports paused, a request is armed, no window is up already, and the
 * delegate agrees. onResumeFloat stops the floating service and drops any armed request, so a
 * request lasts until the next resume.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.view.KeyEvent;

import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.BackgroundLiveSwitch;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.ui.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;

public class BackgroundLiveFloatController extends LiveRoomMediaBase {

    private final BaseActivity activity;
    /**
     * Set when the window is shown; only onResumeFloat clears it, after stopping the floating
     * service.
     */
    private boolean floatWindowShowing;
    /**
     * Armed by a Back or Home key press; cleared when the window is shown or on resume.
     */
    private boolean needShowFloat;
    /**
     * Source tag reported when the window shows: "4" for Back, "3" for Home; it keeps its last
     * value between pauses.
     */
    private String floatSource;
    private final LiveRoomDelegate liveRoomDelegate;

    public BackgroundLiveFloatController(BaseActivity activity, MediaContext ctx, LiveRoomDelegate liveRoomDelegate) {
        super(activity, ctx);
        this.activity = activity;
        this.liveRoomDelegate = liveRoomDelegate;
    }

    public void onPhoneKeyPressed(int keycode) {
        // Presses are ignored once the room or activity reports paused, so only a press made while
        // running arms the request.
        if (isActivityInForeground()) {
            return;
        }
        Logger.debug("BackgroundLiveFloat", "onPhoneKeyPressed: " + keycode);
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                needShowFloat = true;
                floatSource = "4";
                // The window appears on the following onPauseFloat, when the paused check inside
                // showFloatWindowIfNeeded passes.
                showFloatWindowIfNeeded();
                break;
            case KeyEvent.KEYCODE_HOME:
                needShowFloat = true;
                floatSource = "3";
                showFloatWindowIfNeeded();
                break;
        }
    }


    @Override
    public void onResumeFloat() {
        super.onResumeFloat();
        Logger.debug("BackgroundLiveFloat", "onResume: isShowingFloatWindow = " + floatWindowShowing);
        if (floatWindowShowing) {
            // The service is stopped with tag "2", and the flag is cleared so the next pause can
            // show the window again.
            FloatingLiveManager.getInstance().stopFloatingService(getHostContext(), "2");
            floatWindowShowing = false;
        }
        // Dropped even when no window was shown, so an earlier key press does not carry into a
        // later pause.
        needShowFloat = false;
    }


    @Override
    public void onPauseFloat() {
        super.onPauseFloat();
        // A pause without an earlier Back or Home press shows nothing, because needShowFloat is
        // still false.
        showFloatWindowIfNeeded();
    }

    private void showFloatWindowIfNeeded() {
        if (!(AppConstants.isBackgroundLiveFloatOn())) {
            return;
        }
        Logger.debug("BackgroundLiveFloat", "onLiveRoomBackground: isPause = " + isPaused + "; needShowFloatWindow =" + needShowFloat + "; activity.isPause() =" + activity.isPause());
        if (!BackgroundLiveSwitch.isBackgroundLiveEnabled()) {
            return;
        }
        // True when isPaused is set or the activity reports paused; the window is only shown in
        // that state.
        if (isActivityInForeground()) {
            if (!needShowFloat) {
                return;
            }
            if (floatWindowShowing) {
                return;
            }
            boolean canShowFloatWindow = liveRoomDelegate.canShowFloatWindow(2);
            Logger.debug("BackgroundLiveFloat", "onLiveRoomBackground: canShowFloatWindow = " + canShowFloatWindow);
            // A refusal changes nothing, and the request stays armed until resume.
            if (!canShowFloatWindow) {
                return;
            }
            // Marks the window as showing and disarms the request before setting the shared
            // LiveRoomConfig flag, reporting the source and posting message 20513 with 2.
            floatWindowShowing = true;
            needShowFloat = false;
            LiveRoomConfig.setBackgroundFloatShowing(true);
            FloatingLiveEventHelper.onFloatWindowShown(floatSource);
            postMessage(createMessage(20513, Integer.valueOf(2)));
        }
    }

    private boolean isActivityInForeground() {
        // With a null activity, only isPaused decides.
        return isPaused || (activity != null && activity.isPause());
    }


    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void onViewReset() {}
}
