package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;

import de.greenrobot.event.EventBusException;

/**
 * A tab of the live room's dialog. It is built once per type by DialogTabFactory, registered on
 * the event bus while it lives (subclasses take events through onEventMainThread), and driven
 * through onPrepare (arguments), onShow, onHide, onPause/resume and onRelease. Messages go to the
 * room page through its MediaManager.
 */
public abstract class BaseDialogTab2 implements DialogTab {

    /** Told once the tab's content has loaded. */
    public interface TabLoadListener {
        void onTabLoaded();
    }

    protected final Activity activity;
    protected final LayoutInflater inflater;
    protected final Resources resources;
    protected final int tabType;
    protected final MediaManager mediaManager;
    protected View rootView;
    /** Shown when the balance does not cover an order. */
    protected int insufficientCoinRes = ResIds.StringRes.coin_not_enough;

    private Dialog dialog;
    private TabLoadListener tabLoadListener;
    private boolean showing;
    private boolean released;
    private boolean requesting;

    public BaseDialogTab2(Activity activity, int tabType, MediaManager mediaManager) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.resources = activity.getResources();
        this.tabType = tabType;
        this.mediaManager = mediaManager;
        try {
            EventBus2.getDefault().register(this);
        } catch (EventBusException e) {
            // A tab without onEvent methods takes no events.
        }
    }

    @Override
    public View getView() {
        if (rootView == null) {
            rootView = createView();
        }
        return rootView;
    }

    public View createView() {
        return createContentView();
    }

    public View createContentView() {
        return rootView;
    }

    public int getTabType() {
        return tabType;
    }

    public int getSourceId() {
        return tabType;
    }

    public Context getContext() {
        return activity;
    }

    public Context getHostContext() {
        return activity;
    }

    public Activity getHostActivity() {
        return activity;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isReleased() {
        return released || activity.isFinishing();
    }

    /** True while a request of the tab is out; the tab's views then keep their state. */
    public boolean isRequesting() {
        return requesting;
    }

    public void setTabLoadListener(TabLoadListener listener) {
        this.tabLoadListener = listener;
    }

    /** Hands a message to the room page, which handles it like its own. */
    public boolean sendMessage(Message msg) {
        return mediaManager != null && mediaManager.handleMessage(msg);
    }

    /** Readies the tab for showing: builds its view, reads the arguments and loads its data. */
    public void onPrepare(Bundle bundle, Object arguments) {
        getView();
        if (bundle != null) {
            onArgsReceived(bundle, arguments);
        }
        initData();
        if (tabLoadListener != null) {
            tabLoadListener.onTabLoaded();
        }
    }

    public void onArgsReceived(Bundle bundle, Object arguments) {
        readArguments(bundle, arguments);
    }

    protected void readArguments(Bundle bundle, Object arguments) {
        onArgsUpdated(bundle, arguments);
    }

    protected void onArgsUpdated(Bundle bundle, Object arguments) {
    }

    protected void initData() {
    }

    protected void onShow() {
        showing = true;
    }

    @Override
    public void onHide() {
        showing = false;
    }

    /** Leaves this tab: it is hidden and reset to its first state with the given arguments. */
    protected void goBack(Bundle bundle) {
        onHide();
        onReset(bundle);
    }

    protected void onReset(Bundle bundle) {
    }

    public void onSizeChanged(int w, int h) {
    }

    public void onPause() {
    }

    @Override
    public void resume() {
    }

    /** Ends the tab: it takes no more events. */
    protected void onRelease(Bundle bundle) {
        released = true;
        EventBus2.getDefault().unregister(this);
    }
}
