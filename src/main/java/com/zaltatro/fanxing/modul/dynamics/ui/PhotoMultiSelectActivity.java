package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.core.module.user.ui.KucyPhotoSelectActivity;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;

import java.util.ArrayList;

/**
 * Picks a photo through the app's own picker, which lists the device's images
 * (KucyPhotoSelectActivity, one photo a pick, no camera, no crop), and hands it back to the caller's
 * request as a PhotoEntity list under "select_photos". The counts and the folder a pick begins in
 * are kept in the extras; the picker opens on all photos.
 */
public class PhotoMultiSelectActivity extends Activity {
    private static final String KEY_SELECTED = "KEY_SELECTED_COUNT";
    private static final String KEY_MAX = "KEY_MAX_COUNT";
    private static final String KEY_FOLDER = "KEY_BEGIN_FOLDER_ID";
    private static final int REQUEST_PICK = 1;
    /** The picker's result code for a photo chosen without a crop. */
    private static final int RESULT_PICKED = 19;

    public static void start(Activity activity) {
        start(activity, 0, 9, 0);
    }

    public static void start(Activity activity, int selectedCount, int maxCount, int requestCode) {
        Intent intent = new Intent(activity, PhotoMultiSelectActivity.class)
                .putExtra(KEY_SELECTED, selectedCount).putExtra(KEY_MAX, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResultBeginFolderMode(Activity activity, int requestCode, int folderId, int maxCount) {
        Intent intent = new Intent(activity, PhotoMultiSelectActivity.class)
                .putExtra(KEY_FOLDER, folderId).putExtra(KEY_MAX, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        startActivityForResult(KucyPhotoSelectActivity.createIntent(this, false, false, false, null), REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_PICKED && data != null && data.getData() != null) {
            ArrayList<PhotoEntity> photos = new ArrayList<>();
            photos.add(new PhotoEntity(data.getData().getPath(), data.getLongExtra("key_select_size", 0L),
                    data.getIntExtra("key_select_max_side", 0)));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("select_photos", photos));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
