/*
 * Saves bitmaps to files and builds scaled, cropped and blurred bitmaps. The callback form of
 * saveBitmap normalizes its inputs, then reports through SaveCallback. It runs the write as a
 * background task when called on the main looper and inline otherwise, while the boolean overload
 * writes synchronously. The blur chain works in stages: createCoverBitmap fills and center-crops,
 * createBlurredBitmap shrinks, box-blurs and scales back up, and the overlay variant paints a
 * color over the result.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskExecutor;
import com.zaltatro.fanxing.allinone.common.base.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Receives the outcome of an asynchronous save: a success flag plus the absolute path, or an
     * empty path on failure.
     */
    public interface SaveCallback {
        /**
         * @param success  是否成功
         * @param savePath 保存路径
         */
        void onResult(Boolean success, String savePath);
    }

    public static void saveBitmap(final Bitmap bitmap, final String dirPath, final String bitmapName, Bitmap.CompressFormat format, int quality, final SaveCallback callback) {
        // Shared failure path, used both for bad input and for any failure inside the write task;
        // it reports false with an empty path.
        final Runnable failRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.log("BitmapUtil_Alex", "saveBitmap: invoke save fail " + Thread.currentThread());
                if (callback != null) {
                    callback.onResult(false, "");
                }
            }
        };
        if (bitmap == null || TextUtils.isEmpty(dirPath)) {
            Logger.log("BitmapUtil_Alex", "saveBitmap: bitmap or path is null");
            // On the main looper, even the failure report is posted to the background executor,
            // matching where the real save task would run.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                TaskExecutor.runInBackground(failRunnable);
            } else {
                failRunnable.run();
            }
            return;
        }
        // A null format becomes JPEG, and any quality outside 0..100 becomes 100: for example, -1
        // and 150 both give 100.
        final Bitmap.CompressFormat finalFormat = format == null ? Bitmap.CompressFormat.JPEG : format;
        int fixQuality = quality;
        if (quality < 0 || quality > 100) {
            fixQuality = 100;
        }
        final int finalQuality = fixQuality;
        final String fixBitmapName;
        if (TextUtils.isEmpty(bitmapName)) {
            String fileType = ".jpg";
            // The extension follows the passed format, not finalFormat, so null or JPEG keeps
            // ".jpg". A generated name is the current time in milliseconds plus that extension.
            if (format == Bitmap.CompressFormat.PNG) {
                fileType = ".png";
            }
            if (format == Bitmap.CompressFormat.WEBP) {
                fileType = ".webp";
            }
            fixBitmapName = System.currentTimeMillis() + fileType;
        } else {
            fixBitmapName = bitmapName;
        }
        Logger.log("BitmapUtil_Alex", "saveBitmap: bitmap name is " + fixBitmapName);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Logger.log("BitmapUtil_Alex", "saveBitmap: start save, run on " + Thread.currentThread());
                FileOutputStream os = null;
                boolean success = false;
                File file = null;
                try {
                    File dirFile = new File(dirPath);
                    file = new File(dirFile, fixBitmapName);
                    if (!dirFile.exists() && !dirFile.mkdirs()) {
                        throw new IOException("saveBitmap: fail to create dirFile");
                    }
                    // createNewFile returns false when the file already exists, so a name that is
                    // taken fails the save instead of overwriting it. Two generated names within
                    // the same millisecond in one folder therefore collide.
                    if (!file.createNewFile()) {
                        throw new IOException("saveBitmap: fail to create imageFile");
                    }
                    os = new FileOutputStream(file);
                    success = bitmap.compress(finalFormat, finalQuality, os);
                    if (!success) {
                        throw new IOException("saveBitmap: fail to finish bitmap compress ");
                    }
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    Logger.logException("BitmapUtil_Alex", e);
                    success = false;
                } finally {
                    // The stream is closed here only on failure; on success it was already closed
                    // in the try. The fail callback runs before the early return below, so each
                    // call reports at most once.
                    if (!success) {
                        failRunnable.run();
                        CloseUtil.closeQuietly(os);
                    }
                }
                if (!success) {
                    return;
                }
                Logger.log("BitmapUtil_Alex", "saveBitmap: save success, invoke callback " + Thread.currentThread());
                if (callback != null) {
                    callback.onResult(true, file.getAbsolutePath());
                }
            }
        };

        // A caller on the main looper gets its callback on the background thread; any other caller
        // gets it on its own thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.runInBackground(task);
        } else {
            task.run();
        }
    }

    public static void saveBitmap(Bitmap bitmap, String path, SaveCallback callback) {
        // Uses a generated ".jpg" name inside the directory path, with JPEG at quality 100.
        saveBitmap(bitmap, path, null, Bitmap.CompressFormat.JPEG, 100, callback);
    }

    /**
     * Writes the bitmap to filePath at once, on the caller's thread, replacing any file there.
     * Returns false when the bitmap or path is missing or the write fails.
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        FileOutputStream os = null;
        try {
            // The parent directory is not created here, so a missing folder makes the open throw
            // and the method returns false.
            os = new FileOutputStream(new File(filePath));
            return bitmap.compress(format, quality, os);
        } catch (IOException e) {
            Logger.log("BitmapUtil_Alex", "saveBitmap: " + e.getMessage());
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Fits the whole bitmap inside dstWidth×dstHeight using the smaller scale factor, so the
     * aspect ratio is kept. It then centers the result on a new ARGB_8888 bitmap of exactly that
     * size, leaving the unfilled side empty. A null input returns null.
     */
    public static Bitmap scaleBitmapCenter(Bitmap orginalBitmap, int dstWidth, int dstHeight) {
        if (orginalBitmap == null) {
            return null;
        }
        int orginalWidth = orginalBitmap.getWidth();
        int orginalHeight = orginalBitmap.getHeight();

        float xScale = (float) dstWidth / orginalWidth;
        float yScale = (float) dstHeight / orginalHeight;
        float lastScale = Math.min(xScale, yScale);

        Matrix lastScaleMatrix = new Matrix();
        lastScaleMatrix.postScale(lastScale, lastScale);
        Bitmap bitmap = Bitmap.createBitmap(orginalBitmap, 0, 0, orginalWidth, orginalHeight, lastScaleMatrix, true);

        Bitmap output = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        float left = 0;
        float top = 0;
        // The offset is half the space the scaled image leaves along the side it does not fill.
        // For example, 200×100 into 100×100 scales to 100×50, giving top =
        // 25.
        if (xScale < yScale) {
            top = (float) ((dstHeight - bitmap.getHeight()) / 2.0);
        } else {
            left = (float) ((dstWidth - bitmap.getWidth()) / 2.0);
        }

        canvas.drawBitmap(bitmap, left, top, null);
        return output;
    }


    /** 缩放并居中裁剪成 width×height */
    public static Bitmap createCoverBitmap(Context context, Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        // The larger factor makes one side match and the other overflow, and the overflow is
        // trimmed equally from both ends. For example, 400×200 into 100×100 scales by 0.5 to
        // 200×100, and the crop starts at x = 50.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        // The Math.max(1, ...) keeps a tiny source from rounding to zero width or height, which
        // createScaledBitmap rejects.
        int scaledW = Math.max(1, Math.round(source.getWidth() * scale));
        int scaledH = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(source, scaledW, scaledH, true);
        return Bitmap.createBitmap(scaled, (scaledW - width) / 2, (scaledH - height) / 2, width, height);
    }

    public static Bitmap blur(Context context, Bitmap source, int width, int height) {
        return createBackgroundBitmap(context, source, width, height);
    }

    /** 居中裁剪成 width×height 后模糊，作为背景 */
    public static Bitmap createBackgroundBitmap(Context context, Bitmap source, int width, int height) {
        // Background defaults: the cover is shrunk by a factor of 4 and blurred with a radius of
        // 10.
        return createBlurredBitmap(context, source, width, height, 4, 10);
    }

    /**
     * 居中裁剪成 width×height 后模糊：先缩小 scale 倍再做半径 radius 的模糊，最后放大回原尺寸
     */
    public static Bitmap createBlurredBitmap(Context context, Bitmap source, int width, int height, int scale, int radius) {
        Bitmap cover = createCoverBitmap(context, source, width, height);
        if (cover == null) {
            return null;
        }
        // A scale below 1 is treated as 1, and each shrunk side is at least 1 pixel. The radius is
        // converted to the small image: with scale 4 and radius 10, 10/4+1 gives 3 pixels. Scaling
        // back up to the cover's size adds further smoothing.
        int factor = Math.max(1, scale);
        Bitmap small = Bitmap.createScaledBitmap(cover, Math.max(1, cover.getWidth() / factor),
                Math.max(1, cover.getHeight() / factor), true);
        Bitmap blurred = boxBlur(small, Math.max(1, radius / factor + 1));
        return Bitmap.createScaledBitmap(blurred, cover.getWidth(), cover.getHeight(), true);
    }

    public static Bitmap blurBitmap(Context context, int overlayColor, Bitmap source, int width, int height, int scale, int radius) {
        return createBlurredBitmap(context, overlayColor, source, width, height, scale, radius);
    }

    /** 模糊后再盖一层 overlayColor */
    public static Bitmap createBlurredBitmap(Context context, int overlayColor, Bitmap source, int width, int height,
                                             int scale, int radius) {
        Bitmap blurred = createBlurredBitmap(context, source, width, height, scale, radius);
        if (blurred == null) {
            return null;
        }
        // Drawing needs a mutable bitmap, so an immutable result is first copied as mutable
        // ARGB_8888. A translucent overlay color lets the blur show through.
        Bitmap output = blurred.isMutable() ? blurred : blurred.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(output).drawColor(overlayColor);
        return output;
    }

    /** 横竖两遍均值模糊 */
    static Bitmap boxBlur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        blurPass(pixels, temp, w, h, radius, true);
        blurPass(temp, pixels, w, h, radius, false);
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, w, 0, 0, w, h);
        return output;
    }

    /**
     * Each output pixel is the plain channel average over up to 2·radius+1 neighbours along one
     * row or column, clipped at the edges. Border pixels therefore average fewer samples: radius 3
     * at index 0 averages 4. The window is summed anew for every pixel.
     */
    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha from sign-extending. The other channels are
                    // masked to 0..255.
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                // Each average is truncated by integer division. n is at least 1, because the
                // window always includes i itself.
                int value = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
                if (horizontal) {
                    out[line * w + i] = value;
                } else {
                    out[i * w + line] = value;
                }
            }
        }
    }
}
