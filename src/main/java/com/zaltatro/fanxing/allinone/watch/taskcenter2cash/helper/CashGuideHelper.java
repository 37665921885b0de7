package com.zaltatro.fanxing.allinone.watch.taskcenter2cash.helper;

import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.event.CashGuideEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.RedPacketGuideHelper;

import de.greenrobot.event.EventBus;

/** Asks the pages for the cash red packet guide, unless it shows already. */
public class CashGuideHelper {
    public static void check() {
        if (!RedPacketGuideHelper.isShowing()) {
            EventBus.getDefault().post(new CashGuideEvent());
        }
    }
}
