/*
 * Decodes a base64 data URL into a Bitmap, and reports whether the runtime is 64-bit.
 * decodeDataUrlBitmap rejects empty strings and strings that Base64Utils does not accept as a data
 * URL, then decodes the text after the first comma. Any failure is printed and yields null.
 * is64Bit caches the result of the reflective queryIs64Bit in a volatile field using
 * double-checked locking, so the query runs once per class load.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.Base64Utils;

import java.lang.reflect.Method;

public class TMEBitmapUtil {

    public static Bitmap decodeDataUrlBitmap(String dataUrl) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(dataUrl)) {
            return null;
        }
        if (!Base64Utils.isBase64DataUrl(dataUrl)) {
            return null;
        }
        try {
            // The string is split on every comma and only index 1 is decoded, so
            // "data:image/png;base64,AAAA" gives "AAAA", and anything after a second comma is
            // dropped.
            String[] split = dataUrl.split(",");
            if (split.length >= 2) {
                String base64Str = split[1];
                if (!TextUtils.isEmpty(base64Str)) {
                    byte[] bytes = com.zaltatro.fanxing.allinone.common.utils.Base64Utils.decode(base64Str);
                    // decodeByteArray returns null when the bytes do not form an image, so the
                    // result can still be null with no exception thrown.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Null means the value has not been queried yet. The field is volatile so that the unlocked
     * read below sees a value written inside the lock.
     */
    private static volatile Boolean cached64Bit;
    private static final byte[] LOCK = new byte[0];

    public static boolean is64Bit() {
        if (cached64Bit != null) {
            return cached64Bit;
        }
        synchronized (LOCK) {
            // This second check inside the lock stops a thread that waited on the lock from
            // running the reflective query again.
            if (cached64Bit != null) {
                return cached64Bit;
            }
            cached64Bit = queryIs64Bit();
            return cached64Bit;
        }
    }

    private static boolean queryIs64Bit() {
        try {
            // Below API 21 the answer is false without any reflection. From there on, any
            // reflective failure lands in the catch and also gives false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return false;
            }
            Class cl = Class.forName("dalvik.system.VMRuntime");
            if (cl == null) {
                return false;
            }
            final Method get = cl.getDeclaredMethod("getRuntime");
            if (get == null) {
                return false;
            }
            final Object runtime = get.invoke(null);
            if (runtime == null) {
                return false;
            }
            final Method is64Bit = cl.getDeclaredMethod("is64Bit");
            if (is64Bit == null) {
                return false;
            }
            Object res = is64Bit.invoke(runtime);
            if (res instanceof Boolean) {
                return (Boolean) res;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
