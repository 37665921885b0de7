/*
 * Runs one pick for MaterialSelectHelper. onCreate builds an ACTION_GET_CONTENT intent from the
 * requested MIME types and multiple flag, and onActivityResult collects the returned URIs. deliver
 * turns each URI into a MaterialItem through readItem, which measures images by their bounds and
 * videos by their metadata. It then takes the one pending callback from the helper, reports a
 * selection or a cancel followed by onFinish, and finishes.
 */
package com.zaltatro.fanxing.modul.friend.dynamics.select;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.zaltatro.fanxing.modul.friend.dynamics.select.callback.MaterialSelectCallback;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the system's file picker for MaterialSelectHelper and hands the picked files, with their
 * type, size, duration and rotation, to the pick's callback. It has no view of its own.
 */
public class MaterialPickActivity extends Activity {

    /**
     * Carries the MIME strings that MaterialSelectHelper builds from MimeType.toString.
     */
    static final String EXTRA_MIME_TYPES = "extra_mime_types";
    static final String EXTRA_MULTIPLE = "extra_multiple";
    /**
     * onActivityResult ignores results carrying any other request code.
     */
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity already launched the picker before it was recreated. Its result
        // still arrives in onActivityResult, so launching the picker again would open a second
        // one.
        if (savedInstanceState != null) {
            return;
        }
        ArrayList<String> mimeTypes = getIntent().getStringArrayListExtra(EXTRA_MIME_TYPES);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // A single type is set directly. Several types, for example image/jpeg and video/mp4,
        // become the wildcard type plus EXTRA_MIME_TYPES. A null or empty list leaves the wildcard
        // with no filter.
        if (mimeTypes != null && mimeTypes.size() == 1) {
            pick.setType(mimeTypes.get(0));
        } else {
            pick.setType("*/*");
            if (mimeTypes != null && !mimeTypes.isEmpty()) {
                pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
            }
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTIPLE, false));
        // When no app can handle the intent, deliver(null) reports a cancel and closes this
        // activity.
        if (pick.resolveActivity(getPackageManager()) == null) {
            deliver(null);
            return;
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // A cancelled or failed pick passes null, which deliver reports as a cancel.
        deliver(resultCode == RESULT_OK ? pickedUris(data) : null);
    }

    /**
     * takeCallback clears the pending callback, so a callback is told at most once. onFinish
     * follows both onSelected and onCancel. The activity finishes even when no callback is
     * pending.
     */
    private void deliver(List<Uri> uris) {
        MaterialSelectCallback callback = MaterialSelectHelper.takeCallback();
        if (callback != null) {
            if (uris == null || uris.isEmpty()) {
                callback.onCancel();
            } else {
                List<MaterialItem> items = new ArrayList<>();
                for (Uri uri : uris) {
                    items.add(readItem(getContentResolver(), uri));
                }
                // Passes this activity as the context and its own extras, which include the two
                // extras set by MaterialSelectHelper.
                callback.onSelected(items, this, getIntent().getExtras());
            }
            callback.onFinish();
        }
        finish();
    }

    /**
     * A multiple pick returns ClipData. When ClipData is present, getData is not read, and clip
     * entries without a URI are dropped. A null intent gives an empty list, which deliver treats
     * as a cancel.
     */
    static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * Sizes, rotation and duration that cannot be read are left at 0. A null MIME type, or any
     * type that is not video, goes to the bitmap branch.
     */
    static MaterialItem readItem(ContentResolver resolver, Uri uri) {
        MaterialItem item = new MaterialItem();
        item.uri = uri;
        // A file URI keeps its filesystem path. Any other scheme, such as content, stores the
        // whole URI string as the path.
        item.path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        item.mimeType = resolver.getType(uri);
        if (!TextUtils.isEmpty(item.mimeType) && item.mimeType.startsWith("video/")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            ParcelFileDescriptor pfd = null;
            try {
                pfd = resolver.openFileDescriptor(uri, "r");
                retriever.setDataSource(pfd.getFileDescriptor());
                item.width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                item.height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                item.rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                item.duration = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                // The selected range defaults to the whole video: startTime stays 0 and endTime
                // equals the duration in milliseconds.
                item.endTime = item.duration;
            } catch (Exception e) {
                // an unreadable video keeps no sizes
            } finally {
                try {
                    // Release runs in its own try, so a failure there still lets the descriptor
                    // close.
                    retriever.release();
                } catch (Exception ignored) {
                }
                if (pfd != null) {
                    try {
                        pfd.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            // inJustDecodeBounds reads only the header, so no pixels are allocated. decodeStream
            // then returns null, and the size is taken from outWidth and outHeight.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = null;
            try {
                in = resolver.openInputStream(uri);
                BitmapFactory.decodeStream(in, null, options);
                item.width = options.outWidth;
                item.height = options.outHeight;
            } catch (Exception e) {
                // an unreadable picture keeps no sizes
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return item;
    }

    /**
     * Metadata values arrive as strings. A null or non-numeric value becomes 0 instead of an
     * exception.
     */
    private static int parseInt(String value) {
        try {
            return value != null ? Integer.parseInt(value) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
