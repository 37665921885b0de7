package com.zaltatro.fanxing.modul.me.ui;

import android.os.Bundle;

import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.information.ui.SvTabFragment;

/**
 * The logged-in user's own short videos: the short video tab on the personal page (list from 1)
 * of the current user.
 */
public class MyShortVideoFragment extends SvTabFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() == null) {
            Bundle arguments = new Bundle();
            arguments.putLong("KEY_SHORTVIDEO_KUGOUID", UserSession.getKugouId());
            arguments.putInt("KEY_SHORTVIDEO_LIST_FROM", 1);
            setArguments(arguments);
        }
        super.onCreate(savedInstanceState);
    }
}
