/*
 * The no-argument constructor leaves isChecked false, and the other constructor sets it directly.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.entity;

/**
 * 底部菜单一项的图标状态（是否选中）。
 */
public class BottomMenuIconState {
    public boolean isChecked;

    public BottomMenuIconState() {
    }

    public BottomMenuIconState(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
