/*
 * Holds PageDef, a plain mutable record of one page; the no-argument constructor leaves title,
 * className and args null for callers to fill in field by field.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.os.Bundle;

/** 分页的页面定义。 */
public final class PagerHelper {
    private PagerHelper() {
    }

    /** 一页：标题、Fragment 类名与参数。 */
    public static class PageDef {
        public String title;
        public String className;
        public Bundle args;

        public PageDef() {
        }

        public PageDef(String title, String className, Bundle args) {
            this.title = title;
            this.className = className;
            this.args = args;
        }
    }
}
