/*
 * Hosts the live helper fragment and reacts to its item clicks, opening a browser page, the task
 * center or a tip toast depending on the item's request type. On each resume after the first, the
 * home data is refreshed through HomeHelper.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.TaskCenterActivity;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.information.entity.LiveHelperItem;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.MobileLiveUserHelper;
import com.zaltatro.fanxing.res.R;

@PageInfoAnnotation(id = 730299726)
public class LiveHelperActivity extends BaseUIActivity implements LiveHelperFragment.LiveHelperListener {
    /**
     * True until the first onPageResume, so the initial display does not trigger a refresh.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_live_helper_activity_layout);
        enableTitleBar(true);
        // A failure to create or add the fragment is caught and printed, so the page still opens,
        // without content.
        try {
            LiveHelperFragment fragment = LiveHelperFragment.newInstance(this,false);
            getSupportFragmentManager().beginTransaction().add(R.id.live_helper_content, fragment).commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        if(!firstLoad) {
            HomeHelper.getInstance().refresh();
        }
        firstLoad = false;
    }

    @Override
    public void onItemClick(View view, int pos, LiveHelperItem item) {
        // Type 4 opens the item's URL full-screen: a URL containing "type=half" has it replaced by
        // "type=full" before the browser is shown. Types other than 3 and 4 only show
        // MobileLiveUserHelper's tip message when it is set.
        if (item.requestType == 4) {
            if (!TextUtils.isEmpty(item.requestUrl)) {
                String url = item.requestUrl.replace("type=half","type=full");
                LiveDelegateHolder.getDelegate().showBrowser(this, url);
            }
        } else if (item.requestType == 3) {
            // The task center is the TaskCenterActivity page.
            startActivity(new Intent(this, TaskCenterActivity.class));
        } else {
            if (!TextUtils.isEmpty(MobileLiveUserHelper.tipMessage)) {
                FxToast.showMessage(this, MobileLiveUserHelper.tipMessage);
            }
        }
        // Reported for every item with resource type 1, whichever request-type branch ran above.
        if (item.resourceType == 1) {
            StatisticsReporter.onEvent(this, FAStatisticsKey.fx_livetask_page_click.getKey(), "2");
        }
    }

    @Override
    public void onCategorySelected(String category) {

    }

    @Override
    public void onStatisticEvent(LiveHelperItem data) {

    }
}
