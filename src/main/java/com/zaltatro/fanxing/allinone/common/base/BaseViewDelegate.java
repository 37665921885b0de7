package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;

/**
 * 页面功能代理的另一个名字，与 MessageFactory 相同；isHidden 为当前是否隐藏
 */
public class BaseViewDelegate extends MessageFactory {

    protected boolean isHidden;

    public BaseViewDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void onShow() {
        super.onShow();
        isHidden = false;
    }

    @Override
    public void onHide() {
        super.onHide();
        isHidden = true;
    }
}
