package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;

/**
 * Tells a user whose birthday makes them a minor that the app is to be used with a guardian.
 */
public class UnderageTipDelegate extends MessageFactory {

    public UnderageTipDelegate(Activity activity) {
        super(activity);
    }

    public void showTip() {
        if (isHostInvalid()) {
            return;
        }
        DialogCallbacks.showDialog(getActivity(), null, "根据你填写的生日，你还未满18周岁，请在监护人的陪同下使用", "我知道了", null, null);
    }
}
