/*
 * Reads a page id from the PageInfoAnnotation on an activity's class and keeps page identity in
 * view tags. setPageTag writes the id and the class name onto a view. getPageTag climbs from a
 * view through its View parents and returns the first String class-name tag it finds.
 */
package com.zaltatro.fanxing.allinone.redloading.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

import com.zaltatro.common.base.page.PageInfoAnnotation;

public class PageIdHelper {
    public static int getPageId(Activity activity) {
        return getPageIdFromClass(activity.getClass());
    }

    private static int getPageIdFromClass(Class cls) {
        PageInfoAnnotation pageInfoAnnotation = (PageInfoAnnotation) cls.getAnnotation(PageInfoAnnotation.class);
        if (pageInfoAnnotation != null) {
            return pageInfoAnnotation.id();
        }
        // Default page id when the class carries no annotation
        return 150878197;
    }

    // Tag key 805306113 holds the page class name, 805306114 the page id
    public static String getPageTag(View view) {
        // A view whose parent is null returns null before its own tag is read. The climb stops at
        // the first parent that is not a View.
        while (view != null) {
            ViewParent parent = view.getParent();
            if (parent == null) {
                return null;
            }
            Object tag = view.getTag(805306113);
            if (tag != null && (tag instanceof String)) {
                return (String) tag;
            }
            if (!(parent instanceof View)) {
                return null;
            }
            view = (View) parent;
        }
        return null;
    }

    public static void setPageTag(View view, int i, Class<?> cls) {
        // A null view or an id of 0 writes neither tag.
        if (view == null || i == 0) {
            return;
        }
        view.setTag(805306114, Integer.valueOf(i));
        view.setTag(805306113, cls.getName());
    }
}
