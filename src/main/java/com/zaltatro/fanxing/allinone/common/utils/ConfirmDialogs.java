/*
 * Makes DialogCallbacks and its DialogClickListener available under another name. The protected
 * constructor leaves the class open to subclasses.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 确认对话框工具的另一个名字，与 DialogCallbacks 相同
 */
public class ConfirmDialogs extends DialogCallbacks {

    /** 按钮回调；与 DialogCallbacks.DialogClickListener 相同 */
    public interface DialogClickListener extends DialogCallbacks.DialogClickListener {
    }

    protected ConfirmDialogs() {
    }
}
