/*
 * Message filter that also exposes its owner activity, a ChatDelegate2 and its child fragment
 * manager.
 */
package com.zaltatro.fanxing.modul.msgcenter.callback;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.zaltatro.fanxing.modul.msgcenter.delegate.ChatDelegate2;

/**
 * 消息中心容器
 */
public interface MsgCenterHost extends MessageFilter {
    Activity getOwnerActivity();

    ChatDelegate2 getDelegate();

    FragmentManager getChildFragmentManager();
}
