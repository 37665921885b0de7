/*
 * Reads the image into source, previews the crop that cropRect computes from the intent extras,
 * and on OK runs saveAndFinish. saveAndFinish computes the same rectangle again from the same
 * intent, optionally scales the result, writes it to the app's cache directory and returns its
 * file URI. A missing or unreadable image, the cancel button or a failed write each end the
 * activity with RESULT_CANCELED. The extras read are aspectX, aspectY, freeCrop, outputX, outputY
 * and scale.
 */
package com.zaltatro.fanxing.core.modul.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image given as the intent's data to the asked aspect (aspectX:aspectY, centred) and
 * size (outputX x outputY), saves it as a JPEG and returns its URI both as the result's data and
 * as its action, as the callers of a crop page read it. freeCrop keeps the whole image.
 */
public class CropImageActivity extends Activity {
    /**
     * The full decoded image, kept so that saveAndFinish can crop it again; the preview shows a
     * separate cropped copy.
     */
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = readImage(getIntent().getData());
        // A null URI and undecodable data both end up here, cancelling before any view is built.
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        preview.setImageBitmap(crop(source, cropRect(source.getWidth(), source.getHeight(), getIntent())));
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    private Bitmap readImage(Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        // A file URI, or one without a scheme, is opened by its path; any other scheme goes
        // through the content resolver.
        try {
            in = "file".equals(uri.getScheme()) || uri.getScheme() == null
                    ? new java.io.FileInputStream(uri.getPath())
                    : getContentResolver().openInputStream(uri);
            // decodeStream returns null for data it cannot decode, and onCreate treats that as a
            // cancel.
            return in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The largest centred rectangle of the asked aspect; the whole image for free or no aspect. */
    static Rect cropRect(int width, int height, Intent options) {
        int aspectX = options.getIntExtra("aspectX", 0);
        int aspectY = options.getIntExtra("aspectY", 0);
        // A zero, negative or missing aspect (the extras default to 0) falls back to the whole
        // image, just as freeCrop does.
        if (options.getBooleanExtra("freeCrop", false) || aspectX <= 0 || aspectY <= 0) {
            return new Rect(0, 0, width, height);
        }
        int w = width;
        // The long product keeps width * aspectY from overflowing int before the division.
        // Example: a 1000x800 image at 1:1 first gives h = 1000, which is too tall, so h = 800 and
        // w = 800; then left = 100 and top = 0, giving the rectangle (100, 0, 900, 800).
        int h = (int) ((long) width * aspectY / aspectX);
        if (h > height) {
            h = height;
            w = (int) ((long) height * aspectX / aspectY);
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    private static Bitmap crop(Bitmap bitmap, Rect rect) {
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    private void saveAndFinish() {
        Intent options = getIntent();
        Bitmap cropped = crop(source, cropRect(source.getWidth(), source.getHeight(), options));
        int outputX = options.getIntExtra("outputX", 0);
        int outputY = options.getIntExtra("outputY", 0);
        // Scaling needs both sizes to be positive and scale not set to false. It stretches the
        // crop to exactly outputX x outputY, so the picture is squeezed when that ratio differs
        // from the crop's.
        if (outputX > 0 && outputY > 0 && options.getBooleanExtra("scale", true)) {
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        // The timestamp in the name gives each save its own file in the cache directory.
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            // JPEG at quality 90 out of 100.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
        Uri uri = Uri.fromFile(out);
        Intent result = new Intent(uri.toString());
        result.setData(uri);
        setResult(RESULT_OK, result);
        finish();
    }
}
