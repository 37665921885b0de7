package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.DelegateManager;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.sdk.user.info.UserInfoLoader;
import com.zaltatro.fanxing.allinone.watch.liveroom.provider.animation.LiveRoomAnimationSource;
import com.zaltatro.fanxing.allinone.watch.liveroom.provider.data.LiveRoomDataSource;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.delegate.ViewerBottomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.DelegateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

/**
 * The base of the star's own live screens: the page-pause and sensor hooks that the screens
 * extend, called as the page resumes and pauses; the screen's delegates and message handler; the
 * live's stop and the hooks of what reaches the star while live (network changes, socket messages,
 * forced stops); and what the room's parts ask their host for, none by default. The screen is the
 * media context of its parts: they hand it their messages (handleMessage) and ask it for a login.
 */
public class BaseMobileLiveRoomActivity extends BaseUIActivity
        implements MediaManager, ViewerDialogParams, ViewerDelegate, DelegateHelper {

    protected final Handler handler = new Handler(Looper.getMainLooper(), this);
    /** The same handler, under the name that some live pages post to. */
    protected final Handler uiHandler = handler;
    protected final UserInfoLoader userInfoLoader = new UserInfoLoader();
    protected boolean liveStopped;
    protected boolean anchorMode;
    protected LiveRoomType liveRoomType;
    /** The page is in the background (the screens set it as they pause). */
    protected boolean isPaused;
    private final DelegateManager delegateManager = new DelegateManager();
    private boolean streamInterrupted;
    private Dialog waitingDialog;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged(NetworkHelper.getActiveNetworkInfo());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        onStartSensors();
        delegateManager.dispatchResume();
        onLiveResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPagePause();
        onStopSensors();
        delegateManager.dispatchPause();
        onLivePause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        handler.removeCallbacksAndMessages(null);
        setWaiting(false);
        delegateManager.dispatchDestroy();
    }

    /** The page has gone to the background. */
    protected void onPagePause() {
    }

    /** The page is in front: sensors (orientation, proximity) that the screen uses start. */
    protected void onStartSensors() {
    }

    /** The page has left the front: the screen's sensors stop. */
    protected void onStopSensors() {
    }

    public DelegateManager getDelegateManager() {
        return delegateManager;
    }

    /** Keys go to onKeyDownEvent, the name the live screens use. */
    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return onKeyDownEvent(keyCode, event);
    }

    public boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        return false;
    }

    /** Ends the star's live on this screen. */
    protected void stopLive() {
        liveStopped = true;
    }

    protected boolean isLiveClosed() {
        return liveStopped;
    }

    /** The star is the logged-in user. */
    public long getStarId() {
        return UserSession.getKugouId();
    }

    /** The server stopped the live; the message tells why. The screen ends once the star read it. */
    public void forceStop(String message) {
        stopLive();
        DialogUtil.showDialog(this, null, message, "我知道了", false, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /** The live was interrupted (1 the star went live on the website, 2 a forced break, 3 an account notice). */
    protected void onLiveInterrupted(int type, String message, String extra) {
        streamInterrupted = true;
    }

    protected boolean isStreamInterrupted() {
        return streamInterrupted;
    }

    protected void onAnchorMessage(String message) {
    }

    protected void onLiveModeMessage(String message) {
    }

    protected void onSystemMessage(String message) {
    }

    protected void onServerStop() {
    }

    protected void showSystemMessage(String message) {
        if (message != null && !isFinishing()) {
            FxToast.show(this, message);
        }
    }

    /** The star's room state is cleared when the PC's link ends. */
    protected void clearRoomState() {
        MobileLiveStaticCache.setRoomState(0);
    }

    public void onNetworkChanged(NetworkInfo networkInfo) {
    }

    public void onLivePause() {
    }

    public void onLiveResume() {
    }

    /** Socket messages come on the socket's thread; the screens take them on the main thread. */
    public void onSocketMessage(final SocketMessage message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onMainThreadReceiveMessage(message);
            }
        });
    }

    public void onMainThreadReceiveMessage(SocketMessage message) {
    }

    /** Shows or hides a waiting spinner over the screen. */
    protected void setWaiting(boolean waiting) {
        if (waiting) {
            if (waitingDialog == null) {
                waitingDialog = new Dialog(this);
                waitingDialog.setContentView(new ProgressBar(this));
                waitingDialog.setCancelable(false);
            }
            if (!isFinishing()) {
                waitingDialog.show();
            }
        } else if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    @Override
    public void requestLogin() {
        if (!isFinishing()) {
            FanxingAppFacade.startLogin(this);
        }
    }

    public LiveRoomView getLiveRoomView() {
        return null;
    }

    public boolean isPlayerRoom() {
        return false;
    }

    @Override
    public StreamAgent getStreamAgent() {
        return null;
    }

    public MediaController getLiveMediaController() {
        return null;
    }

    public LiveRoomDataSource getDataSource() {
        return null;
    }

    public LiveRoomAnimationSource getAnimationSource() {
        return null;
    }

    public ViewerBottomDelegate getViewerBottomDelegate() {
        return null;
    }
}
