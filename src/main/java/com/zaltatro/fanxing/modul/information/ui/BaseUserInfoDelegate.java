package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.modul.information.helper.RoomHost;

/**
 * A part of the user information page. Its messages go to the page (the RoomHost); the view it is
 * given is its bar (titleLayout, titleBar), under which it looks its views up.
 */
public class BaseUserInfoDelegate extends MessageFactory {

    protected final RoomHost observer;
    protected View titleLayout;
    protected View titleBar;

    public BaseUserInfoDelegate(Activity activity, RoomHost host) {
        super(activity, host);
        this.observer = host;
    }

    public RoomHost getHost() {
        return observer;
    }

    /**
     * Asks the page (message what) to follow the user, or to unfollow a followed one, and returns
     * the state asked for, which the bar shows at once.
     */
    protected boolean toggleFollow(int what) {
        boolean follow = observer == null || !observer.isStarred();
        sendMessage(obtainMessage(what));
        return follow;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        titleLayout = view;
        titleBar = view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View parent, int id) {
        return parent != null ? (T) parent.findViewById(id) : null;
    }

    public <T extends View> T findViewIn(View parent, int id) {
        return findView(parent, id);
    }

    /** A view of the attached bar. */
    public <T extends View> T findView(int id) {
        return findView(rootView, id);
    }

    /** A view under parent, given the click listener. */
    public View findView(View parent, int id, View.OnClickListener listener) {
        return findViewWithClick(parent, id, listener);
    }

    public View findViewWithClick(View parent, int id, View.OnClickListener listener) {
        View child = findView(parent, id);
        if (child != null) {
            child.setOnClickListener(listener);
        }
        return child;
    }
}
