/*
 * Binds up to two text tags and an optional tag image on a room card and arranges them inside a
 * RelativeLayout. bindTags binds the tags at indices 0 and 1 that pass isShowVersionFiveTag into
 * the first and second label. It pins the first label to the parent's right edge with the second
 * to its left, then picks a layout. layoutNewLabel places the second label beside or below the
 * first; layoutSingleTag places the first label beside or below the image. In both,
 * isNewLabelTooLong chooses between side-by-side and stacked placement.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.helper;

import android.view.View;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.MusicTagViewHelper;

import java.util.List;

public class BigCardTagLayout {
    public static void bindTags(List<FAMusicTagEntity> list, TextView textView, TextView textView2, ImageView imageView) {
        Context context;
        Context context2;
        Context context3;
        Context context4;
        // Nothing is bound or moved for an empty list; the loop runs over every tag, but only
        // indices 0 and 1 are ever bound.
        if (!ListUtils2.isEmpty(list)) {
            boolean hasImageTag = MusicTagViewHelper.hasTagImage(list);
            // Index of the last bound tag among the first two: -1 when neither was shown, 0 when
            // only the first was, and 1 whenever the second was.
            int i2 = -1;
            int size = list.size();
            int i3 = 0;
            while (true) {
                if (i3 >= size) {
                    break;
                }
                FAMusicTagEntity fAMusicTagEntity = list.get(i3);
                // A null or hidden tag leaves its label unbound and does not change the index.
                if (fAMusicTagEntity != null && fAMusicTagEntity.isShowVersionFiveTag()) {
                    if (i3 == 0) {
                        MusicTagViewHelper.bindTag(textView, fAMusicTagEntity);
                        i2 = 0;
                    } else if (i3 == 1) {
                        MusicTagViewHelper.bindTag(textView2, fAMusicTagEntity);
                        i2 = 1;
                    }
                }
                i3++;
            }
            if (textView != null) {
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
                    // Rule 11 is ALIGN_PARENT_RIGHT, so the first label sits at the top-right
                    // corner, 15dp in from the edge and 20dp down.
                    layoutParams2.addRule(11);
                    context = textView.getContext();
                    layoutParams2.rightMargin = DisplayUtils.dip2px(context, 15.0f);
                    context2 = textView.getContext();
                    layoutParams2.topMargin = DisplayUtils.dip2px(context2, 20.0f);
                    textView.setLayoutParams(layoutParams2);
                }
                if (textView2 != null) {
                    ViewGroup.LayoutParams layoutParams3 = textView2.getLayoutParams();
                    if (layoutParams3 instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) layoutParams3;
                        context3 = textView.getContext();
                        layoutParams4.topMargin = DisplayUtils.dip2px(context3, 20.0f);
                        context4 = textView.getContext();
                        layoutParams4.setMarginEnd(DisplayUtils.dip2px(context4, 5.0f));
                        // Rule 0 is LEFT_OF, placing the second label just left of the first at
                        // the same 20dp top margin, with a 5dp end margin.
                        layoutParams4.addRule(0, textView.getId());
                        textView2.setLayoutParams(layoutParams4);
                    }
                }
            }
            // The image is used only when an image tag exists and no second text tag was shown.
            // Otherwise the image is hidden and the two labels are arranged instead.
            if (!hasImageTag || i2 >= 1) {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                layoutNewLabel(list, textView, textView2);
                return;
            }
            // Reached only when an image tag exists and the index is -1 or 0. Example: with the
            // first tag shown, the second hidden and an image tag present, the index is 0 and this
            // path runs.
            layoutSingleTag(list, i2, textView, textView2, imageView);
        }
    }

    /**
     * Acts only when both labels are visible.
     */
    private static void layoutNewLabel(List<FAMusicTagEntity> list, TextView textView, TextView textView2) {
        Context context;
        Context context2;
        if (textView != null && textView2 != null && textView.getVisibility() == View.VISIBLE && textView2.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams = textView2.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
                // Too long: the second label moves below the first and lines up with its right
                // edge (rules 3 BELOW and 7 ALIGN_RIGHT). START_OF (rule 16) is cleared by passing
                // 0, and the right margin drops to 0.
                if (FAMusicTagEntity.isNewLabelTooLong(list)) {
                    layoutParams2.addRule(3, textView.getId());
                    layoutParams2.addRule(7, textView.getId());
                    context = textView.getContext();
                    layoutParams2.topMargin = DisplayUtils.dip2px(context, 5.0f);
                    layoutParams2.addRule(16, 0);
                    layoutParams2.rightMargin = 0;
                    return;
                }
                // Otherwise the stacking rules are cleared by passing 0, and the second label sits
                // at the first label's start, 20dp from the top with a 5dp gap.
                layoutParams2.addRule(3, 0);
                layoutParams2.addRule(7, 0);
                context2 = textView.getContext();
                layoutParams2.topMargin = DisplayUtils.dip2px(context2, 20.0f);
                layoutParams2.addRule(16, textView.getId());
                layoutParams2.rightMargin = DisplayUtils.dip2px(textView.getContext(), 5.0f);
            }
        }
    }

    private static void layoutSingleTag(List<FAMusicTagEntity> list, int i, TextView textView, TextView textView2, ImageView imageView) {
        Context context2;
        // Only the first label is moved; the second label is checked for null but left where it
        // is.
        if (textView != null && textView2 != null && imageView != null) {
            if (ListUtils2.isEmpty(list)) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
                // Dropping ALIGN_PARENT_RIGHT frees the first label from the right edge that
                // bindTags pinned it to.
                layoutParams2.removeRule(11);
                if (FAMusicTagEntity.isNewLabelTooLong(list)) {
                    // Too long: the first label goes below the image, right-aligned with it and
                    // 5dp down.
                    layoutParams2.addRule(3, imageView.getId());
                    layoutParams2.addRule(7, imageView.getId());
                    context2 = imageView.getContext();
                    layoutParams2.topMargin = DisplayUtils.dip2px(context2, 5.0f);
                    layoutParams2.addRule(16, 0);
                    layoutParams2.rightMargin = 0;
                    textView.setLayoutParams(layoutParams2);
                    return;
                }
                // Otherwise the first label sits directly left of the image with no right margin.
                layoutParams2.addRule(0, imageView.getId());
                layoutParams2.rightMargin = 0;
                textView.setLayoutParams(layoutParams2);
            }
        }
    }
}
