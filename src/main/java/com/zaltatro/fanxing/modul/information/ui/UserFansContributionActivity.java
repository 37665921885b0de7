/*
 * Shows a fans contribution ranking, built by FansContributionRankDelegate, inside a frame
 * container. The delegate is told whether the page is visible as it resumes and pauses, and reads
 * the target user id through getTargetUserId.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.res.R;

/**
 * 用户贡献值排行榜
 */
@Deprecated
@PageInfoAnnotation(id = 951166762)
public class UserFansContributionActivity extends BaseUIActivity {
    /**
     * Created in onCreate; the null checks in the resume and pause hooks cover calls made before
     * it exists.
     */
    FansContributionRankDelegate contributionPanel;
    private long userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleBar(true);
        setContentView(R.layout.fx_contribution_activity);
        // Read from the "kugId" extra and 0 when that extra is absent. Exposed to callers through
        // getTargetUserId (getUserId would clash with Context's own).
        userId = getIntent().getLongExtra("kugId", 0L);
        contributionPanel = new FansContributionRankDelegate(this);
        // No parent is given, so the delegate's root view is attached by hand to the frame
        // container on the next lines.
        View rootView  = contributionPanel.createView(getLayoutInflater(), null);
        FrameLayout frameLayout  = (FrameLayout) findViewById(R.id.fx_contributeRank_fl_container);
        frameLayout.addView(rootView);
    }

    public long getTargetUserId() {
        return userId;
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        if(contributionPanel!=null){
            contributionPanel.setPageVisible(true);
        }
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        if(contributionPanel!=null){
            contributionPanel.setPageVisible(false);
        }
    }
}
