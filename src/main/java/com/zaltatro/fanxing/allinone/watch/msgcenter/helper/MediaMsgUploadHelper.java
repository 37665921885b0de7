/*
 * Uploads an image or audio file in two steps. upload first POSTs for authorization and reports
 * the returned url and bakUrl to the caller. It then passes the authorization, a bucket and the
 * file extension to UploadManager, picking the normal or big endpoint by type. uploadStage records
 * the step reached. Static helpers build sized image names and pick cloud prefixes from app
 * constants, falling back to a backup key and then a built-in default.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.VoiceMsgUploadAuthEntity;
import com.zaltatro.fanxing.allinone.watch.upload.UploadManager;
import com.zaltatro.fanxing.allinone.watch.upload.entity.UploadParamData;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MediaMsgUploadHelper {

    /**
     * These values are sent as bssType in the auth request; upload also compares against the image
     * value to choose the bucket and endpoint.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IBssType {
        int BSS_TYPE_IMG = 1;
        int BSS_TYPE_AUDIO = 2;
        int BSS_TYPE_VIDEO = 3;
    }

    /**
     * The constructor overwrites both with configured values, so these initial strings never reach
     * an upload.
     */
    private String bigUrl = "http://upload-big.example/upload";
    private String normalUrl = "http://upload.example/upload";

    /**
     * Null until the first upload, then "01" during auth and "02" once the file upload is handed
     * off; every upload on this instance writes the same field.
     */
    private String uploadStage;

    public MediaMsgUploadHelper() {
        bigUrl = FxConfigManager.getInstance().getConfig(ApiPaths.IM_UPLOAD_BIG_URL);
        normalUrl = FxConfigManager.getInstance().getConfig(ApiPaths.IM_UPLOAD_URL);
    }

    /**
     * POST carrying only bssType; the parsed auth entity or the failure goes to callback.
     */
    private void requestUploadAuth(final int bssType, RequestCallback<VoiceMsgUploadAuthEntity> callback) {
        HttpClientFactory.create()
                .url("https://api.example/platform/im/chat/service/bss/auth")
                .param("bssType", bssType)
                .post()
                .path(ApiPaths.IM_BSS_AUTH)
                .request(callback);
    }

    public void upload(final int uploadType, final String filePath, final UploadCallback callback,
            final com.zaltatro.fanxing.allinone.watch.upload.callback.UploadCallback listener) {
        String extension = FileUtils.getFileExtension(filePath);
        String bucket;
        // Only the image type picks the first bucket; audio, video and any other value fall to the
        // second.
        if (uploadType == IBssType.BSS_TYPE_IMG) {
            bucket = "fximchatimg";
        } else {
            bucket = "fximchataudio";
        }
        final UploadParamData paramData = UploadParamData.create()
                .bucket(bucket)
                .extendName(extension);

        uploadStage = "01";
        requestUploadAuth(uploadType, new RequestCallback<VoiceMsgUploadAuthEntity>() {
            @Override
            public void onSuccess(VoiceMsgUploadAuthEntity entity) {
                // The caller gets the final urls from the auth response before the file bytes are
                // sent, so a later upload failure reaches only listener.
                callback.onUploaded(entity.url, entity.bakUrl);
                uploadStage = "02";
                paramData.authorization(entity.authorization);

                // Image goes to the normal endpoint and every other type to the big one, the same
                // test as the bucket choice.
                UploadManager.upload(uploadType == IBssType.BSS_TYPE_IMG ? normalUrl : bigUrl,
                        paramData,
                        filePath,
                        listener);
            }

            @Override
            public void onFail(Integer code, String status) {
                // A null code is reported to listener as -1; status passes through unchanged.
                listener.onFail(code == null ? -1 : code, status, getErrorType());
            }

            @Override
            public void onNetworkError() {
                // Network errors go straight to listener; callback is not called and uploadStage
                // stays "01".
                listener.onNetworkError();
            }
        });
    }

    /**
     * Separate POST carrying bssType and fileName; it leaves uploadStage untouched.
     */
    public void requestUploadUrl(int bssType, String fileName, RequestCallback<VoiceMsgUploadAuthEntity> callback) {
        HttpClientFactory.create()
                .url("https://api.example/platform/im/chat/service/bss/geturl")
                .param("bssType", bssType)
                .param("fileName", fileName)
                .post()
                .path(ApiPaths.IM_BSS_GET_URL)
                .request(callback);
    }

    public String getUploadStage() {
        return uploadStage;
    }

    /**
     * Maps upload types to another numbering: 1→1, 2→3, 3→2, and any other value to 2.
     */
    public int toAuthType(int uploadType) {
        switch (uploadType) {
            case IBssType.BSS_TYPE_IMG:
                return 1;
            case IBssType.BSS_TYPE_AUDIO:
                return 3;
            case IBssType.BSS_TYPE_VIDEO:
                return 2;
            default:
                return 2;
        }
    }

    public interface UploadCallback {

        void onUploaded(String url, String bakUrl);
    }

    /**
     * If FileUtils returns x for name n.x, then size 100x200 gives prefix + n.x_100x200.x, because
     * the original name is kept whole.
     */
    public static String buildCloudUrl(String fileName, int width, int height) {
        return getImgCloudPrefix()
                + fileName
                + "_" + width + "x" + height
                + "." + FileUtils.getFileExtension(fileName);
    }

    /**
     * Same string as buildCloudUrl, without the prefix.
     */
    public static String buildRelativeUrl(String fileName, int width, int height) {
        return fileName
                + "_" + width + "x" + height
                + "." + FileUtils.getFileExtension(fileName);
    }

    /**
     * Tries the primary key, then the backup key, then the built-in default; TextUtils.isEmpty
     * treats null and "" alike, so either one moves on to the next choice.
     */
    public static String getImgCloudPrefix() {
        String prefix = AppConstants.getValue(FAConstantKey.fx_im_cloud_prefix);
        if (TextUtils.isEmpty(prefix)) {
            prefix = AppConstants.getValue(FAConstantKey.fx_im_cloud_backup_prefix);
        }
        if (TextUtils.isEmpty(prefix)) {
            prefix = "https://img-cdn.example/";
        }
        return prefix;
    }

    /**
     * Same three-step fallback, using the av key pair and its own default.
     */
    public static String getAudioCloudPrefix() {
        String prefix = AppConstants.getValue(FAConstantKey.fx_im_av_cloud_prefix);
        if (TextUtils.isEmpty(prefix)) {
            prefix = AppConstants.getValue(FAConstantKey.fx_im_av_cloud_backup_prefix);
        }
        if (TextUtils.isEmpty(prefix)) {
            prefix = "https://audio-cdn.example/";
        }
        return prefix;
    }
}
