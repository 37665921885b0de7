/*
 * Delegate that owns a list of child delegates. For bindViews, onResume, onPause and onDestroy it
 * does its own handling first, then repeats the call on each child in the order they were added.
 * Messages are not forwarded to children.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 由几个子代理组成的代理：生命周期与视图依次转给子代理
 */
public class DelegateGroup extends MessageFactory {

    private final List<MessageFactory> children = new ArrayList<>();
    /**
     * Stored for subclasses; nothing in this class reads it.
     */
    protected final BaseContextHolder contextHolder;

    public DelegateGroup(Activity activity, BaseContextHolder contextHolder, Handler.Callback handlerCallback) {
        super(activity, handlerCallback);
        this.contextHolder = contextHolder;
    }

    public void addDelegate(MessageFactory delegate) {
        // Null, and a delegate already present by equals, are ignored, so no child gets a
        // lifecycle call twice.
        if (delegate != null && !children.contains(delegate)) {
            children.add(delegate);
        }
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // The group's own view binding happens first, then each child in the order it was added.
        for (MessageFactory child : children) {
            child.bindViews(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (MessageFactory child : children) {
            child.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (MessageFactory child : children) {
            child.onPause();
        }
    }

    /** A message sent to the group; a group that acts on some overrides this. */
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Children stay in the list after they are destroyed.
        for (MessageFactory child : children) {
            child.onDestroy();
        }
    }
}
