package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;

/**
 * The party room's notices that invite the star's fans: listened for on the app's bus while the
 * live features are on.
 */
public class PrInviteFansNoticeManager {
    public static final PrInviteFansNoticeManager INSTANCE = new PrInviteFansNoticeManager();

    public static class InviteFansNoticeEvent {
        public long roomId;
        public String content;
    }

    private InviteFansNoticeEvent lastNotice;

    public void register() {
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this);
        }
    }

    public void onEventMainThread(InviteFansNoticeEvent event) {
        lastNotice = event;
    }
}
