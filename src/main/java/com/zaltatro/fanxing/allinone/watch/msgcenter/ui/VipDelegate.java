package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;

/**
 * The VIP check of the chat's paid actions (gifts, tasks, privileges): without VIP the action is
 * stopped with a prompt, and the VIP bar shows.
 */
public class VipDelegate extends MessageFactory {
    private static final String VIP_TIP = "开通VIP后可用";
    private boolean vip;

    public VipDelegate(Activity activity, ChatFragmentBase host, Bundle args) {
        super(activity);
        vip = UserSession.isVip();
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        refresh();
    }

    /** True when the action is stopped here. */
    public boolean interceptAction() {
        if (vip) {
            return false;
        }
        FxToast.show(getContext(), VIP_TIP);
        return true;
    }

    public Pair<Boolean, String> checkGiftPermission(int kugouId, boolean isMicLinked) {
        return vip ? Pair.create(true, "") : Pair.create(false, VIP_TIP);
    }

    public boolean isGiftAllowed() {
        return vip;
    }

    /** Reads the VIP state again (after an upgrade) and shows the bar while there is none. */
    public void refresh() {
        vip = UserSession.isVip();
        if (rootView != null) {
            rootView.setVisibility(vip ? View.GONE : View.VISIBLE);
        }
    }
}
