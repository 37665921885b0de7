package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.support.v4.app.Fragment;

/**
 * 应用内各页面片段的基类：记下宿主 Activity，提供宿主是否还可用的判断
 */
public class BaseFragment extends Fragment {

    protected Activity hostActivity;
    protected boolean visible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }

    public Activity getHostActivity() {
        return hostActivity != null ? hostActivity : getActivity();
    }

    public Activity getOwnerActivity() {
        return getHostActivity();
    }

    /** 宿主已不在或正在结束，或本片段已不在页面上 */
    public boolean isHostInvalid() {
        Activity activity = getHostActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed() || isDetached() || !isAdded();
    }

    /** 页面在前台可见性变化时由所在页面调用 */
    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
    }

    /** 宿主窗口焦点变化时由宿主调用 */
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public static Message obtainMessage(int what, int arg1, int arg2) {
        return MessageFactory.obtainMessage(what, arg1, arg2);
    }
}
