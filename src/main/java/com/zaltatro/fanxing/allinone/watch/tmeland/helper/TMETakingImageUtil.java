/*
 * Supports choosing or taking a user image. It provides a fixed temporary image URI, a
 * permission-request wrapper, a Parcelable crop options holder, and a persisted camera flag.
 * showImagePicker delegates to showImagePickerWithOptions with crop set to false. That method
 * builds a PermissionHelper request with a message taken from a PermissionAdapter entry's
 * description, and adjusts it for landscape. It then forwards each permission result to the
 * caller. setCameraFlag and isCameraFlag store and read one boolean in SpHelper under a single
 * key.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.permission.PermissionUtils;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionCallbacks.PermissionCallback;
import com.zaltatro.fanxing.allinone.common.helper.PermissionHelper;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.util.FAStoragePathUtil;

import java.io.File;

public class TMETakingImageUtil {

    public static Uri getTempImageUri(Context context) {
        // The file name is appended with no separator, so the storage path must already end with
        // one. Every call points at the same file, so a new image replaces the previous one.
        File file = new File(FAStoragePathUtil.getStoragePath() + "user_image_tmp.jpg");
        return PermissionUtils.getFileUri(context, file);
    }

    public static void showImagePicker(final Activity activity, final boolean isCamera, final PermissionCallback callback) {
        showImagePickerWithOptions(activity, isCamera, false, callback);
    }

    public static void showImagePickerWithOptions(final Activity activity, final boolean isCamera, 
                                                 final boolean enableCrop, final PermissionCallback callback) {
        PermissionHelper.PermissionRequest permissionRequest = PermissionHelper.with(activity).newRequest();
        permissionRequest.setMessage(NetworkHelper.getMessage(activity, PermissionAdapter.get(8).getDescription()));
        
        // 横屏时调整请求的屏幕方向
        if (activity.getResources() != null 
                && activity.getResources().getConfiguration() != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            permissionRequest.setScreenOrientation(10);
            permissionRequest.setLandscape(true);
        }
        
        // The wrapper forwards granted, denied and rationale results to the caller's callback, and
        // skips them when the callback is null.
        permissionRequest.setCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                if (callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied() {
                if (callback != null) {
                    callback.onDenied();
                }
            }

            @Override
            public void onShowRationale() {
                if (callback != null) {
                    callback.onShowRationale();
                }
            }
        }).request();
    }

    /**
     * 裁剪选项配置类
     */
    public static class CropOptions implements Parcelable {
        public int aspectX;
        public int aspectY;
        public int outputX;
        public int outputY;
        public boolean scale;
        public boolean setWallpaper;
        public boolean noFaceDetection;
        public boolean freeCrop; // 是否允许自由裁剪

        public CropOptions() {}

        /**
         * Reads four ints and then four bytes, in exactly the order writeToParcel writes them.
         * Changing the order in one requires the same change in the other, or the fields come back
         * shifted.
         */
        protected CropOptions(Parcel in) {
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
            // Each boolean is written as one byte, 1 or 0, and read back as true for any non-zero
            // byte.
            dest.writeByte((byte) (scale ? 1 : 0));
            dest.writeByte((byte) (setWallpaper ? 1 : 0));
            dest.writeByte((byte) (noFaceDetection ? 1 : 0));
            dest.writeByte((byte) (freeCrop ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this static creator to rebuild instances and arrays from a Parcel.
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

    public static void setCameraFlag(Context context, boolean flag) {
        SpHelper.put(context, "TakingUserImageUtil_is_camera", flag);
    }

    public static boolean isCameraFlag(final Context context) {
        // Returns false when the flag was never set.
        return SpHelper.get(context, "TakingUserImageUtil_is_camera", false);
    }

}
