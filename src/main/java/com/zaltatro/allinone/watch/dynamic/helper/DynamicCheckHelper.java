/*
 * Static gates that return whether a step may go on and toast the reason when it may not. A null
 * item returns false with no toast. canInteract admits only items without an audit status. canOpen
 * refuses items that are deleted after audit or that failed audit, and lets every other item
 * through, including items still under audit. checkAvailable and canOpenDetail only forward to
 * these two.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * 动态在审核中、审核未过或已删除时，点赞评论等操作与打开都要先拦下并提示。
 */
public class DynamicCheckHelper {

    private DynamicCheckHelper() {
    }

    public static boolean checkAvailable(Context context, DynamicsDetailEntity.DynamicsItem item) {
        return canInteract(context, item);
    }

    /** 点赞、评论、进房等操作：只有没有审核状态的动态可以操作 */
    public static boolean canInteract(Context context, DynamicsDetailEntity.DynamicsItem item) {
        if (item == null) {
            return false;
        }
        if (item.hasNoAuditStatus()) {
            return true;
        }
        showTip(context, item, "动态审核中，暂不能操作");
        return false;
    }

    /** 打开动态：审核中的可以看，审核未过或已删除的不能 */
    public static boolean canOpen(Context context, DynamicsDetailEntity.DynamicsItem item) {
        if (item == null) {
            return false;
        }
        // Checked before the failed-audit case, so an item that matches both gets the deleted tip.
        if (item.shouldDeleteAfterAudit()) {
            showTip(context, item, "该动态已删除");
            return false;
        }
        if (item.getAuditStatus() == DynamicsDetailEntity.DynamicsItem.AUDIT_FAILED) {
            showTip(context, item, "动态审核未通过");
            return false;
        }
        return true;
    }

    public static boolean canOpenDetail(Context context, DynamicsDetailEntity.DynamicsItem item) {
        return canOpen(context, item);
    }

    private static void showTip(Context context, DynamicsDetailEntity.DynamicsItem item, String defaultTip) {
        // A null context only skips the toast, and the caller still gets false.
        if (context == null) {
            return;
        }
        // Audit text from the item takes priority, and the default tip is used only when that text
        // is empty.
        String tip = item.getDynamicAuditInfo();
        FxToast.show(context, TextUtils.isEmpty(tip) ? defaultTip : tip, 0, 1);
    }
}
