package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

/**
 * 直播间弹窗里的标签页，由宿主的 ModuleProvider#getDialogTabAdapter 提供。
 */
public interface DialogTabAdapter {
}
