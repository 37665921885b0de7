/*
 * A holder that cannot be instantiated; TabItem carries one tab's title, fixed when it is
 * constructed.
 */
package com.zaltatro.fanxing.allinone.common.widget;

/**
 * 标签栏的数据：每个标签一项
 */
public class TabBar {

    private TabBar() {
    }

    public static class TabItem {
        public final String title;

        public TabItem(String title) {
            this.title = title;
        }
    }
}
