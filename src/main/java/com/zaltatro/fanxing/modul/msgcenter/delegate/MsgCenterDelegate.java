package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.msgcenter.repository.MsgCenterRepository;

/**
 * The message center on the main frame: its conversations are loaded again whenever the main
 * frame's window gets the focus back.
 */
public class MsgCenterDelegate extends MessageFactory {

    public MsgCenterDelegate(Activity activity) {
        super(activity);
    }

    public void refresh() {
        if (isHostInvalid()) {
            return;
        }
        MsgCenterRepository.getInstance().startSync();
    }
}
