/*
 * An empty subclass that gives DialogCallbacks another class name; the protected constructor still
 * allows subclassing.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 确认对话框工具的另一个名字，与 DialogCallbacks 相同
 */
public class DialogHelper extends DialogCallbacks {

    protected DialogHelper() {
    }
}
