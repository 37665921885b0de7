package com.zaltatro.fanxing.allinone.adapter.bossteam.create;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * What creating a boss team asks of the app: the user's state, binding a phone, picking and
 * uploading the team's cover, and the real-name check.
 */
public interface IFABossTeamCreate {

    int getState();

    void init(Activity activity);

    int getMode();

    boolean isImVoiceCalling();

    void requestBindPhone(Fragment fragment, String bindFromSource);

    void checkBindPhone(Fragment fragment, String bindFromSource);

    void selectPhoto(Fragment fragment, int requestCode);

    void selectPhotoFromActivity(Activity activity, int requestCode);

    void openGallery(Activity activity, int requestCode);

    void handleIntent(Activity activity, Intent intent);

    void openAuth(Activity activity, int requestCode);

    void uploadImage(Activity activity, int type, Bitmap bitmap, UploadCallback callback);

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
     * Receives either the uploaded URL and its size, or an error code and message.
     */
    interface UploadCallback {
        void onSuccess(String url, long length);

        void onFailure(Integer errorCode, String message);
    }

}
