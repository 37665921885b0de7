package com.zaltatro.fanxing.allinone.watch.connectmic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * A user in the star's connect-mic (连麦) list: who asked, with which topic, and, once connected,
 * how long the link has lasted and how long it may still last (both in seconds).
 */
public class ConnectMicUserEntity implements BaseEntity {
    /** status while the link is up; any other status is a waiting request. */
    public static final int STATUS_CONNECTED = 1;

    public long kugouId;
    public String userNickName = "";
    public String userLogo = "";
    public int userRichLevel;
    public String topic = "";
    /** 1 when the user asked to stay anonymous. */
    public int anonymous;
    public int status;
    public long linkedTime;
    public long remainTime;

    public boolean isAnonymous() {
        return anonymous == 1;
    }

    public boolean isSelf() {
        return kugouId != 0 && kugouId == UserSession.getKugouId();
    }

    public boolean isConnected() {
        return status == STATUS_CONNECTED;
    }
}
