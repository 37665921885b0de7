/*
 * Styles the music tags of a home-list item. bindTagViews uses at most the first two tags to set a
 * gradient cover border and a tag picture. bindVersionFiveTags binds the first two tags into two
 * text views through bindTag. It then anchors the second view after the first and finally moves a
 * tag beside the picture or below or beside the first tag. The layout steps change RelativeLayout
 * rules in a fixed order, where later steps overwrite anchors that earlier ones set. Remote images
 * arrive through ImageLoader callbacks, and several views become visible only when those callbacks
 * run.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.homelist;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;
import com.zaltatro.fanxing.core.widget.TransparentHoleLayout;

import java.util.List;

public class MusicTagViewHelper {

    public static void bindTagViews(List<FAMusicTagEntity> tagList, TransparentHoleLayout holeLayout, ImageView imageView) {
        if (tagList == null || tagList.size() == 0)
            return;
        // Only the first two tags are looked at; a longer list is capped at two, so tags from
        // index 2 onward never affect the border or picture.
        int maxSize = tagList.size() > 2 ? 2 : tagList.size();
        for (int i = 0; i < maxSize; i++) {
            FAMusicTagEntity tagEntity = tagList.get(i);
            // The first of those tags that asks for a border wins, and the break makes sure the
            // border is applied only once.
            if (tagEntity.isShowCoverBorder()) {
                applyCoverBorder(tagEntity, holeLayout);
                break;
            }
        }
        // The picture search runs separately from the border search, so one tag can supply both
        // the border and the picture.
        for (int i = 0; i < maxSize; i++) {
            FAMusicTagEntity tagEntity = tagList.get(i);
            if (tagEntity.isShowTagImage()) {
                loadTagPicture(tagEntity, imageView);
                break;
            }
        }
    }

    private static void applyCoverBorder(FAMusicTagEntity tagEntity, TransparentHoleLayout holeLayout) {
        if (tagEntity == null || holeLayout == null)
            return;
        GradientDrawable gradientDrawable = new GradientDrawable();
        // endColor gets its default before the try because the assignment inside can fail. If
        // start parses and end fails, the catch resets startColor, so any parse failure gives both
        // default colours.
        int endColor = 0xFF5AFFD5;
        int startColor;
        try {
            startColor = Color.parseColor(tagEntity.photoBorderColorStart);
            endColor = Color.parseColor(tagEntity.photoBorderColorEnd);
        } catch (Exception e) {
            startColor = 0xFF61FFF9;
        }
        int[] position = new int[]{startColor, endColor};
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // TL_BR runs the gradient from startColor at the top-left to endColor at the bottom-right.
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        gradientDrawable.setColors(position);
        holeLayout.setBorderDrawable(gradientDrawable);
        holeLayout.setVisibility(View.VISIBLE);
    }

    private static void loadTagPicture(FAMusicTagEntity tagEntity, final ImageView imageView) {
        if (tagEntity == null || imageView == null)
            return;
        String picture = tagEntity.picturePath;
        int pictureRid = tagEntity.pictureResId;
        final int defaultPicRid = ResourceIds.ColorRes.music_tag_default_picture;
        // For a picture path, the placeholder shows while loading, and the view is made visible
        // only when the load callback reports a result.
        if (!TextUtils.isEmpty(picture)) {
            ImageLoader.with(imageView.getContext())
                    .placeholder(defaultPicRid).load(picture)
                    .listener(new FaImageCallback() {
                        @Override
                        public void onResult(Object object) {
                            showLoadedDrawable((Drawable) object);
                        }

                        public void showLoadedDrawable(Drawable drawable) {
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }).into(imageView);
        } else {
            // With no path, a positive resource id is shown and made visible. Otherwise the
            // default picture is set, but visibility is left as it was.
            if (pictureRid > 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(pictureRid);
            } else
                imageView.setImageResource(defaultPicRid);
        }

    }

    /**
     * Binds the first two tags into tag1 and tag2, then lays them out either after the tag picture
     * or as a suffix label, depending on whether any tag shows a picture.
     */
    public static void bindVersionFiveTags(List<FAMusicTagEntity> tagList, TextView tag1, TextView tag2, ImageView img) {
        if (tagList == null || tagList.size() == 0)
            return;
        boolean hasTagPic = hasTagImage(tagList);
        int alignTagIndex = -1;
        for (int i = 0, size = tagList.size(); i < size; i++) {
            FAMusicTagEntity tagEntity = tagList.get(i);
            // Only indices 0 and 1 are bound. alignTagIndex ends at the last bound one: 1 if both
            // are bound, 0 if only the first, -1 if neither.
            if (tagEntity != null && tagEntity.isShowVersionFiveTag()) {
                if (i == 0) {
                    bindTag(tag1, tagEntity);
                    alignTagIndex = 0;
                } else if (i == 1) {
                    bindTag(tag2, tagEntity);
                    alignTagIndex = 1;
                }
            }

        }
        //第二个标是否要紧跟第一个标
        alignSecondTag(tag1, tag2);

        // alignSecondTag has already anchored tag2 after tag1. With a picture, alignTagToImage
        // then moves the last bound tag after the image, which overwrites that anchor when it is
        // tag2. Without a picture, layoutNewLabel repositions tag2.
        if (hasTagPic) {
            //把最后绑定的标放到图片后面
            alignTagToImage(alignTagIndex, tag1, tag2, img);
        } else {
            //布局后缀标
            layoutNewLabel(tagList, tag1, tag2);
        }
    }

    /**
     * 第二个标是否要紧跟第一个标
     */
    private static void alignSecondTag(TextView tag1, TextView tag2) {
        // addRule with subject 0 clears tag1's END_OF anchor, and tag2 is then anchored to tag1's
        // end. Nothing changes if tag1 is null.
        if (tag1 != null) {
            ViewGroup.LayoutParams lp1 = tag1.getLayoutParams();
            if (lp1 instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rlp1 = (RelativeLayout.LayoutParams) lp1;
                rlp1.addRule(RelativeLayout.END_OF, 0);
                tag1.setLayoutParams(rlp1);
            }
            if (tag2 != null) {
                ViewGroup.LayoutParams lp2 = tag2.getLayoutParams();
                if (lp2 instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams rlp2 = (RelativeLayout.LayoutParams) lp2;
                    rlp2.addRule(RelativeLayout.END_OF, tag1.getId());
                    tag2.setLayoutParams(rlp2);
                }
            }
        }
    }

    /**
     * 将指定序号的标放到图片后面
     */
    private static void alignTagToImage(int tagIndex, TextView tag1, TextView tag2, ImageView img) {
        // All three views are required. A tagIndex of -1, meaning no tag was bound, leaves the
        // layout untouched.
        if (tag1 == null || tag2 == null || img == null)
            return;
        View tag;
        if (tagIndex == 0)
            tag = tag1;
        else if (tagIndex == 1)
            tag = tag2;
        else
            tag = null;
        if (tag == null)
            return;
        ViewGroup.LayoutParams lp = tag.getLayoutParams();
        if (!(lp instanceof RelativeLayout.LayoutParams))
            return;
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
        // 将标放置到图片后面
        rlp.addRule(RelativeLayout.END_OF, img.getId());
        tag.setLayoutParams(rlp);
    }

    /**
     * Returns true for a null or empty list, and for any list where some non-null tag shows a
     * picture; false otherwise.
     */
    public static boolean hasTagImage(List<FAMusicTagEntity> tagList){
        if(tagList == null || tagList.size() == 0)
            return true;
        for(int i = 0 , size = tagList.size() ; i< size  ; i++){
            FAMusicTagEntity tagEntity = tagList.get(i);
            if(tagEntity != null && tagEntity.isShowTagImage())
                return true;
        }
        return false;
    }

    //新后缀标的布局方式
    private static void layoutNewLabel(List<FAMusicTagEntity> tagList, TextView tag1, TextView tag2) {
        // Repositioning happens only when both tag views exist and are visible.
        if (tag1 == null || tag2 == null || tag1.getVisibility() != View.VISIBLE || tag2.getVisibility() != View.VISIBLE)
            return;
        ViewGroup.LayoutParams lp2 = tag2.getLayoutParams();
        if (!(lp2 instanceof RelativeLayout.LayoutParams))
            return;
        RelativeLayout.LayoutParams rlp2 = (RelativeLayout.LayoutParams) lp2;
        // A label that is too long puts tag2 on a new line below tag1, left-aligned with it and
        // 5dp lower. Otherwise tag2 sits 5dp to the right of tag1. Each branch clears the other
        // branch's rules and margins, so a reused view can switch between the two cleanly.
        if (FAMusicTagEntity.isNewLabelTooLong(tagList)) {
            rlp2.addRule(RelativeLayout.BELOW, tag1.getId());
            rlp2.addRule(RelativeLayout.ALIGN_LEFT, tag1.getId());
            rlp2.topMargin = DisplayUtils.dpToPx(tag1.getContext(), 5);
            rlp2.addRule(RelativeLayout.END_OF, 0);
            rlp2.leftMargin = 0;
        } else { //后缀标在右边
            rlp2.addRule(RelativeLayout.BELOW, 0);
            rlp2.addRule(RelativeLayout.ALIGN_LEFT, 0);
            rlp2.topMargin = 0;
            rlp2.addRule(RelativeLayout.END_OF, tag1.getId());
            rlp2.leftMargin = DisplayUtils.dpToPx(tag1.getContext(), 5);
        }

    }

    /**
     * Styles one tag as a rounded, outlined text label, with an optional leading icon loaded from
     * the web.
     */
    public static void bindTag(final TextView tv, FAMusicTagEntity entity) {
        if (tv == null || entity == null)
            return;
        // An icon is loaded only for an http-prefixed path. The view becomes visible in the
        // callback once the bitmap arrives; otherwise any old icon is cleared.
        boolean showIcon = !TextUtils.isEmpty(entity.iconPath) && entity.iconPath.startsWith("http");
        if (showIcon) {
            ImageLoader.with(tv.getContext()).load(entity.iconPath)
                    .listener(new ImageLoadCallback() {
                        @Override
                        public void onResult(Object object) {
                            showBitmap((Bitmap) object);
                        }

                        public void showBitmap(Bitmap bitmap) {
                            BitmapDrawable drawable = new BitmapDrawable(tv.getResources(), bitmap);
                            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                            tv.setVisibility(View.VISIBLE);
                        }
                    }).fetch();
        } else
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

        // The width is changed on the existing layout params object; no setLayoutParams call
        // follows.
        tv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        GradientDrawable drawableGradient = new GradientDrawable();
        // The 10dp corner is turned into pixels before it becomes the radius.
        float corner = 10;
        float density = DisplayUtils.dpToPx(tv.getContext(), corner);
        drawableGradient.setCornerRadius(density);
        int topColor;
        int bottomColor;
        int textColor;
        int strokeColor;
        boolean isGradient;
        // An empty borderColor gives stroke colour 0, a transparent outline. Any colour that fails
        // to parse switches all four colours to the defaults and turns off the gradient, so the
        // fill becomes flat 0x66000000.
        try {
            strokeColor = !TextUtils.isEmpty(entity.borderColor) ? Color.parseColor(entity.borderColor) : 0;
            topColor = Color.parseColor(entity.colorStart);
            bottomColor = Color.parseColor(entity.colorEnd);
            textColor = Color.parseColor(entity.fontColor);
            isGradient = true;
        } catch (Exception e) {
            strokeColor = 0x4DFFFFFF;
            topColor = 0x66000000;
            bottomColor = 0x66000000;
            textColor = Color.WHITE;
            isGradient = false;
        }
        drawableGradient.setStroke(DisplayUtils.dpToPx(tv.getContext(), 0.5F), strokeColor);
        if (isGradient && entity.isGradientStyle()) { //设置渐变颜色
            // RIGHT_LEFT draws the first colour at the right edge, so colorEnd sits on the right
            // and colorStart on the left.
            int[] position = new int[]{bottomColor, topColor};
            drawableGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawableGradient.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
            drawableGradient.setColors(position);
        } else
            drawableGradient.setColor(topColor);

        tv.setBackground(drawableGradient);
        tv.setTextColor(textColor);
        tv.setText(entity.tagName);

        // When an icon is being loaded, visibility is left to that callback.
        if (!showIcon)
            tv.setVisibility(View.VISIBLE);
    }

}
