package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import com.zaltatro.fanxing.allinone.res.R;

/**
 * 小程序页面里通用错误视图（FACommonErrorViewStyle1）的子视图 id。
 */
public class MPErrorViewHelper {

    /** 错误提示文字的 id */
    public static int getErrorTextId() {
        return R.id.error_text;
    }
}
