/*
 * Hosts a full-screen game H5 page and, when the room has a live stream and the page URL asks for
 * it, a floating draggable preview of that stream on top of it. onCreate reads roomId and
 * operateH5Url from the intent, builds the web delegate, starts loading the URL and requests
 * stream info; a successful reply creates and starts the preview. Web page events toggle the
 * preview and the exit button, and connectivity broadcasts and live-state events reach the
 * preview. Start, stop, show, hide, trim-memory and destroy callbacks are forwarded to one lazily
 * created BaseContextHolder that holds both the web delegate and the preview. Lottery enable and
 * disable events are posted at creation and destruction of the page.
 */
package com.zaltatro.fanxing.modul.game.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.browser.BrowserEventListener;
import com.zaltatro.fanxing.allinone.browser.h5.H5Bridge;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveStateChangeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;
import com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.webrtc.GameWebDelegate;
import com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.webrtc.FloatingStreamPreview;
import com.zaltatro.fanxing.common.base.FxApplication;

import org.json.JSONObject;

/**
 * 游戏 H5 页面，可悬浮显示房间直播流
 */
@PageInfoAnnotation(id = 469753287)
public class GameWebActivity extends BaseUIActivity implements GameWebDelegate.MessageHost
{
    // H5 Url
    private String operateH5Url;
    /**
     * Kept as the raw intent string and parsed to a long only when the stream is requested.
     */
    private String roomId;

    /**
     * Null until a stream-info success arrives and the H5 URL has displayLive=1; set back to null
     * in releaseDelegate.
     */
    private FloatingStreamPreview livePreview; // 直播流

    private ImageView exitButton;
    private GameWebDelegate webViewManager;

    /**
     * Built during field initialization, so it uses the looper of the thread that constructs the
     * activity; onWebMessage posts through it from other threads, and this activity is the
     * callback that handles the messages.
     */
    private Handler messageHandler = new Handler(this); // 消息处理
    /**
     * True from the moment a stream-info request is sent until one of its callbacks clears it;
     * openRoomStream reads it so a second request is not started while one is pending.
     */
    private boolean loadingStreamInfo; //正在获取房间流信息
    /**
     * Created by getLifecycleDelegate; the lifecycle overrides check for null, so they do nothing
     * until a delegate has been registered.
     */
    private BaseContextHolder lifecycleDelegate;

    /**
     * 网络变化广播监听
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registering for CONNECTIVITY_ACTION immediately delivers the last sticky broadcast;
            // skipping it avoids a reconnect at startup, and a destroyed page ignores late
            // broadcasts.
            if (!isPageDestroyed() && !isInitialStickyBroadcast())
            {
                //直播流重连
                refreshLivePreview();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLightStatusBar(false);

        super.onCreate(savedInstanceState);

        ContainerLayout layout = new ContainerLayout(getActivity());
        layout.bindActivity(getActivity());
        layout.setFitsSystemWindows(true);

        setContentView(R.layout.fa_fishing_activity);

        exitButton = (ImageView) findViewById(R.id.fa_exit_btn);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //刘海屏适配：为占位 view 设置顶部间距
        View view = findViewById(R.id.fa_notch_screen_holder_view);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Pushes the placeholder view down by the status bar height so content below it clears the
        // status bar or notch area.
        params.topMargin = DisplayUtils.getStatusBarHeight(getActivity());
        view.setLayoutParams(params);

        Intent intent = getIntent();
        //房间号
        roomId = intent.getStringExtra("roomId");
        //h5链接
        operateH5Url = intent.getStringExtra("operateH5Url");

        Logger.debug("FishingActivity", "mRoomId: " + roomId + ", mOperateH5Url: " + operateH5Url);

        // The delegate must exist before loadUrl below; the receiver and the lottery event are set
        // up before any network request starts.
        initWebContainer();
        registerConnectivityReceiver();
        enableLotteryEvent();

        if (webViewManager != null)
        {
            webViewManager.loadUrl(operateH5Url);
        }
        // Runs after the page load has begun; the preview can only appear once the asynchronous
        // reply arrives.
        requestRoomStream();

        // 初始化EventBus
        if (!EventBus2.getDefault().isRegistered(this))
        {
            // Registration lets onEventMainThread receive LiveStateChangeEvent; the isRegistered
            // check keeps a second registration from happening.
            EventBus2.getDefault().register(this);
        }
    }

    private void initWebContainer()
    {
        // Guard makes repeated calls do nothing, so only one delegate is created and registered
        // with the lifecycle holder.
        if (webViewManager == null) {
            webViewManager = new GameWebDelegate(this, this);
            webViewManager.setEmbedded(true);
            webViewManager.attachContainer(findViewById(R.id.fa_web_container));
            webViewManager.setEventListener(new BrowserEventListener()
            {
                @Override
                public void setH5Bridge(H5Bridge h5Bridge)
                {
                    super.setH5Bridge(h5Bridge);

                    JSONObject json = h5Bridge.getData();
                    // Web page events arrive with a numeric id and optional JSON data; ids other
                    // than the two below only go through the base listener.
                    switch (h5Bridge.getEventId())
                    {
                        case 10151: //控制直播流显隐
                            if (json != null)
                            {
                                // Example: {"displayLive":1} shows the player, {"displayLive":0}
                                // hides it, a missing key gives -1 and changes nothing; before the
                                // preview exists the event is ignored.
                                int controlLive = json.optInt("displayLive", -1);
                                if (livePreview != null && controlLive != -1)
                                {
                                    livePreview.setPlayerVisible(controlLive == 1);
                                }
                            }
                            break;
                        case 10170: //控制退出按钮显隐
                            // Without a "show" key nothing changes; with one, only 1 makes the
                            // button visible, so {"show":0} or a non-numeric value (optInt falls
                            // back to 0) hides it.
                            if (json != null && json.has("show"))
                            {
                                int visible = json.optInt("show", 0);
                                boolean show = visible == 1;
                                if (exitButton != null)
                                {
                                    exitButton.setVisibility(show ? View.VISIBLE : View.GONE);
                                }
                            }
                            break;
                    }
                }
            });
            // Registering with the holder is what lets the delegate receive the forwarded
            // lifecycle calls and be destroyed in releaseDelegate.
            getLifecycleDelegate().addDelegate(webViewManager);
        }
    }

    /* 请求房间流信息 */
    private void requestRoomStream()
    {
        // A null or non-numeric roomId makes parseLong throw and the catch drops it, so no stream
        // is requested; zero and negative ids are skipped too, e.g. "12345" opens the stream and
        // "abc" does nothing.
        try
        {
            long roomIdLong = Long.parseLong(roomId);
            if (roomIdLong > 0) {
                openRoomStream(roomIdLong);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 打开房间流，房间id存在的前提
     *
     * @param roomId 房间id
     */
    private void openRoomStream(long roomId)
    {
        // With no request pending a new fetch starts; while one is pending, an existing preview
        // that is not playing is resumed instead.
        if(!loadingStreamInfo)
        {
            fetchStreamInfo(roomId);
        }
        else if (livePreview != null && !livePreview.isPlaying())
        {
            livePreview.resumePlayback();
        }
    }

    private boolean ensureContentInitialized()
    {
        // Returns true while the activity is finishing; the success callback then drops the
        // result.
        return isFinishing();
    }

    /*获取房间流信息 */
    private void fetchStreamInfo(long roomId)
    {
        // Set before the asynchronous call so overlapping openRoomStream calls see the request as
        // pending.
        loadingStreamInfo = true;
        // The flags and the 2 are passed to the stream service as they are; the reply comes back
        // through one of the three callbacks below.
        StreamAgent.getInstance().getRoomService().requestStreamInfo(roomId, true, true, 2, new com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.StreamInfoCallback() {
            @Override
            public void onGetStreamInfoSuccess(long roomId, int streamNum, @StreamLayout int layout, boolean recycled) {
                if (ensureContentInitialized()) {
                    return;
                }
                // A layout of -1 or a stream count of 0 means there is nothing to show, so no
                // preview is created.
                if (layout != -1 && streamNum > 0) {
                    // createLivePreview only creates the view once, so a later success reuses the
                    // existing preview and calls startPreview on it with the new layout.
                    createLivePreview();
                    if (livePreview != null) {
                        livePreview.startPreview(roomId, layout);
                    }
                }
                loadingStreamInfo = false;
                Logger.debug("karate", "onGetStreamInfoSuccess: " + layout);
            }

            @Override
            public void onGetStreamInfoNetworkError(long roomId) {
                // Clearing the flag on failure lets a later openRoomStream call send a new
                // request.
                loadingStreamInfo = false;
                Logger.debug("karate", "onGetStreamInfoNetworkError");
            }

            @Override
            public void onGetStreamInfoFail(long roomId, Integer statusCode, String message) {
                loadingStreamInfo = false;
                Logger.debug("karate", "onGetStreamInfoFail: " + message);
            }
        });
    }

    public void refreshLivePreview()
    {
        if (livePreview != null)
        {
            // Passes the current network info to the preview, which decides how to react; does
            // nothing before the preview exists.
            livePreview.onNetworkChanged(AppFacade.getNetworkInfo());
        }
    }

    /*创建直播流*/
    private void createLivePreview()
    {
        try
        {
            // 直播画面
            Uri uri = Uri.parse(operateH5Url);
            // Visibility and placement come from the H5 URL query, e.g.
            // "?displayLive=1&align=left&top=120&horizontalSpace=16" gives visible, left-aligned,
            // top 120 and spacing 16; any displayLive other than "1" skips creation.
            boolean livePreviewVisible = "1".equals(uri.getQueryParameter("displayLive"));
            boolean alignLeft = "left".equals(uri.getQueryParameter("align"));
            int topTrip = NumberFormatUtils.parseInt(uri.getQueryParameter("top"));
            int hSpace = NumberFormatUtils.parseInt(uri.getQueryParameter("horizontalSpace"));
            //且true才创建
            if (livePreview == null && livePreviewVisible)
            {
                livePreview = new FloatingStreamPreview(getActivity());
                livePreview.bindCloseView(findViewById(R.id.fa_live_preview_fake));

                View livePreviewContainer = findViewById(R.id.fa_live_preview_stub);
                // Falls back to a second container id when the stub view is not found in the
                // layout.
                if(livePreviewContainer == null){
                    livePreviewContainer = findViewById(R.id.fa_mv_living_preview_container);
                }

                livePreview.attachView(livePreviewContainer);
                livePreview.updatePosition(alignLeft, topTrip, hSpace);
                livePreview.enableDrag();

                // Registering with the holder gives the preview the forwarded lifecycle calls and
                // destroys it together with the page.
                getLifecycleDelegate().addDelegate(livePreview);
            }
        } catch (Exception e) {
        }
    }

    /**
     * These overrides forward each lifecycle step to the holder, which passes it on to the web
     * delegate and the preview registered with it.
     */
    @Override
    protected void onPageHidden()
    {
        super.onPageHidden();
        if (lifecycleDelegate != null)
        {
            lifecycleDelegate.onPause();
        }
    }

    @Override
    protected void onPageShow()
    {
        super.onPageShow();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onResume();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();

        if (lifecycleDelegate != null)
        {
            lifecycleDelegate.onStop();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if(lifecycleDelegate != null)
        {
            lifecycleDelegate.onStart();
        }
    }

    @Override
    public void onDestroy()
    {
        // EventBus and the connectivity receiver are released before the holder destroys its
        // delegates, so neither can reach the preview after it is torn down.
        super.onDestroy();

        // 注销EventBus
        if (EventBus2.getDefault().isRegistered(this))
        {
            EventBus2.getDefault().unregister(this);
        }

        //注销网络变化广播接收器
        unregisterConnectivityReceiver();

        releaseDelegate();

        // Posted last, pairing with the enable event sent from onCreate.
        disableLotteryEvent();
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        if (lifecycleDelegate != null)
        {
            lifecycleDelegate.onTrimMemory(level);
        }
    }

    /**
     * 发送允许抽奖的事件
     */
    private void enableLotteryEvent() {
        // Posted through the browser event dispatcher; true marks lottery as allowed while this
        // page is open.
        com.zaltatro.fanxing.core.modul.browser.event.BrowserEventDispatcher.post(new com.zaltatro.fanxing.modul.game.lottery.LotteryStateEvent(true));
    }

    /**
     * 发送禁止抽奖的事件
     */
    private void disableLotteryEvent() {
        com.zaltatro.fanxing.core.modul.browser.event.BrowserEventDispatcher.post(new com.zaltatro.fanxing.modul.game.lottery.LotteryStateEvent(false));
    }

    /**
     * 销毁DELEGATE
     */
    private void releaseDelegate() {
        // onDestroy is sent before clearDelegates so each registered delegate is torn down before
        // the list is emptied; livePreview is nulled so nothing in this class uses the destroyed
        // preview.
        getLifecycleDelegate().onDestroy();
        getLifecycleDelegate().clearDelegates();
        livePreview = null;
    }

    /**
     * 获取生命周期代理，按需创建
     */
    private BaseContextHolder getLifecycleDelegate()
    {
        if (lifecycleDelegate == null)
        {
            lifecycleDelegate = new BaseContextHolder();
        }
        return lifecycleDelegate;
    }

    /**
     * 注册网络变化广播接收器 **
     */
    private void registerConnectivityReceiver() {
        try
        {
            IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // Any exception during registration is swallowed, so the page still runs, only without
            // reconnect on network change.
            registerReceiver(connectivityReceiver, connectivityFilter);
        } catch (Exception ignored) {
        }
    }

    /**
     * 注销网络广播接收器
     */
    private void unregisterConnectivityReceiver() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException;
            // the catch covers the case where registration failed.
            unregisterReceiver(connectivityReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Initializes crash reporting, app components and services before the page is created, then
     * returns false to the base class.
     */
    @Override
    protected boolean initBeforeCreate()
    {
        //初始化 bugly 等组件
        FxApplication.getFxApplication().initBugly();
        FxApplication.getAppImpl().initComponents();
        FxApplication.getAppImpl().initServices();

        return false;
    }

    @Override
    public void onWebMessage(Message msg)
    {
        // Web-layer messages may arrive on other threads; those are forwarded through
        // messageHandler so handleMessage runs on the main looper, while messages already on the
        // main thread are handled directly.
        if (Looper.getMainLooper() != Looper.myLooper())
        {
            // 转到主线程处理
            if (messageHandler != null)
            {
                messageHandler.sendMessage(msg);
            }
        }
        else
        {
            handleMessage(msg);
        }
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Message 1 closes the page, with the isFinishing check keeping finish from being
            // called twice; every message, including 1, is then passed to the base class.
            case 1:
                if(!isFinishing())
                {
                    finish();
                }
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public boolean isSlidingAllowed() {
        // Returns false so the base activity turns off its sliding behavior for this page.
        return false;
    }

    //直播状态变为非直播时关闭直播预览
    public void onEventMainThread(LiveStateChangeEvent event)
    {
        if (event == null)
        {
            return;
        }
        Logger.debug("FishingActivity", "LiveStateChangeEvent: " + event.isLive);

        // Only a change to not-live closes the preview; live events leave it unchanged.
        if (livePreview != null && !event.isLive)
        {
            livePreview.close();
        }
    }

}
