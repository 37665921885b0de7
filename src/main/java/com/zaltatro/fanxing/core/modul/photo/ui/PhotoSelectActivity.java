package com.zaltatro.fanxing.core.modul.photo.ui;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.module.user.ui.KucyPhotoSelectActivity;

/**
 * The app's photo picker (router page 115162417): the album grid with the camera cell of
 * KucyPhotoSelectActivity, one photo at a time, cropped with the given options when asked. The
 * result comes back as KucyPhotoSelectActivity gives it.
 */
public class PhotoSelectActivity extends KucyPhotoSelectActivity {

    /** Picks one photo, uncropped. */
    public static Intent newIntent(Context context, boolean noTailorSpace) {
        return create(context, false, null);
    }

    public static Intent newCropIntent(Context context, boolean noTailorSpace, TakingUserImageUtil.CropOptions options) {
        return create(context, true, options);
    }

    public static Intent newCropIntentWithFlag(Context context, boolean noTailorSpace, boolean crop, TakingUserImageUtil.CropOptions options) {
        return create(context, crop, options);
    }

    public static Intent newCropIntentWithSize(Context context, boolean acceptCrop, boolean needSize, TakingUserImageUtil.CropOptions options) {
        return create(context, acceptCrop, options);
    }

    public static Intent newCropIntentWithOptions(Context context, boolean isxgb, boolean acceptCrop, boolean needSize, TakingUserImageUtil.CropOptions options) {
        return create(context, acceptCrop, options);
    }

    private static Intent create(Context context, boolean crop, TakingUserImageUtil.CropOptions options) {
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        intent.putExtra("multi_choose", false);
        intent.putExtra("take_camera", true);
        intent.putExtra("need_corp", crop);
        intent.putExtra("crop_options", options);
        return intent;
    }
}
