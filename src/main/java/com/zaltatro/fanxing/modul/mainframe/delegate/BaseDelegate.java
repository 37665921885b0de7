/*
 * Gives main-frame delegates a set of hooks over the common base delegate. attachView runs
 * bindView then bindViews on the given view. setPageActive turns a page show or hide into
 * onFragmentShow or onFragmentHide. onDestroy runs onFragmentDestroy and onDetach before the base
 * teardown. Subclasses override the empty hooks they need, and the page drives them through
 * setPageActive, pause and the visibility callbacks.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;

/**
 * 主界面标签页（"我的"页等）上一块功能的代理：attachView 时绑定自己的 View，
 * 跟随所在页面对用户的显示与隐藏（setPageActive）、片段的可见性与销毁。
 */
public class BaseDelegate extends com.zaltatro.fanxing.allinone.common.base.BaseDelegate {

    /** 所在页面正对用户显示 */
    private boolean pageActive;
    /**
     * Follows pageActive through setPageActive, but can also be set on its own through
     * setUserVisible.
     */
    private boolean userVisible;

    public BaseDelegate(Activity activity, Handler.Callback handlerCallback) {
        super(activity, handlerCallback);
    }

    /** The page's context, for the delegates that ask for it by this name. */
    public Context hostContext() {
        return getHostContext();
    }

    @Override
    public void attachView(View view) {
        // The base attaches first, so both bind hooks run with the view already attached, and
        // bindView runs before bindViews.
        super.attachView(view);
        bindView(view);
        bindViews(view);
    }

    /** 找到自己的 View；attachView 时调用，子类覆写 */
    @Override
    public void bindView(View view) {
    }

    @Override
    public void bindViews(View view) {
    }

    public View findView(View root, int id) {
        // A null root gives null instead of a lookup, so callers can pass a view that is not
        // inflated yet.
        return root == null ? null : root.findViewById(id);
    }

    public View findView(View root, int id, View.OnClickListener listener) {
        View view = findView(root, id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    /** 找到 View 并把 listener 设为它的点击监听 */
    public View findClickable(View root, int id, View.OnClickListener listener) {
        return findView(root, id, listener);
    }

    /** 页面对用户显示或隐藏（切换标签、可见提示变化） */
    public void setPageActive(boolean active) {
        // Repeated calls with the same value do nothing: true then true gives one onFragmentShow,
        // not two.
        if (pageActive == active) {
            return;
        }
        pageActive = active;
        setUserVisible(active);
        if (active) {
            onFragmentShow();
        } else {
            onFragmentHide();
        }
    }

    /** 代理已销毁，或宿主已不在 */
    public boolean isDetached() {
        return isHostInvalid();
    }

    /** 页面请求新的用户数据之前暂停代理 */
    public void pause() {
        onPause();
    }

    public void setUserVisible(boolean visible) {
        userVisible = visible;
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    /** Whether the fragment is shown (not hidden). */
    public boolean getVisible() {
        return !hidden;
    }

    /** 片段的可见性变化（显示 / 隐藏） */
    public void setVisible(boolean isVisibility) {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The base handles the change first; setVisible is the hook that subclasses see it
        // through.
        setVisible(visible);
    }

    public void onFragmentShow() {
    }

    public void onFragmentHide() {
    }

    public void onFragmentDestroy() {
    }

    public void onDetach() {
    }

    /** 登录、退出、切换帐号 */
    public void onEventMainThread(UserStateEvent event) {
    }

    @Override
    public void onDestroy() {
        onFragmentDestroy();
        onDetach();
        super.onDestroy();
    }
}
