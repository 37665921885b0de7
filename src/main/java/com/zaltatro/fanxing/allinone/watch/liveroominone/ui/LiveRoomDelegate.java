/*
 * Base for the sub-views of a live room, built on BaseViewerPopup. Child delegates are kept in a
 * local list and, when a holder is given, also handed to it. onSocketMessage forwards to
 * onReceiveMessage, which subclasses override. onDestroy runs the superclass teardown first, then
 * destroys the children.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 开播间里管着几块子界面的一个代理：子代理放进页面的代理容器（随页面的生命周期），
 * 消息经 {@link ViewerDialogParams} 交给页面；房间的 socket 消息到 onReceiveMessage。
 */
public class LiveRoomDelegate extends BaseViewerPopup {

    protected final ViewerDialogParams viewerParams;
    private final BaseContextHolder delegateHolder;
    private final List<Object> children = new ArrayList<>();

    public LiveRoomDelegate(Activity activity, BaseContextHolder delegateHolder, ViewerDialogParams params) {
        super(activity, params);
        this.viewerParams = params;
        this.delegateHolder = delegateHolder;
    }

    /** 进入房间 roomId：子类在这里订阅它的 socket 消息 */
    public void registerSocketListener(long roomId) {
    }

    /** 子类清掉上一场直播的状态 */
    public void clearState() {
    }

    public void sendDelegateMessage(Message msg) {
        sendMessage(msg);
    }

    /** 子代理：放进页面的代理容器，本代理销毁时一起销毁 */
    protected void addChildDelegate(Object child) {
        // Null and already-added children are skipped, so the holder never receives one child
        // twice; contains compares with equals.
        if (child == null || children.contains(child)) {
            return;
        }
        children.add(child);
        // With a null holder the child is only tracked in the local list.
        if (delegateHolder != null) {
            delegateHolder.addDelegate(child);
        }
    }

    /** 订阅的房间消息（SocketMessageListener2 的子类经此收到） */
    public void onSocketMessage(SocketMessage message) {
        onReceiveMessage(message);
    }

    public void onReceiveMessage(SocketMessage message) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This type is the media package's LiveRoomDelegate, not this class. Only children of that
        // type get onDestroy; the others are just dropped from the list.
        for (Object child : children) {
            if (child instanceof com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate) {
                ((com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate) child).onDestroy();
            }
        }
        // Clearing the list means a second onDestroy call destroys no child again.
        children.clear();
    }
}
