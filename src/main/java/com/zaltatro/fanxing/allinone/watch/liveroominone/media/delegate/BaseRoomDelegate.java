/*
 * Ties one piece of live-room UI to the room it is in. On entering a room, onEnterRoom runs the
 * parent's handling first and then calls registerSocket, registerSocketListener and subscribeRoom
 * in that order, so a subclass that overrides any one of them gets the room id. onError passes
 * each socket event it receives to onReceiveMessage, and sendRoomMessage hands messages to the
 * page through sendMessage. The view from attachView is kept in mView and is what getContentView
 * returns unless a subclass returns another view; showView and hideView switch that view between
 * VISIBLE and GONE.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;

/**
 * 直播间里一块跟着房间走的界面：进入房间时订阅这个房间的 socket 消息（子类按自己的名字实现
 * registerSocket / registerSocketListener / subscribeRoom 之一），订阅到的消息（onError）交给
 * onReceiveMessage；getContentView 是它显示的视图，showView / hideView 显示、收起它。
 * 消息交给页面的 {@link MediaManager}。
 */
public class BaseRoomDelegate extends LiveRoomMediaBase {

    /** attachView / onViewCreated 给的房间视图 */
    protected View mView;
    /** 直播间页面在前台 */
    protected boolean active = true;

    public BaseRoomDelegate(Activity activity, MediaManager mediaManager) {
        super(activity, mediaManager);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // Saved after the parent's attach so that getContentView has a view; until attachView
        // runs, mView is null and showView and hideView do nothing.
        mView = view;
    }

    @Override
    public void onEnterRoom(long roomId) {
        super.onEnterRoom(roomId);
        registerSocket(roomId);
        registerSocketListener(roomId);
        subscribeRoom(roomId);
    }

    /** 进入房间 roomId 时订阅它的 socket 消息 */
    public void registerSocket(long roomId) {
    }

    /** 同 registerSocket */
    public void subscribeRoom(long roomId) {
    }

    /** 把消息交给直播间页面 */
    public boolean sendRoomMessage(Message msg) {
        return sendMessage(msg);
    }

    /** 订阅到的房间消息（子类实现 ErrorListener 时由它送来） */
    public void onError(SocketMessageEvent event) {
        onReceiveMessage(event);
    }

    public void onReceiveMessage(SocketMessageEvent event) {
    }

    @Override
    public void onActiveChanged(boolean isActive) {
        super.onActiveChanged(isActive);
        // Follows the page's foreground state; the field starts as true, so the delegate counts as
        // active before the first change arrives.
        active = isActive;
    }

    /** 本界面显示的视图，默认是房间视图 */
    protected View getContentView() {
        return mView;
    }

    public void showView() {
        View view = getContentView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideView() {
        View view = getContentView();
        if (view != null) {
            // GONE rather than INVISIBLE, so the view also gives up its space in the layout.
            view.setVisibility(View.GONE);
        }
    }

    /** 收起本界面显示的一切 */
    public void hideAll() {
        hideView();
    }

    /** 本界面变为可见 */
    protected void onBecomeVisible() {
    }

    /** 本界面变为不可见 */
    protected void onBecomeInvisible() {
    }
}
