/*
 * Writes a singer name into a TextView and marks singers that have a valid positive level.
 * setSingerTextWithNew, which bind and setSingerText reach with no tag, puts a level icon at the
 * end of the text and can prefix a colored tag. setSingerNameWithLevel instead shows the level as
 * text in a second view and shares the row width with it through adjustWidth.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;
import com.zaltatro.fanxing.resource.ResourceIds;

public class SingerTextBinder {

    public static void bind(TextView titleTxt, String singetName, boolean isLevelValid, SingerExtEntity singerLvl) {
        setSingerText(titleTxt, singetName, isLevelValid, singerLvl);
    }

    public static void setSingerText(TextView titleTxt, String singetName, boolean isLevelValid, SingerExtEntity singerLvl) {
        setSingerTextWithNew(titleTxt, singetName, isLevelValid, singerLvl, false);
    }

    public static void setSingerTextWithNew(TextView titleTxt, String singetName, boolean isLevelValid, SingerExtEntity singerLvl, boolean showNewTag) {
        if (titleTxt == null) {
            return;
        }

        if (singetName == null) {
            singetName = "";
        }
        // The icon needs a non-empty name, the caller's isLevelValid, a singer entity and a level
        // above 0. Otherwise all compound drawables are cleared, so a reused view loses an old
        // icon.
        if (!TextUtils.isEmpty(singetName) && isLevelValid && singerLvl != null && singerLvl.isSinger() && singerLvl.getLevel() > 0) {
            titleTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.DrawableRes.singerLevelIcon, 0);
        } else {
            titleTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (showNewTag) {
            String prefix = "[新开播]";
            SpannableStringBuilder ssb = new SpannableStringBuilder(prefix + singetName);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFB12A"));
            // The color span covers only the prefix characters, from 0 to its length.
            ssb.setSpan(colorSpan, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleTxt.setText(ssb);
        } else {
            titleTxt.setText(singetName);
        }

        if (titleTxt.getVisibility() != View.VISIBLE) {
            titleTxt.setVisibility(View.VISIBLE);
        }
    }

    public static void setSingerNameWithLevel(TextView titleTxt, TextView levelTxt, String singetName, boolean isLevelValid, SingerExtEntity singerLvl) {
        if (titleTxt == null) {
            return;
        }
        if (levelTxt != null) {
            // The level view is hidden first and shown only when every level condition holds.
            levelTxt.setVisibility(View.GONE);
        }
        if (levelTxt != null && !TextUtils.isEmpty(singetName) && isLevelValid && singerLvl != null
                && singerLvl.isSinger() && singerLvl.getLevel() > 0) {
            // Example: a level of 5 shows the fixed prefix followed by 5.
            levelTxt.setText("歌手Lv." + singerLvl.getLevel());
            levelTxt.setVisibility(View.VISIBLE);
        }
        adjustWidth(titleTxt, levelTxt);
        titleTxt.setVisibility(View.VISIBLE);
        // A null name leaves the previous text in place.
        if (singetName != null) titleTxt.setText(singetName);
    }

    /**
     * When the level view is visible, the title gets width 0, which in a LinearLayout leaves its
     * size to the view's weight; otherwise the title wraps its content. Other layout params types
     * are left unchanged.
     */
    private static void adjustWidth(View titleView, View levelTxt) {
        if (titleView == null || levelTxt == null) return;
        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        if (!(params instanceof LinearLayout.LayoutParams)) return;
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) params;
        if (levelTxt.getVisibility() == View.VISIBLE) {
            titleParams.width = 0;
        } else {
            titleParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        titleView.setLayoutParams(titleParams);
    }

}
