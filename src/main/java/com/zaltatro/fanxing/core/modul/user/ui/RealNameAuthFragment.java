package com.zaltatro.fanxing.core.modul.user.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseFragment;

/**
 * The read-only real-name page that the profile opens once verification has started: it tells
 * the status that KEY_AUTH_STATUS carries (1 under manual review, 2 verified).
 */
public class RealNameAuthFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null && getActivity() != null && getActivity().getIntent() != null) {
            args = getActivity().getIntent().getExtras();
        }
        int status = args != null ? args.getInt("KEY_AUTH_STATUS", 0) : 0;
        TextView statusText = new TextView(inflater.getContext());
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextSize(16);
        statusText.setText(status == 2 ? "已认证" : status == 1 ? "人工认证中" : "未认证");
        return statusText;
    }
}
