package com.zaltatro.fanxing.modul.dynamics.delegate;

import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The dynamics pages' view of the login: the user whose dynamics they show, changed by each user
 * state event.
 */
public class DynamicsLoginDelegate {
    private static final DynamicsLoginDelegate INSTANCE = new DynamicsLoginDelegate();
    private long kugouId;

    public static DynamicsLoginDelegate getInstance() {
        return INSTANCE;
    }

    public void onLoginEvent(UserStateEvent event) {
        if (event == null) {
            return;
        }
        kugouId = UserSession.hasLoginInfo() ? UserSession.getKugouId() : 0L;
    }
}
