/*
 * Keeps a list of tips and shows or dismisses all of them together, in the order they were added.
 * show does nothing for a null or finishing activity, while dismiss always runs. clear only
 * forgets the tips and does not dismiss them.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请权限时在系统询问框旁显示的说明：登记的说明一起显示、一起关闭
 */
public class PermissionTipHelper {

    /** 一条权限说明 */
    public interface PermissionCallback {
        void show(Activity activity);

        void dismiss();
    }

    private final List<PermissionCallback> tips = new ArrayList<>();

    public void add(PermissionCallback tip) {
        // Null is ignored, and a tip already listed (by equals) is not added twice.
        if (tip != null && !tips.contains(tip)) {
            tips.add(tip);
        }
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Looping over a copy lets a tip change the list while being shown without a
        // ConcurrentModificationException.
        for (PermissionCallback tip : new ArrayList<>(tips)) {
            tip.show(activity);
        }
    }

    public void dismiss() {
        for (PermissionCallback tip : new ArrayList<>(tips)) {
            tip.dismiss();
        }
    }

    public void clear() {
        tips.clear();
    }
}
