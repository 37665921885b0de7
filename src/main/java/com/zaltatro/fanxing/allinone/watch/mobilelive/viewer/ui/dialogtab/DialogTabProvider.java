/*
 * A single lookup: getTab maps a tab type to its built TabView.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

/**
 * 按标签页类型交出已建好的标签页（没有时为 null）。
 */
public interface DialogTabProvider {
    TabView getTab(int tab);
}
