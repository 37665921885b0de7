/*
 * Static helpers that supply images for like animations. randomDrawable picks a random name from a
 * fixed list. randomIconUrl picks a URL from a replaceable icon list. buildCombinedBitmap spells a
 * count with per-digit images placed side by side. Drawables are looked up by name in
 * DrawableCache, and randomDrawable falls back to the default like icon. The icon list and the
 * lazily created Random are static and shared by every caller.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.zaltatro.fanxing.allinone.common.cache.DrawableCache;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.entity.LikeStarIconEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 点赞动画资源
 */
public class LikeAnimResources {

    private static final String[] animNames = new String[]{
            "fa_live_room_like_anim_666",
            "fa_live_room_like_anim_bixin",
            "fa_live_room_like_anim_daxiao",
            "fa_live_room_like_anim_huaixiao",
            "fa_live_room_like_anim_lihai",
            "fa_live_room_like_anim_se",
            "fa_live_room_like_anim_weixiao",
            "fa_live_room_like_anim_xin",
            "fa_live_room_like_anim_zan",
    };//动画名称的数组
    public final static int defaultLikeIcon = ResourceIds.DrawableRes.likeDefaultIcon;
    private static Random random;
    /**
     * Copy-on-write, so the snapshot taken in randomIconUrl is copied from a stable array.
     */
    private static final List<LikeStarIconEntity> iconEntities = new CopyOnWriteArrayList<>();

    public static void clearIcons() {
        iconEntities.clear();
    }

    /**
     * Null or empty input is ignored and the previous icons stay; clearIcons is the way to empty
     * the list.
     */
    public static void setIcons(List<LikeStarIconEntity> icons) {
        if (CollectionUtils.isEmpty(icons)) {
            return;
        }
        iconEntities.clear();
        iconEntities.addAll(icons);
    }

    public static boolean hasIcons() {
        return !CollectionUtils.isEmpty(iconEntities);
    }

    /**
     * 随机取出一个图标的url
     */
    public static String randomIconUrl() {
        // Copies first, so the size check, the index and get all use the same contents even if
        // setIcons runs meanwhile.
        List<LikeStarIconEntity> snapshot = new ArrayList<>(iconEntities);
        if (CollectionUtils.isEmpty(snapshot)) {
            return null;
        }
        if (random == null) {
            random = new Random();
        }
        // Example: with 4 icons, nextInt(4) returns 0 to 3.
        int size = snapshot.size();
        int index = random.nextInt(size);
        if (index < 0) {
            index = 0;
        } else if (index >= size) {
            index = size - 1;
        }
        LikeStarIconEntity entity = snapshot.get(index);
        return entity != null ? entity.getUrl() : null;
    }

    /**
     * 随机返回一个点赞动画图标
     *
     * @param context 上下文
     * @return 随机icon
     */
    public static Drawable randomDrawable(Context context) {
        if (random == null) {
            random = new Random();
        }
        int size = animNames.length;
        int index = random.nextInt(size);
        if (index < 0) {
            index = 0;
        } else if (index >= size) {
            index = size - 1;
        }

        String drawableName = animNames[index];
        // A name missing from the cache falls through to the default icon below.
        Drawable d = DrawableCache.getInstance(context).getDrawable(drawableName);//按名称取图
        if (d != null) {
            return d;
        }
        return ContextCompat.getDrawable(context, defaultLikeIcon);//兜底返回
    }

    /**
     * 把数字对应的图片横向拼成一张图
     *
     */
    public static Bitmap buildCombinedBitmap(Context context, int count) {
        // Example: count 205 gives the names ..._02, ..._00 and ..._05. Only BitmapDrawables are
        // kept, so a digit whose image is missing or not a bitmap is silently dropped from the
        // result.
        List<String> names = buildAnimNames(count);
        List<Bitmap> bitmaps = new ArrayList<>();
        for (String name : names) {
            Drawable d = DrawableCache.getInstance(context).getDrawable(name);//按名称取图
            if (d instanceof BitmapDrawable) {
                bitmaps.add(((BitmapDrawable) d).getBitmap());//bitmap的数组
            }
        }
        if (bitmaps.isEmpty()) {
            return null;
        }
        // A single digit returns the drawable's own bitmap, not a new one, so callers must not
        // recycle or change it.
        if (bitmaps.size() == 1) {
            return bitmaps.get(0);
        }
        int totalWidth = 0;
        int height = 0;
        for (Bitmap b : bitmaps) {
            // Height comes from the first bitmap only, so taller later images are clipped.
            // Example: widths 20, 18 and 20 give a 58-pixel-wide image.
            if (height == 0) {
                height = b.getHeight();//获取单个图片的高度
            }
            totalWidth += b.getWidth();//获取单个图片的宽度
        }
        Bitmap merged = Bitmap.createBitmap(totalWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);//绘制合并层画布，即横向
        int offsetX = 0;
        for (Bitmap b : bitmaps) {
            canvas.drawBitmap(b, offsetX, 0, null);
            offsetX += b.getWidth();
        }
        return merged;
    }

    // ======数字每一位对应的图片名称
    public static List<String> buildAnimNames(int count) {
        List<Integer> digits = splitDigits(count);
        List<String> names = new ArrayList<>(digits.size());
        for (Integer digit : digits) {
            names.add(animNameForDigit(digit));
        }
        return names;
    }

    public static List<Integer> splitDigits(int count) {
        // Digits are prepended from the lowest one up. Example: 1203 adds 3, 0 and 2, then the
        // final 1, giving [1, 2, 0, 3]. Anything above 99999 becomes five 9s.
        int value = Math.min(count, 99999);//最多显示99999
        List<Integer> digits = new ArrayList<>();
        while (value >= 10) {
            digits.add(0, value % 10);//从低位开始，插入到最前
            value /= 10;
        }
        digits.add(0, value);//最高位
        return digits;
    }

    /**
     * 单个数字对应的图片名称
     */
    private static String animNameForDigit(int digit) {
        // digit % 10 keeps the suffix to a single character for inputs 0 to 9.
        return "fa_live_room_like_anim_0" + (digit % 10);
    }
}
