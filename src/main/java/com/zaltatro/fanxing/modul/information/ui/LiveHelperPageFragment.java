package com.zaltatro.fanxing.modul.information.ui;

import com.zaltatro.fanxing.allinone.common.base.fragment.BaseFragment;
import com.zaltatro.fanxing.modul.information.helper.MessageHandler;

/**
 * A page of the live helper's panel: what its entries ask of the live goes to the handler that the
 * panel hands it (the studio's helper robot).
 */
public class LiveHelperPageFragment extends BaseFragment {

    protected MessageHandler messageHandler;

    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
    }
}
