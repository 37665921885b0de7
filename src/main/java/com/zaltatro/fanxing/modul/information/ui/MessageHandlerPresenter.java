/*
 * A MessageFactory subclass that forwards Message objects to a DynamicUserInfo handler and adds
 * typed view-lookup helpers. getMessageHandler and getRoomInfo both return that same reference.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.zaltatro.allinone.watch.dynamic.DynamicUserInfo;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * 将消息转交给处理者的基类
 */
public class MessageHandlerPresenter extends MessageFactory {

    protected DynamicUserInfo messageHandler;

    public MessageHandlerPresenter(Activity context, DynamicUserInfo messageHandler) {
        super(context);
        this.messageHandler = messageHandler;
    }

    protected DynamicUserInfo getMessageHandler(){
        return messageHandler;
    }

    protected DynamicUserInfo getRoomInfo() {
        return messageHandler;
    }

    public void dispatchMessage(Message msg) {
        // If the handler is null, the message is dropped without error.
        if (messageHandler != null) {
            messageHandler.handleMessage(msg);
        }
    }

    /**
     * 查找子view
     */
    public <T extends View> T findView(View v, int resId) {
        // The cast is unchecked, so a type mismatch surfaces as a ClassCastException where the
        // result is assigned. A null v yields null.
        return v != null ? (T) v.findViewById(resId) : null;
    }

    /**
     * 查找子view,并设置点击事件
     */
    public <T extends View> T findViewWithClick(View v, int resId, View.OnClickListener l) {
        // v must be non-null and must contain resId, because child is dereferenced immediately.
        T child = findView(v, resId);
        child.setOnClickListener(l);
        return child;
    }
}
