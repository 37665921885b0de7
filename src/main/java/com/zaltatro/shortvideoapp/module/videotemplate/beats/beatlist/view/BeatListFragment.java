package com.zaltatro.shortvideoapp.module.videotemplate.beats.beatlist.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.shortvideoapp.common.BaseShortVideoFragment;

/**
 * The beat template list (route "BeatListFragment", shown in SVFragContainerActivity). The list and
 * its templates are not in this program: the page is empty under its title.
 */
public class BeatListFragment extends BaseShortVideoFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView emptyView = new TextView(inflater.getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无内容");
        return emptyView;
    }
}
