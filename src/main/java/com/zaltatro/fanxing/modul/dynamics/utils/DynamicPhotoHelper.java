/*
 * Starts a photo capture through TakingUserImageUtil and turns the file named by the static
 * photoPath into a PhotoEntity. getCapturedPhoto finds a photo only when photoPath holds the path
 * of an existing file.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;

import java.io.File;

/**
 * 动态拍照封装工具类
 */
public class DynamicPhotoHelper {

    public static void takeUserPhoto(Activity activity) {
        TakingUserImageUtil.takePhoto(activity, false);
    }

    public static PhotoEntity getCapturedPhoto(Intent data) {
        // A null or empty path, or a path with no file behind it, gives null.
        if (!TextUtils.isEmpty(photoPath)) {
            File file = new File(photoPath);
            if (file.exists()) {
                PhotoEntity photo = new PhotoEntity(photoPath, file.length(), 0);
                return photo;
            }
        }
        return null;
    }

    public static String photoPath;
}
