/*
 * Shows and hides the return-to-room tip bar and keeps the window's fullscreen state in step with
 * it. showReturnTipForRoom picks 60 s when a return is pending and 30 s otherwise. showReturnTip
 * inflates the view lazily, enters fullscreen and sets the text. It then posts a hide runnable
 * that hides the bar, posts RoomSwitchEvent, clears both flags and leaves fullscreen. A click or
 * cancelReturnTip ends the tip early, and for a pending return, foreground changes cancel the tip
 * and later reshow it for what remains of the 60 s.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.bus.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.screen.ScreenAdaptHelper;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RoomSwitchEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;

public class ReturnRoomTipView extends BaseViewerPopup {
    private boolean isChatRoom;
    /**
     * Created on the first show with the calling thread's Looper, so showReturnTip must run on a
     * Looper thread; while it is null, no tip has been shown.
     */
    private Handler hideHandler;
    private View contentView;
    private TextView tipText;
    private ViewStub viewStub;
    /**
     * Set only when the view is inflated from its ViewStub here; if the id already names a plain
     * view, it stays false and each show repeats the lookup.
     */
    private boolean viewInflated = false;
    /**
     * Marks a return that may be reshown after a foreground change; cleared when the tip hides or
     * is cancelled.
     */
    private boolean pendingReturn;
    private boolean tipShowing;
    /**
     * The name and start time are kept only for a pending return, for the reshow in
     * onForegroundChanged.
     */
    private String roomName;
    private long showStartMillis;

    public ReturnRoomTipView(Activity mActivity, ViewerDialogParams paramsDialog) {
        super(mActivity, paramsDialog);
    }

    @Override
    public void onReset() {
        // Pending hides are removed and fullscreen left only if a tip was ever shown; tipShowing
        // and pendingReturn keep their values.
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
            setFullscreenMode(false);
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onForegroundChanged(boolean isForeground) {
        super.onForegroundChanged(isForeground);
        if (isForeground) {
            if (pendingReturn) {
                // cancelReturnTip clears pendingReturn when a tip is up, so it is set again to
                // keep the return pending for the reshow; with no tip up, the cancel does nothing.
                cancelReturnTip();
                pendingReturn = true;
            }
        } else {
            // A tip that is already up keeps its current timer.
            if (pendingReturn && !tipShowing) {
                // Time left of the window since showReturnTipForRoom stored the start. It is used
                // as the new hide delay, e.g. 20000 ms elapsed shows the tip again for 40000 ms.
                long duration = 60000 - (SystemClock.elapsedRealtime() - showStartMillis);
                // Once 60 s have passed nothing is shown, and pendingReturn stays set.
                if (duration > 0) {
                    showReturnTip(roomName, duration);
                }
            }
        }
    }


    @Override
    public void onAttachView(View view) {
        super.onAttachView(view);
    }

    private void ensureViewInflated() {
        // Without a root view nothing is looked up, and contentView and tipText keep their values.
        if (rootView == null) return;
        View view = rootView.findViewById(R.id.return_room_tip);
        if (view instanceof ViewStub) {
            viewStub = (ViewStub) view;
            contentView = viewStub.inflate();
            // Inflation happens once; after it, viewInflated stops later shows from calling this
            // method.
            viewInflated = true;
        } else {
            contentView = view;
        }
        // Both branches reach here, so the text view and click listener attach to whichever view
        // the id resolved to.
        tipText = contentView.findViewById(R.id.return_room_tip_text);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come faster than the throttle allows are dropped.
                if (!ClickThrottle.tryAcquireEvery800ms()) {
                    return;
                }
                // The bar stays visible and its hide runnable stays posted; when that runnable
                // runs, it hides the bar and posts RoomSwitchEvent.
                tipShowing = false;
                setFullscreenMode(false);
                sendMessage(MessageFactory.create(10006));
            }
        });
    }

    // Toggles FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS on the window, or lets the host handle it.
    private void setFullscreenMode(boolean showStatus) {
        // On notched screens the host receives message 7014 with the flag, and the window flags
        // are not changed here.
        if (ScreenAdaptHelper.getInstance().hasNotch(activity)) {
            sendMessage(createMessage(7014, Boolean.valueOf(showStatus)));
        } else {
            if (showStatus) {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                // 1024 is FLAG_FULLSCREEN; masking with Integer.MAX_VALUE clears the top bit
                // 0x80000000, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
                params.flags = params.flags | 1024;
                params.flags = params.flags & (Integer.MAX_VALUE);
                activity.getWindow().setAttributes(params);
                activity.getWindow().addFlags(512);
            } else {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                // The reverse: clears FLAG_FULLSCREEN and sets the top bit, since -2147483648 is
                // 0x80000000.
                params.flags = params.flags & ~1024;
                params.flags = params.flags | (-2147483648);
                activity.getWindow().setAttributes(params);
                activity.getWindow().clearFlags(512);
            }
            sendMessage(createMessage(7013, Boolean.valueOf(showStatus)));
        }
    }

    public void setPendingReturn(boolean set) {
        pendingReturn = set;
    }

    public void showReturnTip(String roomName, long duration) {
        if (!viewInflated) {
            ensureViewInflated();
        }
        // Each call removes earlier hide runnables before posting a new one, so only the latest
        // hide runs.
        setFullscreenMode(true);
        String name = isChatRoom ? " 嗨聊房" : " 的直播间";
        // A null or empty roomName leaves only "返回 " followed by the suffix.
        tipText.setText("返回 " + (TextUtils.isEmpty(roomName) ? "" : roomName) + name);
        contentView.setVisibility(View.VISIBLE);
        if (hideHandler == null) hideHandler = new Handler();
        hideHandler.removeCallbacksAndMessages(null);
        tipShowing = true;
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // RoomSwitchEvent is posted only when the bar exists, but the flags are cleared
                // and fullscreen left either way.
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                    EventBus2.getInstance().post(new RoomSwitchEvent());
                }
                tipShowing = false;
                pendingReturn = false;
                setFullscreenMode(false);
            }
        }, duration);
    }

    public void showReturnTipForRoom(String roomName, boolean isChatRoom) {
        this.isChatRoom = isChatRoom;
        // showReturnTip does not read roomName or showStartMillis, so storing them after the call
        // is safe.
        showReturnTip(roomName, pendingReturn ? 60 * 1000 : 30 * 1000);
        if (pendingReturn) {
            this.roomName = roomName;
            // elapsedRealtime counts through deep sleep and ignores wall-clock changes, so the
            // remaining-time sum in onForegroundChanged holds.
            showStartMillis = SystemClock.elapsedRealtime();
        } else {
            this.roomName = "";
            showStartMillis = 0;
        }
    }

    public void cancelReturnTip() {
        // Does nothing unless a tip is up, so pendingReturn survives a cancel when no tip is
        // shown.
        if (!tipShowing) {
            return;
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        tipShowing = false;
        pendingReturn = false;
        setFullscreenMode(false);
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Cleanup runs only if a tip was shown at least once; pendingReturn keeps its value.
        if (hideHandler != null) {
            tipShowing = false;
            setFullscreenMode(false);
            hideHandler.removeCallbacksAndMessages(null);
        }
    }
}
