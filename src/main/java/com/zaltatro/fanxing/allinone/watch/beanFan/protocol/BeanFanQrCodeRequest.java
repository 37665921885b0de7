package com.zaltatro.fanxing.allinone.watch.beanFan.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.qrcode.QrCodeUtils;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The QR code of a room's bean fan share: the server answers the link that makes the sharer's
 * friends bean fans of the room (data.url), drawn here as a QR code of the asked size (280 px by
 * default). The callback hears null when there is no link.
 */
public class BeanFanQrCodeRequest extends CoreProtocol {
    private static final String PATH = "/mfx/beanfan/share/qrcode";
    private static final int DEFAULT_SIZE = 280;

    public interface QrCodeCallback {
        void onQrCode(Bitmap bitmap);
    }

    public BeanFanQrCodeRequest(Context context) {
        super(context);
    }

    public void requestQrCode(int roomId, QrCodeCallback callback) {
        requestQrCode(roomId, 0, 0, callback);
    }

    public void requestQrCode(int roomId, int width, int height, final QrCodeCallback callback) {
        final int w = width > 0 ? width : DEFAULT_SIZE;
        final int h = height > 0 ? height : DEFAULT_SIZE;
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
        } catch (JSONException e) {
            // A plain number.
        }
        request(PATH, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                String url = null;
                try {
                    JSONObject json = new JSONObject(text);
                    JSONObject data = json.optJSONObject("data");
                    url = (data != null ? data : json).optString("url");
                } catch (Exception e) {
                    // No link.
                }
                callback.onQrCode(TextUtils.isEmpty(url) ? null : QrCodeUtils.createQrCode(url, w, h));
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onQrCode(null);
            }

            @Override
            public void onNetworkError() {
                callback.onQrCode(null);
            }
        });
    }
}
