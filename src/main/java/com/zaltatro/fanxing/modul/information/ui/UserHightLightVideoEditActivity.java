/*
 * Hosts the highlight video edit fragment on a page without a top bar and forwards the activity's
 * start, stop, resume, pause and destroy calls to the fragment's page helper. The intent extras
 * become the fragment's arguments when present.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.os.Bundle;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;

@PageInfoAnnotation(id = 151767762)
public class UserHightLightVideoEditActivity extends BaseUIActivity {

    private UserHightLightVideoEditFragment videoEditFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_hight_light_video_layout);
        hideTopBar();
        videoEditFragment = new UserHightLightVideoEditFragment();
        // The arguments stay unset when the intent has no extras.
        if(getIntent() != null && getIntent().getExtras() != null) {
            videoEditFragment.setArguments(getIntent().getExtras());
        }

        // The commit runs at once, so the fragment is in place before the activity's onStart
        // forwards lifecycle calls to its page helper.
        getSupportFragmentManager().beginTransaction().replace(R.id.fa_container, videoEditFragment).commitNowAllowingStateLoss();
    }

    /**
     * Each lifecycle hook below first runs the activity's own step, then forwards to the page
     * helper when the fragment and its helper both exist.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(videoEditFragment != null && videoEditFragment.getPageHelper() != null) {
            videoEditFragment.getPageHelper().onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(videoEditFragment != null && videoEditFragment.getPageHelper() != null) {
            videoEditFragment.getPageHelper().onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(videoEditFragment != null && videoEditFragment.getPageHelper() != null) {
            videoEditFragment.getPageHelper().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(videoEditFragment != null && videoEditFragment.getPageHelper() != null) {
            videoEditFragment.getPageHelper().onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(videoEditFragment != null && videoEditFragment.getPageHelper() != null) {
            videoEditFragment.getPageHelper().onDestroy();
        }
    }
}
