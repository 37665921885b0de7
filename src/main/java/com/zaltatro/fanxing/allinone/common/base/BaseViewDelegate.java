package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.os.Handler;

/**
 * 页面功能代理的另一个名字，与 MessageFactory 相同；isHidden 为当前是否隐藏
 */
public class BaseViewDelegate extends MessageFactory {

    protected boolean isHidden;

    public BaseViewDelegate(Activity activity) {
        super(activity);
    }

    /** handlerCallback takes the messages that this delegate sends. */
    public BaseViewDelegate(Activity activity, Handler.Callback handlerCallback) {
        super(activity, handlerCallback);
    }

    /** Marks the page hidden or shown without the onShow/onHide hooks. */
    public void setHidden(boolean hidden) {
        this.isHidden = hidden;
        this.hidden = hidden;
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
