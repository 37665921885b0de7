/*
 * Static helpers for the avatar code: sorting MaterialType values into makeup, wearable and
 * facial-part groups, converting between color strings, STColor and hex, turning a Bitmap into
 * packed BGR bytes or a scaled copy, mapping face yaw and pitch to integer pose codes, snapping a
 * color to a fixed palette and picking a skin-tone hex string by index. No method keeps state, so
 * they can be called in any order.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.zaltatro.fanxing.allinone.base.faliverecorder.config.DebugConfigHolder;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;
import com.sensetime.stmobile.model.STColor;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STMobileFaceInfo;

public class AvatarUtils {

    public static boolean isMakeUpType(MaterialType type) {
        // Switching on a null enum throws NullPointerException, so callers must pass a non-null
        // type; the same holds for the two checks below.
        switch (type) {
            case MUSTACHE:
            case EYEBROW:
            case EYELID:
            case EYESHADOW:
            case PUPIL:
            case EYELASH:
            case LIPGLOSS:
            case ROUGE:
            case ORNAMENT:
            case NEVUS:
            case COLOR_PAINT:
                return true;
            default:
                return false;
        }
    }

    public static boolean isWearableType(MaterialType type) {
        switch (type) {
            case GLASS:
            case HAIRSTYLE:
            case CLOTHES:
            case PANTS:
            case SHOES:
            case HEADWEAR:
            case SOCKS:
            case SKIRT:
            case SUIT:
                return true;
            default:
                return false;
        }
    }


    public static boolean isFacialPartType(MaterialType type) {
        switch (type) {
            case NOSE:
            case MOUTH:
            case FACE:
            case EYE:
                return true;
            default:
                return false;
        }
    }

    public static STColor toSTColor(String color) {
        try {
            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and the color names Android knows;
            // "#ff8000" gives (1.0, about 0.502, 0, 1), and any alpha in the string is replaced by
            // 1.
            int intColor = Color.parseColor(color);
            return new STColor(Color.red(intColor) / 255f, Color.green(intColor) / 255f,
                    Color.blue(intColor) / 255f, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
            DebugConfigHolder.INSTANCE.isDebug();
            // Any parse failure, including null or "", yields opaque white instead of an
            // exception.
            return new STColor(1f, 1f, 1f, 1f);
        }

    }

    public static byte[] bitmapToBgr(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int nW = bitmap.getWidth();
        int nH = bitmap.getHeight();
        int nLen = nW * nH;
        // Three bytes per pixel with alpha dropped: a 2x2 bitmap gives 12 bytes, pixel i at
        // offsets 3i to 3i+2 in blue, green, red order.
        byte[] byteBuf = new byte[nLen * 3];
        int[] pictPixelBuf = new int[nLen];
        // Reads the pixels row by row into ARGB ints, with stride nW so rows are packed with no
        // gap.
        bitmap.getPixels(pictPixelBuf, 0, nW, 0, 0, nW, nH);
        for (int i = 0; i < nLen; ++i) {
            int pixel = pictPixelBuf[i];
            int r = Color.red(pixel);
            int g = Color.green(pixel);
            int b = Color.blue(pixel);
            byteBuf[i * 3] = (byte) b;
            byteBuf[i * 3 + 1] = (byte) g;
            byteBuf[i * 3 + 2] = (byte) r;
        }
        return byteBuf;
    }

    public static Bitmap scaleBitmap(Bitmap src, float maxWidth, float maxHeight) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        float widthRatio = maxWidth / width;
        float heightRatio = maxHeight / height;
        // The smaller ratio keeps the aspect ratio inside both limits: 400x200 into 100x100 gives
        // ratios 0.25 and 0.5, so scale 0.25 and a 100x50 result; a small source is scaled up the
        // same way.
        float scale = Math.min(widthRatio, heightRatio);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaledBitmap = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
        return scaledBitmap;
    }

    public static String colorToHex(STColor color) {
        if (color == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Components are expected in 0 to 1 and are truncated, not rounded: 1.0 gives 255 ("ff"),
        // and 0.5 gives 127 ("7f").
        String redHex = Integer.toHexString((int) (color.r * 255));
        String greenHex = Integer.toHexString((int) (color.g * 255));
        String blueHex = Integer.toHexString((int) (color.b * 255));
        // Pads single hex digits so each channel takes two characters, e.g. 10 gives "0a" and not
        // "a".
        redHex = redHex.length() == 1 ? "0" + redHex : redHex;
        greenHex = greenHex.length() == 1 ? "0" + greenHex : greenHex;
        blueHex = blueHex.length() == 1 ? "0" + blueHex : blueHex;
        redHex = redHex.toLowerCase();
        greenHex = greenHex.toLowerCase();
        blueHex = blueHex.toLowerCase();
        builder.append("#").append(redHex).append(greenHex).append(blueHex);
        return builder.toString();
    }

    public static int getHeadPose(STHumanAction action) {
        // Only the first face is read; no action, no face or no face106 data returns 1.
        if (action == null || action.faceCount <= 0 || action.faces[0] == null || action.faces[0].face106 == null) {
            return 1;
        }
        // Yaw is checked before pitch, so yaw -10 with pitch 20 returns 4; 0 means yaw within ±7.5
        // and pitch within 5 to 15, both inclusive.
        if (action.faces[0].face106.getYaw() < -7.5f) {
            return 4;
        } else if (action.faces[0].face106.getYaw() > 7.5f) {
            return 5;
        } else if (action.faces[0].face106.getPitch() < 5f) {
            return 2;
        } else if (action.faces[0].face106.getPitch() > 15f) {
            return 3;
        } else {
            return 0;
        }
    }

    public static int getWideHeadPose(STHumanAction action) {
        if (action == null || action.faceCount <= 0 || action.faces[0] == null || action.faces[0].face106 == null) {
            return 1;
        }
        // Same order and codes as getHeadPose but with wider, inclusive bounds: 0 covers yaw in
        // (-25, 25) and pitch in (-10, 40), so yaw -10 now gives 0 rather than 4.
        if (action.faces[0].face106.getYaw() <= -25f) {
            return 4;
        } else if (action.faces[0].face106.getYaw() >= 25f) {
            return 5;
        } else if (action.faces[0].face106.getPitch() <= -10f) {
            return 2;
        } else if (action.faces[0].face106.getPitch() >= 40f) {
            return 3;
        } else {
            return 0;
        }
    }

    public static STColor quantizeColor(STColor color) {
        if (color == null) {
            return null;
        }
        int diff = 30;
        // 0.19607843 is 50/255 and 0.39215687 is 100/255; a color counts as neutral when every
        // pair of 0 to 255 channels differs by less than 30, and its band is then picked by all
        // channels lying below 50, within 50 to 100, or above 100.
        if (color.r < 0.19607843f && color.g < 0.19607843f && color.b < 0.19607843f
                && Math.abs((int) (color.r * 255) - (int) (color.g * 255)) < diff
                && Math.abs((int) (color.r * 255) - (int) (color.b * 255)) < diff
                && Math.abs((int) (color.b * 255) - (int) (color.g * 255)) < diff) {
            //黑
            color = new STColor(99f / 255, 88f / 255, 85f / 255, 1f);
        } else if (color.r >= 0.19607843f && color.r <= 0.39215687f
                && color.g >= 0.19607843f && color.g <= 0.39215687f
                && color.b >= 0.19607843f && color.b <= 0.39215687f
                && Math.abs((int) (color.r * 255) - (int) (color.g * 255)) < diff
                && Math.abs((int) (color.r * 255) - (int) (color.b * 255)) < diff
                && Math.abs((int) (color.b * 255) - (int) (color.g * 255)) < diff) {
            //灰
            color = new STColor(152f / 255, 97f / 255, 71f / 255, 1f);
        } else if (color.r > 0.39215687f && color.g > 0.39215687f && color.b > 0.39215687f
                && Math.abs((int) (color.r * 255) - (int) (color.g * 255)) < diff
                && Math.abs((int) (color.r * 255) - (int) (color.b * 255)) < diff
                && Math.abs((int) (color.b * 255) - (int) (color.g * 255)) < diff) {
            //白
            color = new STColor(255f / 255, 255f / 255, 255f / 255, 1f);
        } else if (color.r >= color.b && color.b >= color.g) {
            //紫
            color = new STColor(152f / 255, 71f / 255, 140f / 255, 1f);
        } else if (color.r >= color.g && color.g >= color.b) {
            //红
            color = new STColor(152f / 255, 71f / 255, 79f / 255, 1f);
        } else if (color.b >= color.r && color.r >= color.g) {
            //紫
            color = new STColor(152f / 255, 71f / 255, 140f / 255, 1f);
        } else if (color.b >= color.g && color.g >= color.r) {
            //蓝
            color = new STColor(71f / 255, 119f / 255, 152f / 255, 1f);
        } else if (color.g >= color.b && color.b >= color.r) {
            //绿
            color = new STColor(71f / 255, 152f / 255, 101f / 255, 1f);
        } else if (color.g >= color.r && color.r >= color.b) {
            //黄
            color = new STColor(255f / 255, 255f / 255, 0f / 255, 1f);
        }
        return color;
    }

    public static String getSkinToneHex(int index) {
        // Only indexes 2 to 6 have their own shades; 1, 0, negatives and anything above 6 all get
        // the default.
        switch (index) {
            case 2:
                return "#fceade";
            case 3:
                return "#f9e4d3";
            case 4:
                return "#f7d8c6";
            case 5:
                return "#f5d5bc";
            case 6:
                return "#f3c8aa";
            default:
                return "#fef4eb";
        }
    }
}
