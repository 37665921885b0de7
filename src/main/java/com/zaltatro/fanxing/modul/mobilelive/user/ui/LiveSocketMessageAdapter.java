package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * The list that shows the live's socket messages, as SocketMessageQueue fills it.
 */
public interface LiveSocketMessageAdapter {
    void addMessage(MobileSocketEntity entity);

    void removeMessage(MobileSocketEntity entity);
}
