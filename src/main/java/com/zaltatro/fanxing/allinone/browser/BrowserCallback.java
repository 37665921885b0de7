package com.zaltatro.fanxing.allinone.browser;

import android.app.Activity;
import android.os.Message;

/**
 * The whole interface is deprecated, and handleMessage2 is deprecated on its own as well.
 */
@Deprecated
public interface BrowserCallback extends IBrowser {

    Activity getActivity();

    /**
     * JS 自定义方法回调
     * 已弃用.
     *
     * @param msg
     */
    @Deprecated
    void handleMessage2(Message msg);

    /**
     * 返回当前网页地址
     *
     * @return 当前页面地址
     */
    String getPageUrl();
}
