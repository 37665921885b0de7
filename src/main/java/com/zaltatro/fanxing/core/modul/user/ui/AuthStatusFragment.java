/*
 * Shows the verification state as one centred line of text built in code, with no layout file.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseFragment;

/**
 * The state of the user's real-name verification, as the argument KEY_AUTH_STATUS gives it:
 * 1 under review, 2 verified.
 */
public class AuthStatusFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No arguments, or no KEY_AUTH_STATUS, reads as 0; any value besides 1 and 2, such as 0 or
        // 3, falls through to the not-verified text.
        int status = getArguments() != null ? getArguments().getInt("KEY_AUTH_STATUS", 0) : 0;
        TextView statusText = new TextView(inflater.getContext());
        statusText.setGravity(Gravity.CENTER);
        statusText.setText(status == 2 ? "已完成实名认证" : status == 1 ? "实名认证审核中" : "未实名认证");
        return statusText;
    }
}
