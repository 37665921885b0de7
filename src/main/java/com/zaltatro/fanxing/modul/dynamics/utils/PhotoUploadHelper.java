/*
 * Uploads a list of photos one after another and joins the resulting large-image URLs into one
 * comma-separated string for the view. startUpload resets the shared state and starts the first
 * upload on TaskExecutor. Each success callback advances the index and starts the next upload, so
 * a chain runs one upload at a time. Photos over the size or side limit are decoded, rotated by
 * their EXIF orientation and sent as a bitmap; the others go as the original file. Calling
 * startUpload again replaces the list, index, builder and listener that an earlier chain's
 * callbacks still read.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famultitask.core.TaskExecutor;
import com.zaltatro.fanxing.allinone.common.helper.FileUploader;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileUtils;
import com.zaltatro.fanxing.core.widget.crop.CropImageManager;
import com.zaltatro.fanxing.core.widget.crop.CropResult;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PhotoUploadHelper {
    private Context context;

    /**
     * Collects the encoded URLs across callbacks; each reset rebuilds it.
     */
    private StringBuilder builder;
    private List<PhotoEntity> photos;
    private int totalCount;
    private int currentIndex;
    private FileUploader.UploadCallback uploadListener;

    public PhotoUploadHelper(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list gives a count of zero, so currentPhoto returns null and no upload
     * starts; the view then gets no callback at all.
     */
    private void reset(List<PhotoEntity> photos) {
        this.photos = photos;
        builder = new StringBuilder();
        currentIndex = 0;
        totalCount = photos != null ? photos.size() : 0;
    }

    private PhotoEntity currentPhoto() {
        if (photos != null && currentIndex < photos.size()) {
            return photos.get(currentIndex);
        }
        return null;
    }

    private void uploadPhoto(final PhotoEntity photo) {
        if (photo == null) {
            return;
        }
        // Runs off the caller's thread. Any exception, including one from decoding, is reported
        // through the same listener as a failure with code 0 and an empty message.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUploader uploader = new FileUploader(context);
                    if (needsCompression(photo)) {
                        uploader.upload("fxuseralbum", loadCompressedBitmap(photo), false, false, uploadListener);
                    } else {
                        uploader.upload("fxuseralbum", new File(photo.getUri()), false, false, uploadListener);
                    }
                } catch (Exception e) {
                    uploadListener.onUploadFailed(0, "");
                }
            }
        });
    }

    public void startUpload(List<PhotoEntity> photos, final DynamicCommentView view) {
        reset(photos);
        uploadListener = createUploadListener(view);
        uploadPhoto(currentPhoto());
    }

    /**
     * Progress is reported with the index before it is advanced: for three photos, the first
     * success calls onPageChanged(0, 3). An empty large-image URL calls onNoData but still moves
     * on to the next photo.
     */
    public FileUploader.UploadCallback createUploadListener(final DynamicCommentView view) {
        return new FileUploader.UploadCallbackAdapter() {
            @Override
            public void onUploaded(String sourceUrl, String largeImgUrl, long highDefinitionIndicator) {
                if (TextUtils.isEmpty(largeImgUrl)) {
                    view.onNoData();
                } else {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(FileUtils.encodeValue(largeImgUrl));
                    view.onPageChanged(currentIndex, totalCount);
                }
                currentIndex++;

                // Completion fires only when the index reaches exactly totalCount. A comma is
                // appended only between non-empty URLs, so three uploads give "a,b,c".
                if (currentIndex == totalCount) {
                    /* 已经全部上传 */
                    view.onCommentPosted(builder.toString());
                } else if (currentIndex < totalCount) {
                    // continue upload
                    uploadPhoto(currentPhoto());
                }
            }

            @Override
            public void onUploadFailed(Integer code, String msg) {
                // A failure ends the chain: the index is not advanced and no further upload
                // starts. The view receives the upload's code and message.
                view.onError(code, msg);
            }
        };
    }

    private boolean needsCompression(PhotoEntity entity) {
        // 2097152 bytes is 2 MiB. A 3 MB photo, or one with a 4000-pixel side, is compressed; a 1
        // MB photo with a 1920-pixel side is sent as is.
        boolean greatThan2M = entity.getSize() > 2097152L;
        boolean greatThan2048 = entity.getMaxSide() > 2048;
        return greatThan2M || greatThan2048;
    }

    /**
     * Tries the crop manager's bitmap first and falls back to decoding the file sampled to 800 by
     * 800. Returns null when the crop manager yields no result.
     */
    private Bitmap loadCompressedBitmap(PhotoEntity entity) {
        CropResult cropResult = CropImageManager.createImageList(context.getContentResolver(),
            Uri.fromFile(new File(entity.getUri())), 1)
            .getImage(Uri.fromFile(new File(entity.getUri())));
        Bitmap sourceBitmap = null;
        if (cropResult != null) {
            sourceBitmap = cropResult.getBitmap(true);
            if (sourceBitmap == null) {
                sourceBitmap = BitmapUtils.decodeSampledBitmap(new File(cropResult.getPath()), 800, 800);
            }
        }
        Bitmap b = null;
        if (sourceBitmap != null) {
            b = rotateBitmap(readExifRotation(cropResult.getPath()), sourceBitmap);
        }
        return b != null ? b : sourceBitmap;
    }

    /**
     * Builds a new bitmap through the rotation matrix with filtering; a rotation of 0 still goes
     * through createBitmap.
     */
    public Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), m, true);
        return bitmap;
    }

    public int readExifRotation(String imgPath) {
        try {
            ExifInterface exifInterface;

            exifInterface = new ExifInterface(imgPath);

            int exifRotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // Only the three plain rotations map to degrees. Normal, mirrored and transposed
            // orientations all give 0, as does a file that cannot be read.
            switch (exifRotation) {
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
            e.printStackTrace();
            return 0;
        }


    }
}
