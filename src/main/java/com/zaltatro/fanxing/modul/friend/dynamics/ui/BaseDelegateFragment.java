package com.zaltatro.fanxing.modul.friend.dynamics.ui;

import android.content.Intent;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * A fragment whose view parts are MessageFactory delegates: each one added follows the fragment's
 * start, resume, pause, stop and destruction.
 */
public class BaseDelegateFragment extends BaseFragment {

    private final BaseContextHolder delegates = new BaseContextHolder();

    protected void addDelegate(MessageFactory delegate) {
        delegates.addModule(delegate);
    }

    public BaseContextHolder getDelegateGroup() {
        return delegates;
    }

    /** The page is opened again with new extras; a fragment that takes them overrides this. */
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onStart() {
        super.onStart();
        delegates.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegates.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegates.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        delegates.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegates.onDestroy();
        delegates.clear();
    }
}
