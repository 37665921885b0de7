/*
 * Turns a uri into either a file path or a decoded bitmap through a ContentResolver. getPath reads
 * the path straight from a file or scheme-less uri and otherwise queries the media store.
 * getBitmap may first read only the image bounds to pick a power-of-two sample size and then
 * decode the image; decode opens a fresh stream for each pass.
 */
package com.zaltatro.fanxing.core.widget.crop;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * 一张待裁剪的图片：由 uri 指向，可取得它的文件路径和位图
 */
public class ImageItem {

    /** getBitmap(true) 解码时长边的上限 */
    static final int MAX_SIDE = 2048;

    private final ContentResolver resolver;
    private final Uri uri;

    public ImageItem(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /** file:// 直接取路径，content:// 查媒体库的 DATA 列；取不到时为 null */
    public String getPath() {
        if (uri == null) {
            return null;
        }
        // A uri with no scheme is treated as a bare file path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (resolver == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Any runtime failure of the query is swallowed and ends in null, and the cursor is
            // closed on every path.
            cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 解码整张图；limitSize 为 true 时按 2 的幂缩小到长边不超过 2048。读不到或内存不足时为 null
     */
    public Bitmap getBitmap(boolean limitSize) {
        if (resolver == null || uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (limitSize) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                // A bounds-only decode fills outWidth and outHeight without allocating pixels. It
                // needs its own stream because decode closes each one.
                decode(bounds);
                int sample = 1;
                // The division is integer division: for a 5000x3000 image the loop tests 5000,
                // then 2500, then 1250, so the sample is 4. If the bounds could not be read, the
                // sizes are not above 2048 and the sample stays 1.
                while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                    sample *= 2;
                }
                options.inSampleSize = sample;
            }
            return decode(options);
        } catch (IOException | OutOfMemoryError | SecurityException e) {
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        // A null stream from openInputStream is reported as a null bitmap, not as an exception.
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
