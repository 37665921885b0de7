package com.zaltatro.fanxing.modul.setting.presenter;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;

/**
 * The settings under the master push switch. They show only while push is on; today they hold the
 * sign-in reminder switch (SignPushPresenter).
 */
public class PushSettingPresenter extends BaseActivityPresenter {

    private final SignPushPresenter signPushPresenter;

    public PushSettingPresenter(Activity hostActivity, boolean pushEnabled) {
        super(hostActivity);
        signPushPresenter = new SignPushPresenter(hostActivity, pushEnabled);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        signPushPresenter.attachView(view);
    }

    /** Shows or hides the settings with the master switch. */
    public void setPushEnabled(boolean enabled) {
        signPushPresenter.setSignPushEnabled(enabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        signPushPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        signPushPresenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        signPushPresenter.onDestroy();
    }
}
