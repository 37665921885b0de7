package com.zaltatro.fanxing.modul.portraitlive.bigcard.business;

import android.content.Context;
import android.os.Message;

/**
 * A part of a big card (its anchor info, its buttons): it reads the card's room from its holder,
 * sends its messages to the holder and shows the room again when the holder's room changes
 * (onRefresh) or the card shows (onShow).
 */
public abstract class BusinessDelegate {
    protected BusinessHolder holder;
    private boolean destroyed;

    public BusinessDelegate(BusinessHolder holder) {
        this.holder = holder;
    }

    public Context getContext() {
        return holder != null ? holder.getActivity() : null;
    }

    /** Sets the log tag from the card's index. */
    protected void updateTag() {
    }

    /** The card shows. */
    public void onShow() {
    }

    /** The card's room changed. */
    public void onRefresh() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public static Message obtainMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }

    /** Hands the message to the card's holder; dropped once the delegate is destroyed. */
    public boolean sendMessage(Message msg) {
        return !destroyed && holder != null && msg != null && holder.handleMessage(msg);
    }
}
