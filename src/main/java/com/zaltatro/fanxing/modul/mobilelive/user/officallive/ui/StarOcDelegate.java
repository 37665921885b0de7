/*
 * Drives the streamer's side of an official-channel performance from server state. Socket messages
 * (cmd 301305) and the loadOcStatus HTTP reply both put a status code into StarOcHelper, and the
 * change from the stored status picks what runs next. Advancing statuses fetch room info, obtain a
 * live session and stream addresses, send message 12211 with a delay, and enter the channel with
 * the title bar, stage and panel child delegates. A lower status or a final one runs endLive,
 * which clears StarOcHelper and sends 12212. The requesting and loadingStatus flags keep one
 * stream request and one status load in flight at a time.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.officallive.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.zaltatro.common.player.StreamConfigHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageHelper;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.allinone.common.socket.listener.ErrorListener;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.network.callback.JsonHttpCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.OfficialChannelRoomProtocol;
import com.zaltatro.fanxing.allinone.watch.common.socket.sender.SocketSender;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.official.channel.ui.OfficialChannelPanelDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.BeginLiveEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.StarOcStateEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.StarOcHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelRoomInfo;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.liverecord.LiveRecordManager;
import com.zaltatro.fanxing.modul.mobilelive.user.officallive.entity.OcRemindEvent;
import com.zaltatro.fanxing.modul.mobilelive.user.officallive.entity.StarOcInAdvanceEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.officallive.playstatus.StarOcPlayStatusProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.LiveSessionManager;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.LiveStudioUi;

import org.json.JSONObject;

/**
 * 管理官频主播端生命周期
 */
public class StarOcDelegate extends LiveRoomDelegate implements ErrorListener {

    /**
     * Message view of inAdvanceDialog, looked up once when the dialog is built so that later
     * in-advance messages can replace its text.
     */
    private TextView inAdvanceMessageView;
    private LiveStudioUi liveUi;
    private OfficialChannelPanelDelegate ocPanel;
    private StarOcStageDelegate ocHelper;
    /**
     * Title bar delegate, created first in initViews; every use is null-checked because socket or
     * HTTP updates can arrive before it exists.
     */
    private StarOcTitleBarDelegate ocRoomView;
    /**
     * True between enterChannel and endLive or onDestroyView; it stops enterChannel from sending
     * 12210 and showing the toast a second time.
     */
    private boolean entered = false;
    private Dialog inAdvanceDialog;
    /**
     * Set when a session or stream-address request starts and cleared in the fetchStreamAddrs
     * callbacks; until then requestLiveSession returns at once.
     */
    private boolean requesting;
    /**
     * Same guard for loadOcStatus, cleared in its callbacks when the host is still valid.
     */
    private boolean loadingStatus;
    /**
     * Starts true and is set again by endLive and by a status-3 load. onError clears it while a
     * status-3 countdown runs and sets it when it shows the tip after the countdown ends, so that
     * tip appears once per countdown.
     */
    private boolean remindPending = true;
    private LiveSessionManager sessionManager;

    public StarOcDelegate(Activity activity, LiveStudioUi liveUi, BaseContextHolder contextHolder, ViewerDialogParams viewerHelper) {
        super(activity, contextHolder, viewerHelper);
        sessionManager = new LiveSessionManager();
        this.liveUi = liveUi;
    }

    /**
     * 注册房间 socket 监听
     */
    @Override
    public void registerSocketListener(long id) {
        // An empty command array is passed; messages reach onError, which picks out 301305 and
        // 301313 by cmd.
        SocketSender.registerListener(id, this, new int[]{});
    }

    /**
     * 开始表演
     */
    public void enterChannel() {

        // 仅在官频过程中适用
        if (!entered && StarOcHelper.isInOfficialChannel()) {

            sendDelegateMessage(createMessage(12210));

            // Because the condition above requires the official channel, initViews here also
            // builds the panel and stage delegates.
            initViews();

            ocRoomView.onEnterChannel();
            ocRoomView.show();

            FxToast.show(getContext(), "你已进入频道，请开始表演", 1);

            // Set last, so a repeated call while in the channel does nothing.
            entered = true;

        }

    }

    /**
     * 结束表演
     */
    private void endLive() {

        // 清理缓存
        StarOcHelper.clear();

        // Resetting entered and remindPending lets a later performance enter again and start with
        // fresh tip state.
        entered = false;

        Logger.debug("TAG_STAR_OC", "endOcLive");

        remindPending = true;

        // The title bar exists only if initViews ran earlier.
        if (ocRoomView != null) {
            ocRoomView.onExitChannel();
        }

        sendDelegateMessage(createMessage(12212));

        FxToast.show(getContext(), "当前表演已结束，已切换至你的房间", 1);

    }

    /**
     * 获取官频频道房间信息
     */
    private void fetchRoomInfo(final boolean autoEnter) {
        // Uses the channel room id stored in StarOcHelper. Failures and network errors are
        // ignored, so the info is asked for again only when refreshStatus or onStatusChanged finds
        // getRoomInfo() still null.
        new OfficialChannelRoomProtocol(getContext()).request(StarOcHelper.getChannelRoomId(), new ResponseCallback<OfficialChannelRoomInfo>() {
            @Override
            public void onSuccess(OfficialChannelRoomInfo info) {
                if (isHostInvalid()) {
                    return;
                }
                // A null info or room id 0 stores nothing. With autoEnter (status 3 in
                // onStatusChanged) the channel is entered only after the room info is saved.
                if (info != null && info.getRoomId() != 0) {
                    StarOcHelper.setRoomInfo(info);
                    if (autoEnter) {
                        enterChannel();
                    }
                }
            }

            @Override
            public void onFail(Integer code, String msg) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    /**
     * 官频房间控件
     */
    private void initViews() {
        // The title bar is built whatever the channel state, so that countdowns have a view; it is
        // attached to title_bar_layout once.
        if (ocRoomView == null) {
            ocRoomView = new StarOcTitleBarDelegate(hostActivity, getLiveRoomHost());
            ocRoomView.bindDelegate(this);
            addChildDelegate(ocRoomView);
            ocRoomView.attachView(hostActivity.findViewById(R.id.title_bar_layout));
        }
        // The panel and stage delegates are created only while in the official channel; a later
        // call adds them once the state changes.
        if (!StarOcHelper.isInOfficialChannel()) {
            return;
        }
        if (ocPanel == null) {
            // The cast requires the host activity to be a FragmentActivity.
            ocPanel = new OfficialChannelPanelDelegate((FragmentActivity) hostActivity, getLiveRoomHost(), 1);
            addChildDelegate(ocPanel);
        }
        if (ocHelper == null) {
            ocHelper = new StarOcStageDelegate(hostActivity, getLiveRoomHost());
            addChildDelegate(ocHelper);
        }
    }

    /**
     * 设置官频面板布局
     */
    public void layoutOcPanel(int top, int width, int height, int space) {
        // Calls made before the panel exists are dropped and are not replayed when it is created.
        if (ocPanel != null) {
            ocPanel.updateLayout(top, width, height, space);
        }
    }

    /**
     * 开始官频直播
     */
    public void startOcLive(final int delayTime) {
        // Passes autoEnter false, so 12211 is sent only if the official channel has not yet been
        // entered.
        requestLiveSession(delayTime, false);
    }

    /**
     * 申请session，必须在申请推流地址之前执行
     *
     * @param delayTime 多久后开始
     * @param autoEnter 是否强制通知开播
     */
    public void requestLiveSession(final int delayTime, final boolean autoEnter) {
        if (requesting) {
            return;
        }
        requesting = true;
        final String liveSessionId = StarOcHelper.getLiveSessionId();
        // A session id already in StarOcHelper is reused. Only an empty one triggers a new request
        // of type 2, and that id is stored before the stream addresses are fetched.
        if (TextUtils.isEmpty(liveSessionId)) {
            sessionManager.requestLiveSessionId(2, new LiveSessionManager.SessionCallback() {

                @Override
                public void onSuccess(String sessionId) {
                    Logger.debug("dev_sale_live", "StarOcDelegates: reuestLiveSessionId: onSuccess: "+"liveSessionId="+sessionId);
                    StarOcHelper.setLiveSessionId(sessionId);
                    fetchStreamAddrs(delayTime, autoEnter, sessionId);
                }

                @Override
                public void onFail() {
                    Logger.debug("dev_sale_live", "StarOcDelegates: reuestLiveSessionId: onFail: ");
                    //sessionid获取失败
                    DialogUtils.showSingleButtonDialog(getContext(), "", "", "", false, new ConfirmDialogs.DialogClickListener() {
                        @Override
                        public void onOKClick(DialogInterface dialogInterface) {
                            if (isHostInvalid()) {
                                return;
                            }
                            dialogInterface.dismiss();
                            getActivity().finish();
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialogInterface) {

                        }
                    });
                }
            });
        } else {
            fetchStreamAddrs(delayTime, autoEnter, liveSessionId);
        }
    }

    private void fetchStreamAddrs(final int delayTime, final boolean autoEnter, String liveSessionId) {

        Logger.debug("dev_sale_live", "StarOcDelegates: innerGetStarOCStreamAddrs: "+"liveSessionId="+liveSessionId);
        // Width, height, bitrate, frame rate and encode type come from the device stream config.
        // They are sent with the channel room id, the stream extra and the session id.
        final StreamConfigHelper.StreamConfig source = StreamConfigHelper.getStreamConfig(LoginNavigator.getAppContext());
        LiveRecordManager.getInstance().requestStarOcStreamAddrs(StarOcHelper.getChannelRoomId(), source.width, source.height, source.bitrate, source.frameRate, source.encodeType,
                MobileLiveStaticCache.getStreamExtra(), liveSessionId,
                new ResponseCallback<BeginLiveEntity>() {
                    @Override
                    public void onSuccess(BeginLiveEntity result) {
                        Logger.debug("dev_sale_live", "StarOcDelegates: onSuccess: ");
                        if (isHostInvalid()) {
                            return;
                        }
                        if (result == null) {
                            return;
                        }
                        Logger.debug("TAG_STAR_OC", result.toString());
                        requesting = false;
                        StarOcHelper.setBeginLiveEntity(result);
                        // The result and the fetch time are stored; refreshStatus and
                        // onStatusChanged check hasStreamAddrs() before requesting again, and
                        // otherwise only re-send 12211.
                        StarOcHelper.setStreamFetchTime(System.currentTimeMillis());
                        // 12211 carries delayTime and is sent when the channel is not yet entered
                        // or when autoEnter forces it. For example, startOcLive(45000) outside the
                        // channel sends 12211 with 45000.
                        if (!StarOcHelper.isInOfficialChannel() || autoEnter) {
                            sendDelegateMessage(MessageHelper.obtain(12211, delayTime));
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        Logger.debug("dev_sale_live", "StarOcDelegates: onNetworkError: ");
                        if (isHostInvalid()) {
                            return;
                        }
                        requesting = false;
                    }

                    @Override
                    public void onFail(Integer code, String msg) {
                        Logger.debug("dev_sale_live", "StarOcDelegates: onFail: ");
                        if (isHostInvalid())
                            return;
                        requesting = false;
                        // Only these two codes show the server message in a dialog; other failures
                        // only clear requesting.
                        if (code == 16106009 || code == 16106011) {
                            DialogUtils.showSingleButtonDialog(getContext(), "", msg, "", false, new ConfirmDialogs.DialogClickListener() {
                                @Override
                                public void onOKClick(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                }

                                @Override
                                public void onCancelClick(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onError(SocketMessageEvent socketMessageEvent) {
        // Empty payloads are ignored, and so is everything that arrives after the host is gone.
        if (TextUtils.isEmpty(socketMessageEvent.msg) || isHostInvalid()) {
            return;
        }
        Logger.debug("TAG_STAR_OC", socketMessageEvent.msg);
        if (socketMessageEvent.cmd == 301305) {
            StarOcStateEntity starOcStateEntity = JsonUtil.fromJson(socketMessageEvent.msg, StarOcStateEntity.class);
            if (starOcStateEntity == null || starOcStateEntity.content == null) {
                return;
            }
            // Only state for the logged-in streamer is handled.
            if (starOcStateEntity.content.starId != UserSession.getKugouId()) {
                return;
            }
            // With no channel room stored, the message's room is adopted; otherwise a message for
            // another room is dropped.
            long roomId = StarOcHelper.getChannelRoomId();
            if (roomId == 0) {
                StarOcHelper.setChannelRoomId(starOcStateEntity.content.channelRoomId);
            } else if (roomId != starOcStateEntity.content.channelRoomId) {
                return;
            }
            // Stale messages are dropped. With a stored serverTime of 1000, a message stamped 990
            // is ignored, while one stamped 1000 or later passes and becomes the new stored time.
            if (starOcStateEntity.content.serverTime < StarOcHelper.getServerTime()) {
                return;
            }
            StarOcHelper.setServerTime(starOcStateEntity.content.serverTime);
            // convertStatus maps the server value onto the status scale that the comparisons below
            // use.
            int status = StarOcHelper.convertStatus(starOcStateEntity.content.status);
            int oldStatus = StarOcHelper.getStatus();
            // Starting from status 0, a jump straight to 4 or 5 is ignored.
            if (oldStatus == 0 && (status == 4 || status == 5)) {
                return;
            }
            // Once at status 5, later state messages only show their msgInfo in a dialog that ends
            // the live; the stored status is not changed.
            if (oldStatus == 5) {
                showMessageDialog(starOcStateEntity.content.msgInfo);
                return;
            }
            // Live mode, status, remind time and rule time are stored before the branches below,
            // which read them back through StarOcHelper.
            LiveRecordManager.getInstance().setLiveMode(4);
            StarOcHelper.setStatus(status);
            StarOcHelper.setRemindTime(starOcStateEntity.content.remindTime);
            StarOcHelper.setRuleTime(starOcStateEntity.content.ruleTime);
            initViews();
            if (ocRoomView != null) {
                ocRoomView.setRemindTime(starOcStateEntity.content.remindTime);
            }
            // Same status refreshes, one step up runs dispatchStatus, a bigger rise runs
            // onStatusChanged, and a lower status ends the live. For example, 2 to 3 dispatches, 1
            // to 3 jumps, and 3 to 2 ends.
            if (status == oldStatus) {
                if (ocRoomView != null) {
                    if (StarOcHelper.needCountdown()) {
                        ocRoomView.startCountdown(StarOcHelper.getRemainTime());
                        if (status == 3) {
                            remindPending = false;
                        }
                    } else {
                        ocRoomView.hideCountdown();
                        if (status == 3 && !remindPending) {
                            remindPending = true;
                            // Shown when status 3 is unchanged, the countdown is over and
                            // remindPending was cleared earlier. getRemainTime() / 60 uses integer
                            // division, so 150 gives 2.
                            DialogUtils.showTipDialog(getContext(), "", "\u4e0b\u4e00\u4f4d\u8868\u6f14\u8005\u672a\u80fd\u51c6\u65f6\u5230\u573a\uff0c\u7ba1\u7406\u5458\u5b89\u6392\u4f60\u7ee7\u7eed\u8868\u6f14" + StarOcHelper.getRemainTime() / 60 + "", "", new ConfirmDialogs.DialogClickListener() {
                                @Override
                                public void onOKClick(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                }

                                @Override
                                public void onCancelClick(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                }
                            });
                        }
                    }
                }
                refreshStatus();
            } else if (status - oldStatus == 1) {
                if (ocRoomView != null) {
                    if (StarOcHelper.needCountdown()) {
                        // On a one-step advance the countdown is reset before it restarts with the
                        // new remaining time.
                        ocRoomView.resetCountdown();
                        ocRoomView.startCountdown(StarOcHelper.getRemainTime());
                    } else {
                        ocRoomView.hideCountdown();
                    }
                }
                dispatchStatus();
            } else if (status > oldStatus) {
                // A rise of more than one step bypasses dispatchStatus; onStatusChanged also
                // handles status 5.
                onStatusChanged(status);
                if (ocRoomView != null) {
                    if (StarOcHelper.needCountdown()) {
                        ocRoomView.startCountdown(StarOcHelper.getRemainTime());
                    } else {
                        ocRoomView.hideCountdown();
                    }
                }
            } else {
                // 直播结束
                endLive();
            }
        } else if (socketMessageEvent.cmd == 301313) {
            showInAdvanceDialog(socketMessageEvent);
        }
    }

    /**
     * 显示提前上场弹窗
     */
    private void showInAdvanceDialog(SocketMessageEvent socketMessageEvent) {
        // Null events, an empty msg or a gone host show nothing.
        if (socketMessageEvent == null || isHostInvalid() || TextUtils.isEmpty(socketMessageEvent.msg)) {
            return;
        }
        StarOcInAdvanceEntity entity = JsonUtil.fromJson(socketMessageEvent.msg, StarOcInAdvanceEntity.class);
        if (entity == null || entity.content == null || TextUtils.isEmpty(entity.content.msg)) {
            return;
        }

        // The first message builds the dialog with its text and keeps the message view. Later
        // messages dismiss a showing dialog, replace the text and show it again.
        if (inAdvanceDialog == null) {
            inAdvanceDialog = ConfirmDialogs.createConfirmDialog(getContext(), "", entity.content.msg, "", "", false, new ConfirmDialogs.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }

                @Override
                public void onCancelClick(DialogInterface dialogInterface) {

                }
            });
            inAdvanceMessageView = (TextView) inAdvanceDialog.findViewById(android.R.id.message);
        } else {
            if (inAdvanceDialog.isShowing()) {
                inAdvanceDialog.dismiss();
            }
            inAdvanceMessageView.setText(entity.content.msg);
            inAdvanceDialog.show();
        }
    }

    /**
     * Handles a one-step rise from onError. Status 1 fetches room info, 2 calls
     * startOcLive(45000), 3 enters the channel and 4 ends the live; any other status does nothing.
     */
    private void dispatchStatus() {
        int status = StarOcHelper.getStatus();
        if (status == 1) {
            fetchRoomInfo(false);
        } else if (status == 2) {
            startOcLive(45000);
        } else if (status == 3) {
            enterChannel();
        } else if (status == 4) {
            endLive();
        }
    }

    private void showMessageDialog(String msgInfo) {
        // Either button ends the live.
        DialogUtils.showTipDialog(getContext(), "", msgInfo, "", new ConfirmDialogs.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                endLive();
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                endLive();
            }
        });
    }

    /**
     * 状态未变化时，刷新状态
     */
    private void refreshStatus() {
        // Re-applies an unchanged status. Missing room info is fetched again for 1 and 2. Outside
        // the channel, 2 and 3 either start streaming or re-send 12211 if addresses exist, and 3
        // also enters the channel if it has not been entered.
        int status = StarOcHelper.getStatus();
        if (status == 1) {
            if (StarOcHelper.getRoomInfo() == null) {
                fetchRoomInfo(false);
            }
        } else if (status == 2) {
            if (StarOcHelper.getRoomInfo() == null) {
                fetchRoomInfo(false);
            }
            if (!StarOcHelper.isInOfficialChannel()) {
                if (!StarOcHelper.hasStreamAddrs()) {
                    startOcLive(45000);
                } else {
                    sendDelegateMessage(obtainMessage(12211, 45000));
                }
            }
        } else if (status == 3) {
            if (!StarOcHelper.isInOfficialChannel()) {
                if (!StarOcHelper.hasStreamAddrs()) {
                    startOcLive(2000);
                } else {
                    sendDelegateMessage(obtainMessage(12211, 2000));
                }
            }
            if (!entered) {
                enterChannel();
            }
        }
    }

    /**
     * Applies a status reached by a jump or by loadOcStatus. Status 2 delays by getRemainTime() *
     * 1000, so 30 gives 30000. Status 3 uses 2000 and fetches room info with autoEnter, so
     * enterChannel runs when that info arrives. Statuses 4 and 5 end the live.
     */
    public void onStatusChanged(int status) {
        if (status == 1) {
            if (StarOcHelper.getRoomInfo() == null) {
                fetchRoomInfo(false);
            }
        } else if (status == 2) {
            if (StarOcHelper.getRoomInfo() == null) {
                fetchRoomInfo(false);
            }
            if (!StarOcHelper.isInOfficialChannel()) {
                if (!StarOcHelper.hasStreamAddrs()) {
                    startOcLive(StarOcHelper.getRemainTime() * 1000);
                } else {
                    sendDelegateMessage(obtainMessage(12211, StarOcHelper.getRemainTime() * 1000));
                }
            }
        } else if (status == 3) {
            if (StarOcHelper.getRoomInfo() == null) {
                fetchRoomInfo(true);
            }
            if (!StarOcHelper.isInOfficialChannel()) {
                if (!StarOcHelper.hasStreamAddrs()) {
                    startOcLive(2000);
                } else {
                    sendDelegateMessage(obtainMessage(12211, 2000));
                }
            }
        } else if (status == 4) {
            endLive();
        } else if (status == 5) {
            // 直播结束,提示并清理信息
            endLive();
        }
    }

    /**
     * 加载官频直播状态
     */
    public void loadOcStatus(final boolean autoEnter) {
        // A second call while a load is pending returns without a request.
        if (loadingStatus) {
            return;
        }
        loadingStatus = true;
        new StarOcPlayStatusProtocol(getContext())
                .loadPlayStatus(new JsonHttpCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (isHostInvalid()) {
                            return;
                        }
                        loadingStatus = false;
                        if (jsonObject != null) {
                            // Fields missing from the reply read as 0; the remindTime field is the
                            // value passed to setRemindTime.
                            long channelRoomId = jsonObject.optLong("channelRoomId");
                            int status = jsonObject.optInt("status");
                            int remainTime = jsonObject.optInt("remindTime");
                            int rulesTime = jsonObject.optInt("ruleTime");
                            // A reply with channelRoomId 0 changes nothing, and with autoEnter it
                            // sends no 12213.
                            if (channelRoomId != 0) {
                                // With autoEnter, statuses 1, 4 and 5 send 12213 and stop before
                                // any state is written.
                                if (status == 1 || status == 4 || status == 5) {
                                    if (autoEnter) {
                                        sendDelegateMessage(MessageHelper.obtainEmpty(12213));
                                        return;
                                    }
                                }
                                initViews();
                                // State is rewritten and onStatusChanged runs when autoEnter is
                                // set or the status differs from the stored one. The status is
                                // stored as received, with no convertStatus call.
                                if (autoEnter || status != StarOcHelper.getStatus()) {
                                    LiveRecordManager.getInstance().setLiveMode(4);
                                    StarOcHelper.setChannelRoomId(channelRoomId);
                                    StarOcHelper.setStatus(status);
                                    StarOcHelper.setRemindTime(remainTime);
                                    StarOcHelper.setRuleTime(rulesTime);
                                    onStatusChanged(status);
                                }
                                // A status-3 load sets remindPending again.
                                if (status == 3) {
                                    remindPending = true;
                                }
                                if (ocRoomView != null) {
                                    if (StarOcHelper.needCountdown()) {
                                        ocRoomView.startCountdown(StarOcHelper.getRemainTime());
                                    } else {
                                        ocRoomView.hideCountdown();
                                    }
                                }
                            }
                        } else if (autoEnter) {
                            sendDelegateMessage(MessageHelper.obtainEmpty(12213));
                            return;
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (isHostInvalid()) {
                            return;
                        }
                        loadingStatus = false;
                        // Network errors and failures still send 12213 when autoEnter is set.
                        if (autoEnter) {
                            sendDelegateMessage(MessageHelper.obtainEmpty(12213));
                            return;
                        }
                    }

                    @Override
                    public void onFail(Integer code, String msg) {
                        if (isHostInvalid()) {
                            return;
                        }
                        loadingStatus = false;
                        if (autoEnter) {
                            sendDelegateMessage(MessageHelper.obtainEmpty(12213));
                            return;
                        }
                    }
                });
    }

    /**
     * what 1 refreshes the stage delegate if it exists, and what 2 reloads status without
     * autoEnter; the method always returns false.
     */
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (ocHelper != null) {
                    ocHelper.refresh();
                }
                break;
            case 2:
                loadOcStatus(false);
                break;
        }
        return false;
    }

    public void onEventMainThread(OcRemindEvent remindEvent) {
        if (isHostInvalid()) {
            return;
        }
        // The HAS_SHOW_DIALOG_NOTICE preference limits the reminder to one showing per studio
        // view; onDestroyView clears it.
        boolean hasShow = (boolean) SpUtils.get(getContext(), "HAS_SHOW_DIALOG_NOTICE", false);
        if (!hasShow) {
            DialogUtils.showTipDialog(getContext(), "", remindEvent.message, "", null);
            SpUtils.put(getContext(), "HAS_SHOW_DIALOG_NOTICE", true);
        }
    }

    public void onPageShow() {
        //do nothing
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag lets the next view show the reminder again, and resetting entered lets
        // a new view enter the channel.
        SpUtils.put(getContext(), "HAS_SHOW_DIALOG_NOTICE", false);
        entered = false;
    }
}
