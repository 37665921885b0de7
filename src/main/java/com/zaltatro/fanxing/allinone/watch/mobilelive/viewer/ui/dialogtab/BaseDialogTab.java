/*
 * Adds nothing to BaseDialogTab2: it only passes the activity, tab type and media manager up to
 * that constructor.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;

/**
 * 点歌弹窗里各页（点歌、歌曲详情、小时榜）的基类，行为都在 BaseDialogTab2。
 */
public class BaseDialogTab extends BaseDialogTab2 {
    public BaseDialogTab(Activity activity, int tabType, MediaManager mediaManager) {
        super(activity, tabType, mediaManager);
    }
}
