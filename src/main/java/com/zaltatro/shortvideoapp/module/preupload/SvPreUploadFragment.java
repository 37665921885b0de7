package com.zaltatro.shortvideoapp.module.preupload;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.shortvideoapp.common.BaseShortVideoFragment;

/**
 * The publish page before an upload (route "SvPreUploadFragment", shown in SVFragContainerActivity).
 * Its form (PublishView) is not joined yet: the page is empty under its title.
 */
public class SvPreUploadFragment extends BaseShortVideoFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView emptyView = new TextView(inflater.getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无内容");
        return emptyView;
    }
}
