package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 提示条的另一个名字，与 FxToast 相同
 */
public class ToastHelper extends FxToast {

    private ToastHelper() {
    }
}
