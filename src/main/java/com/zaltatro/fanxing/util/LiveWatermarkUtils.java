/*
 * Builds watermark bitmaps that show a logo drawable at the top right and a white text line below
 * it. The text reads "主播：" followed by the nickname, four tabs, then "房间号：" followed by the room
 * id. createWatermark sizes the bitmap to the measured text alone. createBadgeWatermark adds
 * padding and a translucent rounded background. Both stack logo height, text height and a
 * density-scaled gap to get the bitmap height. getWatermarkDir resolves a storage directory path
 * once and caches it in a static field.
 */
package com.zaltatro.fanxing.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.MD5Utils;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.StorageUtils;

import java.io.File;

public class LiveWatermarkUtils {

    /**
     * Computed lazily on the first call and never reset. Later calls return the same path.
     */
    private static String cachedWatermarkDir;

    public static String getWatermarkDir() {
        if (TextUtils.isEmpty(cachedWatermarkDir)) {
            // The directory name is the MD5 of a fixed string, so every call resolves to the same
            // folder.
            File dir = StorageUtils.getDiskFileDir(FanxingAppFacade.getApplication(), MD5Utils.getMd5("FAGameWaterMark"));
            cachedWatermarkDir = dir.getAbsolutePath();
        }
        return cachedWatermarkDir;
    }

    /**
     * 生成水印bitmap
     *
     * @param nickName
     * @param starId
     */
    public static Bitmap createWatermark(String nickName, String starId) {
        Resources resource = FanxingAppFacade.getApplication().getResources();
        DisplayMetrics displayMetrics = resource.getDisplayMetrics();
        int textSize = resource.getDimensionPixelOffset(ResourceIds.DimenRes.watermarkTextSize);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);

        String watermark = "主播：" + nickName + "\t\t\t\t房间号：" + starId;
        Rect textBounds = new Rect();
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        // The font metrics are used below to place the baseline. textBounds gives the width and
        // height of the actual glyphs.
        paint.getFontMetrics(fontMetrics);
        paint.getTextBounds(watermark, 0, watermark.length(), textBounds);

        // The first decode only fills outWidth and outHeight. The second, using the same options
        // with the flag cleared, decodes the full logo.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resource, ResourceIds.DrawableRes.watermarkLogo, options);
        options.inJustDecodeBounds = false;
        Bitmap logoBitmap = BitmapFactory.decodeResource(resource, ResourceIds.DrawableRes.watermarkLogo, options);

        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        int width = textWidth;
        // This is a 7 dp gap between logo and text. For example, at density 3 it is 21 px.
        int space = (int) (displayMetrics.density * 7);
        int height = logoHeight + textHeight + space;

        // 绘制水印文本和logo
        Bitmap waterMark = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(waterMark);
        paint.setShader(null);
        canvas.drawBitmap(logoBitmap, (width - logoWidth), 0, null);
        // Moves the baseline up from the bottom edge. ascent is negative. For example, with height
        // 100, ascent -30, descent 8 and bottom 9, y = 100 - 11 - 9 = 80.
        canvas.drawText(watermark, 0, height + (fontMetrics.ascent + fontMetrics.descent) / 2 - fontMetrics.bottom, paint);

        return waterMark;
    }

    /**
     * 生成带半透明圆角背景的水印bitmap
     *
     * @param context
     * @param nickName
     * @param starId
     */
    public static Bitmap createBadgeWatermark(Context context, String nickName, String starId) {
        Resources resource = FanxingAppFacade.getApplication().getResources();
        DisplayMetrics displayMetrics = resource.getDisplayMetrics();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(DisplayUtils.dip2px(context, 8.0f));

        String watermark = "主播：" + nickName + "\t\t\t\t房间号：" + starId;
        Rect textBounds = new Rect();
        paint.getTextBounds(watermark, 0, watermark.length(), textBounds);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds decode below writes outWidth and outHeight, so these preset sizes are
        // replaced by the logo's decoded size.
        options.outWidth = DisplayUtils.dip2px(context, 59.0f);
        options.outHeight = DisplayUtils.dip2px(context, 15.0f);
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resource, ResourceIds.DrawableRes.watermarkLogo, options);
        options.inJustDecodeBounds = false;
        Bitmap logoBitmap = BitmapFactory.decodeResource(resource, ResourceIds.DrawableRes.watermarkLogo, options);

        int padding = DisplayUtils.dip2px(context, 6.0f);
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        // Padding is added on both sides, and again on top and bottom in the height, so the
        // background extends 6 dp beyond the text and logo.
        int width = textWidth + 2 * padding;
        int space = (int) (displayMetrics.density * 5);
        int height = logoHeight + textHeight + space + 2 * padding;

        // 绘制水印文本和logo
        Bitmap waterMark = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(waterMark);
        // Alpha 0x66 over black gives a background about 40% opaque. The same Paint is switched
        // back to white before the text is drawn.
        paint.setColor(Color.parseColor("#66000000"));
        canvas.drawRoundRect(new RectF(0, 0, width, height), DisplayUtils.dip2px(context, 4.0f), DisplayUtils.dip2px(context, 4.0f), paint);
        paint.setColor(Color.WHITE);
        // The logo sits at the top right, inset by the padding.
        canvas.drawBitmap(logoBitmap, (width - logoWidth - padding), (0 + padding), null);
        // textBounds.bottom is how far the lowest glyph reaches below the baseline. Subtracting it
        // makes the text end exactly at the bottom padding edge.
        canvas.drawText(watermark, padding, height - padding - textBounds.bottom, paint);

        return waterMark;
    }
}
