/*
 * Fragment base that records whether it is paused and passes delegate messages it does not handle
 * on to its Activity.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * 页面片段基类的另一个名字，与 BaseFragment 相同
 */
public class BasePageFragment extends BaseFragment {

    protected boolean isPaused;

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    /** 页面不处理的代理消息交给宿主页面（宿主实现 Handler.Callback 时） */
    public boolean handleMessage(Message msg) {
        Activity host = getActivity();
        // Gives false when getActivity() is null, as when the fragment is detached, or when the
        // Activity does not implement Handler.Callback.
        return host instanceof Handler.Callback && ((Handler.Callback) host).handleMessage(msg);
    }
}
