package com.zaltatro.fanxing.modul.mainframe.helper.card;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a home card: the icon of the first tag that has one, and the names of the first two
 * text tags; the divider shows between the icon and the texts when both show.
 */
public class TagLabelHelper {

    private TagLabelHelper() {
    }

    public static void bindTagIcon(List<FAMusicTagEntity> tags, ImageView iconView, View dividerView) {
        if (iconView == null) {
            return;
        }
        FAMusicTagEntity iconTag = null;
        if (tags != null) {
            for (FAMusicTagEntity tag : tags) {
                if (tag != null && !TextUtils.isEmpty(tag.iconPath)) {
                    iconTag = tag;
                    break;
                }
            }
        }
        if (iconTag == null) {
            iconView.setVisibility(View.GONE);
            if (dividerView != null) {
                dividerView.setVisibility(View.GONE);
            }
            return;
        }
        iconView.setVisibility(View.VISIBLE);
        if (dividerView != null) {
            dividerView.setVisibility(View.VISIBLE);
        }
        Glide.with(iconView.getContext()).load(iconTag.iconPath).into(iconView);
    }

    public static void bindTagTexts(List<FAMusicTagEntity> tags, TextView firstView, TextView secondView, View dividerView) {
        List<FAMusicTagEntity> texts = new ArrayList<>();
        if (tags != null) {
            for (FAMusicTagEntity tag : tags) {
                if (tag != null && tag.canShowTag()) {
                    texts.add(tag);
                }
            }
        }
        bindText(firstView, texts.size() > 0 ? texts.get(0) : null);
        bindText(secondView, texts.size() > 1 ? texts.get(1) : null);
        // The icon step showed the divider when there is an icon; with no text it has nothing to part.
        if (dividerView != null && texts.isEmpty()) {
            dividerView.setVisibility(View.GONE);
        }
    }

    private static void bindText(TextView view, FAMusicTagEntity tag) {
        if (view == null) {
            return;
        }
        if (tag == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(tag.tagName);
        try {
            view.setTextColor(Color.parseColor(tag.fontColor));
        } catch (RuntimeException e) {
            view.setTextColor(Color.WHITE);
        }
    }
}
