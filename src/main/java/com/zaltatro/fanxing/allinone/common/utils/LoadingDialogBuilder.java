/*
 * Exposes DialogBuilder under another name, passing context and message resource straight to its
 * constructor.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;

/**
 * 加载中对话框构建器的另一个名字，与 DialogBuilder 相同
 */
public class LoadingDialogBuilder extends DialogBuilder {

    public LoadingDialogBuilder(Context context, int messageResId) {
        super(context, messageResId);
    }
}
