/*
 * Returns whether a tag was put on the view, leaving the view untouched whenever it returns false.
 */
package com.zaltatro.fanxing.modul.starfan.helper;

import android.text.TextUtils;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.constant.FxConfig;

/**
 * 主播卡片上的守护标签：用户守护该主播时显示守护字样，否则是豆粉时显示豆粉字样（字样取自在线配置）。
 */
public class GuardTagUtil {

    /**
     * @param guard       守护（大于 0 为是）
     * @param littleGuard 豆粉（大于 0 为是）
     * @param scene       调用场景
     * @return 是否有标签可显示
     */
    public static boolean bindGuardTag(int guard, int littleGuard, TextView tagView, int scene) {
        if (tagView == null || !FxConfig.isKanGuardTagShown()) {
            return false;
        }
        String tag = null;
        // Guard wins: guard 1 with littleGuard 2 gives the guard tag, guard 0 with littleGuard 2
        // the little-guard one.
        if (guard > 0) {
            tag = FxConfig.getKanGuardTag();
        } else if (littleGuard > 0) {
            tag = FxConfig.getKanLittleGuardTag();
        }
        // An empty configured text counts as no tag.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        tagView.setText(tag);
        return true;
    }
}
