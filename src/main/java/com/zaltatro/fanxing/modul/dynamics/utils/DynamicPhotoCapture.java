/*
 * Starts the system camera to take a photo into a timestamped file under the app's dynamics
 * folder, and later wraps that file in a PhotoEntity. capturePhoto asks for camera permission,
 * then creates the target file and stores its path in the static currentPhotoPath. The host
 * activity must handle request code 16 and then call getCapturedPhoto, which reads that same
 * static. A second capture started before the first result is read replaces the stored path.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.StorageDelegate;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.utils.FileUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.provider.FileUriUtils;
import com.zaltatro.fanxing.core.modul.user.helper.PermissionHelper;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 动态相机拍照逻辑
 */
public class DynamicPhotoCapture {

    /**
     * Shared by both methods; it stays null until a capture has been granted permission at least
     * once.
     */
    public static String currentPhotoPath;
    public static final String photoDir = FanxingConfig.appDir + "dynamics/";

    /**
     * 拍照
     */
    public static void capturePhoto(final Activity activity) {
        PermissionHelper.requestCameraPermission(activity,
                activity.getString(R.string.permission_denied_camera),
                new StorageDelegate.StoragePermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Names have one-second resolution, so two captures in the same second
                        // reuse one path.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                        String timeStamp = sdf.format(new Date());
                        currentPhotoPath = photoDir + "dynamics_" + timeStamp + ".jpg";
                        // The file is created before the camera starts, so the output URI points
                        // at a file that already exists.
                        FileUtils.createFile(currentPhotoPath, 1);

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileUriUtils.getUriForFile(activity, currentPhotoPath));
                        intent.putExtra("android.intent.extras.CAMERA_FACING", 0);
                        // When no installed app can take the picture, a toast is shown instead,
                        // and currentPhotoPath still names the file created above.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            // The host's onActivityResult must match this request code before it
                            // calls getCapturedPhoto.
                            activity.startActivityForResult(intent, 16);
                        } else {
                            FxToast.show(activity, "当前设备不支持该操作", 0);
                        }
                    }

                    // A refusal does nothing and shows no message; currentPhotoPath keeps its
                    // previous value.
                    @Override
                    public void onDenied() {

                    }
                });
    }

    /**
     * 获取拍摄的照片
     */
    public static PhotoEntity getCapturedPhoto(Intent data) {
        // The intent is not read; the result comes only from the stored path. Null is returned
        // when no capture was started or the file is gone.
        if (!TextUtils.isEmpty(currentPhotoPath)) {
            File file = new File(currentPhotoPath);
            if (file.exists()) {
                return new PhotoEntity(currentPhotoPath, file.length(), 0);
            }
        }
        return null;
    }
}
