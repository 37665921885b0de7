package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * 语音通话的等待界面：视图是一个 ViewStub，第一次显示时展开；展开后的视图交给 onInflated。
 */
public abstract class CallWaitingBase extends MessageFactory {

    protected final CallStateListener listener;
    protected View contentView;

    public CallWaitingBase(Activity activity, CallStateListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void show() {
        if (contentView == null && rootView != null) {
            contentView = rootView instanceof ViewStub ? ((ViewStub) rootView).inflate() : rootView;
            onInflated(contentView);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
            onShown();
        }
    }

    public void hide() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void detach() {
        super.detach();
        contentView = null;
    }

    protected abstract void onInflated(View view);

    /** 每次显示时刷新内容 */
    protected void onShown() {
    }
}
