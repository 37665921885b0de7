/*
 * Alias of DialogCallbacks that adds nothing; the protected constructor allows subclassing.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 确认对话框工具的另一个名字，与 DialogCallbacks 相同
 */
public class TipDialogUtils extends DialogCallbacks {

    protected TipDialogUtils() {
    }
}
