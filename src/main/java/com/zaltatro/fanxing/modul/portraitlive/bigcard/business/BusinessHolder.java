package com.zaltatro.fanxing.modul.portraitlive.bigcard.business;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * One big card of the list: its root view, its index in the list and the room it shows. The
 * card's business delegates look their views up in the root view, read the room from here, and
 * send their messages (such as a tap, 20504) to the holder, which hands them to its owner.
 */
public class BusinessHolder implements Handler.Callback {
    private final Activity activity;
    private final View rootView;
    private final int index;
    private final Handler.Callback owner;
    private RoomInfo roomInfo;

    public BusinessHolder(Activity activity, View rootView, int index, Handler.Callback owner) {
        this.activity = activity;
        this.rootView = rootView;
        this.index = index;
        this.owner = owner;
    }

    public Activity getActivity() {
        return activity;
    }

    public View getRootView() {
        return rootView;
    }

    public int getIndex() {
        return index;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return owner != null && owner.handleMessage(msg);
    }
}
