package com.zaltatro.fanxing.modul.setting.delegate;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.modul.setting.presenter.FloatingGuidePresenter;

/**
 * The settings page's floating live rows: the one-time guide to the floating switch, and the tip
 * that the row's entry toggles.
 */
public class FloatingLiveSettingDelegate extends FloatingGuidePresenter {

    public FloatingLiveSettingDelegate(Activity activity) {
        super(activity);
    }

    public void initFloatingLive() {
        maybeShowFloatingGuide();
    }

    public void onEntryClick(View entry) {
        showGiftTips(entry);
    }

    public void release() {
        destroy();
    }
}
