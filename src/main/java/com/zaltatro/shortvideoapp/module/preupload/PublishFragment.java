/*
 * Shows the publish form for the recording that RecordManager keeps as session 0. The layout is
 * inflated here, PublishView takes over its views, and the fragment's pauses and resumes are
 * passed on to it.
 */
package com.zaltatro.shortvideoapp.module.preupload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.shortvideo.controller.RecordManager;
import com.zaltatro.shortvideoapp.common.BaseShortVideoFragment;
import com.zaltatro.shortvideoapp.module.preupload.presenter.PublishPresenter;
import com.zaltatro.shortvideoapp.module.preupload.publish.PublishView;

/**
 * The publish page of the current recording (RecordManager's session 0): its form is PublishView,
 * which PublishPresenter fills and publishes.
 */
public class PublishFragment extends BaseShortVideoFragment {
    private PublishView publishView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sv_publish_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        publishView = new PublishView(this);
        // The presenter must be set before initViews, which the contract expects to be called once
        // a presenter is there.
        publishView.setPresenter(new PublishPresenter(publishView, RecordManager.getInstance().getSession(0)));
        publishView.initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // publishView exists only after onViewCreated, so this check skips the call when no view
        // was created.
        if (publishView != null) {
            publishView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (publishView != null) {
            publishView.onPause();
        }
    }
}
