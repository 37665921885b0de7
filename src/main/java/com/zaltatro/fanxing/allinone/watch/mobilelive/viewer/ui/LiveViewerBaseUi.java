/*
 * A viewer-side panel of the live room that follows the room's lifecycle through
 * LiveRoomMediaBase. The ViewerHelper it is given is both the target of its messages and the room
 * host. getViewerHelper and getRoomHost return that same helper. onViewReady is the only place
 * that passes the page's view to attachView, so an override that skips super leaves the panel
 * without its view.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;

/**
 * 观众端直播间里的一块界面：跟随直播间的生命周期，发出的消息由 {@link ViewerHelper} 交给直播间页面，
 * 游客操作时通过它请求登录。
 */
public class LiveViewerBaseUi extends LiveRoomMediaBase {

    protected final ViewerHelper viewerHelper;

    public LiveViewerBaseUi(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
        this.viewerHelper = viewerHelper;
    }

    public ViewerHelper getViewerHelper() {
        return viewerHelper;
    }

    /** 直播间页面（登录请求、触摸转交） */
    public ViewerHelper getRoomHost() {
        return viewerHelper;
    }

    /** 本界面所在的页面 */
    public Activity getActivityContext() {
        return activity;
    }

    /** 应用的资源 */
    public Resources getAppResources() {
        // Resources come from getSystemContext, not from activity.
        return getSystemContext().getResources();
    }

    /** 页面把本界面的视图交给它：子类在这里找自己的控件 */
    public void onViewReady(View view) {
        attachView(view);
    }

    /** 页面的视图销毁：子类在这里放开加在页面上的监听 */
    public void onViewDestroyed() {
    }

    /** 上下滑动切换房间；scrollToNext 为 true 时滑向下一个房间 */
    public void onSlideChanged(boolean scrollToNext) {
    }
}
