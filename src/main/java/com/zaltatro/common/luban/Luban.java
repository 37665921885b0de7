/*
 * Builds one compression through chained setters, under full or short names. launch then starts a
 * thread named luban, which JPEG-encodes the bitmap and writes it to a file. The result reaches
 * the listener as onSuccess or onError, posted to the main thread. onStart runs on the calling
 * thread before that worker thread starts.
 */
package com.zaltatro.common.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses an image to a JPEG file in the cache folder. The JPEG quality is lowered step by step
 * until the file is no larger than the ignoreBy size (in kB) or the lowest quality is reached.
 * launch() works on a background thread and reports on the main thread.
 */
public class Luban {
    private static final String DEFAULT_DIR = "luban_disk_cache";
    private static final int MIN_QUALITY = 10;

    public enum CompressSourceMode {
        MODE_BITMAP
    }

    private final Context context;
    private CompressSourceMode mode = CompressSourceMode.MODE_BITMAP;
    private Bitmap bitmap;
    /**
     * Size threshold in kB, compared with the encoded byte count as ignoreByKb * 1024, so the
     * default is 102400 bytes.
     */
    private int ignoreByKb = 100;
    /**
     * Starting JPEG quality, set by a(int); the loop in compress lowers it by 10 per pass.
     */
    private int quality = 90;
    /**
     * Null unless b(String) was called; without it, compress writes into luban_disk_cache under
     * the app's cache directory.
     */
    private File targetDir;
    private OnCompressListener<File> listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban a(CompressSourceMode mode) {
        this.mode = mode;
        return this;
    }

    public Luban load(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public Luban ignoreBy(int kb) {
        this.ignoreByKb = kb;
        return this;
    }

    public Luban setCompressListener(OnCompressListener<File> listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        if (listener != null) {
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both outcomes go through the main-thread handler, so the listener's
                    // callbacks run on the main thread. Any Throwable becomes onError, including
                    // the IllegalArgumentException for a missing bitmap.
                    final File file = compress();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(file);
                            }
                        }
                    });
                } catch (final Throwable e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        }, "luban").start();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    File compress() throws IOException {
        // Only bitmap mode is handled; a null or recycled bitmap is rejected before any encoding.
        if (mode != CompressSourceMode.MODE_BITMAP || bitmap == null || bitmap.isRecycled()) {
            throw new IllegalArgumentException("no bitmap to compress");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int q = quality;
        bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
        // Example: with quality 90 and a 100 kB limit, a 300 kB encoding is retried at 80, 70 and
        // so on. At quality 10 the loop ends whatever the size, so the file can still exceed the
        // limit. A starting quality of 15 gets one retry, at 5.
        while (out.size() > ignoreByKb * 1024 && q > MIN_QUALITY) {
            q -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
        }
        File dir = targetDir != null ? targetDir : new File(context.getCacheDir(), DEFAULT_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The name joins the current time in ms, an underscore and a random number from 0 to 999,
        // e.g. <millis>_417.jpg.
        File file = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        FileOutputStream fos = new FileOutputStream(file);
        try {
            // The encoded bytes stay in memory until this write; the stream is closed even when
            // the write fails.
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        return file;
    }

    /*
     * The same builder under the short names some screens use.
     */
    public static Luban a(Context context) {
        return with(context);
    }

    public Luban a(Bitmap bitmap) {
        return load(bitmap);
    }

    public Luban b(String dir) {
        this.targetDir = new File(dir);
        return this;
    }

    public Luban b(int kb) {
        return ignoreBy(kb);
    }

    public Luban a(int quality) {
        this.quality = quality;
        return this;
    }

    /**
     * Adapts the short callback: onStart, onSuccess and onError are passed to its a(), a(result)
     * and a(error).
     */
    public Luban a(final CompressCallback<File> callback) {
        return setCompressListener(new OnCompressListener<File>() {
            @Override
            public void onStart() {
                callback.a();
            }

            @Override
            public void onSuccess(File result) {
                callback.a(result);
            }

            @Override
            public void onError(Throwable e) {
                callback.a(e);
            }
        });
    }

    public void a() {
        launch();
    }
}
