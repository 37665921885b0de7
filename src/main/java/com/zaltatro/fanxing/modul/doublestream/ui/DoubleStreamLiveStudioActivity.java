/*
 * Runs the anchor's double-stream live broadcasting screen: it reads the room and entry settings
 * from the launching intent, builds the views and a set of delegate modules, then starts the
 * stream module. Most control arrives as integer-coded messages in handleMessage, which drives
 * push start and retry, dialogs, panel visibility, and effect, filter and beauty settings passed
 * to the controller; room socket commands arrive in onMainThreadReceiveMessage. The fields
 * firstFailTime, streamStarted, liveClosed and noNetworkDialog are shared across these paths to
 * time retries and decide which network dialogs appear. stopLive releases the modules and marks
 * the live closed, after which network changes are ignored.
 */
package com.zaltatro.fanxing.modul.doublestream.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.BeautyMakeupItem;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view.FACameraRender;
import com.zaltatro.fanxing.allinone.base.fasense.core.AvatarHelper;
import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.DelegateManager;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.log.LogReporter;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.ResizeLayout;
import com.zaltatro.fanxing.allinone.sdk.user.info.UserInfoLoader;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.GiftSendMsg;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.LiveStatusEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.provider.animation.LiveRoomAnimationSource;
import com.zaltatro.fanxing.allinone.watch.liveroom.provider.data.LiveRoomDataSource;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaController;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.delegate.ViewerBottomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatLimitMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LiveConventionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseMobileLiveRoomActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LiveRoomView;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.flutter.FlutterBridge;
import com.zaltatro.fanxing.flutter.LifecycleCallbacks;
import com.zaltatro.fanxing.modul.doublestream.base.DoubleStreamActivityEnterEntity;
import com.zaltatro.fanxing.modul.doublestream.delegate.ConnectModule;
import com.zaltatro.fanxing.modul.doublestream.delegate.DoubleStreamController;
import com.zaltatro.fanxing.modul.doublestream.delegate.DownloadSettings;
import com.zaltatro.fanxing.modul.doublestream.delegate.GiftModule;
import com.zaltatro.fanxing.modul.doublestream.delegate.InteractionModule;
import com.zaltatro.fanxing.modul.doublestream.delegate.LiveRoomModule;
import com.zaltatro.fanxing.modul.doublestream.delegate.ShareModule;
import com.zaltatro.fanxing.modul.doublestream.delegate.StreamModule;
import com.zaltatro.fanxing.modul.doublestream.entity.EffectParam;
import com.zaltatro.fanxing.modul.doublestream.entity.EffectResource;
import com.zaltatro.fanxing.modul.doublestream.entity.FilterItem;
import com.zaltatro.fanxing.modul.doublestream.helper.DoubleStreamHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.AnchorDialogs;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MicModule;
import com.zaltatro.fanxing.router.FABundleConstant;
import com.zaltatro.framework.live.state.LiveStateTracker;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the anchor side of a double-stream live room, and also a receiver of room socket
 * messages through SocketMessageListener2.
 */
@PageInfoAnnotation(id = 871367323)
public class DoubleStreamLiveStudioActivity extends BaseMobileLiveRoomActivity implements
        AndroidFragmentApplication.Callbacks,
        SocketMessageListener2 {
    /**
     * Delegate modules built in initDelegates and registered with the base class's
     * DelegateManager; message handlers null-check most of them because they only exist after
     * onCreate has run initDelegates.
     */
    private DoubleStreamController doubleStreamController;
    private StreamModule streamModule;
    private LiveRoomModule liveRoomModule;
    private InteractionModule interactionModule;
    private MicModule micModule;
    private ShareModule shareModule;
    private LiveRoomView liveRoomView;
    private AnchorDialogs anchorDialogs;
    private ConnectModule connectModule;
    private GiftModule giftModule;
    private FlutterBridge flutterBridge;
    /**
     * Set to the current time each time message 100 reports a stream address.
     */
    private long liveStartTime;
    /**
     * Room id from the launching intent; stays 0 when the intent, its bundle or the entry entity
     * is missing.
     */
    private int roomId;
    private DoubleStreamActivityEnterEntity enterEntity;
    private ResizeLayout rootLayout;
    private View lyricView;
    /**
     * Holds dialogs shown through showDialog so onDestroy can dismiss them all, and so
     * showNoNetworkDialog can skip when one of them is already on screen.
     */
    private DoubleStreamHelper dialogHelper = new DoubleStreamHelper();
    /**
     * Elapsed-realtime stamp of the last back press that showed the exit tip; 0 means none yet.
     */
    private long lastBackPressTime = 0L;
    private boolean networkRetry = false;
    /**
     * Becomes true once a stream address is ready; onNetworkChanged only warns about network
     * changes after that.
     */
    private boolean streamStarted = false;
    /**
     * Set by stopLive and returned by isLiveClosed; once true, onNetworkChanged does nothing.
     */
    private boolean liveClosed = false;
    /**
     * Wall-clock time of the first failure in the current run of failures; 0 means no run is in
     * progress. onStreamWorking resets it.
     */
    private long firstFailTime = 0L;
    /**
     * Starts true, so the first mirror toggle (message 633) sends false to the controller.
     */
    private boolean mirrorEnabled = true;
    /**
     * The current no-network dialog, kept so it can be dismissed once the stream works again or
     * the live stops.
     */
    private Dialog noNetworkDialog = null;

    /**
     * Each call builds a new FlutterBridge and stores it in flutterBridge, so that field stays
     * null until the base class asks for these callbacks; every use of it in this class checks for
     * null.
     */
    @Override
    public LifecycleCallbacks getLifecycleCallbacks() {
        return createFlutterBridge();
    }

    /**
     * Order matters: parseIntent must run before initDelegates because the connect config comes
     * from enterEntity, initViews must run before it because modules attach to rootLayout, and
     * prepareConnect needs the connectModule that initDelegates creates. The live state tracker is
     * set active with state 1 here and back to state 0 in onDestroy.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LiveStateTracker.getInstance().setState(1);
        LiveStateTracker.getInstance().setActive(true);
        ApmDataEnum.APM_STAR_LIVE_NORMAL_RATE.startRate(true);
        ApmDataEnum.APM_STAR_LIVE_NORMAL_RATE.addParams("para", "1");
        ApmDataEnum.APM_STAR_LIVE_NORMAL_RATE.end();
        FACameraRender.setDownload(DownloadSettings.getDownload());
        setContentView(R.layout.fx_double_stream_studio_activity);
        parseIntent();
        initViews();
        initDelegates();
        prepareConnect();
        initStreamModule();
    }

    /**
     * Reached from forceStop, onServerStop, onLiveAbnormal, onNetworkError and onLiveInterrupted.
     * It sets the inherited liveStopped flag (which stops scheduleRetry) and liveClosed, clears
     * the static live cache, releases the connect, controller and live-room modules, and closes
     * any no-network dialog.
     */
    @Override
    protected void stopLive() {
        super.stopLive();
        liveStopped = true;
        this.liveClosed = true;
        MobileLiveStaticCache.reset();
        if (this.connectModule != null) {
            this.connectModule.release();
        }
        if (this.doubleStreamController != null) {
            this.doubleStreamController.release();
        }
        if (this.liveRoomModule != null) {
            this.liveRoomModule.release();
        }
        dismissNoNetworkDialog();
    }

    @Override
    protected boolean isLiveClosed() {
        return this.liveClosed;
    }

    /**
     * The controller is built first because LiveRoomModule takes it, and ConnectModule is built
     * after LiveRoomModule because it is handed that module's stream pusher. The controller draws
     * into the second player view, the share module into the title bar, and the other modules into
     * the root layout. All ten modules are then added to the delegate manager so it can pass them
     * room ids and lifecycle events.
     */
    private void initDelegates() {
        DelegateManager delegateManager = getDelegateManager();
        this.doubleStreamController = new DoubleStreamController(this, this, 0);
        this.streamModule = new StreamModule(this, this);
        this.liveRoomModule = new LiveRoomModule(this, this.doubleStreamController, this);
        this.liveRoomModule.setEnabled(true);
        this.connectModule = new ConnectModule(this, this.liveRoomModule.getStreamPusher(), this);
        DoubleStreamActivityEnterEntity doubleStreamActivityEnterEntity = this.enterEntity;
        // A connect config is applied only when the intent carried an entry entity that has one;
        // otherwise ConnectModule keeps its own default.
        if (doubleStreamActivityEnterEntity != null && doubleStreamActivityEnterEntity.getConnectConfig() != null) {
            this.connectModule.setConnectConfig(this.enterEntity.getConnectConfig());
        }
        this.liveRoomView = new LiveRoomView(this, this);
        this.interactionModule = new InteractionModule(this, this);
        this.micModule = new MicModule(this, this);
        this.shareModule = new ShareModule(this, this);
        this.giftModule = new GiftModule(this, this, LiveRoomType.DOUBLE_STREAM);
        this.doubleStreamController.attachView(findViewById(R.id.fa_player_view_2));
        this.streamModule.attachView(this.rootLayout);
        this.liveRoomModule.attachView(this.rootLayout);
        this.liveRoomView.attachView(this.rootLayout);
        this.interactionModule.attachView(this.rootLayout);
        this.micModule.attachView(this.rootLayout);
        this.shareModule.attachView(findViewById(R.id.title_bar_layout));
        this.anchorDialogs = new AnchorDialogs(this, this);
        delegateManager.addDelegate(this.doubleStreamController);
        delegateManager.addDelegate(this.streamModule);
        delegateManager.addDelegate(this.liveRoomModule);
        delegateManager.addDelegate(this.interactionModule);
        delegateManager.addDelegate(this.micModule);
        delegateManager.addDelegate(this.shareModule);
        delegateManager.addDelegate(this.liveRoomView);
        delegateManager.addDelegate(this.anchorDialogs);
        delegateManager.addDelegate(this.connectModule);
        delegateManager.addDelegate(this.giftModule);
    }

    private void initViews() {
        this.rootLayout = (ResizeLayout) findViewById(R.id.fa_root_layout);
        this.lyricView = findView(R.id.fx_tv_double_stream_anchor_lyric);
        // The lyric view stays hidden until onStreamAddressReady shows it.
        this.lyricView.setVisibility(View.GONE);
    }

    /**
     * true shows the stream panel and the interaction module; false hides the stream panel and
     * tells the Flutter bridge, if one exists, that it is hidden. In both cases the interaction
     * state is reset to 0.
     */
    private void updateStreamPanel(boolean z) {
        this.streamModule.setShowing(z);
        if (z) {
            this.interactionModule.show();
        } else {
            if (this.flutterBridge != null) {
                this.flutterBridge.onHide();
            }
        }
        this.interactionModule.setState(0);
    }

    private void initStreamModule() {
        this.streamModule.init();
    }

    private void notifyLiveStarted() {
        this.streamModule.onLiveStarted();
    }

    /**
     * Dispatches the integer message codes posted to the activity's handler. After the switch it
     * always returns the base class's result, so the base class also sees every message, including
     * those handled here.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                forceStop("由于您可能存在违规问题，被强制停播");
                break;
            case 10:
                // Passes networkRetry, which nothing in this class changes after its false start.
                retryWithNetworkCheck(this.networkRetry);
                break;
            case 25:
                showNetworkTip();
                break;
            case 30:
                this.liveRoomModule.reconnect();
                break;
            case 33:
                onNetworkError(false);
                break;
            case 47:
                if (this.streamModule != null) {
                    this.shareModule.onProgress(message.arg1, message.arg2);
                    break;
                }
                break;
            case 48:
                if (this.streamModule != null) {
                    this.shareModule.onComplete();
                    break;
                }
                break;
            case 100:
                // The room id is written to the static live info before onStreamAddressReady,
                // which may start the live with that info; arg2 == 0 selects the path that also
                // subscribes and connects the room socket.
                MobileLiveStaticCache.getLiveInfo().roomId = this.roomId;
                onStreamAddressReady(message.arg2 == 0);
                this.liveStartTime = DisplayUtils.currentTimeMillis();
                break;
            case 101:
                // arg1 carries a server error code and obj a message string; arg2 == 0 selects the
                // path that goes straight to a failure dialog.
                onStreamAddressFailed(message.arg2 == 0, message.arg1, (String) message.obj);
                break;
            case 102:
                onStartFailed(message.arg2 == 0);
                break;
            case 200:
                onRetryTimeout();
                break;
            case 201:
                // arg1 is the retry delay in milliseconds.
                scheduleRetry(message.arg1);
                break;
            case 202:
                // arg1 == 0 marks the first successful start, which also records the begin time
                // and room id.
                onStreamWorking(message.arg1 == 0);
                break;
            case 203:
                onLiveAbnormal();
                break;
            case 600:
                if (this.micModule != null) {
                    this.micModule.updateMicState(((Boolean) message.obj).booleanValue());
                    break;
                }
                break;
            case 601:
                // arg1 == 1 shows the mic module, resumes the stream module only if it is active
                // and suspended, and shows interactions; arg1 == 0 hides them and suspends an
                // active stream. Any other value does nothing.
                if (message.arg1 == 1) {
                    this.micModule.show();
                    StreamModule streamModule = this.streamModule;
                    if (streamModule != null && streamModule.isActive() && this.streamModule.isSuspended()) {
                        this.streamModule.resume();
                    }
                    this.interactionModule.show();
                    break;
                } else if (message.arg1 == 0) {
                    this.micModule.hide();
                    StreamModule streamModule2 = this.streamModule;
                    if (streamModule2 != null && streamModule2.isActive()) {
                        this.streamModule.suspend();
                    }
                    this.interactionModule.hide();
                    break;
                }
                break;
            case 611:
                updateStreamPanel(false);
                break;
            case 612:
                updateStreamPanel(true);
                break;
            case 613:
                // Shows the stop dialog, resets the interaction state and closes the room
                // connection and its view.
                Dialog stopDialog = DoubleStreamHelper.createStopDialog(getActivity());
                this.dialogHelper.showDialog(stopDialog);
                this.interactionModule.setState(0);
                this.liveRoomModule.closeConnection();
                this.liveRoomModule.resetView();
                break;
            case 614:
                this.dialogHelper.showDialog(DoubleStreamHelper.createMobileNetworkDialog(getActivity()));
                break;
            case 616:
                this.liveRoomModule.closeConnection();
                this.liveRoomModule.resetView();
                break;
            case 617:
                startPush(true);
                break;
            case 618:
                this.dialogHelper.showDialog(DoubleStreamHelper.createStreamErrorDialog(getActivity()));
                break;
            case 619:
                this.dialogHelper.showDialog(DoubleStreamHelper.createStreamWarningDialog(getActivity()));
                break;
            case 620:
                this.streamModule.restartStream();
                break;
            case 621:
                this.dialogHelper.showDialog(DoubleStreamHelper.createConnectTipDialog(getActivity()));
                break;
            case 622:
                // Clears the inherited room state before the connection is closed and the closed
                // dialog is shown.
                clearRoomState();
                LiveRoomModule liveRoomModule = this.liveRoomModule;
                if (liveRoomModule != null) {
                    liveRoomModule.closeConnection();
                }
                this.dialogHelper.showDialog(DoubleStreamHelper.createConnectClosedDialog(getActivity()));
                this.liveRoomModule.resetView();
                break;
            case 623:
                this.dialogHelper.showDialog(DoubleStreamHelper.createStreamErrorDialog(getActivity()));
                break;
            case 624:
                boolean confirm = message.arg1 == 0;
                this.dialogHelper.showDialog(DoubleStreamHelper.createConfirmDialog(getActivity(), confirm));
                break;
            case 625:
                if (this.giftModule != null) {
                    this.giftModule.dismiss();
                }
                FlutterBridge flutterBridge = this.flutterBridge;
                if (flutterBridge != null) {
                    flutterBridge.dismiss();
                    break;
                }
                break;
            case 626:
                this.dialogHelper.showDialog(DoubleStreamHelper.createNoticeDialog(getActivity()));
                break;
            case 627:
                this.dialogHelper.showDialog(DoubleStreamHelper.createAlertDialog(getActivity()));
                break;
            case 628:
                this.dialogHelper.showDialog(DoubleStreamHelper.createConnectEndDialog(getActivity()));
                LiveRoomModule liveRoomModule2 = this.liveRoomModule;
                if (liveRoomModule2 != null) {
                    liveRoomModule2.closeConnection();
                    break;
                }
                break;
            case 629:
                if (message.obj instanceof EffectResource) {
                    EffectResource effectResource = (EffectResource) message.obj;
                    // The play length is duration times repeat count, e.g. duration 2000 with
                    // repeat count 3 gives 6000; the third argument is always 1 and no callback is
                    // passed.
                    this.doubleStreamController.playEffect(effectResource.getSource(), effectResource.getDuration() * effectResource.getRepeatCount(), 1, null);
                    break;
                }
                break;
            case 633:
                DoubleStreamController doubleStreamController = this.doubleStreamController;
                if (doubleStreamController != null) {
                    // Flips the stored flag first and sends the new value, so repeated 633
                    // messages alternate off, on, off.
                    this.mirrorEnabled = !this.mirrorEnabled;
                    doubleStreamController.setMirrorEnabled(this.mirrorEnabled);
                    break;
                }
                break;
            case 634:
                FlutterBridge flutterBridge2 = this.flutterBridge;
                if (flutterBridge2 != null) {
                    flutterBridge2.dismiss();
                    break;
                }
                break;
            case 635:
                // Only a non-empty String in obj produces a dialog; any other payload is ignored.
                if (this.dialogHelper != null && message.obj != null && (message.obj instanceof String) && !TextUtils.isEmpty(message.obj.toString())) {
                    this.dialogHelper.showDialog(DoubleStreamHelper.createMessageDialog(getActivity(), message.obj.toString()));
                    break;
                }
                break;
            case 900:
                FlutterBridge flutterBridge3 = this.flutterBridge;
                if (flutterBridge3 != null) {
                    // Forwards arg1 to the Flutter side as event 0; message 912 uses event 1.
                    flutterBridge3.notifyEvent(0, message.arg1);
                    break;
                }
                break;
            case 901:
                if (this.doubleStreamController != null && message.obj != null && (message.obj instanceof EffectParam)) {
                    EffectParam effectParam = (EffectParam) message.obj;
                    DoubleStreamController doubleStreamController2 = this.doubleStreamController;
                    if (doubleStreamController2 != null) {
                        doubleStreamController2.applyEffect(effectParam);
                        break;
                    }
                }
                break;
            case 902:
                DoubleStreamController doubleStreamController3 = this.doubleStreamController;
                if (doubleStreamController3 != null && message.obj != null && (message.obj instanceof FilterItem)) {
                    // Sets the filter style, model and strength from the FilterItem, then turns
                    // filtering on so the new filter shows.
                    doubleStreamController3.setFilter(((FilterItem) message.obj).filterStyle, ((FilterItem) message.obj).model, ((FilterItem) message.obj).filterStrength);
                    this.doubleStreamController.setFilterEnabled(true);
                    break;
                }
                break;
            case 903:
                DoubleStreamController doubleStreamController4 = this.doubleStreamController;
                if (doubleStreamController4 != null) {
                    // Messages 903 and 904 turn beauty processing on and off.
                    doubleStreamController4.setBeautyEnabled(true);
                    break;
                }
                break;
            case 904:
                DoubleStreamController doubleStreamController5 = this.doubleStreamController;
                if (doubleStreamController5 != null) {
                    doubleStreamController5.setBeautyEnabled(false);
                    break;
                }
                break;
            case 912:
                FlutterBridge flutterBridge4 = this.flutterBridge;
                if (flutterBridge4 != null) {
                    flutterBridge4.notifyEvent(1, message.arg1);
                    break;
                }
                break;
            case 914:
                if (this.doubleStreamController != null && message.obj instanceof BeautyMakeupItem) {
                    // Passes the makeup item straight to the controller.
                    this.doubleStreamController.applyMakeup((BeautyMakeupItem) message.obj);
                    break;
                }
                break;
        }
        return super.handleMessage(message);
    }

    @Override
    public void onMainThreadReceiveMessage(SocketMessage socketMessage) {
        super.onMainThreadReceiveMessage(socketMessage);
        if (socketMessage != null && !isFinishing()) {
            if (socketMessage.cmd == 342) {
                ChatLimitMsg parse = ChatLimitMsg.parse(socketMessage.cmd, socketMessage.json);
                if (parse != null && !parse.isSendFromStar()) {
                    // Alerts only when the limit did not come from the anchor; a negative limit is
                    // shown as an empty string instead of a formatted number.
                    DialogUtil.showAlert(this, (CharSequence) null, (CharSequence) getString(R.string.fx_mobile_live_room_star_chat_limit_notify, parse.getLimit() < 0 ? "" : FormatUtils.formatNumber(parse.getLimit())), "", (DialogCallbacks.DialogClickListener) null);
                }
            } else if (socketMessage.cmd == 613) {
                try {
                    // Posts a LiveStatusEvent only when the content object has actionId
                    // "finishTask"; bad JSON is dropped silently.
                    JSONObject optJSONObject = new JSONObject(socketMessage.json).optJSONObject("content");
                    if (optJSONObject != null && optJSONObject.has("actionId") && "finishTask".equals(optJSONObject.optString("actionId"))) {
                        LiveStatusEvent event = new LiveStatusEvent(1, true);
                        EventBus.getDefault().post(event);
                    }
                } catch (Exception unused) {
                }
            } else if (socketMessage.cmd == 617) {
                FxToast.show(getActivity(), R.string.fa_liveroom_privatechat_limit, 0);
            } else if (socketMessage.cmd == 601) {
                JSONObject jSONObject = null;
                GiftSendMsg giftSendMsg = null;
                try {
                    // Gift data may arrive as JSON text or as a parsed GiftSendMsg payload; JSON
                    // wins when present, and a message with neither returns without doing
                    // anything.
                    if (socketMessage.json != null) {
                        jSONObject = new JSONObject(socketMessage.json).optJSONObject("content");
                    } else if (socketMessage.payload instanceof GiftSendMsg) {
                        giftSendMsg = (GiftSendMsg) socketMessage.payload;
                    } else {
                        return;
                    }
                    if (jSONObject != null) {
                        // Only gifts of type 4 reach the gift module, in either format.
                        if (jSONObject.optInt("type", 0) == 4 && this.giftModule != null) {
                            this.giftModule.handleGiftJson(jSONObject);
                        }
                    } else if (giftSendMsg != null && giftSendMsg.content != null && giftSendMsg.content.type == 4 && this.giftModule != null) {
                        this.giftModule.handleGiftContent(giftSendMsg.content);
                    }
                } catch (Exception e2) {
                    // Processing errors are logged to the reporter with the raw message, not
                    // rethrown.
                    LogReporter.report("socket", "DoubleStreamLiveStudioActivity", "onMainThreadReceiveMessage, fail to process event: " + socketMessage + " exception: " + e2);
                }
            }
        }
    }

    @Override
    public long getStarId() {
        // Read from the static live cache, not from the intent.
        return MobileLiveStaticCache.getStarId();
    }

    private void showNetworkTip() {
        DoubleStreamHelper.showNetworkTip(this);
    }

    /**
     * Ends the push-failure APM rate and, if still running, the prepare rate before the base class
     * tears down. Afterwards it closes every dialog shown through dialogHelper, destroys the
     * shared AvatarHelper instance and sets the live state tracker back to 0.
     */
    @Override
    public void onDestroy() {
        ApmDataEnum.APM_STREAM_PUSH_FAIL_RATE.end();
        if (ApmDataEnum.APM_PREPARE_MOBILE_LIVE_RATE.isRunning()) {
            ApmDataEnum.APM_PREPARE_MOBILE_LIVE_RATE.end();
        }
        super.onDestroy();
        if (this.dialogHelper != null) {
            this.dialogHelper.dismissAll();
        }
        AvatarHelper.getInstance().destroy();
        LiveStateTracker.getInstance().setState(0);
    }

    /**
     * After the base class handles it, the live always stops. Codes 1 and 2 show a dialog whose OK
     * finishes the activity: code 1 uses a fixed text, code 2 uses str when it is non-null and a
     * default text otherwise. Code 3 waits, reloads the user info, and on success shows the
     * prepared text as an account notice. Any other code only stops the live.
     */
    @Override
    protected void onLiveInterrupted(int i, String str, String str2) {
        super.onLiveInterrupted(i, str, str2);
        stopLive();
        if (i == 2 || i == 1) {
            DialogUtil.showDialog(this, "", i == 1 ? "您已经在网站开播" : (i != 2 || str != null) ? str : "直播被迫中断，请重新开播", "", false, new DialogCallbacks.DialogClickListener() {
                public void onCancelClick(DialogInterface dialogInterface) {
                }

                public void onOKClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    DoubleStreamLiveStudioActivity.this.finish();
                }
            });
        } else if (i == 3) {
            final String format = String.format("", new Object[]{str, str2});
            setWaiting(true);
            if (this.userInfoLoader != null) {
                // The callback removes itself on success or failure, so it runs once per load.
                this.userInfoLoader.setCallback(new UserInfoLoader.Callback() {
                    public void onFail(String str) {
                        DoubleStreamLiveStudioActivity.this.userInfoLoader.setCallback((UserInfoLoader.Callback) null);
                    }

                    public void onSuccess() {
                        DoubleStreamLiveStudioActivity.this.userInfoLoader.setCallback((UserInfoLoader.Callback) null);
                        if (DoubleStreamLiveStudioActivity.this.anchorDialogs != null) {
                            DoubleStreamLiveStudioActivity.this.anchorDialogs.showAccountNotice(format);
                        }
                    }
                });
                this.userInfoLoader.load(UserSession.getKugouId(), false);
            }
        }
    }

    @Override
    protected void onAnchorMessage(String str) {
        super.onAnchorMessage(str);
        if (this.anchorDialogs != null) {
            this.anchorDialogs.showNotice(str);
        }
    }

    /**
     * Runs only while the live has not ended. Example: {"roomid":"123","content":{"type":1}} with
     * cached room id "123" switches the mode. A missing roomid counts as "0" and a missing type as
     * 2, so those messages change nothing.
     */
    @Override
    protected void onLiveModeMessage(String str) {
        super.onLiveModeMessage(str);
        if (!MobileLiveStaticCache.isLiveEnded()) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                JSONObject optJSONObject = jSONObject.optJSONObject("content");
                if (jSONObject.optString("roomid", "0").equals(MobileLiveStaticCache.getRoomIdString()) && optJSONObject != null
                        && optJSONObject.optInt("type", 2) == 1) {
                    onStreamStatusChanged(true);
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Writes mode 1 to both the static cache and the session; the argument is not read.
     */
    private void onStreamStatusChanged(boolean z) {
        MobileLiveStaticCache.setMode(1);
        UserSession.setMode(1);
    }

    @Override
    public void forceStop(String str) {
        super.forceStop(str);
        stopLive();
    }

    @Override
    protected void onSystemMessage(String str) {
        super.onSystemMessage(str);
        showSystemMessage(str);
    }

    /**
     * When an active network reports itself available, it starts the push and sets the interaction
     * state to 1; otherwise it shows a no-network tip and does not retry.
     */
    private void retryWithNetworkCheck(boolean z) {
        NetworkInfo networkInfo = NetworkHelper.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            startPush(false);
            this.interactionModule.setState(1);
            return;
        }
        FxToast.showTip(getActivity(), R.string.fa_common_no_network);
    }

    /**
     * Removes any pending message 200 so a scheduled retry cannot start a second push. After the
     * live has ended it does nothing; otherwise it marks the stream started and shows the lyric
     * view. With z true it also subscribes to and connects the room socket and posts the live
     * convention message. The live starts only if the live-room module is not already pushing,
     * except that z with an interrupted stream goes to onNetworkError(false) instead.
     */
    private void onStreamAddressReady(boolean z) {
        handler.removeMessages(200);
        if (!MobileLiveStaticCache.isLiveEnded()) {
            this.streamStarted = true;
            if (this.lyricView != null) {
                this.lyricView.setVisibility(View.VISIBLE);
            }
            if (z) {
                SocketManager.subscribeRoom(this.roomId, true, this, new int[0]);
                getDelegateManager().setRoomId(this.roomId);
                SocketManager.connect(this.roomId, 5, 0, AppConstants.getClientType(), LiveRoomConfig.getSourceType());
                EventBus.getDefault().post(new LiveConventionMsg(getResources().getString(R.string.fx_live_convention)));
            }
            if (!this.liveRoomModule.isPushing()) {
                if (!z || !isStreamInterrupted()) {
                    this.liveRoomModule.startLive(MobileLiveStaticCache.getLiveInfo());
                } else {
                    onNetworkError(false);
                }
            }
        }
    }

    /**
     * Handles message 200, the retry tick; a push already in progress is left alone.
     */
    private void onRetryTimeout() {
        if (!this.liveRoomModule.isPushing()) {
            startPush(true);
        }
    }

    /** Returns true once failures have lasted at least a minute since the first one. */
    private boolean isRetryTimeout() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.firstFailTime == 0) {
            this.firstFailTime = currentTimeMillis;
            return false;
        } else if (currentTimeMillis - this.firstFailTime >= 60000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * z false is the retryable case: within the first minute of failures it shows the no-network
     * dialog and queues one retry in 5000 ms, and after that it ends the live through
     * onNetworkError(true). z true shows a fixed dialog whose buttons only dismiss it, with no
     * retry.
     */
    private void onStartFailed(boolean z) {
        if (!z) {
            if (isRetryTimeout()) {
                onNetworkError(true);
            } else {
                showNoNetworkDialog();
                if (!handler.hasMessages(200)) {
                    handler.sendEmptyMessageDelayed(200, 5000);
                }
            }
        } else {
            DialogUtil.showDialog(this, (CharSequence) "直播无法开始", (CharSequence) "直播无法开始，请检查网络是否正常", (CharSequence) "", false, new DialogCallbacks.DialogClickListener() {
                public void onOKClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }

                public void onCancelClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }
            });
        }
    }

    private void onStreamAddressFailed(boolean z, int i, String str) {
        DoubleStreamHelper.reportError(2, "获取推流地址失败");
        // False z with an error code outside the three listed ones is retried every 2000 ms until
        // failures have lasted a minute. Example: first failure at t=0 starts the clock, one at 30
        // s retries, one at 61 s ends the live with the network error dialog. True z or a listed
        // code shows a dialog whose OK finishes the activity.
        if (!z && i != 1110015 && i != 1110013 && i != 1100036) {
            if (isRetryTimeout()) {
                onNetworkError(true);
                return;
            }
            if (!handler.hasMessages(200)) {
                handler.sendEmptyMessageDelayed(200, 2000);
            }
            return;
        }
        DialogUtil.showDialog(this, (CharSequence) "手机双摄像头直播无法开始", (CharSequence) "开播失败，稍后重试", (CharSequence) "", false, new DialogCallbacks.DialogClickListener() {
            public void onOKClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                DoubleStreamLiveStudioActivity.this.finish();
            }

            public void onCancelClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Success ends the current failure run: the no-network dialog closes and firstFailTime goes
     * back to 0, so the next failure starts a fresh minute. A statistics event with the room id is
     * sent on every call.
     */
    private void onStreamWorking(boolean z) {
        dismissNoNetworkDialog();
        this.firstFailTime = 0;
        this.interactionModule.show();
        if (z) {
            notifyLiveStarted();
            MobileLiveStaticCache.getLiveInfo().beginTime = System.currentTimeMillis();
            MobileLiveStaticCache.setLiveRoomId((long) MobileLiveStaticCache.getLiveInfo().roomId);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("roomId", String.valueOf(this.roomId));
        StatisticsReporter.onEvent(getActivity(), "second_streaming_working", hashMap);
    }

    /**
     * Does nothing once the live is stopped. A retry is queued only if none is pending, but the
     * error is reported either way.
     */
    private void scheduleRetry(int i) {
        if (!liveStopped) {
            if (!handler.hasMessages(200)) {
                handler.sendEmptyMessageDelayed(200, (long) i);
            }
            DoubleStreamHelper.reportError(3, "");
        }
    }

    /**
     * Stops the live before showing the dialog; OK finishes the activity and cancel only dismisses
     * it.
     */
    private void onLiveAbnormal() {
        stopLive();
        DialogUtil.showDialog(getActivity(), "", "直播异常中断，请稍候再开播", "", false, new DialogCallbacks.DialogClickListener() {
            public void onOKClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                DoubleStreamLiveStudioActivity.this.finish();
            }

            public void onCancelClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Always stops the live first. true shows a dialog whose OK finishes the activity; false shows
     * the helper's network error dialog through dialogHelper, so onDestroy closes it.
     */
    private void onNetworkError(boolean z) {
        stopLive();
        if (z) {
            DialogUtil.showDialog(getActivity(), "", "网络异常，你的直播已中断", "", false, new DialogCallbacks.DialogClickListener() {
                public void onOKClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    DoubleStreamLiveStudioActivity.this.finish();
                }

                public void onCancelClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }
            });
            return;
        }
        this.dialogHelper.showDialog(DoubleStreamHelper.createNetworkErrorDialog(getActivity()));
    }

    /**
     * Delegates to the stream module; the flag is not read.
     */
    private void startPush(boolean z) {
        this.streamModule.startPush();
    }

    /**
     * Key code 4 is KEYCODE_BACK. The first press shows a tip; a second press within 3000 ms
     * finishes. Example: presses at 10000, 12000 and 16000 ms show the tip, finish, and would show
     * the tip again if not finished (16000 − 10000 > 3000).
     */
    @Override
    public boolean onKeyDownEvent(int i, KeyEvent keyEvent) {
        if (i != 4) {
            return super.onKeyDownEvent(i, keyEvent);
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - this.lastBackPressTime > 3000) {
            FxToast.showTip((Context) this, R.string.fa_prepare_live_double_back_click_tips);
            this.lastBackPressTime = elapsedRealtime;
        } else {
            finish();
        }
        return true;
    }

    @Override
    public LiveRoomView getLiveRoomView() {
        return this.liveRoomView;
    }

    /**
     * Ignored while finishing, after the live closes, before the live-room module exists, or
     * before a stream address is ready. A mobile network shows a dialog; no network, or one that
     * is unavailable, shows a short toast.
     */
    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {
        super.onNetworkChanged(networkInfo);
        if (!isFinishing() && !this.liveClosed) {
            if (this.liveRoomModule == null) {
                return;
            }
            if (this.streamStarted) {
                if (DisplayUtils.isMobileNetwork(networkInfo)) {
                    this.dialogHelper.showDialog(DoubleStreamHelper.createMobileNetworkDialog(this));
                } else if (networkInfo == null || !networkInfo.isAvailable()) {
                    FxToast.showShort(this, R.string.fa_common_no_network);
                }
            }
        }
    }

    /**
     * Only one such dialog is shown at a time, and none while dialogHelper already has a dialog on
     * screen. Both buttons finish the activity.
     */
    private void showNoNetworkDialog() {
        Dialog dialog = this.noNetworkDialog;
        if (dialog == null || !dialog.isShowing()) {
            if (!this.dialogHelper.hasShowingDialog()) {
                this.noNetworkDialog = DialogUtil.showDialog((Context) this, (CharSequence) null, (CharSequence) "无法连接网络，请检查Wifi是否正常。", "", true, (DialogCallbacks.DialogClickListener) new DialogCallbacks.DialogClickListener() {
                    public void onCancelClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        DoubleStreamLiveStudioActivity.this.getActivity().finish();
                    }

                    public void onOKClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        DoubleStreamLiveStudioActivity.this.getActivity().finish();
                    }
                });
            }
        }
    }

    /**
     * Clears the reference even when the dialog is not showing, so the next showNoNetworkDialog
     * builds a new one.
     */
    private void dismissNoNetworkDialog() {
        Dialog dialog = this.noNetworkDialog;
        if (dialog != null && dialog.isShowing()) {
            this.noNetworkDialog.dismiss();
        }
        this.noNetworkDialog = null;
    }

    @Override
    protected void onServerStop() {
        super.onServerStop();
        stopLive();
    }

    /**
     * Pauses and resumes the live-room module along with the base class, if it exists.
     */
    @Override
    public void onLivePause() {
        super.onLivePause();
        if (this.liveRoomModule != null) {
            this.liveRoomModule.pause();
        }
    }

    @Override
    public void onLiveResume() {
        super.onLiveResume();
        if (this.liveRoomModule != null) {
            this.liveRoomModule.resume();
        }
    }

    /**
     * Level 20 is TRIM_MEMORY_UI_HIDDEN and level 80 is TRIM_MEMORY_COMPLETE. The app counts as
     * backgrounded for 20 always, and for 80 only when it is not in the foreground; any other
     * level does nothing here.
     */
    @Override
    public void onTrimMemory(int i) {
        super.onTrimMemory(i);
        boolean z = true;
        if (i != 20 && (i != 80 || DisplayUtils.isAppForeground(this))) {
            z = false;
        }
        if (z) {
            Logger.debug("MobileLiveRoomActivity", "应用切换到后台了");
            if (this.doubleStreamController != null) {
                this.doubleStreamController.onBackground();
            }
            if (this.liveRoomModule != null) {
                this.liveRoomModule.onBackground();
            }
            if (this.streamModule != null) {
                this.streamModule.onBackground();
            }
        }
    }

    /**
     * Sets the inherited anchor mode and room type before reading the intent. The entry entity and
     * room id stay unset when the intent, bundle or parcelable is missing.
     */
    private void parseIntent() {
        anchorMode = true;
        liveRoomType = LiveRoomType.PC;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundleExtra = intent.getBundleExtra(FABundleConstant.KEY_INTENT_BUNDLE);
            if (bundleExtra != null) {
                this.enterEntity = (DoubleStreamActivityEnterEntity) bundleExtra.getParcelable(FABundleConstant.KEY_INTENT_PARAMS);
                DoubleStreamActivityEnterEntity doubleStreamActivityEnterEntity = this.enterEntity;
                if (doubleStreamActivityEnterEntity != null) {
                    this.roomId = doubleStreamActivityEnterEntity.getRoomId();
                }
            }
        }
    }

    /**
     * Runs after initDelegates has applied any connect config.
     */
    private void prepareConnect() {
        if (this.connectModule != null) {
            this.connectModule.prepare();
        }
    }

    public FlutterBridge createFlutterBridge() {
        this.flutterBridge = new FlutterBridge(this, this, 1);
        return this.flutterBridge;
    }

    /**
     * This screen is not a player room and supplies no stream agent, media controller, data
     * source, animation source or viewer bottom delegate; callers of these base-class methods get
     * false or null.
     */
    @Override
    public boolean isPlayerRoom() {
        return false;
    }

    @Override
    public StreamAgent getStreamAgent() {
        return null;
    }

    @Override
    public MediaController getLiveMediaController() {
        return null;
    }

    @Override
    public LiveRoomDataSource getDataSource() {
        return null;
    }

    @Override
    public LiveRoomAnimationSource getAnimationSource() {
        return null;
    }

    @Override
    public ViewerBottomDelegate getViewerBottomDelegate() {
        return null;
    }

    /**
     * Does nothing for this activity.
     */
    @Override
    public void exit() {
    }
}
