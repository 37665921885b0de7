package com.zaltatro.fanxing.modul.information.ui.flavor;

import android.os.Message;

/**
 * A tab of the kucy user page that hears every message of the page's handler (the user, its
 * titles, medals and gifts, as UserInfoController sends them).
 */
public interface FragmentMessageReceiver {

    void onReceiveMessage(Message msg);
}
