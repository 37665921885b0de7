/*
 * Synchronous image-file helpers that run on the calling thread. rotateAndSave decodes a file,
 * gets its EXIF angle through getRotationDegree, rotates the bitmap and writes it as JPEG through
 * saveBitmap. saveBitmap creates parent folders before writing, getImageSize reads only the
 * header, and notifyGallery asks the media scanner to index a saved file.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件：同步保存与通知相册
 */
public class ImageFileUtils {

    protected ImageFileUtils() {
    }

    /** 把图片按格式与质量写到 path（连同上级目录），成功时为 true */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        // A recycled bitmap cannot be compressed, so it is rejected before any file is created.
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the folder is still missing, the
            // FileOutputStream below throws and the method returns false.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false when encoding fails. The stream is closed in finally on every
            // path, including after a successful return.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }

    /** 通知相册扫描这个文件 */
    public static void notifyGallery(Context context, String path) {
        if (context != null && path != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }

    /** 图片的宽和高（不解码像素）；读不到时为 {0, 0} */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // When the header cannot be read, outWidth and outHeight stay -1, so Math.max turns them
        // into 0.
        return new int[]{Math.max(0, options.outWidth), Math.max(0, options.outHeight)};
    }

    /** EXIF 里记下的旋转角度：0、90、180 或 270 */
    public static int getRotationDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations fall to the default case and count as 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** 按 EXIF 角度把图片转正，以 JPEG 质量 quality 写到 destPath，成功时为 true */
    public static boolean rotateAndSave(String srcPath, String destPath, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return false;
        }
        int degrees = getRotationDegree(srcPath);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // filter=true smooths the rotated pixels; for 90 or 270 degrees the new bitmap's width
            // and height are swapped.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return saveBitmap(bitmap, destPath, Bitmap.CompressFormat.JPEG, quality);
    }
}
