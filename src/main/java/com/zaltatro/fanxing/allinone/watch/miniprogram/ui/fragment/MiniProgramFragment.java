package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig;

/**
 * The play tab's page: it shows the play square's title; the game code it was opened with comes
 * in its arguments ("game_code").
 */
public class MiniProgramFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setText(MiniProgramConfig.getTitle());
        return title;
    }
}
