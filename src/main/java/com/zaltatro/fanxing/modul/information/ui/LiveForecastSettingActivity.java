/*
 * Hosts the live forecast settings fragment on a full-screen page with no top bar and sliding
 * touch turned off, and asks that fragment, through canExit, whether the back press may close the
 * page.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.modul.me.ui.LiveForecastSettingsFragment;
import com.zaltatro.fanxing.res.R;

import java.util.List;

@PageInfoAnnotation(id = 724337177)
public class LiveForecastSettingActivity extends BaseUIActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_modul_live_forecast_sets_activity_layout);
        hideTopBar();
        setSlidingTouchEnabled(false);
        LiveForecastSettingsFragment fragment = new LiveForecastSettingsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.live_forecast_settings_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments =  getSupportFragmentManager().getFragments();
        // When canExit is false, or the first fragment is not the settings fragment, the back
        // press is consumed and the page stays open.
        if (fragments != null && fragments.get(0) != null && fragments.get(0) instanceof LiveForecastSettingsFragment) {
            if (((LiveForecastSettingsFragment) fragments.get(0)).canExit()) {
                super.onBackPressed();
            }
        }
    }
}
