package com.zaltatro.shortvideoapp.module.fromting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.shortvideoapp.common.BaseShortVideoFragment;

/**
 * The choice of a song segment from the user's own songs (route "SvChoseAudioFragment", shown in
 * SVFragContainerActivity). Its song list and request are not in this program: the page is empty
 * under its title.
 */
public class SvChoseAudioFragment extends BaseShortVideoFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView emptyView = new TextView(inflater.getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无内容");
        return emptyView;
    }
}
