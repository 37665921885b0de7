/*
 * Builds the fan-plate badge as a FansPlateSpan laid over the name text and hands it to a
 * SpanCallback. showFansPlateFull, which the other show methods call, turns the type and hidden
 * flag into a style code. It then asks FansPlateManager for a server config and falls back to
 * getPlateStyle's built-in colours and icons when none matches. When the config has an icon URL,
 * the span is built after the image loads, so the callback can run after the call returns;
 * otherwise it runs before. makeLevelNameSpan builds a grey variant without any config, and the
 * remaining helpers handle TextView tags and visibility flags.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.FansPlateConfigEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.FansPlateSpan;

public class FansPlateSpanHelper {

    /**
     * Receives the finished badge text: the name covered by the span, followed by one space
     * outside it.
     */
    public interface SpanCallback {
        void onSpanReady(SpannableStringBuilder spannable);
    }

    /**
     * Shows the level number and always uses the normal, not hidden, style.
     */
    public static void showFansPlate(final Context context, int plateId, final int level,
                                     final int type, final String name, final SpanCallback callback) {

        showFansPlateFull(context, plateId, level, type, name, null, true, false, callback);
    }

    /**
     * Like showFansPlate, but isHide selects the hidden style codes 201–203 for positive types.
     */
    public static void showFansPlateWithFlag(final Context context, int plateId, final int level,
                                             final int type, final String name, boolean isHide, final SpanCallback callback) {

        showFansPlateFull(context, plateId, level, type, name, null, true, isHide, callback);
    }

    /**
     * Adds a click listener to the badge; otherwise behaves like showFansPlateWithFlag.
     */
    public static void showFansPlateWithListener(final Context context, int plateId, final int level,
                                                 final int type, final String name, final FansPlateSpan.BadgeClickListener listener,
                                                 boolean isHide, final SpanCallback callback) {

        showFansPlateFull(context, plateId, level, type, name, listener, true, isHide, callback);
    }

    public static void showFansPlateFull(final Context context, int plateId, final int level,
                                         final int type, final String name, final FansPlateSpan.BadgeClickListener listener,
                                         final boolean count, boolean isHide, final SpanCallback callback) {
        // 隐藏样式的类型值加200，普通样式加100
        int plateStype = type > 0 && isHide ? type + 200 : type + 100;
        // && binds tighter than ?:, so the hidden offset applies only to positive types. Type 2
        // hidden gives 202, type 2 shown gives 102, and type 0 gives 100 either way. An unknown
        // code finds no config and falls back below.
        FansPlateConfigEntity.FansPlateConfig plateConfig = FansPlateManager.getInstance().findPlateConfig(plateId, level, plateStype);

        String bgColorLeft;
        String bgColorRight;
        String nameColor;
        String levelNumColor;
        Drawable icon = null;
        String url = null;
        // A matching config supplies every colour, including the level-dependent name colour that
        // findPlateConfig just wrote, and possibly an icon URL. With no match, the built-in style
        // supplies the colours and a local icon.
        if (plateConfig != null) {
            url = plateConfig.iconUrl;
            nameColor = plateConfig.localNameColor;
            levelNumColor = plateConfig.levelNumColor;
            bgColorLeft = plateConfig.bgColorLeft;
            bgColorRight = plateConfig.bgColorRight;
        } else {
            PlateStyle plateStyle = getPlateStyle(context, plateStype, level);
            levelNumColor = plateStyle.levelNumColor;
            bgColorLeft = plateStyle.bgColorLeft;
            bgColorRight = plateStyle.bgColorRight;

            nameColor = plateStyle.nameColor;
            icon = plateStyle.icon;
        }

        // Only the remote-icon path is asynchronous. A config without a URL takes the else branch
        // with a null icon, so that badge has no icon.
        if (!TextUtils.isEmpty(url)) {
            final String finalNameColor = nameColor;
            final String finalLevelNumColor = levelNumColor;
            final String finalBgColorLeft = bgColorLeft;
            final String finalBgColorRight = bgColorRight;
            final Drawable finalIcon = icon;
            final int finalPlateStyle = plateStype;
            ImageLoader.with(context)
                    .load(url)
                    .callback(new ImageLoadCallback() {
                        @Override
                        public void onResult(Object bitmap) {
                            handleBitmap((Bitmap) bitmap);
                        }

                        public void handleBitmap(Bitmap bitmap) {
                            // A missing bitmap takes the same path as a failed load.
                            if (bitmap == null) {
                                onError(true);
                                return;
                            }

                            BitmapDrawable icon = new BitmapDrawable(context.getResources(), bitmap);
                            dispatchBadgeSpan(context, icon, name, level, finalNameColor, finalLevelNumColor,
                                    finalBgColorLeft, finalBgColorRight, listener, count, callback, finalPlateStyle);
                        }

                        @Override
                        public void onError(boolean fail) {
                            // Uses the built-in icon for the same style code and level but keeps
                            // the config's colours, so a failed download still yields a badge.
                            PlateStyle plateStyle = getPlateStyle(context, finalPlateStyle, level);
                            Drawable newIcon = (plateStyle != null) ? plateStyle.icon : finalIcon;
                            dispatchBadgeSpan(context, newIcon, name, level, finalNameColor, finalLevelNumColor,
                                    finalBgColorLeft, finalBgColorRight, listener, count, callback, finalPlateStyle);
                        }
                    }).start();
        } else {
            dispatchBadgeSpan(context, icon, name, level, nameColor, levelNumColor,
                    bgColorLeft, bgColorRight, listener, count, callback, plateStype);
        }
    }

    /**
     * Builds nothing when there is no callback. Skips the callback when buildBadgeSpan returns
     * null, which happens for a null context.
     */
    private static void dispatchBadgeSpan(Context context, Drawable icon, String name, int level,
                                          String nameColor, String levelNumColor, String bgColorLeft, String bgColorRight,
                                          FansPlateSpan.BadgeClickListener listener, boolean count,
                                          SpanCallback callback, int plateStype) {
        if (callback != null) {
            SpannableStringBuilder spannable = buildBadgeSpan(context, icon, name, level, nameColor, levelNumColor,
                    bgColorLeft, bgColorRight, listener, count, plateStype);
            if (spannable != null) {
                callback.onSpanReady(spannable);
            }
        }
    }

    /**
     * Colour strings go to the span builder unchanged; an empty or null name is replaced by the
     * default label.
     */
    private static SpannableStringBuilder buildBadgeSpan(Context context, Drawable icon, String name, int level,
                                                         String nameColor, String levelNumColor, String bgColorLeft, String bgColorRight,
                                                         FansPlateSpan.BadgeClickListener listener, boolean count, int plateStype) {
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(name)) {
            name = "粉丝团";
        }

        Drawable trailingIcon = null;
        // From level 30 the tail icon is added, the same threshold at which findPlateConfig and
        // getPlateStyle switch to the special name colour.
        if (level >= 30) {
            trailingIcon = context.getResources().getDrawable(ResourceIds.DrawableRes.fans_plate_high_level_tail);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        FansPlateSpan span = new FansPlateSpan.Builder(context)
                .setIcon(icon)
                .setCount(level)
                .setText(name)
                .setTextColor(nameColor) // 名称文字颜色
                .setHighlightColor(levelNumColor) // 数字颜色
                .setGradientStart(bgColorLeft) // 左侧渐变色
                .setGradientEnd(bgColorRight) // 右侧渐变色
                .setShowCount(count) // 显示等级(数字)
                .setTrailingIcon(trailingIcon) // 尾部ICON
                .setListener(listener) // 点击监听
                .setStyle(plateStype)
                .build();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended at the end outside the span, so the
        // following space separates the badge from later text rather than widening it.
        builder.setSpan(span, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" "); // 追加一个空格
        return builder;
    }

    /**
     * Shortcut for makeLevelNameSpan with style code 0.
     */
    public static SpannableStringBuilder makeNameSpan(final Context context, String name, final int level) {
        return makeLevelNameSpan(context, 0, name, level);
    }

    /**
     * Grey badge built from the level alone, without any plate config, and returned directly
     * rather than through a callback. Returns null when the context is null.
     */
    public static SpannableStringBuilder makeLevelNameSpan(final Context context, int plateStype, String name, final int level) {
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(name)) {
            name = "粉丝团";
        }

        Drawable icon = null;
        if (level <= 0) {
            // 等级不大于0时设置印章图标
            icon = context.getResources().getDrawable(ResourceIds.DrawableRes.fans_plate_level_zero);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        // Level 0 or below hides the number and shows the zero-level icon; a positive level shows
        // the number with no icon.
        FansPlateSpan span = new FansPlateSpan.Builder(context)
                .setIcon(icon)
                .setText(name)
                .setHighlightColor("#999999")
                .setGradientStart("#A6A6A6")
                .setGradientEnd("#A6A6A6")
                .setShowCount(level > 0)
                .setCount(level)
                .setFlipped(true)
                .build();
        builder.setSpan(span, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ");
        return builder;
    }

    /**
     * Built-in badge appearance, used when no server config matches. It holds colour strings and
     * an optional icon.
     */
    public static class PlateStyle {
        public String levelNumColor; //等级数字颜色
        public Drawable icon; //背景印章
        public String bgColorLeft; //印章渐变色左
        public String bgColorRight; //印章渐变色右
        public String nameColor; //名字颜色

        public PlateStyle(Drawable icon, String nameColor, String levelNumColor, String bgColorLeft, String bgColorRight) {
            this.icon = icon;
            this.levelNumColor = levelNumColor;
            this.bgColorLeft = bgColorLeft;
            this.bgColorRight = bgColorRight;
            this.nameColor = nameColor;
        }
    }

    /**
     * Chooses by style code first, then by level band: 10–19, 20–29, 30 and above, and everything
     * below 10, including 0 and negatives. Codes 101–103 use packaged drawables, 201–203 load
     * named drawables through DrawableCache, and any other code gets no icon. It never returns
     * null. A null context gives the lowest-band default colours without an icon.
     */
    public static PlateStyle getPlateStyle(Context context, int plateStype, int level) {
        if (context != null) {
            if (plateStype == 103) {
                if (level >= 10 && level <= 19) {
                    return new PlateStyle(context.getResources().getDrawable(ResourceIds.DrawableRes.fans_plate_style3_lv1), "#FFFFFF", "#19000000", "#390099", "#5311BE");
                } else if (level >= 20 && level <= 29) {
                    return new PlateStyle(context.getResources().getDrawable(ResourceIds.DrawableRes.fans_plate_style3_lv2), "#FFFFFF", "#19000000", "#390099", "#5311BE");
                } else if (level >= 30) {
                    return new PlateStyle(context.getResources().getDrawable(ResourceIds.DrawableRes.fans_plate_style3_lv3), "#FFEE77", "#19000000", "#390099", "#5311BE");
                } else {
                    // Below level 10 this style reuses the lv1 icon with a single-colour
                    // background.
                    return new PlateStyle(context.getResources().getDrawable(ResourceIds.DrawableRes.fans_plate_style3_lv1), "#FFFFFF", "#19000000", "#FF81C7", "#FF81C7");
                }
            } else if (plateStype == 102) {
                // Example: code 102 at level 25 takes the second branch and returns the style2 lv2
                // icon with a #9D00F4 to #4F00F4 gradient.
                if (level >= 10 && level <= 19) {
                    return new PlateStyle(context.getResources().getDrawable(ResourceIds.DrawableRes.fans_plate_style2_lv1), "#FFFFFF", "#19000000", "#C600EA", "#A300EA");
                } else if (level >= 20 && level <= 29) {
                    return new PlateStyle(context.getResources().getDrawable(ResourceIds.DrawableRes.fans_plate_style2_lv2), "#FFFFFF", "#19000000", "#9D00F4", "#4F00F4");
                } else if (level >= 30) {
                    return new PlateStyle(context.getResources().getDrawable(ResourceIds.DrawableRes.fans_plate_style2_lv3), "#FFEE77", "#19000000", "#390099", "#5311BE");
                } else {
                    return new PlateStyle(context.getResources().getDrawable(ResourceIds.DrawableRes.fans_plate_style2_lv1), "#FFFFFF", "#19000000", "#FF81C7", "#FF81C7");
                }
            } else if (plateStype == 101) {
                if (level >= 10 && level <= 19) {
                    return new PlateStyle(context.getResources().getDrawable(ResourceIds.DrawableRes.fans_plate_style1_lv1), "#FFFFFF", "#19000000", "#C600EA", "#C600EA");
                } else if (level >= 20 && level <= 29) {
                    return new PlateStyle(context.getResources().getDrawable(ResourceIds.DrawableRes.fans_plate_style1_lv2), "#FFFFFF", "#19000000", "#5C00F4", "#5C00F4");
                } else if (level >= 30) {
                    return new PlateStyle(context.getResources().getDrawable(ResourceIds.DrawableRes.fans_plate_style1_lv3), "#FFEE77", "#19000000", "#390099", "#5311BE");
                } else {
                    return new PlateStyle(context.getResources().getDrawable(ResourceIds.DrawableRes.fans_plate_style1_lv0), "#FFFFFF", "#19000000", "#FF81C7", "#FF81C7");
                }
            } else if (plateStype == 203) {
                // Hidden styles resolve icons by drawable name through DrawableCache instead of by
                // packaged resource id.
                DrawableCache drawableCache = DrawableCache.getInstance(context);
                if (level >= 10 && level <= 19) {
                    return new PlateStyle(drawableCache.getDrawable("fa_kcy_space_marines_general_logo_lv1"), "#FFFFFF", "#19000000", "#390099", "#5311BE");
                } else if (level >= 20 && level <= 29) {
                    return new PlateStyle(drawableCache.getDrawable("fa_kcy_space_marines_general_logo_lv2"), "#FFFFFF", "#19000000", "#390099", "#5311BE");
                } else if (level >= 30) {
                    return new PlateStyle(drawableCache.getDrawable("fa_kcy_space_marines_general_logo_lv3"), "#FFED70", "#19000000", "#390099", "#5311BE");
                } else {
                    return new PlateStyle(drawableCache.getDrawable("fa_kcy_space_marines_general_logo_lv1"), "#FFFFFF", "#19000000", "#FF81C7", "#FF81C7");
                }
            } else if (plateStype == 202) {
                DrawableCache drawableCache = DrawableCache.getInstance(context);
                if (level >= 10 && level <= 19) {
                    return new PlateStyle(drawableCache.getDrawable("fa_kcy_space_marines_colonel_logo_lv1"), "#FFFFFF", "#19000000", "#C600EA", "#A300EA");
                } else if (level >= 20 && level <= 29) {
                    return new PlateStyle(drawableCache.getDrawable("fa_kcy_space_marines_colonel_logo_lv2"), "#FFFFFF", "#19000000", "#9D00F4", "#4F00F4");
                } else if (level >= 30) {
                    return new PlateStyle(drawableCache.getDrawable("fa_kcy_space_marines_colonel_logo_lv3"), "#FFED70", "#19000000", "#390099", "#5311BE");
                } else {
                    return new PlateStyle(drawableCache.getDrawable("fa_kcy_space_marines_colonel_logo_lv1"), "#FFFFFF", "#19000000", "#FF81C7", "#FF81C7");
                }
            } else if (plateStype == 201) {
                DrawableCache drawableCache = DrawableCache.getInstance(context);
                if (level >= 10 && level <= 19) {
                    return new PlateStyle(drawableCache.getDrawable("fa_kcy_space_marines_knight_logo_lv1"), "#FFFFFF", "#19000000", "#C600EA", "#C600EA");
                } else if (level >= 20 && level <= 29) {
                    return new PlateStyle(drawableCache.getDrawable("fa_kcy_space_marines_knight_logo_lv2"), "#FFFFFF", "#19000000", "#5C00F4", "#5C00F4");
                } else if (level >= 30) {
                    return new PlateStyle(drawableCache.getDrawable("fa_kcy_space_marines_knight_logo_lv3"), "#FFED70", "#19000000", "#390099", "#5311BE");
                } else {
                    return new PlateStyle(drawableCache.getDrawable("fa_kcy_space_marines_knight_logo_lv0"), "#FFFFFF", "#19000000", "#FF81C7", "#FF81C7");
                }
            } else {
                // Any code without its own branch, including 100 and 200, gets colours only, so
                // the badge has no icon.
                if (level >= 10 && level <= 19) {
                    return new PlateStyle(null, "#FFFFFF", "#19000000", "#E642FF", "#E642FF");
                } else if (level >= 20 && level <= 29) {
                    return new PlateStyle(null, "#FFFFFF", "#19000000", "#761CFF", "#761CFF");
                } else if (level >= 30) {
                    return new PlateStyle(null, "#FFEE77", "#19000000", "#390099", "#5311BE");
                } else {
                    return new PlateStyle(null, "#FFFFFF", "#19000000", "#FFAADD", "#FFAADD");
                }
            }
        } else {
            return new PlateStyle(null, "#FFFFFF", "#19000000", "#FFAADD", "#FFAADD");
        }
    }

    /**
     * Tags the view with "plateId_level", so plate 5 at level 12 gives "5_12". When the view
     * already carries a different String tag, its text is cleared so a reused view does not keep
     * the previous badge. An equal tag, or no String tag yet, leaves the text alone.
     */
    public static void setFansTextTag(TextView tv, int plateId, int level) {
        if (tv == null) {
            return;
        }

        String tag = String.format("%d_%d", plateId, level);
        if (tv.getTag() instanceof String && !tag.equals(tv.getTag())) {
            tv.setText("");
        }
        tv.setTag(tag);
    }

    /**
     * True only when at least one of the room-fans, room-rank or region flags holds, the plate
     * feature is active, and the level is positive. Level 0 hides the plate even when every flag
     * is true.
     */
    public static boolean shouldShowPlate(boolean isroomfans, boolean isRoomRank, boolean isRegionActive, boolean isFansPlateActive, int level) {
        return isLevelActive(anyTrue(isroomfans, isRoomRank, isRegionActive), isFansPlateActive, level);
    }

    public static boolean isLevelActive(boolean isActiveModule, boolean isFansPlateActive, int level) {
        return isActiveModule && level > 0 && isFansPlateActive;
    }

    public static boolean anyTrue(boolean first, boolean second, boolean third) {
        return first || second || third;
    }
}
