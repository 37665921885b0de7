/*
 * Room feature that registers itself in the page's delegate holder on construction and turns
 * base-class lifecycle calls into several hook names. attachView, onEnterRoom and onReset each run
 * the base step first and then their alias hooks in a fixed order, so a subclass may override any
 * one of them. It also forwards room mode changes to the holder's interested delegates and adds
 * sub-delegates to that holder.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.media.base;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * 直播间里由页面的代理容器（{@link BaseContextHolder}）持有的一块功能：创建时加入容器，由容器转给它
 * 页面的生命周期；绑定房间视图时 initViews / setRootView，进入房间时 onRoomChanged / onRoomIdSet /
 * subscribeStarEvents（子类按自己的名字实现其一来订阅房间消息），房间重置时 onRoomReset。
 * 其余同 {@link LiveRoomMediaBase}。
 */
public class BaseMediaModule extends LiveRoomMediaBase {

    /**
     * May be null; then the module is not registered, the room mode listener does nothing and
     * addDelegate ignores its argument.
     */
    private final BaseContextHolder contextHolder;
    /** 页面的 Context */
    protected final Context hostContext;
    /** attachView 给的房间视图 */
    protected View attachedView;

    public BaseMediaModule(Activity activity, BaseContextHolder contextHolder, MediaContext mediaContext) {
        super(activity, mediaContext);
        this.contextHolder = contextHolder;
        this.hostContext = activity;
        if (contextHolder != null) {
            // Registration happens in this constructor, so it runs before any subclass constructor
            // body or field initialiser.
            contextHolder.addModule(this);
        }
    }

    public BaseContextHolder getBaseContextHolder() {
        return contextHolder;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        attachedView = view;
        // attachedView is set before both hooks, and the base attachView has already set hostView,
        // so initViews and setRootView can read either.
        initViews(view);
        setRootView(view);
    }

    /** 绑定房间视图时，子类在这里找自己的视图 */
    public void initViews(View root) {
    }

    /** 同 initViews：房间视图 */
    public void setRootView(View rootView) {
    }

    @Override
    public void onEnterRoom(long roomId) {
        // super registers socket messages and calls onRoomEnter first; the three alias hooks then
        // get the same roomId in this order, so a subclass overriding two of them is called twice.
        super.onEnterRoom(roomId);
        onRoomChanged(roomId);
        onRoomIdSet(roomId);
        subscribeStarEvents(roomId);
    }

    /** 进入房间 roomId：子类在这里订阅它的 socket 消息 */
    public void onRoomChanged(long roomId) {
    }

    /** 同 onRoomChanged */
    public void onRoomIdSet(long roomId) {
    }

    /** 同 onRoomChanged（主播页里 roomId 为主播的房间） */
    public void subscribeStarEvents(long roomId) {
    }

    @Override
    public void onReset() {
        super.onReset();
        onRoomReset();
    }

    /** 切换房间：子类清掉上一个房间的状态 */
    public void onRoomReset() {
    }

    /** 房间的主播换了 */
    public void onHostChanged() {
    }

    /** 订阅了房间消息的子类收到的消息（主线程），交给 onMainThreadReceiveMessage */
    public void onSocketMessage(SocketMessage message) {
        onMainThreadReceiveMessage(message);
    }

    public void onMainThreadReceiveMessage(SocketMessage message) {
    }

    /** 收起本模块的视图 */
    public void hideView() {
        // contentView is filled in by subclasses; while it is null there is nothing to hide.
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /** 把消息交给直播间页面 */
    public boolean dispatchMessage(Message msg) {
        return sendMessage(msg);
    }

    public boolean sendMsg(Message msg) {
        return sendMessage(msg);
    }

    public static Message obtainMsgWithObj(int what, Object obj) {
        return obtainMessage(what, obj);
    }

    /** 把房间模式的变化交给页面代理容器里关心它的代理（LiveRoomCommonListener，两个名字都转） */
    public LiveRoomCommonListener getRoomModeListener() {
        // Each call returns a new listener. On a change it calls both onLiveRoomModeChanged and
        // onRoomModeChanged on every delegate in the holder that implements
        // LiveRoomCommonListener, so a delegate overriding both sees the change twice.
        return new LiveRoomCommonListener() {
            @Override
            public void onRoomModeChanged(LiveRoomMode mode) {
                if (contextHolder == null) {
                    return;
                }
                for (MessageFactory part : contextHolder.getDelegates()) {
                    if (part instanceof LiveRoomCommonListener) {
                        ((LiveRoomCommonListener) part).onLiveRoomModeChanged(mode);
                        ((LiveRoomCommonListener) part).onRoomModeChanged(mode);
                    }
                }
            }
        };
    }

    /** 把一个子模块加入页面的代理容器 */
    public void addDelegate(MessageFactory delegate) {
        // A null holder or null delegate is skipped without error.
        if (contextHolder != null && delegate != null) {
            contextHolder.addModule(delegate);
        }
    }
}
