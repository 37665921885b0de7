package com.zaltatro.fanxing.allinone.watch.msgcenter.cache;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SenderInfo;
import com.zaltatro.fanxing.push.msg.store.MsgStore;

/**
 * The senders' info that chat rows show, kept in the message store.
 */
public class SenderInfoCache {

    private SenderInfoCache() {
    }

    public static void put(SenderInfo info) {
        if (info != null && BaseContextHolder.getContext() != null) {
            MsgStore.getInstance(BaseContextHolder.getContext()).saveSenderInfo(info);
        }
    }
}
