package com.zaltatro.fanxing.allinone.watch.starlight.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BasePageFragment;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * A page of the room's rank lists (shown alone, or as a tab of a rank dialog): it keeps its host
 * activity and learns when it shows or leaves (onVisibleChanged), as the page resumes or its tab is
 * selected.
 */
public class BaseStarlightFragment extends BasePageFragment {

    protected Activity activity;
    /** The page shows to the user now. */
    protected boolean isTabVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onVisibleChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isTabVisible) {
            onVisibleChanged(false);
        }
    }

    @Override
    public void onVisibleToUser() {
        if (isResumed()) {
            onVisibleChanged(true);
        }
    }

    @Override
    public void onHiddenToUser() {
        if (isTabVisible) {
            onVisibleChanged(false);
        }
    }

    /** The page came into view or left it. */
    public void onVisibleChanged(boolean visible) {
        isTabVisible = visible;
    }

    /** Reports that the page (its view) was shown. */
    protected void onPageShow(View view) {
        if (view != null) {
            StatisticsReporter.onPageStart(getClass().getSimpleName());
        }
    }
}
