package com.zaltatro.fanxing.modul.mainframe.helper;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;
import com.zaltatro.fanxing.core.widget.TransparentHoleLayout;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.MusicTagViewHelper;

import java.util.List;

/**
 * Binds the text tags, hole-border tags and spark counts of the home list's room cards.
 */
public class TagViewHelper {

    /** How a card draws its tags: the card's key, the tag text size (sp) and horizontal padding (dp). */
    public static class TagStyle {
        final String key;
        final float textSize;
        final float padding;

        TagStyle(String key, float textSize, float padding) {
            this.key = key;
            this.textSize = textSize;
            this.padding = padding;
        }
    }

    public static TagStyle createTagStyle(String key, float textSize, float padding) {
        return new TagStyle(key, textSize, padding);
    }

    /** The style of the two corner tags of a star card. */
    public static TagStyle createTagIcon(String key) {
        return new TagStyle(key, 10f, 4f);
    }

    /**
     * Shows the first tag that has a text in tagView (a TextView, or the first TextView of a
     * group), with its picture in iconView when it has one. tagView is hidden when no tag shows.
     */
    public static void bindTags(List<FAMusicTagEntity> tags, View tagView, ImageView iconView, TagStyle style) {
        if (tagView == null) {
            return;
        }
        TextView textView = findTextView(tagView);
        FAMusicTagEntity tag = firstShowable(tags);
        if (textView == null || tag == null) {
            tagView.setVisibility(View.GONE);
            return;
        }
        MusicTagViewHelper.bindTag(textView, tag);
        applyStyle(textView, style);
        tagView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        if (iconView != null) {
            MusicTagViewHelper.bindTagViews(tags, null, iconView);
        }
    }

    /** The first two version-five tags in leftTag and rightTag. */
    public static void bindNewLabels(List<FAMusicTagEntity> tags, TextView leftTag, TextView rightTag, TagStyle style) {
        MusicTagViewHelper.bindVersionFiveTags(tags, leftTag, rightTag, null);
        applyStyle(leftTag, style);
        applyStyle(rightTag, style);
    }

    /** The cover border that the first tags ask for. */
    public static void bindHoleTags(List<FAMusicTagEntity> tags, TransparentHoleLayout holeLayout) {
        MusicTagViewHelper.bindTagViews(tags, holeLayout, null);
    }

    /** The spark count, hidden when there is none. */
    public static void bindSpark(TextView sparkView, int spark) {
        if (sparkView == null) {
            return;
        }
        if (spark > 0) {
            sparkView.setText(String.valueOf(spark));
            sparkView.setVisibility(View.VISIBLE);
        } else {
            sparkView.setVisibility(View.GONE);
        }
    }

    private static FAMusicTagEntity firstShowable(List<FAMusicTagEntity> tags) {
        if (tags == null) {
            return null;
        }
        for (FAMusicTagEntity tag : tags) {
            if (tag != null && tag.canShowTag()) {
                return tag;
            }
        }
        return null;
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void applyStyle(TextView textView, TagStyle style) {
        if (textView == null || style == null) {
            return;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, style.padding,
                textView.getResources().getDisplayMetrics());
        textView.setPadding(padding, textView.getPaddingTop(), padding, textView.getPaddingBottom());
    }
}
