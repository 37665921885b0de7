/*
 * Runs a voice call screen as a small state machine over the shared static VoiceCallState, three
 * UI delegates and server requests. setupFromArguments runs on view creation and on each new
 * intent: it resets the state, reads the call parameters, rebuilds the delegates and picks the
 * first mode. switchMode is the single entry point for mode changes. It shows or hides delegates,
 * tells the server through CallApi about cancel, refuse and hang-up, finishes the activity when
 * the call ends and posts a CallModeEvent after each call. Notices from MsgBus are posted through
 * the handler to every NoticeListener delegate, and they close the page when they report that the
 * current connection ended. onDestroy unregisters the listener, resets the state and stops the
 * foreground service.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.app.event.AppBackgroundEvent;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgListener;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.popup.WidgetManager;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.utils.MsgBus;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.NoticeMsgBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.VoiceCallUserInfoEntity;
import com.zaltatro.fanxing.modul.friend.dynamics.ui.BaseDelegateFragment;
import com.zaltatro.fanxing.allinone.watch.songsquare.hunting.CallViewCallback;
import com.zaltatro.fanxing.modul.mainframe.helper.CallNotificationHelper;
import com.zaltatro.fanxing.modul.msgcenter.event.CallModeEvent;
import com.zaltatro.fanxing.modul.msgcenter.delegate.CallWaitingBase;
import com.zaltatro.fanxing.modul.msgcenter.delegate.CallingDelegate;
import com.zaltatro.fanxing.modul.msgcenter.delegate.CallStateListener;
import com.zaltatro.fanxing.modul.msgcenter.delegate.MatchWaitingDelegate;
import com.zaltatro.fanxing.modul.msgcenter.delegate.NoticeListener;
import com.zaltatro.fanxing.modul.msgcenter.delegate.RingDelegate;
import com.zaltatro.fanxing.modul.msgcenter.delegate.WaitingDelegate;
import com.zaltatro.fanxing.modul.msgcenter.helper.AudioManagerHelper;
import com.zaltatro.fanxing.modul.msgcenter.helper.CallLogHelper;
import com.zaltatro.fanxing.modul.msgcenter.helper.VoiceCallState;
import com.zaltatro.fanxing.modul.msgcenter.promote.CallApi;
import com.zaltatro.fanxing.modul.msgcenter.service.VoiceCallForegroundService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 语音通话主页面
 */
@PageInfoAnnotation(id = 660735785)
public class VoiceCallFragment extends BaseDelegateFragment implements CallViewCallback, CallStateListener {

    private final String tag = "VoiceCallFragment";
    /**
     * A MatchWaitingDelegate when VoiceCallState.isInCall() holds at setup, otherwise a
     * WaitingDelegate. It is torn down and rebuilt on every setup because its type can change.
     */
    private CallWaitingBase callDelegate;
    /**
     * Created on the first setup and kept afterwards; later setups only hide it.
     */
    private RingDelegate ringDelegate;
    /**
     * Created and attached once; later setups only reset it. It also receives onResume and
     * onPause.
     */
    private CallingDelegate callingDelegate;
    /**
     * Bound to the main looper in onViewCreated. It delays the error finish and moves notice
     * handling onto the main thread, and it is cleared and nulled in onDestroy.
     */
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_voice_call_main_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before setupFromArguments, because dispatchInitialState can reach
        // showErrorAndFinish, which posts through it, and before the listener is registered.
        handler = new Handler();
        setupFromArguments(getArguments());
        // Paired with the unregister in onDestroy.
        MsgBus.register("TAG_ALL_FXCHAT", msgListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callingDelegate != null) {
            callingDelegate.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callingDelegate != null) {
            callingDelegate.onPause();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logEvent("onNewIntent");
        // A new intent reruns the whole setup with its extras, so the current call state is reset
        // and replaced by the new call's parameters.
        setupFromArguments(intent.getExtras());
    }

    /**
     * 初始化
     */
    public void setupFromArguments(Bundle bundle) {
        // The state is static and shared, so it is reset first so that values from a previous call
        // cannot remain when the new bundle lacks a key. Parameters are read before setupDelegates
        // so that its isInCall choice sees this call's state.
        VoiceCallState.reset();
        //获取参数并赋值
        readCallParams(bundle);
        // 初始化和UI相关的delegate
        setupDelegates(getView());
        // 初始化
        dispatchInitialState();
        // 非通话中时关闭悬浮窗
        if (!VoiceCallState.isInCall()) {
            closeFloatingWindow();
        }
    }

    private void logEvent(String content) {
        // The thread name is logged because this is reached from both UI and network callbacks.
        Logger.debug(tag, Thread.currentThread().getName() + ":" + content);
        CallLogHelper.log(tag, content);
    }

    private void readCallParams(Bundle bundle) {
        // With no bundle the state stays reset, so dispatchInitialState reports a parameter error
        // unless isInCall() is true.
        if (bundle == null) {
            return;
        }
        //跳转来源页面
        VoiceCallState.jumpSource = bundle.getInt("jump_source");
        //对方的id
        VoiceCallState.kugouId = bundle.getLong("target_kugouid");
        //对方的昵称
        VoiceCallState.cachedName = bundle.getString("target_nickname", "");
        // Missing booleans default to false, which sends dispatchInitialState down the path that
        // requires userInfo.
        VoiceCallState.answered = bundle.getBoolean("voice_call_is_master", false);
        VoiceCallState.hangUp = bundle.getBoolean("voice_call_accept", false);
        //连线参数
        VoiceCallState.userInfo = (VoiceCallUserInfoEntity) bundle.getParcelable("voice_call_link_info");
        VoiceCallState.muted = bundle.getBoolean("voice_call_jump_to_match_page_when_finish", false);
        //尝试主动关闭通知栏
        dismissNotification();
    }

    private void dismissNotification() {
        // Skipped for a connection id of 0 or less. Cancel is also skipped for a stored
        // notification id of 0 or less, but the stored mapping is still removed and all widgets
        // are dismissed.
        if (VoiceCallState.getConnectId() > 0) {
            int i = CallNotificationHelper.getNotificationId(VoiceCallState.getConnectId());
            if (i > 0) {
                NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(i);
            }
            CallNotificationHelper.removeNotificationId(VoiceCallState.getConnectId());
            WidgetManager.getInstance().dismissAll();
        }
    }

    private void setupDelegates(View rootView) {
        // Audio state is reset and the group cleared before anything is re-added, so a repeated
        // setup leaves no stale entries.
        AudioManagerHelper.getInstance().reset();
        getDelegateGroup().clear();
        // The waiting delegate is fully hidden, released and detached before being replaced, while
        // the ring and calling delegates are kept and only hidden or reset.
        if (callDelegate != null) {
            callDelegate.hide();
            callDelegate.release();
            callDelegate.detach();
            callDelegate = null;
        }
        if (ringDelegate != null) {
            ringDelegate.hide();
        }
        if (callingDelegate != null) {
            callingDelegate.reset();
        }

        //创建delegate
        if (ringDelegate == null) {
            ringDelegate = new RingDelegate(getActivity(), this);
        }


        if (callDelegate == null) {
            if (VoiceCallState.isInCall()) {
                callDelegate = new MatchWaitingDelegate(getActivity(), this);
                // The first id is used when found and the second otherwise, so the delegate gets a
                // view in either layout state.
                View vs = rootView.findViewById(R.id.fx_voice_call_match_waiting_main_vs);
                if (vs == null) {
                    vs = rootView.findViewById(R.id.fx_voice_call_match_waiting_main);
                }
                callDelegate.attachView(vs);
            } else {
                callDelegate = new WaitingDelegate(getActivity(), this);
                View vs = rootView.findViewById(R.id.fx_voice_call_waiting_main_vs);
                if (vs == null) {
                    vs = rootView.findViewById(R.id.fx_voice_call_waiting_main);
                }
                callDelegate.attachView(vs);
            }
        }


        if (callingDelegate == null) {
            callingDelegate = new CallingDelegate(getActivity(), this);
            callingDelegate.attachView(rootView.findViewById(R.id.fx_im_calling_layout_vs));
        }
        //添加
        BaseContextHolder contextHolder = getDelegateGroup();
        // The group was cleared at the start, so these checks always add all three delegates in
        // this order: waiting, ring, calling.
        if (!contextHolder.contains(callDelegate)) {
            contextHolder.add(callDelegate);
        }
        if (!contextHolder.contains(ringDelegate)) {
            contextHolder.add(ringDelegate);
        }
        if (!contextHolder.contains(callingDelegate)) {
            contextHolder.add(callingDelegate);
        }
    }


    private void dispatchInitialState() {
        // A call that is answered or in a match goes straight to waiting. Otherwise userInfo is
        // required. Example: answered false, isInCall() false, userInfo set and hangUp true shows
        // the calling view and the ring, then requests the caller info.
        if (VoiceCallState.answered || VoiceCallState.isInCall()) {
            //等待通话
            switchMode(IVoiceCallMode.MODE_WAITING);
        } else {
            if (VoiceCallState.userInfo == null) {
                showErrorAndFinish("参数错误");
                // Returning here keeps requestCallerInfo from dereferencing a null userInfo.
                return;
            }
            if (VoiceCallState.hangUp) {
                switchMode(IVoiceCallMode.MODE_SHOW_CHATTING_VIEW);
                showRing();
            } else {
                switchMode(IVoiceCallMode.MODE_WAITING);
            }
            //请求对方用户信息
            requestCallerInfo();
        }
    }

    private void requestCallerInfo() {
        // Reached from dispatchInitialState only when answered is false; the guard covers any
        // other caller.
        if (VoiceCallState.answered) {
            return;
        }
        // The success callback does no work, so only a failure changes the page: a toast, then a
        // delayed finish.
        CallApi.requestUserInfo(VoiceCallState.kugouId, String.valueOf(VoiceCallState.userInfo.connectId), new NetworkCallback<VoiceCallUserInfoEntity>() {
            @Override
            public void onSuccess(VoiceCallUserInfoEntity entity) {

            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                // Once the host is gone, the callback does no UI work.
                if (isHostInvalid()) {
                    return;
                }
                showErrorAndFinish(TextUtils.isEmpty(errorMsg) ? "请求失败，请稍后再试" : errorMsg);
            }

            @Override
            public void onNetworkError() {
                if (isHostInvalid()) {
                    return;
                }
                // Routes into onFail with code 100000 and a fixed message, so the toast and
                // delayed finish follow the same path.
                onFail(100000, "当前没有网络,请检查网络设置");
            }
        });
    }

    @Override
    public void showErrorAndFinish(String error) {
        logEvent(error);
        FxToast.show(AppFacade.getApplication(), error, 0, 1);
        // Finishing waits 2000 ms so the toast is seen first. Because it goes through the handler,
        // onDestroy's removeCallbacksAndMessages drops it if the page dies first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isHostInvalid()) {
                    return;
                }
                finishPage();
            }
        }, 2000L);
    }

    @Override
    public void finishPage() {
        // The activity closes, a matched or muted call's too: setup is not re-run with an empty
        // intent, which would reset the call state and report a parameter error.
        getActivity().finish();
    }

    @Override
    public void switchMode(@IVoiceCallMode int mode) {
        switch (mode) {
            case IVoiceCallMode.MODE_INIT_FAIL:
                logEvent("初始化失败");
                // Which request is sent depends on the role: matched calls use cancelMatchCall,
                // answered calls use cancelCall, and all others use refuseCall. The error toast
                // and delayed finish follow.
                if (VoiceCallState.isInCall()) {
                    CallApi.cancelMatchCall(VoiceCallState.getConnectId(), VoiceCallState.kugouId, null);
                } else if (VoiceCallState.answered) {
                    CallApi.cancelCall(String.valueOf(VoiceCallState.getConnectId()), null);
                } else {
                    CallApi.refuseCall(String.valueOf(VoiceCallState.getConnectId()), null);
                }
                showErrorAndFinish("请求失败，请稍后再试");
                break;
            case IVoiceCallMode.MODE_WAITING:
                logEvent("等待中");
                if (callDelegate != null) {
                    callDelegate.show();
                }
                break;
            case IVoiceCallMode.MODE_CALL_CANCEL:
                logEvent("发起者取消");
                if (VoiceCallState.isInCall()) {
                    CallApi.cancelMatchCall(VoiceCallState.getConnectId(), VoiceCallState.kugouId, null);
                } else {
                    CallApi.cancelCall(String.valueOf(VoiceCallState.getConnectId()), null);
                }
                finishPage();
                break;
            case IVoiceCallMode.MODE_RECEIVE_REFUSE:
                logEvent("接收者拒接");
                if (VoiceCallState.isInCall()) {
                    CallApi.cancelMatchCall(VoiceCallState.getConnectId(), VoiceCallState.kugouId, null);
                } else {
                    CallApi.refuseCall(String.valueOf(VoiceCallState.getConnectId()), null);
                }
                finishPage();
                break;
            case IVoiceCallMode.MODE_RECEIVE_ACCEPT:
                logEvent("接收者接听");
                // This reenters switchMode, so two CallModeEvents are posted: SHOW_CHATTING_VIEW
                // from the inner call first, then RECEIVE_ACCEPT.
                switchMode(IVoiceCallMode.MODE_SHOW_CHATTING_VIEW);
                showRing();
                break;
            case IVoiceCallMode.MODE_SHOW_CHATTING_VIEW:
                logEvent("显示通话界面");
                if (callDelegate != null) {
                    callDelegate.hide();
                }
                if (callingDelegate != null) {
                    callingDelegate.show();
                }
                break;
            case IVoiceCallMode.MODE_CHATTING:
                logEvent("通话中");
                // Reapplies the helper's current audio mode when the conversation starts.
                AudioManagerHelper.getInstance().applyAudioMode(AudioManagerHelper.getInstance().getAudioMode());
                if (callDelegate != null) {
                    callDelegate.hide();
                }
                if (callingDelegate != null) {
                    callingDelegate.onChatting();
                }
                break;
            case IVoiceCallMode.MODE_END:
                logEvent("挂断了");
                // The duration stays 0 without a calling delegate and is sent with the hang-up
                // request, matched or plain.
                long duration = 0;
                if (callingDelegate != null) {
                    duration = callingDelegate.getDuration();
                }
                if (VoiceCallState.isInCall()) {
                    CallApi.hangUpMatchCall(VoiceCallState.answered, VoiceCallState.getLogo(), VoiceCallState.getConnectId(), duration, VoiceCallState.getUserId(), VoiceCallState.roomType);
                } else {
                    CallApi.hangUpCall(VoiceCallState.answered, VoiceCallState.getLogo(), VoiceCallState.getConnectId(), duration, VoiceCallState.getUserId(), VoiceCallState.roomType);
                }
                finishPage();
                break;
        }
        // Posted after every call, including unlisted values and modes that already called
        // finishPage.
        EventBus2.getDefault().post(new CallModeEvent(mode));
    }

    @Override
    public void showRing() {
        if (ringDelegate != null) {
            ringDelegate.show();
        }
    }


    @Override
    public void closeFloatingWindow() {
        if (FloatingLiveManager.getInstance().isFloatingEnabled()) {
            FloatingLiveManager.getInstance().stopFloatingIfAllowed(getContext(), "13");
        }
    }

    @Override
    public void notifyMatchStatus() {
        if (VoiceCallState.isInCall()) {
            // The instanceof check also excludes null, so only a matched waiting delegate gets the
            // status update.
            if (callDelegate != null && callDelegate instanceof MatchWaitingDelegate) {
                MatchWaitingDelegate matchWaitingDelegate = (MatchWaitingDelegate) callDelegate;
                matchWaitingDelegate.updateStatus(2);
            }
        }
    }

    public void onEventMainThread(AppBackgroundEvent event) {
        if (event == null) {
            return;
        }
        // The foreground service runs with the cached name only while event.active is set and call
        // info exists. Every other case stops it.
        if (event.active && VoiceCallState.userInfo != null) {
            VoiceCallForegroundService.start(getContext(), VoiceCallState.cachedName);
        } else {
            VoiceCallForegroundService.stop(getContext());
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops new notices from being posted while the handler is cleared.
        // The static state is reset so the next screen starts clean.
        MsgBus.unregister("TAG_ALL_FXCHAT", msgListener);
        VoiceCallState.reset();
        VoiceCallForegroundService.stop(getContext());
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
        AudioManagerHelper.getInstance().release();
    }

    private MsgListener msgListener = new MsgListener() {
        @Override
        public int onReceiveMessages(MsgEntity[] entitys, boolean needSort, int fromWhere) {
            // Batches go only to the calling delegate; the return value is always 0.
            if (callingDelegate != null) {
                callingDelegate.onReceiveMessages(entitys, needSort, fromWhere);
            }
            return 0;
        }

        @Override
        public int onReceiveMessage(MsgEntity msgEntity) throws RemoteException {
            // Parsing runs on the delivering thread; only the UI work below is posted to the
            // handler.
            final MsgEntityBaseForUI msgEntityForUI = new MsgEntityBaseForUI(msgEntity);

            if (msgEntityForUI.msgExtInfo == null) {
                return 0;
            }

            final NoticeMsgBusinessExt notice = msgEntityForUI.msgExtInfo.getCustomExtInfo(NoticeMsgBusinessExt.class);
            if (notice == null) {
                return 0;
            }

            // The message time is copied into the notice before delegates receive it.
            notice.addTime = msgEntityForUI.addtime;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Skips everything if the host was destroyed between posting and running.
                    if (isHostInvalid())
                        return;

                    List<MessageFactory> factories = getDelegateGroup().getDelegates();
                    if (factories != null) {
                        for (MessageFactory factory : factories) {
                            // Every NoticeListener delegate sees each notice before the subtype
                            // check, whatever its connection id.
                            if (factory != null && factory instanceof NoticeListener) {
                                ((NoticeListener) factory).onNotice(notice);
                            }
                        }
                    }

                    // Each listed subtype closes the page only when the notice's connection id
                    // equals the current one. For the last group, the notice content is shown as a
                    // toast only if it is non-empty and VoiceCallState.isConnected() is true.
                    switch (notice.subType) {
                        case 4:
                        case 6:
                            logEvent("对方拒绝连接");
                            if (notice.connectId == VoiceCallState.getConnectId()) {
                                finishPage();
                            }
                            break;
                        case 8:
                            logEvent("对方语音通话关闭");
                            if (notice.connectId == VoiceCallState.getConnectId()) {
                                finishPage();
                            }
                            break;
                        case 11:
                        case 13:
                        case 16:
                            logEvent("对方匹配语音通话关闭");
                            if (notice.connectId == VoiceCallState.getConnectId()) {
                                if (!TextUtils.isEmpty(notice.content) && VoiceCallState.isConnected()) {
                                    FxToast.show(AppFacade.getApplication(), notice.content, 0, 1);
                                }
                                finishPage();
                            }
                            break;
                    }
                }
            });
            return 0;
        }
    };

    @Override
    public void showExitForbiddenTip() {
        FxToast.show(getContext(), "为了良好的通话体验，通话中不允许退出");
    }

    /**
     * Source-retention marker for the int modes accepted by switchMode; the values exist only as
     * compile-time constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IVoiceCallMode {
        int MODE_INIT_FAIL = 0;
        int MODE_WAITING = 1;
        int MODE_CALL_CANCEL = 2;
        int MODE_RECEIVE_REFUSE = 3;
        int MODE_RECEIVE_ACCEPT = 4;
        int MODE_SHOW_CHATTING_VIEW = 5;
        int MODE_CHATTING = 6;
        int MODE_END = 7;
    }

}
