package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The main frame's web banner and live state: it shows the banner stub while the user may go
 * live, tells its listener when that state changes, and blocks going live while the user is
 * already live.
 */
public class LiveStateDelegate extends MessageFactory {
    private LiveStateListener stateListener;
    private int state = -1;

    public interface LiveStateListener {
        void onStateChanged(int state);
    }

    public LiveStateDelegate(Activity activity) {
        super(activity);
    }

    /** Going live is blocked while the user's own live is on air. */
    public static boolean isBlocked() {
        return !MobileLiveStaticCache.canOpenRecord();
    }

    public static String getBlockedTip() {
        return "你正在开播中";
    }

    public void setStateListener(LiveStateListener listener) {
        this.stateListener = listener;
    }

    public void refresh() {
        int newState = UserSession.hasLoginInfo() && !isBlocked() ? 1 : 0;
        View view = rootView;
        if (view instanceof ViewStub && newState == 1) {
            view = ((ViewStub) view).inflate();
            rootView = view;
        }
        if (view != null && !(view instanceof ViewStub)) {
            view.setVisibility(newState == 1 ? View.VISIBLE : View.GONE);
        }
        if (newState != state) {
            state = newState;
            if (stateListener != null) {
                stateListener.onStateChanged(newState);
            }
        }
    }

    public void release() {
        if (rootView != null && !(rootView instanceof ViewStub)) {
            rootView.setVisibility(View.GONE);
        }
        if (state != 0) {
            state = 0;
            if (stateListener != null) {
                stateListener.onStateChanged(0);
            }
        }
    }
}
