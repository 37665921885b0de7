package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;

/**
 * The one-time guide of the private chat: once the other user's info is in, it tells how to send
 * a gift; it shows once per install.
 */
public class TipDelegate extends MessageFactory {
    private static final String KEY_SHOWN = "pref_private_chat_guide_tip_shown";
    private final ChatFragmentBase host;
    private boolean enabled = true;

    public TipDelegate(Activity activity, ChatFragmentBase host) {
        super(activity);
        this.host = host;
    }

    public void initArguments(Bundle args) {
        enabled = !PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(KEY_SHOWN, false);
    }

    public void onGuestInfoUpdated() {
        if (!enabled || isHostInvalid()) {
            return;
        }
        enabled = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        prefs.edit().putBoolean(KEY_SHOWN, true).apply();
        FxToast.show(getContext(), "点击礼物按钮，给" + host.getTargetInfo() + "送个礼物吧");
    }
}
