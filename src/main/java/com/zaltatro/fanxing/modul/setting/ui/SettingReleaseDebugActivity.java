/*
 * Debug settings screen that hosts one fragment in fa_fragment_container. It uses
 * ThirdPartyDebugSettingFragment when the launching intent sets isThirdParty to true, and
 * DebugSettingFragment otherwise.
 */
package com.zaltatro.fanxing.modul.setting.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;

@PageInfoAnnotation(id = 812881924)
public class SettingReleaseDebugActivity
        extends BaseUIActivity {
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        boolean bool = false;
        setSlidingEnabled(true);
        setContentView(R.layout.fx_link_monitor_setting_activity);
        FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
        Intent intent = getIntent();
        // A missing intent or missing extra leaves bool false, which selects DebugSettingFragment.
        if (intent != null) {
            bool = intent.getBooleanExtra("isThirdParty", false);
        }
        Fragment fragment;
        if (bool) {
            fragment = new ThirdPartyDebugSettingFragment();
        } else {
            fragment = new DebugSettingFragment();
        }
        // replace swaps out any fragment already in the container.
        localFragmentTransaction.replace(R.id.fa_fragment_container, fragment).commit();
        setTitle(R.string.fx_settings_debug);
    }
}
