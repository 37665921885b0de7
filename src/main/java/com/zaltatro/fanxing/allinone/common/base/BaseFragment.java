package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 应用内各页面片段的基类：记下宿主 Activity，提供宿主是否还可用的判断
 */
public class BaseFragment extends Fragment {

    protected Activity hostActivity;
    protected BaseActivity attachedActivity;
    protected boolean visible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
        if (context instanceof BaseActivity) {
            attachedActivity = (BaseActivity) context;
        }
    }

    /** 宿主是应用自己的页面时为它，否则为 null */
    public BaseActivity getBaseActivity() {
        return attachedActivity;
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

    public boolean isHostDestroyed() {
        return isHostInvalid();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View root, int id) {
        return root != null ? (T) root.findViewById(id) : null;
    }

    /** 找到控件并设置点击监听 */
    public <T extends View> T findViewAndSetClick(View root, int id, View.OnClickListener listener) {
        T view = findView(root, id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    /** 所在页面关闭时由页面调用 */
    public void onPageClose() {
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
