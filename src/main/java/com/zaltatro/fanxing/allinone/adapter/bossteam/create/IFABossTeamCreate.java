package com.zaltatro.fanxing.allinone.adapter.bossteam.create;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * getMinMembers and getMaxMembers give the team size bounds for creation.
 */
public interface IFABossTeamCreate {

    int getMinMembers();

    int getMaxMembers();

    void showCreateDialog(Activity activity, int roomId);

    void showCreateFragmentDialog(Fragment fragment, String source);

    void openCreatePage(Activity activity);

    void openCreatePageFor(Activity activity, int type);

    void openCreateFragment(Fragment fragment, int type);

    void openCreateFragmentNamed(Fragment fragment, String source);

    void uploadCover(Activity activity, int type, Bitmap coverBitmap, UploadCallback callback);

    void handleResult(Activity activity, Intent intent);

    /**
     * SOURCE retention drops the annotation at compile time, so the values are used as plain int
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CloudPictureUploadType {
        int UserAlbum = 0;
        int Report = 1;
    }

    /**
     * Receives either the uploaded URL and image id, or an error code and message.
     */
    interface UploadCallback {
        void onUploadSucceeded(String url, long imageId);

        void onUploadFailed(int errorCode, String message);
    }

}
