package com.zaltatro.fanxing.modul.mobilelive.cat.mode;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

/**
 * One step of the cat face flow, shown in the create page's container. It lays out its view on
 * first display, shows it while it is the current mode, and asks the page to switch modes or to
 * open the camera through the page's messages.
 */
public abstract class ModeContent {

    // The create page's message types and mode keys (KucyCatFaceCreateActivity)
    protected static final int MSG_PUSH_MODE = 0;
    protected static final int MSG_OPEN_CAMERA = 2;
    protected static final String MODE_PREVIEW = "MODE_PREVIEW";
    protected static final String MODE_EDIT = "MODE_EDIT";

    protected final Activity activity;
    private final Handler.Callback callback;
    private View view;

    public ModeContent(Activity activity, Handler.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public boolean isInitialized() {
        return view != null;
    }

    /** Builds this mode's view and adds it to the page's container. */
    public void init(View container) {
        view = onCreateView();
        view.setVisibility(View.GONE);
        ((ViewGroup) container).addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract View onCreateView();

    public void onResume() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void onPause() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void onDestroy() {
    }

    protected void sendMessage(int what, Object obj) {
        callback.handleMessage(Message.obtain(null, what, obj));
    }
}
