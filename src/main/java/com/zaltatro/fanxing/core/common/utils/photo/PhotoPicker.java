/*
 * Lets a page pick photos from the album or take one with the camera without handling activity
 * results itself. start attaches one hidden, retained fragment to the activity and launches the
 * picker from it. The result therefore lands in the fragment's onActivityResult. The fragment
 * hands the result to the listener once, then forgets it. An album result is turned into file
 * paths: from the media store, by copying the content into the cache, or from the uri itself. A
 * camera result sets TakingUserImageUtil's flag.
 */
package com.zaltatro.fanxing.core.common.utils.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.webkit.MimeTypeMap;

import com.zaltatro.common.permission.PermissionUtils;
import com.zaltatro.fanxing.allinone.common.utils.StreamUtils;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks photos from the album or takes one with the camera for a page, through a hidden fragment
 * that receives the activity result. An album pick comes back with its photos as PhotoEntity
 * under "select_photos"; a photo taken is at TakingUserImageUtil's image path.
 */
public class PhotoPicker {

    private static final String TAG = "PhotoPicker";
    /**
     * The fragment tells album results from camera results by these request codes.
     */
    private static final int REQUEST_ALBUM = 0x5101;
    private static final int REQUEST_CAMERA = 0x5102;

    private PhotoPicker() {
    }

    /** Opens the album for up to count photos. */
    public static void pickFromAlbum(FragmentActivity activity, int count, PhotoPickerCallbacks.PickListener listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is offered only when count is above 1. The limit itself is applied
        // later in toPhotos, because the album app may return more photos than count.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        start(activity, intent, REQUEST_ALBUM, count, listener);
    }

    /** Opens the camera; the photo is written to TakingUserImageUtil's image path. */
    public static void takePhoto(FragmentActivity activity, PhotoPickerCallbacks.PickListener listener) {
        if (activity == null) {
            return;
        }
        // Uses the same temp file and photoPath as TakingUserImageUtil.startCamera, so a photo
        // taken here replaces one taken there.
        File file = new File(TakingUserImageUtil.getTempImagePath());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        TakingUserImageUtil.photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PermissionUtils.getFileUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(activity, intent, REQUEST_CAMERA, 1, listener);
    }

    private static void start(FragmentActivity activity, Intent intent, int requestCode, int count,
                              PhotoPickerCallbacks.PickListener listener) {
        // A null or finishing activity gets onCancel at once, and no fragment is added.
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // The fragment is found again by its tag, so repeated picks share one fragment.
        // commitNowAllowingStateLoss attaches it right away, so startActivityForResult can be
        // called on it in the next lines.
        PickFragment fragment = (PickFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PickFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        // Only one pick is waiting at a time: a new start replaces the listener and limit of an
        // earlier pick that has not returned yet.
        fragment.listener = listener;
        fragment.maxCount = count;
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // If no app can handle the intent, the listener is cleared so that no later result
            // reaches it. The caller hears onCancel instead.
            fragment.listener = null;
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /** The album's pick as the photos' file paths, at most maxCount of them. */
    static ArrayList<PhotoEntity> toPhotos(Context context, Intent data, int maxCount) {
        ArrayList<PhotoEntity> photos = new ArrayList<PhotoEntity>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            // Photos that cannot be resolved are not counted. For example, with 5 picked items of
            // which the second fails and maxCount 3, items 1, 3 and 4 are added.
            for (int i = 0; i < clipData.getItemCount() && photos.size() < maxCount; i++) {
                addPhoto(context, photos, clipData.getItemAt(i).getUri());
            }
        } else {
            // A single pick comes back as the intent's data. If that is null, addPhoto adds
            // nothing.
            addPhoto(context, photos, data.getData());
        }
        return photos;
    }

    private static void addPhoto(Context context, ArrayList<PhotoEntity> photos, Uri uri) {
        if (uri == null) {
            return;
        }
        String path = null;
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // For a content uri, the first choice is the file path in the media store's DATA
                // column. A null cursor or an empty one leaves path null.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // A failed query is not fatal: path stays null and the content is copied instead.
                path = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (path == null) {
            // A content uri without a stored path is copied into the cache. Any other scheme, such
            // as a file uri, uses the uri's own path.
            path = "content".equals(uri.getScheme()) ? copyToCache(context, uri) : uri.getPath();
        }
        // Photos with no path are left out, so the list can be shorter than the pick.
        if (path != null) {
            photos.add(new PhotoEntity(path));
        }
    }

    /** Copies the content behind uri into the cache directory and returns the copy's path, or null. */
    private static String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        File file = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            // An unknown MIME type gives a null extension, and createTempFile then uses its
            // default ".tmp" suffix.
            file = File.createTempFile("pick_", ext != null ? "." + ext : null, context.getCacheDir());
            out = new FileOutputStream(file);
            StreamUtils.copy(in, out);
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            if (file != null) {
                // A half-written copy is deleted, and the photo is left out.
                file.delete();
            }
            return null;
        } finally {
            // Both streams are closed whether the copy worked or not.
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
        }
    }

    /** The hidden fragment that hands the picker's result to the listener. */
    public static class PickFragment extends Fragment {
        PhotoPickerCallbacks.PickListener listener;
        int maxCount = 1;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            PhotoPickerCallbacks.PickListener target = listener;
            // The listener is taken and cleared before anything else, so each pick reaches its
            // listener at most once.
            listener = null;
            if (target == null) {
                return;
            }
            if (requestCode == REQUEST_ALBUM && resultCode == Activity.RESULT_OK && data != null && getActivity() != null) {
                Intent result = new Intent();
                // Math.max keeps the limit at least 1: a maxCount of 0 still allows one photo.
                result.putParcelableArrayListExtra("select_photos", toPhotos(getActivity(), data, Math.max(1, maxCount)));
                target.onResult(resultCode, result);
            } else if (requestCode == REQUEST_CAMERA) {
                if (resultCode == Activity.RESULT_OK && getActivity() != null) {
                    // A successful camera result sets the shared TakingUserImageUtil flag, and
                    // then passes the intent on as it came. That intent may be null, since the
                    // photo is already in the file.
                    TakingUserImageUtil.setHasImage(getActivity(), true);
                }
                target.onResult(resultCode, data);
            } else {
                // A cancelled album pick, or any other request code, reaches the listener
                // unchanged.
                target.onResult(resultCode, data);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained fragment keeps its listener and maxCount across a configuration change,
            // so a result that arrives after a rotation still reaches the listener.
            setRetainInstance(true);
        }
    }
}
