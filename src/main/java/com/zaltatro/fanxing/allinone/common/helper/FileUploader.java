/*
 * Every upload turns its input into bytes, a Bitmap as JPEG or a File read whole, and ends in
 * send. send posts them as an octet stream with the bucket, the session's user id and token in the
 * query. A url in the answer means success, and the listener's onUploadSuccess gets it with the
 * answer's filename and the byte count. A null input, an answer without url and a network error
 * end in onUploadFailure with code -1, while a server failure keeps its own code. The class also
 * serves the sdk modules as ImageSaveCallback by wrapping their SdkCallback in an UploadListener.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.sdk.callback.ImageSaveCallback;
import com.zaltatro.fanxing.allinone.sdk.callback.SdkCallback;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Uploads a picture or a file into a storage bucket ("fxuserlogo", "fxmobilecover", ...) on the
 * upload service, and tells the listener the stored file's name, its url and its size in bytes.
 */
public class FileUploader implements ImageSaveCallback {
    /**
     * Added to the base address from the system property when no upload url is configured.
     */
    private static final String UPLOAD_PATH = "/bssul/upload";

    /**
     * Told how an upload ended. The uploader calls onUploadSuccess and onUploadFailure; each
     * default hands on to the next name, so a listener overrides the one name it uses.
     */
    public interface UploadListener {
        /**
         * The chain ends in uploadAvatar and onAvatarUpdateFail, which do nothing, so a listener
         * that overrides no name hears nothing. Overriding an earlier name stops the calls to the
         * later ones.
         */
        default void onUploadSuccess(String fileName, String url, long size) {
            onSuccess(fileName, url, size);
        }

        default void onSuccess(String fileName, String url, long size) {
            onUploaded(fileName, url, size);
        }

        default void onUploaded(String fileName, String url, long size) {
            uploadAvatar(fileName, url, size);
        }

        default void uploadAvatar(String fileName, String url, long size) {
        }

        default void onUploadFailure(Integer errorCode, String message) {
            onUploadFail(errorCode, message);
        }

        default void onUploadFail(Integer errorCode, String message) {
            onUploadFailed(errorCode, message);
        }

        default void onUploadFailed(Integer errorCode, String message) {
            onFailure(errorCode, message);
        }

        default void onFailure(Integer errorCode, String message) {
            onFail(errorCode, message);
        }

        default void onFail(Integer errorCode, String message) {
            onAvatarUpdateFail(errorCode, message);
        }

        default void onAvatarUpdateFail(Integer errorCode, String message) {
        }
    }

    public interface UploadCallback extends UploadListener {
    }

    /**
     * Empty implementations: every call runs the default chain down to its no-op end.
     */
    public static class SimpleUploadListener implements UploadListener {
    }

    public static class UploadCallbackAdapter implements UploadCallback {
    }

    private final Context context;

    public FileUploader(Context context) {
        this.context = context;
    }

    public void upload(String bucket, Bitmap bitmap, int quality, boolean compress, boolean isPublic, UploadListener listener) {
        if (bitmap == null) {
            fail(listener, -1, "no picture");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is clamped to the 0..100 that Bitmap.compress accepts; for example 120 becomes
        // 100 and -5 becomes 0. JPEG keeps no transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
        send(bucket, out.toByteArray(), listener);
    }

    /** As the upload above, to the given address of the upload service (the configured one when empty). */
    public void upload(String bucket, Bitmap bitmap, String uploadUrl, boolean isPublic, UploadListener listener) {
        if (bitmap == null) {
            fail(listener, -1, "no picture");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Always full-quality JPEG; this overload takes no quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        send(bucket, out.toByteArray(), uploadUrl, listener);
    }

    public void upload(String bucket, Bitmap bitmap, boolean compress, boolean isPublic, UploadListener listener) {
        upload(bucket, bitmap, 100, compress, isPublic, listener);
    }

    public void upload(String bucket, File file, boolean compress, boolean isPublic, UploadListener listener) {
        // A null file and a read that returns null both end as failure -1; for a null file the
        // message reads "no file null".
        byte[] data = file == null ? null : FileUtils.readFileBytes(file.getPath());
        if (data == null) {
            fail(listener, -1, "no file " + file);
            return;
        }
        send(bucket, data, listener);
    }

    /** The callers that pass the upload setting (AppConstants.getUploadConfig) send the same request. */
    public void upload(String bucket, File file, int uploadConfig, boolean isPublic, UploadListener listener) {
        upload(bucket, file, false, isPublic, listener);
    }

    public void upload(String bucket, Bitmap bitmap, int quality, int uploadConfig, boolean isPublic, UploadListener listener) {
        upload(bucket, bitmap, quality, false, isPublic, listener);
    }

    public void uploadBitmap(String bucket, Bitmap bitmap, int quality, boolean compress, boolean isPublic,
                             UploadListener listener, int pageId) {
        upload(bucket, bitmap, quality, compress, isPublic, listener);
    }

    /**
     * The uploader as the sdk modules reach it: the picture goes to the bucket named by filename,
     * and the stored file's url, name and size reach onFinish; a failure's code and message reach
     * onResult.
     */
    @Override
    public void saveBitmap(String filename, Bitmap bitmap, boolean notifyUi, boolean showToast, SdkCallback callback) {
        // The sdk's notifyUi and showToast flags go into upload's compress and isPublic
        // parameters.
        upload(filename, bitmap, notifyUi, showToast, toListener(callback));
    }

    @Override
    public void saveFile(String filename, File file, boolean notifyUi, boolean showToast, SdkCallback callback) {
        upload(filename, file, notifyUi, showToast, toListener(callback));
    }

    /**
     * Overrides the chain's first two methods, so no later default runs. onFinish receives url
     * first, then fileName, then size. A null callback drops both outcomes.
     */
    private static UploadListener toListener(final SdkCallback callback) {
        return new UploadListener() {
            @Override
            public void onUploadSuccess(String fileName, String url, long size) {
                if (callback != null) {
                    callback.onFinish(url, fileName, size);
                }
            }

            @Override
            public void onUploadFailure(Integer errorCode, String message) {
                if (callback != null) {
                    callback.onResult(errorCode, message);
                }
            }
        };
    }

    /**
     * Posts the bytes to the upload service. Its answer carries the stored file's name
     * ("filename") and url ("url") in "data".
     */
    private void send(String bucket, final byte[] data, final UploadListener listener) {
        // A null uploadUrl makes the other send pick the configured address.
        send(bucket, data, null, listener);
    }

    private void send(String bucket, final byte[] data, String uploadUrl, final UploadListener listener) {
        // The address is chosen in order: the caller's url, then the configured bssUpload url,
        // then the RequestAgent base-address system property with UPLOAD_PATH appended.
        String url = TextUtils.isEmpty(uploadUrl) ? FxConfigManager.getInstance().getUrl(FxUrlKeys.bssUpload) : uploadUrl;
        if (TextUtils.isEmpty(url)) {
            url = System.getProperty(RequestAgent.BASE_ADDRESS_PROPERTY, "http://127.0.0.1:8080") + UPLOAD_PATH;
        }
        ByteArrayEntity entity = new ByteArrayEntity(data);
        entity.setContentType("application/octet-stream");
        // The query joins with & when the url already has one and with ? otherwise. Bucket and
        // token pass through Uri.encode; the user id is appended as it is.
        new RequestAgent().url(url + (url.contains("?") ? "&" : "?") + "bucket=" + Uri.encode(bucket)
                + "&kugouId=" + UserSession.getKugouId() + "&token=" + Uri.encode(UserSession.getKugouToken()))
                .post().entity(entity)
                .execute(new RequestCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject answer) {
                        // The file fields may sit under "data" or at the top of the answer; a
                        // missing or non-object "data" falls back to the answer itself. For
                        // example {"data":{"url":"u","filename":"f"}} and {"url":"u"} both give
                        // url "u", with filename "" in the second.
                        JSONObject body = answer != null && answer.optJSONObject("data") != null ? answer.optJSONObject("data") : answer;
                        String fileUrl = body != null ? body.optString("url") : "";
                        // An answer without a url counts as failure even though the request itself
                        // succeeded.
                        if (TextUtils.isEmpty(fileUrl)) {
                            fail(listener, -1, "no url in the answer");
                            return;
                        }
                        if (listener != null) {
                            // The size is the number of bytes sent, for a Bitmap the JPEG's
                            // length, not its memory size.
                            listener.onUploadSuccess(body.optString("filename"), fileUrl, data.length);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        fail(listener, errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        fail(listener, -1, "network error");
                    }
                });
    }

    /**
     * Each failure path ends here; a null listener drops it silently.
     */
    private static void fail(UploadListener listener, Integer errorCode, String message) {
        if (listener != null) {
            listener.onUploadFailure(errorCode, message);
        }
    }
}
