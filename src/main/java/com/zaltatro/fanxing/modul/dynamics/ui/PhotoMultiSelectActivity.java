package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Picks several photos through the system's picker and hands their uris back to the caller's
 * request (the intent's data and clip data). The folder a pick begins in is kept in the extras for
 * the picker; the system picker opens on its own last folder.
 */
public class PhotoMultiSelectActivity extends Activity {
    private static final String KEY_SELECTED = "KEY_SELECTED_COUNT";
    private static final String KEY_MAX = "KEY_MAX_COUNT";
    private static final String KEY_FOLDER = "KEY_BEGIN_FOLDER_ID";
    private static final int REQUEST_PICK = 1;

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
        int left = getIntent().getIntExtra(KEY_MAX, 9) - getIntent().getIntExtra(KEY_SELECTED, 0);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, left > 1);
        startActivityForResult(Intent.createChooser(pick, "选择照片"), REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
