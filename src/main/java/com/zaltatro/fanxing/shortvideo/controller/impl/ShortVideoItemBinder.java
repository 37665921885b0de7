/*
 * Static helpers fill a ShortVideoItemView from a ShortVideoItemEntity. bindLabel picks between
 * the corner label, the person card view and the chuanChuan view. bindCover sets counts, nickname,
 * title, avatar and cover. bindHighlightedItem and bindDistanceItem run bindCover first and then
 * overwrite the title or the distance. Avatar and cover loads are deduplicated through a URL
 * stored as a view tag: the tag is cleared before a load and set only on success, so a rebind with
 * the same URL skips loading, while a failed or unfinished load is tried again.
 */
package com.zaltatro.fanxing.shortvideo.controller.impl;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.watch.highlight.TextHighlight;
import com.zaltatro.fanxing.allinone.watch.recycle.ImageRecycler;
import com.zaltatro.fanxing.resource.ResourceIds;
import com.zaltatro.fanxing.shortvideo.entity.ShortVideoItemEntity;
import com.zaltatro.fanxing.shortvideo.entity.ShortVideoTagItemEntity;
import com.zaltatro.fanxing.shortvideo.view.ShortVideoItemView;

public class ShortVideoItemBinder {
    /**
     * Hides likes, nickname, avatar and title. bindCover makes likes, nickname and avatar visible
     * again but leaves the title's visibility alone, so whichever of the two runs last decides
     * those three.
     */
    public static void bindLabel(ShortVideoItemView itemView, ShortVideoItemEntity mylikeEntity) {
        if (mylikeEntity != null && itemView != null) {
            if (itemView.getPersonCardView() != null) {
                itemView.getPersonCardView().setVisibility(View.GONE);
            }
            itemView.getLikesView().setVisibility(View.GONE);
            itemView.getNicknameView().setVisibility(View.GONE);
            itemView.getAvatarView().setVisibility(View.GONE);
            itemView.getTitleView().setVisibility(View.GONE);
            ImageView labelView = itemView.getLabelView();
            View chuanChuanView = itemView.getChuanChuanView();
            if (chuanChuanView != null) {
                chuanChuanView.setVisibility(View.GONE);
                // The chuanChuan view is shown only for a ShortVideoTagItemEntity with biz_extend
                // present, pickedChuanChuan equal to 1 and is_person_card false. In that case the
                // label is hidden and nothing else runs.
                if (mylikeEntity instanceof ShortVideoTagItemEntity) {
                    ShortVideoTagItemEntity tagEntity = (ShortVideoTagItemEntity) mylikeEntity;
                    if (!(tagEntity == null || tagEntity.biz_extend == null || mylikeEntity.is_person_card || tagEntity.biz_extend.pickedChuanChuan != 1)) {
                        chuanChuanView.setVisibility(View.VISIBLE);
                        if (labelView != null) {
                            labelView.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                }
            }
            ImageView imageView = labelView;
            if (imageView != null) {
                // A person card uses the dedicated person card view when the layout has one, and
                // otherwise falls back to a 51x16 dp label image.
                if (mylikeEntity.is_person_card) {
                    if (itemView.getPersonCardView() != null) {
                        itemView.getPersonCardView().setVisibility(View.VISIBLE);
                        labelView.setVisibility(View.GONE);
                    } else {
                        setLabelImage(labelView, ResourceIds.DrawableRes.label_person_card, 51, 16);
                    }
                } else if (chuanChuanView == null || chuanChuanView.getVisibility() == View.VISIBLE) {
                    labelView.setVisibility(View.GONE);
                } else if (mylikeEntity.getLable_type() == 1) {
                    setLabelImage(labelView, ResourceIds.DrawableRes.label_type_1, 87, 15);
                } else if (mylikeEntity.getLable_type() == 2) {
                    setLabelImage(labelView, ResourceIds.DrawableRes.label_type_2, 31, 16);
                } else if (mylikeEntity.getLable_type() == 3) {
                    setLabelImage(labelView, ResourceIds.DrawableRes.label_type_3, 31, 16);
                } else if (mylikeEntity.getLable_type() == 4) {
                    setLabelImage(labelView, ResourceIds.DrawableRes.label_type_4, 31, 16);
                } else if (mylikeEntity.getLable_type() == 5) {
                    setLabelImage(labelView, ResourceIds.DrawableRes.label_type_5, 41, 16);
                } else {
                    labelView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the drawable and converts the dp size to pixels on the view's current layout params.
     * If the view has no params yet, only the image and visibility change.
     */
    private static void setLabelImage(ImageView imageView, int resId, int width, int height) {
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = DisplayUtils.dip2px(imageView.getContext(), width);
            layoutParams.height = DisplayUtils.dip2px(imageView.getContext(), height);
        }
    }

    public static void bindCover(int position, ShortVideoItemView itemView, ShortVideoItemEntity mylikeEntity, String sizeStr, boolean isSetCover) {
        String cover;
        if (mylikeEntity != null && itemView != null) {
            itemView.getBadgeView().setVisibility(View.GONE);
            itemView.getInfoView().setVisibility(View.GONE);
            itemView.getDistanceView().setVisibility(View.GONE);
            itemView.getLikesView().setVisibility(View.VISIBLE);
            itemView.getViewCountView().setVisibility(View.VISIBLE);
            itemView.getAvatarView().setVisibility(View.VISIBLE);
            itemView.getNicknameView().setVisibility(View.VISIBLE);
            itemView.getLikesView().setText(formatCount(mylikeEntity.likes));
            itemView.getViewCountView().setText(formatCount(mylikeEntity.views));
            itemView.getNicknameView().setText(mylikeEntity.nick_name);
            itemView.getTitleView().setText(mylikeEntity.title);
            // Clears all compound drawables so none left by an earlier bind on this view remain.
            itemView.getNicknameView().setCompoundDrawables((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
            String oldPath = (String) itemView.getAvatarView().getTag(ResourceIds.IdRes.image_url_tag);
            // The avatar URL is made absolute and then sized to 200x200 before it is compared with
            // the stored tag.
            String iconPath = ImageUrlUtils.getFullUrl(itemView.getAvatarView().getContext(), mylikeEntity.img);
            if (!TextUtils.isEmpty(iconPath)) {
                final String finalIconPath = ImageUrlHelper.getSizedUrl(iconPath, "200x200");
                // A matching tag means this exact image already loaded successfully into the view,
                // so the load is skipped.
                if (TextUtils.isEmpty(oldPath) || !finalIconPath.equals(oldPath)) {
                    final ImageView imageView = itemView.getAvatarView();
                    // Cleared first so that if this load fails or never finishes, the next bind
                    // does not treat the view as already showing finalIconPath.
                    imageView.setTag(ResourceIds.IdRes.image_url_tag, null);
                    ImageLoader.with(itemView.getContext()).load(finalIconPath).placeholder(ResourceIds.DrawableRes.default_avatar).circleCrop().listener(new FaImageCallback() {
                        @Override
                        public void onResult(Object result) {
                            applyDrawable((Drawable) result);
                        }

                        public void applyDrawable(Drawable result) {
                            imageView.setTag(ResourceIds.IdRes.image_url_tag, finalIconPath);
                        }

                        @Override
                        public void onError(boolean isError) {
                            super.onError(isError);
                            imageView.setTag(ResourceIds.IdRes.image_url_tag, null);
                        }
                    }).into(imageView);
                }
            } else {
                itemView.getAvatarView().setImageResource(ResourceIds.DrawableRes.default_avatar);
                itemView.getAvatarView().setTag(ResourceIds.IdRes.image_url_tag, null);
            }
            String oldPath2 = (String) itemView.getCoverView().getTag(ResourceIds.IdRes.image_url_tag);
            final String cover2 = ImageUrlHelper.getSizedUrl(mylikeEntity.getListShowCover(), sizeStr);
            // The GIF cover is used only when isSetCover is true, the app switch is on and the GIF
            // URL is non-empty. It is used as given, without the size applied to the list cover.
            if (isSetCover && AppConstants.isGifCoverEnabled() && !TextUtils.isEmpty(mylikeEntity.getGif_cover())) {
                cover = mylikeEntity.getGif_cover();
            } else {
                cover = cover2;
            }
            if (!TextUtils.isEmpty(cover)) {
                if (TextUtils.isEmpty(oldPath2) || !cover.equals(oldPath2)) {
                    final ImageView imageView2 = itemView.getCoverView();
                    final String finalCover = cover;
                    final boolean cacheCover = isSetCover;
                    // Copied into finals so the callback reports the position this bind was made
                    // for.
                    final int coverPosition = position;
                    imageView2.setTag(ResourceIds.IdRes.image_url_tag, null);
                    ImageLoader.with(itemView.getContext()).load(cover).placeholder(ResourceIds.ColorRes.cover_placeholder).listener(new FaImageCallback() {
                        @Override
                        public void onResult(Object result) {
                            applyDrawable((Drawable) result);
                        }

                        public void applyDrawable(Drawable drawable) {
                            imageView2.setTag(ResourceIds.IdRes.image_url_tag, finalCover);
                            // Only binds with isSetCover true hand the loaded drawable to
                            // ImageRecycler under the bound position.
                            if (cacheCover) {
                                ImageRecycler.onCoverLoaded(coverPosition, drawable);
                            }
                        }

                        @Override
                        public void onError(boolean isError) {
                            super.onError(isError);
                            imageView2.setTag(ResourceIds.IdRes.image_url_tag, null);
                        }
                    }).into(imageView2);
                    return;
                }
                return;
            }
            // With no cover URL, the placeholder is set directly and the tag is cleared, so a
            // later bind with a URL will load it.
            itemView.getCoverView().setImageResource(ResourceIds.ColorRes.cover_placeholder);
            itemView.getCoverView().setTag(ResourceIds.IdRes.image_url_tag, null);
        }
    }

    public static void bindHighlightedItem(int position, ShortVideoItemView itemView, ShortVideoItemEntity mylikeEntity, String sizeStr, String highlightTag) {
        if (mylikeEntity != null && itemView != null) {
            // Passes true, so highlighted items get the GIF cover and cover caching.
            bindCover(position, itemView, mylikeEntity, sizeStr, true);
            if (!TextUtils.isEmpty(highlightTag)) {
                // A null title becomes an empty spannable. Both strings are lowercased only for
                // matching, so highlighting ignores case while the displayed text keeps its own
                // case.
                SpannableString title = new SpannableString(mylikeEntity.title != null ? mylikeEntity.title : "");
                if (mylikeEntity.title != null) {
                    TextHighlight.highlightCommonParts(highlightTag.toLowerCase(), mylikeEntity.title.toLowerCase(), title, 0, itemView.getResources().getColor(ResourceIds.ColorRes.highlight_text));
                }
                // Set only when a highlight tag is given; otherwise the plain title from bindCover
                // stays.
                itemView.getTitleView().setText(title);
            }
        }
    }

    public static void bindDistanceItem(int position, ShortVideoItemView itemView, ShortVideoItemEntity mylikeEntity, String sizeStr) {
        if (mylikeEntity != null && itemView != null) {
            // Passes false, so distance items never get the GIF cover or cover caching.
            bindCover(position, itemView, mylikeEntity, sizeStr, false);
            // An empty distance or exactly "0" leaves the view hidden, as bindCover already left
            // it.
            if (TextUtils.isEmpty(mylikeEntity.distance) || mylikeEntity.distance.equals("0")) {
                itemView.getDistanceView().setVisibility(View.GONE);
                return;
            }
            itemView.getDistanceView().setVisibility(View.VISIBLE);
            itemView.getDistanceView().setText(mylikeEntity.distance);
        }
    }

    /**
     * A count strictly above 10,000,000 is divided by 10^7 and given the ten-million suffix. A
     * count strictly above 10,000 is divided by 10^4 and given the ten-thousand suffix, each with
     * one decimal. So 25,300 gives "2.5" plus the suffix, 10,000 stays "10000", and exactly
     * 10,000,000 becomes "1000.0" with the ten-thousand suffix. String.format uses the default
     * locale, so the decimal separator can differ between devices.
     */
    private static String formatCount(int count) {
        if (count > 10000000) {
            return String.format("%.1f", new Object[]{Double.valueOf(((double) count) / 1.0E7d)}) + "千万";
        } else if (count > 10000) {
            return String.format("%.1f", new Object[]{Double.valueOf(((double) count) / 10000.0d)}) + "万";
        } else {
            return "" + count;
        }
    }
}
