package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;

/**
 * 直播间里浮在画面上的一块提示/弹层：跟随直播间的生命周期，消息经 {@link ViewerDialogParams} 交给页面。
 */
public class BaseViewerPopup extends LiveRoomMediaBase {

    protected final ViewerDialogParams params;
    /** 本弹层自己的视图（网页挂件即它的网页） */
    protected View contentView;
    /** 页面给本弹层的容器（attachView 的视图）；弹层可把它换成自己展开的视图 */
    protected View containerView;
    /** 直播间页面 */
    protected final Context activityContext;

    public BaseViewerPopup(Activity activity, ViewerDialogParams params) {
        super(activity, params);
        this.params = params;
        this.activityContext = activity;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        containerView = view;
    }

    /** 直播间页面的资源 */
    protected Resources getRes() {
        return mActivityContext.getResources();
    }

    /** 订阅房间 roomId 的 socket 消息，需要的弹层覆写 */
    public void subscribeSocket(long roomId) {
    }

    /** 本弹层的网页视图：它就是本弹层的视图 */
    public void bindWebView(View view) {
        contentView = view;
    }

    protected View getContentView() {
        return contentView;
    }

    /** The page that holds this popup (its messages and its views, such as the grade view). */
    public ViewerDialogParams getLiveRoomHost() {
        return params;
    }

    public void show() {
        View view = getContentView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        View view = getContentView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** The popup's root view is first used (a hook for popups that lay it out). */
    protected void setupRootView(View root) {
    }

    /** The room starts over: a hook for popups that put their root view back. */
    protected void resetRootView(View root) {
    }

    /** 页面把本弹层放进的容器交给它 */
    public void onAttachView(View view) {
        attachView(view);
    }

    @Override
    public void onActiveChanged(boolean isActive) {
        super.onActiveChanged(isActive);
        onForegroundChanged(isActive);
    }

    /** 直播间页面回到前台（true）或退到后台（false） */
    public void onForegroundChanged(boolean isForeground) {
    }

    /** 房间状态（开播、下播等）变了 */
    public void onStateChanged() {
    }

    @Override
    public void onEnterRoom(long roomId) {
        super.onEnterRoom(roomId);
        subscribeRoom(roomId);
    }

    /** 进入房间 roomId：弹层在这里订阅这个房间的 socket 消息 */
    public void subscribeRoom(long roomId) {
    }

    @Override
    public void onReset() {
        super.onReset();
        onClear();
    }

    /** 切换房间：弹层清掉上一个房间的内容 */
    public void onClear() {
    }
}
