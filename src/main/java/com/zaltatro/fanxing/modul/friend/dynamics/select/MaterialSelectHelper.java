package com.zaltatro.fanxing.modul.friend.dynamics.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.modul.friend.dynamics.select.callback.MaterialSelectCallback;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MimeType;

import java.util.ArrayList;
import java.util.Set;

/**
 * 选择素材（图片或视频）：打开系统的文件选择，选中的素材交给回调。
 * One pick at a time: a new pick replaces the callback of one that has not come back.
 */
public class MaterialSelectHelper {

    private static MaterialSelectCallback pendingCallback;

    public static void chooseMaterial(Context context, Set<MimeType> types, boolean multiple, MaterialSelectCallback callback) {
        if (context == null) {
            return;
        }
        pendingCallback = callback;
        ArrayList<String> mimeTypes = new ArrayList<>();
        if (types != null) {
            for (MimeType type : types) {
                mimeTypes.add(type.toString());
            }
        }
        Intent intent = new Intent(context, MaterialPickActivity.class)
                .putStringArrayListExtra(MaterialPickActivity.EXTRA_MIME_TYPES, mimeTypes)
                .putExtra(MaterialPickActivity.EXTRA_MULTIPLE, multiple);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The callback of the pick that is out; it is handed over once. */
    static MaterialSelectCallback takeCallback() {
        MaterialSelectCallback callback = pendingCallback;
        pendingCallback = null;
        return callback;
    }
}
