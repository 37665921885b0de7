/*
 * Holds one eagerly created DialogTabManager in a static field; the private constructor leaves
 * getInstance as the only way to obtain it.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

/**
 * 进程里唯一的弹窗标签页缓存，宿主通过 ModuleProvider#getDialogTabAdapter 交出它。
 */
public class DialogTabManager extends DialogTabFactory implements DialogTabAdapter {

    private static final DialogTabManager INSTANCE = new DialogTabManager();

    public static DialogTabManager getInstance() {
        return INSTANCE;
    }

    private DialogTabManager() {
    }
}
