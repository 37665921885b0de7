/*
 * Binds a delegate to a view that the page supplies. bindView lets the parent handle the view
 * first and then calls onViewCreated with it, so the subclass can look up its controls.
 * getContentView defaults to the inherited rootView, and show2 makes that view visible when there
 * is one.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.user.event.LoginEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;

/**
 * 直播间里绑在一块视图上的代理（如快捷送礼与它旁边的挂件）：页面把视图交给 bindView，代理在
 * onViewCreated 里找自己的控件；其余同 {@link LiveRoomMediaBase}。
 */
public class MediaDelegate extends LiveRoomMediaBase {

    public MediaDelegate(Activity activity, MediaManager mediaManager) {
        super(activity, mediaManager);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        onViewCreated(view);
    }

    /** 页面放开本代理：它离开页面（onDetach），停下自己的计时与轮询 */
    @Override
    public void onRelease() {
        // super.onRelease is not called, so onDetach takes the place of the inherited release
        // step.
        onDetach();
    }

    /** 本代理显示的视图 */
    protected View getContentView() {
        return rootView;
    }

    /** 显示本代理（页面的菜单区显示时） */
    public void show2() {
        if (getContentView() != null) {
            getContentView().setVisibility(View.VISIBLE);
        }
    }

    /** 一场 PK 结束：PK 专用的礼物不再可送 */
    public void resetPkGift() {
    }

    /** 直播间进入（true）或离开（false）两人连麦的画面 */
    public void onEnableChanged(boolean twoPlusModel) {
    }

    /** 登录结束（257 为登录成功） */
    public void onEventMainThread(LoginEvent event) {
    }
}
