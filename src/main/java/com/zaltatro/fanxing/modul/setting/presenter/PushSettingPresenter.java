package com.zaltatro.fanxing.modul.setting.presenter;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.watch.push.settings.MessageSwitchDelegate;

/**
 * The settings under the master push switch. They show only while push is on: the sign-in reminder
 * switch (SignPushPresenter) and the chat and unfollowed users' message switches
 * (MessageSwitchDelegate).
 */
public class PushSettingPresenter extends BaseActivityPresenter {

    private final SignPushPresenter signPushPresenter;
    private final MessageSwitchDelegate messageSwitchDelegate;

    public PushSettingPresenter(Activity hostActivity, boolean pushEnabled) {
        super(hostActivity);
        signPushPresenter = new SignPushPresenter(hostActivity, pushEnabled);
        messageSwitchDelegate = new MessageSwitchDelegate(hostActivity, pushEnabled);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        signPushPresenter.attachView(view);
        messageSwitchDelegate.attachView(view.findViewById(R.id.fa_msg_switch_container));
    }

    /** Shows or hides the settings with the master switch. */
    public void setPushEnabled(boolean enabled) {
        signPushPresenter.setSignPushEnabled(enabled);
        messageSwitchDelegate.setEnabled(enabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        signPushPresenter.onResume();
        messageSwitchDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        signPushPresenter.onPause();
        messageSwitchDelegate.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        signPushPresenter.onDestroy();
        messageSwitchDelegate.onDestroy();
    }
}
