package com.zaltatro.fanxing.shortvideo.player.delegate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * A player page's delegate: the page's index in the player's list, whether it is the page on
 * screen, and a main-thread handler whose messages come to {@link #handleMessage(Message)}.
 */
public class BasePlayDelegate extends MessageFactory implements Handler.Callback {
    protected final String TAG = getClass().getSimpleName();
    protected final Handler handler = new Handler(Looper.getMainLooper(), this);
    protected int pageIndex = -1;
    protected boolean pageVisible;

    public BasePlayDelegate(Activity activity) {
        super(activity);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageVisible(boolean visible) {
        this.pageVisible = visible;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
