/*
 * Starts two kinds of page: a system image chooser built as an ACTION_GET_CONTENT intent for a
 * result, and login, which is handed to AppFacade.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/** 页面跳转：系统相册选图、登录。 */
public final class PageJumpHelper {
    private PageJumpHelper() {
    }

    /**
     * 打开系统相册多选图片；结果以 requestCode 回到 activity 的 onActivityResult，
     * 是否超过 maxCount - currentCount 张由调用方检查（系统选图页不支持数量上限）。
     */
    public static boolean startPhotoPicker(Activity activity, int currentCount, int maxCount, int requestCode) {
        // Returns false without starting anything when there is no activity or no slot left, e.g.
        // currentCount 9 with maxCount 9.
        if (activity == null || currentCount >= maxCount) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is asked for only when more than one slot is free: maxCount 9 with
        // currentCount 8 leaves 1, so it is a single pick.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount - currentCount > 1);
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.e("PageJumpHelper", "no photo picker", e);
            return false;
        }
    }

    public static void startLogin(Context context) {
        AppFacade.startLogin(context);
    }
}
