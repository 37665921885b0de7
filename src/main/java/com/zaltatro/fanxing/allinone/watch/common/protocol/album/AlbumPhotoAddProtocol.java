package com.zaltatro.fanxing.allinone.watch.common.protocol.album;

import android.content.Context;

import com.zaltatro.fanxing.allinone.sdk.main.beanFan.RequestCallbacks;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.ProtocolCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds an uploaded picture to the logged-in user's photo album. The picture is named by its
 * upload address, encoded as the caller gives it.
 */
public class AlbumPhotoAddProtocol {
    private static final String PATH = "/mfx/user/album/add";
    private final Context context;

    public AlbumPhotoAddProtocol(Context context) {
        this.context = context;
    }

    public void addPhoto(String photo, ProtocolCallback.SimpleCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("photo", photo);
        } catch (JSONException e) {
            // the key is fixed
        }
        new CoreProtocol(context).post(PATH, params, RequestCallbacks.forward(callback));
    }
}
