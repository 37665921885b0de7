/*
 * Hosts the slot machine page, built from three delegates: a web game view, a machine control view
 * and a live room preview. Their lifecycle calls all go through one PageDelegateHolder. onCreate
 * checks the intent extras, posts a room-enter event, builds the delegates, loads the operate URL
 * and requests the preview stream for the room id. Stream requests go through refreshStream, which
 * sends at most one request at a time. An official channel switch restarts the preview for the new
 * room, and a web message with what 1 closes the page.
 */
package com.zaltatro.fanxing.modul.game.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.fastream.agent.FastreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.RoomStreamListener;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.PageDelegateHolder;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.log.LogReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.browser.BrowserBridge;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.official.channel.event.OfficialChannelSwitchEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;
import com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.delegate.LivePreviewDelegate;
import com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.delegate.SlotMachineDelegate;
import com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.delegate.SlotMachineWebDelegate;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;
import com.zaltatro.fanxing.common.base.FxApplication;
import com.zaltatro.fanxing.core.modul.browser.bridge.BrowserBridgeInitializer;
import com.zaltatro.fanxing.core.modul.browser.bridge.BrowserBridgeHelper;

@PageInfoAnnotation(id = 276477263)
public class SlotMachineLiveRoomActivity extends BaseUIActivity implements SlotMachineWebDelegate.MessageCallback {

    private String TAG = "SlotMachineLiveRoomActivity";
    /**
     * These three fields come from the intent extras. Only machineId and operateUrl are required;
     * roomId only feeds the preview stream.
     */
    private String roomId;
    private String machineId;
    private String operateUrl;
    /**
     * Holds every delegate added in initDelegates and receives the activity's start, stop, resume,
     * pause, trim-memory and destroy calls.
     */
    private PageDelegateHolder lifecycleHelper = new PageDelegateHolder();
    /**
     * Created in onCreate on the main thread, so messages sent through it reach handleMessage on
     * the main looper.
     */
    private Handler handler;

    private SlotMachineWebDelegate webController;
    private SlotMachineDelegate machineController;
    private LivePreviewDelegate previewController;
    private BrowserBridge browserBridge;

    @Override
    protected boolean initBeforeCreate() {
        FxApplication.getFxApplication().initBugly();
        FxApplication.getAppImpl().initialize();

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSwipeBackEnabled(false);
        super.onCreate(savedInstanceState);

        BrowserBridgeInitializer.init();

        handler = new Handler(this);
        ContainerLayout ll = new ContainerLayout(getActivity());
        ll.attachToActivity(getActivity());
        ll.setFitsSystemWindows(true);
        setContentView(R.layout.fa_slot_machine_live_room_activity);

        //刘海屏适配
        View notchScreenHolderView = findViewById(R.id.fa_notch_screen_holder_view);
        // Pushes the holder view down by the status bar height, so the content below it clears the
        // status bar and any notch.
        ViewGroup.MarginLayoutParams mp = ((ViewGroup.MarginLayoutParams) notchScreenHolderView.getLayoutParams());
        mp.topMargin = DisplayUtils.getStatusBarHeight(getActivity());
        notchScreenHolderView.setLayoutParams(mp);

        // Guarded so that a repeated register call is avoided; onDestroy unregisters with the same
        // check.
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this);
        }

        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");
        machineId = intent.getStringExtra("machineId");
        operateUrl = intent.getStringExtra("operateH5Url");

        // Without a machine id or an operate URL the page cannot run. It shows a toast, reports,
        // logs and finishes, and the return leaves every delegate unset.
        if (TextUtils.isEmpty(machineId) || TextUtils.isEmpty(operateUrl)) {
            FxToast.show(SlotMachineLiveRoomActivity.this, "非法参数");

            // Errors thrown while reporting are swallowed, so they cannot stop the page from
            // finishing.
            try {
                LogReporter.reportError("push_coin",
                        "enter_push_coin",
                        "roomId:" + roomId + ", machineId:" + machineId + ", operateH5Url: " + operateUrl);
            } catch (Exception e) {

            }

            Logger.error(TAG, "传入参数有问题：machineId: " + machineId + ", operateH5Url: " + operateUrl);
            finish();
            return;
        }

        // onDestroy posts the matching false event.
        notifyRoomEnter();

        // Must run before the next two calls, because they use the delegate fields it assigns.
        initDelegates();
        webController.loadUrl(operateUrl);
        machineController.setMachineId(machineId);

        loadInitialStream();

    }

    /**
     * The web delegate may call this off the main thread. Such messages are re-sent through the
     * handler so that handleMessage runs on the main thread; messages already on the main thread
     * are handled directly.
     */
    @Override
    public void onMessage(Message message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            if (handler != null) {
                handler.sendMessage(message);
            }
        } else {
            handleMessage(message);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // what 1 closes the page unless it is already finishing. Every message is then passed on
        // to the base class.
        switch (msg.what) {
            case 1:
                if (!isFinishing()) {
                    finish();
                }
                break;
        }
        return super.handleMessage(msg);
    }

    private void notifyRoomEnter() {
        BrowserBridgeHelper.post(new RoomEnterEvent(true));
    }

    private void notifyRoomExit() {
        BrowserBridgeHelper.post(new RoomEnterEvent(false));
    }

    private void loadInitialStream() {
        try {
            // A missing or non-numeric roomId makes Long.parseLong throw. The exception is caught,
            // and no initial preview is requested.
            refreshStream(Long.parseLong(roomId));
        } catch (Exception e) {

        }
    }

    /**
     * True from sending a stream request until its result arrives. While it is set, refreshStream
     * only shows loading instead of sending another request.
     */
    private boolean streamLoading;

    /** Incremented per stream request; callbacks of an older request are ignored. */
    private int streamRequestSeq;

    private void initDelegates(){
        // 游戏控制器
        webController = new SlotMachineWebDelegate(this, this);
        webController.attachView(findViewById(R.id.fa_web_container));
        getLifecycleHelper().addDelegate(webController);

        machineController = new SlotMachineDelegate(this);
        machineController.attachView(getContentRootView());
        getLifecycleHelper().addDelegate(machineController);

        initPreviewDelegate();
    }

    /**
     * Creates the preview delegate only once, so later calls, such as the one after a stream
     * success, do nothing. It attaches to the stub view when the layout has one, and otherwise to
     * the preview container.
     */
    private void initPreviewDelegate() {
        // 直播间预览
        if (previewController == null) {
            previewController = new LivePreviewDelegate(getActivity());
            View View = findViewById(R.id.fa_live_preview_stub);
            if(View == null){
                View = findViewById(R.id.fa_mv_living_preview_container);
            }
            previewController.attachView(View);
            getLifecycleHelper().addDelegate(previewController);
        }
    }

    /**
     * EventBus2 delivers this on the main thread. It acts only in official channel mode when a
     * current channel exists. It stops the preview and requests the star's room, falling back to
     * LiveRoomConfig's room id when the star info is missing or its room id is not positive, for
     * example 0.
     */
    public void onEventMainThread(OfficialChannelSwitchEvent event) {
        if (isFinishingActivity()) {
            return;
        }

        if (LiveRoomConfig.isOfficialChannel() && OfficialChannelManager.getCurrentChannel() != null) {
            if (previewController != null && !previewController.isReleased()) {
                previewController.stopPlay();
            }

            long roomId;
            if (OfficialChannelManager.getCurrentChannel().getStarInfo() != null &&
                    OfficialChannelManager.getCurrentChannel().getStarInfo().getRoomId() > 0) {
                roomId = OfficialChannelManager.getCurrentChannel().getStarInfo().getRoomId();
            } else {
                roomId = LiveRoomConfig.getRoomId();
            }
            // Cleared so the new channel's request is sent even if an earlier one is still
            // pending; that earlier success callback is then ignored.
            streamLoading = false;
            refreshStream(roomId);
        }
    }


    /**
     * When a request is pending, this only shows the preview's loading state, and the pending
     * request's result decides what plays.
     */
    private void refreshStream(long roomId) {
        if (!streamLoading) {
            requestStreamInfo(roomId);
        } else {
            if (previewController != null && !previewController.isReleased()) {
                previewController.showLoading();
            }
        }
    }

    private boolean isFinishingActivity() {
        return isFinishing();
    }

    /**
     * Marks a request as pending and tags it with a fresh sequence number, which the listener
     * captures as seq.
     */
    private void requestStreamInfo(final long roomId) {
        streamLoading = true;
        final int seq = ++streamRequestSeq;

        FastreamAgent.getInstance().getRoomStreamService().requestStreamInfo(roomId, true, true, 2,new RoomStreamListener() {
            @Override
            public void onSuccess(long roomId, int flv, @StreamLayout int hls, boolean networkDelayFlag) {
                // Returns without clearing streamLoading; the page is going away, so no further
                // request matters. A newer request's callbacks handle the flag, so a stale one
                // returns too.
                if (isFinishingActivity() || seq != streamRequestSeq) {
                    return;
                }

                // Plays only when hls is not -1 and flv is positive. For example, flv 0 leaves the
                // preview idle but still clears the pending flag. initPreviewDelegate first
                // ensures the delegate exists before startPlay.
                if (hls != -1 && flv > 0) {
                    initPreviewDelegate();
                    previewController.startPlay(roomId, hls);
                }
                streamLoading = false;
                Logger.debug("karate", "onGetStreamInfoSuccess: " + hls);
            }

            @Override
            public void onNetworkError(long roomId) {
                // Failure callbacks clear the flag without comparing sequence numbers, so the next
                // refreshStream sends a new request.
                streamLoading = false;
                Logger.debug("karate", "onGetStreamInfoNetworkError");
            }

            @Override
            public void onFail(long roomId, Integer code, String msg) {
                streamLoading = false;
                Logger.debug("karate", "onGetStreamInfoFail: " + msg);
            }
        });
    }

    /**
     * Each lifecycle callback calls the base class first, then forwards the call to the delegate
     * holder.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (lifecycleHelper != null) {
            lifecycleHelper.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lifecycleHelper != null) {
            lifecycleHelper.onStop();
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        if (lifecycleHelper != null) {
            lifecycleHelper.onResume();
        }
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        if (lifecycleHelper != null) {
            lifecycleHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends the room-exit event, unregisters from EventBus2, and releases the browser bridge
        // if one was set. It then passes destroy to the delegate holder and clears it.
        notifyRoomExit();

        if (EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this);
        }
        if (browserBridge != null) {
            browserBridge.release();
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.onDestroy();
            lifecycleHelper.clear();
        }

        if (handler != null) {
            // A null token removes all pending messages, so a queued close message is not handled
            // after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (lifecycleHelper != null) {
            lifecycleHelper.onTrimMemory(level);
        }
    }

    public PageDelegateHolder getLifecycleHelper() {
        // Returns the holder, creating a new one if the field is null.
        if (lifecycleHelper == null) {
            lifecycleHelper = new PageDelegateHolder();
        }
        return lifecycleHelper;
    }
}
