/*
 * Sizes room cards from the screen's short side, a margin, a gap and a width:height RoomScale
 * clamped to between 1 and 50 on each side. The layout entry points pass a SizeStrategy to
 * layoutScaledViews. It clamps the scale, turns the short side into an item width and then a
 * height, and writes these into the views' layout params. The short side is kept in a static field
 * that every sizing method reads. The class also loads images while skipping repeat URLs through a
 * view tag, binds text or image tags, shows debug id labels and toggles related view visibility.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.homelist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.ArrayUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.res.ResourceIds;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.mainframe.config.RoomScaleProvider;
import com.zaltatro.fanxing.modul.mainframe.helper.DeveloperFlags;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportHelper;

import java.util.List;

public class RoomLayoutHelper {

    /**
     * Shared short-side cache. It is filled lazily by getScreenShortSide and read by every layout
     * method.
     */
    private static int cachedShortSide;

    /**
     * 获取屏幕短边尺寸（开关打开时缓存）
     */
    public static int getScreenShortSide(Context context) {
        // A null context returns the stored value unchanged, which is 0 if it was never computed.
        if (context != null) {
            if (AppConstants.isScreenSizeCacheEnabled()) {
                // With the cache switch on, the value is computed only while it is not positive
                // and is reused after that. With the switch off, it is recomputed on every call.
                if (cachedShortSide <= 0) {
                    cachedShortSide = Math.min(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
                }
            } else {
                cachedShortSide = Math.min(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));

            }
        }

        return cachedShortSide;
    }


    /**
     * Changes and returns the same object, while null yields a new 1:1 scale. Each side is forced
     * into 1..50, so 80:0 becomes 50:1, and the height is never 0 when it is later divided by.
     */
    public static RoomScale clampRoomScale(RoomScale roomScale) {
        if (roomScale == null) return new RoomScale(1, 1);
        if (roomScale.getHeight() > 50)
            roomScale.setHeight(50);
        if (roomScale.getWidth() > 50)
            roomScale.setWidth(50);
        if (roomScale.getHeight() < 1)
            roomScale.setHeight(1);
        if (roomScale.getWidth() < 1)
            roomScale.setWidth(1);
        return roomScale;
    }

    /**
     * 根据屏幕短边、边距和间距计算宽度，再按比例计算高度
     */
    public interface SizeStrategy {
        /**
         * computeAvailable gets the short side, margin and gap and returns the item width.
         * scaleByRatio gets that width and the width/height ratio and returns the item height.
         */
        int computeAvailable(int short_, int offset, int gap);
        int scaleByRatio(int size, float scale);
    }

    /**
     * Margin and gap come from RoomScaleProvider, unlike layoutImagePair, which uses fixed dp
     * values.
     */
    private static int[] layoutWithStrategy(View left, View right, View container, RoomScale roomScale, SizeStrategy strategy) {
        return layoutScaledViews(left, right, container, RoomScaleProvider.getItemMargin(), RoomScaleProvider.getItemGap(), roomScale, strategy);
    }

    public static int[] layoutThreeViews(View targetView, View universeView, View followingView, RoomScale roomScale) {
        // No indicator is passed, and setViewSize ignores a null view.
        return layoutWithPreview(targetView, universeView, followingView, null, roomScale);
    }

    public static int[] layoutWithPreview(View targetView, View universeView, View followingView, View verticalIndicator, RoomScale roomScale) {
        int[] sizes = layoutWithStrategy(targetView, universeView, followingView, roomScale, new SizeStrategy() {
            @Override
            public int computeAvailable(int short_, int offset, int gap) {
                // Two columns: the two outer margins and one middle gap are removed and the rest
                // is halved. With a short side of 1080, margin 30 and gap 24: (1080 - 60 - 24) / 2
                // = 498.
                return (short_ - offset * 2 - gap) / 2;
            }

            @Override
            public int scaleByRatio(int size, float scale) {
                return (int) (size / scale);
            }
        });
        // The indicator gets both the computed width and height, unlike targetView, which gets the
        // width only.
        setViewSize(verticalIndicator, sizes[0], sizes[1], true);
        return sizes;
    }

    /**
     * The views map in order to target, universe and following slots, so leftView gets the width
     * only. The margin is a fixed 10dp and the gap 8dp.
     */
    public static int[] layoutImagePair(View leftView, View rightView, ImageView preview, RoomScale roomScale, SizeStrategy strategy) {
        return layoutScaledViews(leftView, rightView, preview, 
            DisplayUtils.dpToPx(LiveDelegateHolder.getDelegate().getApplication(), 10), 
            DisplayUtils.dpToPx(LiveDelegateHolder.getDelegate().getApplication(), 8), 
            roomScale, strategy);
    }

    private static int[] layoutScaledViews(View targetView, View universeView, View followingView, int margin, int gap, RoomScale roomScale, SizeStrategy strategy) {
        roomScale = clampRoomScale(roomScale);
        // ratio is width over height, so the height is width / ratio.
        float ratio = (float) roomScale.getWidth() / roomScale.getHeight();
        int availableWidth = strategy.computeAvailable(getScreenShortSide(targetView.getContext()), margin, gap);
        // For a 3:4 scale the ratio is 0.75, so a width of 498 gives a height of (int)(498 / 0.75)
        // = 664.
        int availableHeight = strategy.scaleByRatio(availableWidth, ratio);
        applySizes(targetView, universeView, followingView, availableWidth, availableHeight);
        return new int[]{availableWidth, availableHeight};
    }

    private static void applySizes(View targetView, View universeView, View followingView, int availableWidth, int availableHeight) {
        // targetView gets only the width, so it keeps whatever height it already had; the other
        // two get both sizes.
        setViewSize(followingView, availableWidth, availableHeight, true);
        setViewSize(universeView, availableWidth, availableHeight, true);
        setViewSize(targetView, availableWidth, availableHeight, false);
    }

    private static void setViewSize(View view, int availableWidth, int availableHeight, boolean updateHeight) {
        // A non-null view must already have layout params, because they are changed directly.
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = availableWidth;
        if (updateHeight) {
            params.height = availableHeight;
        }
        view.setLayoutParams(params);
    }

    public static int[] layoutImageViews(View leftView, View rightView, ImageView preview, RoomScale roomScale) {
        return layoutImagePair(leftView, rightView, preview, roomScale, new SizeStrategy() {
            @Override
            public int computeAvailable(int short_, int offset, int gap) {
                return (short_ - offset * 2 - gap) / 2;
            }

            @Override
            public int scaleByRatio(int size, float scale) {
                return (int) (size / scale);
            }
        });
    }

    public static int[] layoutImageWithOffset(View targetView, View universeView, ImageView followingView, ImageView verticalIndicator, RoomScale roomScale) {
        int[] sizes = layoutWithStrategy(targetView, universeView, followingView, roomScale, new SizeStrategy() {
            @Override
            public int computeAvailable(int short_, int offset, int gap) {
                return (short_ - offset * 2 - gap) / 2;
            }

            @Override
            public int scaleByRatio(int size, float scale) {
                // Adds a fixed 47dp to the scaled height. For example, 498 / 0.75 = 664 px, plus
                // 47dp at 3x density (141 px), gives 805.
                return (int) (size / scale) + DisplayUtils.dpToPx(LiveDelegateHolder.getDelegate().getApplication(), 47);
            }
        });
        setViewSize(verticalIndicator, sizes[0], sizes[1], true);
        return sizes;
    }

    public static int[] layoutImageWithRatio(View leftView, View rightView, ImageView preview, RoomScale roomScale, int numerator, int denominator) {
        return layoutImagePair(leftView, rightView, preview, roomScale, new SizeStrategy() {
            @Override
            public int computeAvailable(int short_, int offset, int gap) {
                // The gap is taken off numerator % denominator times, then the rest is scaled by
                // numerator/denominator. With 1/2, short side 1080, offset 30 and gap 24: (1080 -
                // 30 - 24 - 30) * 1 / 2 = 498. With 2/2, no gap is removed and the full 1020 is
                // used.
                return (short_ - offset - numerator % denominator * gap - offset) * numerator / denominator;
            }

            @Override
            public int scaleByRatio(int size, float scale) {
                return (int) (size / scale);
            }
        });
    }

    /**
     * Same as setMarginsWithSide with showTop false, so the bottom margin becomes 0.
     */
    public static void setMargins(View view, boolean showLeft, boolean showRight) {
        setMarginsWithSide(view, showLeft, false, showRight);
    }

    public static void setMarginsWithSide(View view, boolean showLeft, boolean showTop, boolean showRight) {
        int edge = DisplayUtils.dpToPx(LiveDelegateHolder.getDelegate().getApplication(), 10);
        int gap = DisplayUtils.dpToPx(LiveDelegateHolder.getDelegate().getApplication(), 8);
        if (view != null) {
            // The view's layout params must be MarginLayoutParams for this cast to work.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // When showRight is true, the outer edge goes on the left and half the gap on the
            // right; otherwise this is mirrored. showLeft picks the top margin and showTop the
            // bottom margin.
            if (showRight) {
                params.leftMargin = edge;
                params.rightMargin = gap / 2;
            } else {
                params.leftMargin = gap / 2;
                params.rightMargin = edge;
            }
            params.topMargin = showLeft ? edge : 0;
            params.bottomMargin = showTop ? edge : 0;
            view.setLayoutParams(params);
        }
    }

    public static void loadImage(ImageView imageView, String imageUrl) {
        loadImageOrPlaceholder(imageView, imageUrl, ResourceIds.ColorRes.default_image_placeholder);
    }

    public static void loadImageOrPlaceholder(final ImageView imageView, final String imageUrl, final int placeholderResId) {
        // The view tag holds the URL last reported by the load callback. Requesting the same URL
        // again is skipped, and the tag is set to the URL only inside the callback.
        final String tag = (String) imageView.getTag(ResourceIds.IdRes.image_url_tag);
        if (!TextUtils.isEmpty(imageUrl)) {
            if (!TextUtils.isEmpty(tag) && imageUrl.equals(tag)) {
                return;
            }
            // The tag is cleared before the new request, so while that load is in flight or if it
            // never reports, a later call for the same URL is not skipped.
            imageView.setTag(ResourceIds.IdRes.image_url_tag, null);
            ImageLoader.with(imageView.getContext())
                    .load(imageUrl)
                    .placeholder(placeholderResId)
                    .listener(new FaImageCallback() {
                        @Override
                        public void onResult(Object object) {
                            showLoadedDrawable((Drawable) object);
                        }

                        public void showLoadedDrawable(Drawable resource) {
                            imageView.setTag(ResourceIds.IdRes.image_url_tag, imageUrl);
                        }
                    }).into(imageView);
        } else {
            // An empty URL shows the placeholder and clears the tag, so the next non-empty URL is
            // not mistaken for a repeat.
            imageView.setImageResource(placeholderResId);
            imageView.setTag(ResourceIds.IdRes.image_url_tag, null);
        }
    }

    public static void bindTagViews(List<FAMusicTagEntity> tagList, TextView... tagViews) {
        if (ListUtils.isEmpty(tagList) || ArrayUtils.isEmpty(tagViews)) {
            return;
        }
        // Tags and views are paired by index up to the shorter of the two lengths; extra tags or
        // views are left alone.
        for (int i = 0; i < tagList.size() && i < tagViews.length; i++) {
            FAMusicTagEntity tag = tagList.get(i);
            TextView tagView = tagViews[i];
            // Index 0 gets the first-tag background and every later view gets the second-tag
            // background.
            bindTagView(tagView, tag, i == 0 ? ResourceIds.DrawableRes.first_tag_background : ResourceIds.DrawableRes.second_tag_background);
        }
    }

    public static void bindTagView(TextView textView, FAMusicTagEntity tagEntity, int backgroundResId) {
        if (tagEntity == null || textView == null) {
            return;
        }
        // Text tags use a background resource tinted with the tag's colour. Otherwise a non-empty
        // tagUrl loads an image tag. If neither applies, the view is left unchanged.
        if (tagEntity.canShowTag()) {
            String normalColor = tagEntity.getSafeColor(false);
            textView.setBackgroundResource(backgroundResId);
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(params);
            // MULTIPLY tinting applies the parsed colour to the background drawable that was just
            // set.
            textView.getBackground().setColorFilter(Color.parseColor(normalColor), PorterDuff.Mode.MULTIPLY);
            textView.setText(tagEntity.tagName);
            textView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(tagEntity.tagUrl)) {
            ImageLoader.with(textView.getContext()).load(tagEntity.tagUrl)
                    .listener(new ImageLoadCallback() {
                        @Override
                        public void onResult(Object object) {
                            showBitmap((Bitmap) object);
                        }

                        public void showBitmap(Bitmap bitmap) {
                            int tagWidth = bitmap.getWidth();
                            ViewGroup.LayoutParams params = textView.getLayoutParams();
                            // The view width, in dp, is a third of the bitmap's pixel width, using
                            // integer division. A 150 px bitmap gives 50dp, and 151 px also gives
                            // 50dp.
                            params.width = DisplayUtils.dpToPx(LiveDelegateHolder.getDelegate().getApplication(), tagWidth / 3);
                            textView.setBackground(new BitmapDrawable(bitmap));
                            textView.setVisibility(View.VISIBLE);
                            textView.setText("");
                        }
                    }).fetch();

        }
    }

    public static void bindIdLabel(TextView textView, long userId, int itemId) {
        bindIdLabelWithSuffix(textView, userId, itemId, false);
    }

    public static void bindIdLabelWithSuffix(TextView textView, long userId, int itemId, boolean showMp4) {
        // The label is shown only when the developer flag is on, as itemId-userId, such as 3-1001,
        // with -mp4 added when asked. Otherwise the view is hidden.
        if (DeveloperFlags.isOsFlagEnabled()) {
            String label = itemId + "-" + userId;
            textView.setText(showMp4 ? label + "-mp4" : label);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public static void setVisibilityByFlag(View primaryView, View secondaryView, View controlView, boolean addMode) {
        if (primaryView == null || secondaryView == null || controlView == null) {
            return;
        }
        // controlView is set to GONE in both branches. The primary and secondary views are visible
        // only when the feature is on, a user is logged in and addMode is set.
        if (NegativeReportHelper.isEnabled() && UserSession.hasLoginInfo()) {
            if (addMode) {
                primaryView.setVisibility(View.VISIBLE);
                secondaryView.setVisibility(View.VISIBLE);
            } else {
                primaryView.setVisibility(View.GONE);
                secondaryView.setVisibility(View.GONE);
            }
            controlView.setVisibility(View.GONE);
        } else {
            controlView.setVisibility(View.GONE);
            primaryView.setVisibility(View.GONE);
            secondaryView.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes one full-width item: the short side minus both margins, with the height taken from the
     * clamped ratio. A null view or null params changes nothing, but the scale is still clamped.
     */
    public static void fitViewToScale(View view, RoomScale roomScale) {
        roomScale = clampRoomScale(roomScale);
        int availableWidth = RoomScaleProvider.getItemMargin();
        if (view != null) {
            float ratio = (float) roomScale.getWidth() / roomScale.getHeight();
            int width = getScreenShortSide(view.getContext()) - availableWidth - availableWidth;
            // For short side 1080, margin 30 and scale 16:9: the width is 1020 and the height is
            // (int)(1020 / 1.777…) = 573.
            int height = (int) (width / ratio);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (params != null) {
                params.width = width;
                params.height = height;
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Returns the same height fitViewToScale would set, without touching any view.
     */
    public static int calcScaledHeight(Context context, RoomScale roomScale) {
        roomScale = clampRoomScale(roomScale);
        int availableWidth = RoomScaleProvider.getItemMargin();
        float ratio = (float) roomScale.getWidth() / roomScale.getHeight();
        int width = getScreenShortSide(context) - availableWidth - availableWidth;
        return (int) (width / ratio);
    }

    public static void setTextStyle(TextView textView, String textColor, int textKx) {
        if (textView == null) {
            return;
        }
        if (textKx > 0) {
            // The size is halved and set in dp, so 28 gives 14dp. A non-positive value leaves the
            // text size as it is.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textKx / 2.0F);
        }
        if (!TextUtils.isEmpty(textColor)) {
            try {
                // An unparseable colour is ignored, so the view keeps its previous text colour.
                textView.setTextColor(Color.parseColor(textColor));
            } catch (Exception e) {
            }
        }
    }
}
