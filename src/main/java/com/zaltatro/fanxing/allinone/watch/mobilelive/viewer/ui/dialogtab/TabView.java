/*
 * A one-method contract: getView supplies the tab's view, and nothing more is required of a tab.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

import android.view.View;

/**
 * 弹窗里的一个标签页：宿主按类型取到它，把它的视图放进弹窗。
 */
public interface TabView {
    View getView();
}
