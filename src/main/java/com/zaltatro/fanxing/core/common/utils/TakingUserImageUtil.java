/*
 * Takes a user photo with the camera and builds the intent that opens the crop page. Every photo
 * goes into one temp file under the app's storage path. A single preference flag records that a
 * camera request is under way or a photo is waiting. startCamera sets the flag only once the
 * camera has opened; the caller later reads it back through any of the getters. The crop intent
 * carries a CropOptions: a square 480 x 480 crop unless the caller changes it.
 */
package com.zaltatro.fanxing.core.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.zaltatro.common.permission.PermissionUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.core.modul.crop.CropImageActivity;
import com.zaltatro.fanxing.util.FAStoragePathUtil;

import java.io.File;

/**
 * Taking a user image: the camera writes into one temp file, and the crop page gets the image and
 * the crop options. Request code 12 returns a photo that is cropped next, 15 one that is used as
 * taken.
 */
public class TakingUserImageUtil {
    /**
     * Every photo uses this same file, so each new photo overwrites the one before it.
     */
    private static final String TEMP_NAME = "user_image_tmp.jpg";
    /**
     * Every flag setter and getter below reads or writes this one key.
     */
    private static final String KEY_TAKING = "TakingUserImageUtil_is_camera";

    /** Path of the last photo that the camera was asked to write. */
    public static String photoPath;

    public static String getTempImagePath() {
        // The name is added straight onto the storage path with no separator put between them.
        return FAStoragePathUtil.getStoragePath() + TEMP_NAME;
    }

    public static String getImagePath() {
        return getTempImagePath();
    }

    public static String getTakingImagePath(Context context) {
        return getTempImagePath();
    }

    public static Uri getTempFileUri() {
        File file = new File(getTempImagePath());
        // Null until the file exists, for example before the camera has written a photo.
        // getImageUri and getCaptureUri give the same answer.
        return file.exists() ? Uri.fromFile(file) : null;
    }

    public static Uri getImageUri() {
        return getTempFileUri();
    }

    public static Uri getCaptureUri() {
        return getTempFileUri();
    }

    /** Opens the camera; the photo comes back under 12 to be cropped, or 15 to be used as taken. */
    public static void startCamera(Activity activity, boolean needCrop, boolean isLogo) {
        if (activity == null) {
            return;
        }
        File file = new File(getTempImagePath());
        // The folder is created before the camera is asked to write into it.
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // photoPath is set before the launch, so it holds the path even when no camera app is
        // found.
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image into the temp file; the write-grant
        // flag lets the camera app write through that uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PermissionUtils.getFileUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            // With needCrop the result comes back under 12, and without it under 15. takePhoto
            // always passes true, so its photos come back under 12.
            activity.startActivityForResult(intent, needCrop ? 12 : 15);
            // The flag is set only after the launch succeeded. When no camera app handles the
            // intent, the catch clears it instead.
            setTakingPhoto(activity, true);
        } catch (ActivityNotFoundException e) {
            setTakingPhoto(activity, false);
        }
    }

    public static void takePhoto(Activity activity, boolean isLogo) {
        startCamera(activity, true, isLogo);
    }

    // The flag lives in preferences so that it outlives an activity killed behind the camera.
    public static void setTakingPhoto(Context context, boolean taking) {
        SpHelper.put(context, KEY_TAKING, taking);
    }

    /**
     * setTakenPhoto, setHasImage and setCropPending all write the same key. Setting any one of
     * them changes what hasTakenPhoto, hasImage and isCropPending read.
     */
    public static void setTakenPhoto(Context context, boolean taken) {
        setTakingPhoto(context, taken);
    }

    public static void setHasImage(Context context, boolean has) {
        setTakingPhoto(context, has);
    }

    public static void setCropPending(Context context, boolean pending) {
        setTakingPhoto(context, pending);
    }

    public static boolean hasTakenPhoto(Context context) {
        // False when the flag was never set.
        return SpHelper.get(context, KEY_TAKING, false);
    }

    public static boolean hasImage(Context context) {
        return hasTakenPhoto(context);
    }

    public static boolean isCropPending(Context context) {
        return hasTakenPhoto(context);
    }

    // --- crop ---

    public static CropOptions getDefaultOption(Context context) {
        // Each of these factory methods returns a new CropOptions with the defaults, so a change
        // made to one caller's options never reaches another's.
        return new CropOptions();
    }

    public static CropOptions getDefaultCropOption(Context context) {
        return new CropOptions();
    }

    public static CropOptions createCropOptions(Context context) {
        return new CropOptions();
    }

    public static CropOptions getCropOptions(Context context) {
        return new CropOptions();
    }

    public static CropOptions getPhotoParams(Context context) {
        return new CropOptions();
    }

    public static CropOptions getPhotoOptions(Context context) {
        return new CropOptions();
    }

    public static CropOptions getImageOutput(Context context) {
        return new CropOptions();
    }

    public static CropOptions buildPickOptions(Context context) {
        return new CropOptions();
    }

    public static Intent getCropIntent(Context context) {
        // getCropIntent without options, and createIntent, both use the default 1:1, 480 x 480
        // options.
        return createCropIntent(context, new CropOptions());
    }

    public static Intent getCropIntent(Context context, CropOptions options) {
        return createCropIntent(context, options);
    }

    public static Intent createIntent(Context context) {
        return createCropIntent(context, new CropOptions());
    }

    /** The crop page that shows a guide over the image. */
    public static Intent getGuideCropIntent(Context context, CropOptions options) {
        Intent intent = createCropIntent(context, options);
        // On top of the usual crop extras, this adds "showGuide" for the crop page.
        intent.putExtra("showGuide", true);
        return intent;
    }

    /** The caller sets the image as the intent's data. */
    public static Intent createCropIntent(Context context, CropOptions options) {
        // Null options fall back to the defaults instead of failing.
        CropOptions o = options != null ? options : new CropOptions();
        Intent intent = new Intent(context, CropImageActivity.class);
        // These extras carry every CropOptions field to CropImageActivity, field for field.
        intent.putExtra("aspectX", o.aspectX);
        intent.putExtra("aspectY", o.aspectY);
        intent.putExtra("outputX", o.outputX);
        intent.putExtra("outputY", o.outputY);
        intent.putExtra("scale", o.scale);
        intent.putExtra("setWallpaper", o.setWallpaper);
        intent.putExtra("noFaceDetection", o.noFaceDetection);
        intent.putExtra("freeCrop", o.freeCrop);
        return intent;
    }

    /**
     * 裁剪选项: a square 480 x 480 crop unless the caller changes it.
     */
    public static class CropOptions implements Parcelable {
        /**
         * The defaults give a 1:1 crop scaled to 480 x 480, with face detection off.
         */
        public int aspectX = 1;
        public int aspectY = 1;
        public int outputX = 480;
        public int outputY = 480;
        public boolean scale = true;
        public boolean setWallpaper;
        public boolean noFaceDetection = true;
        public boolean freeCrop;

        public CropOptions() {
        }

        protected CropOptions(Parcel in) {
            // Reads the fields in exactly the order writeToParcel writes them: four ints, then
            // four bytes. Changing the order on one side only would mix the values up.
            aspectX = in.readInt();
            aspectY = in.readInt();
            outputX = in.readInt();
            outputY = in.readInt();
            scale = in.readByte() != 0;
            setWallpaper = in.readByte() != 0;
            noFaceDetection = in.readByte() != 0;
            freeCrop = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(aspectX);
            dest.writeInt(aspectY);
            dest.writeInt(outputX);
            dest.writeInt(outputY);
            // Each boolean is written as the byte 1 or 0 and read back as true for any value other
            // than 0.
            dest.writeByte((byte) (scale ? 1 : 0));
            dest.writeByte((byte) (setWallpaper ? 1 : 0));
            dest.writeByte((byte) (noFaceDetection ? 1 : 0));
            dest.writeByte((byte) (freeCrop ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // There are no file descriptors among the fields, so this is 0.
            return 0;
        }

        /**
         * Android needs this CREATOR to rebuild CropOptions from a Parcel, for example when it is
         * read back out of an Intent.
         */
        public static final Creator<CropOptions> CREATOR = new Creator<CropOptions>() {
            @Override
            public CropOptions createFromParcel(Parcel in) {
                return new CropOptions(in);
            }

            @Override
            public CropOptions[] newArray(int size) {
                return new CropOptions[size];
            }
        };
    }
}
