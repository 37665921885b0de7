/*
 * On attach, after super.onAttach, copies the base class's hostActivity into the activity field,
 * and it exposes isHostInvalid under the name isFragmentDetached.
 */
package com.zaltatro.fanxing.allinone.common.base.fragment;

/**
 * 页面片段基类的另一个名字，与 common.base.BaseFragment 相同
 */
public class VisibilityAwareFragment extends com.zaltatro.fanxing.allinone.common.base.BaseFragment {

    protected android.app.Activity activity;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        activity = hostActivity;
    }

    public boolean isFragmentDetached() {
        return isHostInvalid();
    }
}
