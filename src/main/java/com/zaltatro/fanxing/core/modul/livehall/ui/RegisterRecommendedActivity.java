/*
 * Hosts a RegisterRecommendFragment in the container view and shows the action bar's up arrow.
 * Tapping that arrow records a statistics event before the normal menu handling runs.
 */
package com.zaltatro.fanxing.core.modul.livehall.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.statistics.EventStatistics;

public class RegisterRecommendedActivity extends BaseUIActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindowOption(true);
        setContentView(R.layout.fx_register_recommended_activity);

        // The fragment is added only on a first creation. After a configuration change the
        // fragment manager restores the existing one, and replacing it again would build a second
        // instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fa_id_fragment_container, new RegisterRecommendFragment())
                    .commit();
        }
    }


    /** 标题栏左侧显示返回（home-as-up），点击交给 onOptionsItemSelected 的 android.R.id.home */
    private void setupWindowOption(boolean homeAsUp) {
        android.app.ActionBar actionBar = getActionBar();
        // getActionBar returns null when the theme has no framework action bar, and then no up
        // arrow is shown.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                EventStatistics.onEvent(this, "fx2_register_recommend_close_btn_click");
                break;
            default:
                break;
        }
        // The event is only logged here; the returned value and any navigation come from the
        // superclass.
        return super.onOptionsItemSelected(item);
    }
}
