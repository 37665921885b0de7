/*
 * Loads card cover images through Glide, cropped to fill the view, and binds a card's tag picture
 * and label text from its list of tags. Each method skips any view passed as null, so callers may
 * leave out views a card layout lacks.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.image;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;

import java.util.List;

/**
 * 首页卡片封面的加载：加载中和失败时显示占位图
 */
public class CoverHelper {

    private CoverHelper() {
    }

    public static void loadCover(ImageView imageView, String url, int placeholderRes) {
        if (imageView == null) {
            return;
        }
        // One resource serves as both placeholder and error image, so the card shows it while the
        // request runs and again if the load fails.
        RequestOptions options = new RequestOptions().placeholder(placeholderRes).error(placeholderRes).centerCrop();
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /** The cover with no placeholder of its own. */
    public static void loadCover(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    /**
     * The card's new-style label: the first tag with a picture shows on the cover's tag image,
     * and the label text (label, else the first tag's name) in the label view.
     */
    public static void bindNewLabels(List<FAMusicTagEntity> tags, String label, View labelView,
                                     ImageView tagImageView, TextView labelTextView) {
        // The two picks are made on their own: the first tag that can show a picture and the first
        // tag that can show text. For tags [A text only, B picture and text], pictureTag is B and
        // textTag is A.
        FAMusicTagEntity pictureTag = null;
        FAMusicTagEntity textTag = null;
        if (tags != null) {
            for (FAMusicTagEntity tag : tags) {
                if (tag == null) {
                    continue;
                }
                if (pictureTag == null && tag.isShowTagImage()) {
                    pictureTag = tag;
                }
                if (textTag == null && tag.canShowTag()) {
                    textTag = tag;
                }
            }
        }
        if (tagImageView != null) {
            if (pictureTag != null) {
                tagImageView.setVisibility(View.VISIBLE);
                // A positive resource id takes priority over picturePath.
                if (pictureTag.pictureResId > 0) {
                    // Clearing first stops an earlier Glide load into this view, such as one from
                    // a recycled card, from finishing later and covering the resource set next.
                    Glide.with(tagImageView.getContext()).clear(tagImageView);
                    tagImageView.setImageResource(pictureTag.pictureResId);
                } else {
                    Glide.with(tagImageView.getContext()).load(pictureTag.picturePath).into(tagImageView);
                }
            } else {
                tagImageView.setVisibility(View.GONE);
            }
        }
        // A non-empty label wins; otherwise the text tag's name is used, otherwise null. With
        // label "" and a text tag named "hot", the text is "hot".
        String text = !TextUtils.isEmpty(label) ? label : textTag != null ? textTag.tagName : null;
        if (labelTextView != null) {
            labelTextView.setText(text == null ? "" : text);
        }
        if (labelView != null) {
            // The label view is also hidden when the chosen tag's name is empty.
            labelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
