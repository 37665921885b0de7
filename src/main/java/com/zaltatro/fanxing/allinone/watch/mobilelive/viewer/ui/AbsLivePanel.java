package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ViewModelStore;
import android.arch.lifecycle.ViewModelStoreOwner;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.event.ConfigChangedEvent;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;

/**
 * 直播间里的一块面板，带自己的生命周期与 ViewModel 仓库：创建后处于 resumed，销毁时走到 destroyed
 * 并清掉它的 ViewModel，面板里观察的 LiveData 随之停止。
 */
public class AbsLivePanel extends LiveViewerBaseUi implements LifecycleOwner, ViewModelStoreOwner {

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final ViewModelStore viewModelStore = new ViewModelStore();
    /** The view the panel was created on (onViewCreated). */
    protected View containerView;
    /** The panel's dialog, once createBottomDialog has built it. */
    private Dialog bottomDialog;

    public AbsLivePanel(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        containerView = view;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    /** The content of the panel's dialog. */
    protected View getContentView() {
        return null;
    }

    /** A dialog at the bottom of the screen holding the panel's content; a touch outside closes it. */
    protected Dialog createBottomDialog(int width, int height) {
        bottomDialog = DialogCallbacks.createBottomDialog(activity, getContentView(), width, height, Gravity.BOTTOM,
                true, true, 0);
        return bottomDialog;
    }

    public void dismissDialog() {
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
    }

    /** The online configuration was delivered; a panel that reads it updates here. */
    protected void onConfigUpdated() {
    }

    public void onEventMainThread(ConfigChangedEvent event) {
        onConfigUpdated();
    }

    public Context getAppContext() {
        return activity != null ? activity.getApplicationContext() : null;
    }

    public View findView(View root, int id) {
        return root != null ? root.findViewById(id) : null;
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
        if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        viewModelStore.clear();
    }
}
