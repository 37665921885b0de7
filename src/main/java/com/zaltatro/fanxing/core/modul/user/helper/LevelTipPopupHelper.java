/*
 * Builds and shows a popup telling a user how far they are from the next wealth and star level. It
 * picks one of three layouts and fills the two tip TextViews with either a max-level text or a
 * formatted remaining amount whose number is highlighted. It then measures the layout to learn its
 * height and shows a focusable PopupWindow spanning the screen width minus side margins. The popup
 * sits below the anchor view for the current user and above it otherwise.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.user.entity.RichInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.StarInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.resource.ResourceIds;

/**
 * 等级提示浮层帮助类
 *
 */
public class LevelTipPopupHelper {
    /**
     * 显示财富等级与明星等级的提示浮层
     */
    public static void showLevelTipPopup(Activity activity, UserEntity userInfo, PopupWindow levelTipPopup, View view, boolean isMe, boolean isFans) {

        View layout;
        // isFans only matters for the current user; other users always get the same layout.
        if (isMe) {
            if(isFans){
                layout = activity.getLayoutInflater().inflate(ResourceIds.LayoutIds.level_tip_popup_me_fans, null);
            }else{
                layout = activity.getLayoutInflater().inflate(ResourceIds.LayoutIds.level_tip_popup_me, null);
            }
        } else {
            layout = activity.getLayoutInflater().inflate(ResourceIds.LayoutIds.level_tip_popup_other, null);
        }
        // With a null userInfo both tip views keep the layout's own text, but the popup is still
        // shown.
        if (userInfo != null) {

            TextView rich_tip = (TextView) layout.findViewById(ResourceIds.IdRes.rich_level_tip);
            TextView star_tip = (TextView) layout.findViewById(ResourceIds.IdRes.star_level_tip);

            RichInfo richInfo = userInfo.getRichInfo();
            if (richInfo != null) {
                // A remaining gap of zero or less means the top wealth level has been reached.
                if (richInfo.richNextValue - richInfo.richValue <= 0.00) {
                    rich_tip.setText(activity.getString(ResourceIds.StringRes.level_tip_max_level));
                } else {
                    // The gap is truncated to an int before formatting, e.g. next 1500.7 and
                    // current 200.2 give 1300.5, shown as "1300".
                    String contentStr = "" + (int) (richInfo.richNextValue - richInfo.richValue);
                    String tip = activity.getString(ResourceIds.StringRes.rich_level_tip_format,contentStr);
                    // Highlights the first place the number appears in the formatted tip; if it is
                    // not found, the text is shown without colour.
                    int start = tip.indexOf(contentStr);
                    int end = start + contentStr.length();
                    SpannableStringBuilder style = new SpannableStringBuilder(tip);
                    if (start != -1) {
                        style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(ResourceIds.ColorRes.level_tip_highlight)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    rich_tip.setText(style);
                }
            }

            StarInfo starInfo = userInfo.getStarInfo();
            int fullStarLevel = RankIconUtils.getMaxStarLevel();
            // The star tip decides max level by comparing the level itself with RankIconUtils'
            // maximum rather than the value gap, so it shows max level even when starInfo is null.
            if (userInfo.getStarLevel() >= fullStarLevel) {
                star_tip.setText(activity.getString(ResourceIds.StringRes.level_tip_max_level));
            } else if (starInfo != null) {
                String contentStr = "" + (int) (starInfo.starNextValue - starInfo.starValue);
                String tip = activity.getString(ResourceIds.StringRes.star_level_tip_format, contentStr);
                int start = tip.indexOf(contentStr);
                int end = start + contentStr.length();
                SpannableStringBuilder style = new SpannableStringBuilder(tip);
                if (start != -1) {
                    style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(ResourceIds.ColorRes.level_tip_highlight)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                star_tip.setText(style);
            }
        }

        int fxMobileLevelTipPopupW = -2;
        int fxMobileLevelTipPopupH = -2;
        try {
            // Measures with spec 0, which is MeasureSpec.UNSPECIFIED, to get the natural height
            // needed to place the popup above the view; a 60dp estimate stands in if measuring
            // throws.
            layout.measure(0, 0);
            fxMobileLevelTipPopupH = layout.getMeasuredHeight();
        } catch (Exception e) {
            fxMobileLevelTipPopupH = DisplayUtils.dip2px(activity, 60.0F);
        }

        int marginNormal = DisplayUtils.dip2px(activity, 10.0F);
        int width = DisplayUtils.getScreenWidth(activity) - marginNormal * 2;
        // The popup's height argument is the -2 (WRAP_CONTENT) value, while its width is the
        // screen width minus a 10dp margin on each side.
        levelTipPopup = new PopupWindow(layout, width, fxMobileLevelTipPopupW, true);
        // A background drawable is set so that, together with outside touchability, touches
        // outside the popup dismiss it.
        levelTipPopup.setBackgroundDrawable(new BitmapDrawable());
        levelTipPopup.setFocusable(true);
        levelTipPopup.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Above-placement uses y = anchor top - popup height + margin, e.g. top 800, height 200
        // and margin 30px give y = 630, so the popup overlaps the anchor by one margin.
        if (isMe) {
            // 显示在 view 下方
            levelTipPopup.showAtLocation(view, Gravity.NO_GRAVITY, marginNormal, location[1] + view.getHeight());
        } else {
            // 显示在 view 上方
            levelTipPopup.showAtLocation(view, Gravity.NO_GRAVITY, marginNormal, location[1] - fxMobileLevelTipPopupH + marginNormal);
        }
    }
}
