/*
 * Wraps the two HTTP calls voice messages need against the chat service, both sent as POST with
 * bssType 2. uploadAudio first requests an authorization, hands the returned url and bakUrl to the
 * caller, then uploads the file as an aac object in a fixed bucket to the configured upload
 * address. fetchUploadUrl asks for the URL of an already stored file by name;
 * VoiceMsgDownloadHelper uses it to resolve media URLs. stage is "01" while authorization is
 * pending and "02" once the upload has been started.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.VoiceMsgUploadAuthEntity;
import com.zaltatro.fanxing.allinone.watch.upload.UploadManager;
import com.zaltatro.fanxing.allinone.watch.upload.callback.UploadCallback;
import com.zaltatro.fanxing.allinone.watch.upload.entity.UploadParamData;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class VoiceMsgUploader {
    private String stage;
    /**
     * The literal is only a default; the constructor replaces it with the configured bssBigUpload
     * URL.
     */
    private String uploadUrl = "http://upload.example/upload";

    /**
     * Receives the file's url and bakUrl from the authorization response, before the upload itself
     * begins.
     */
    public interface UploadUrlCallback {
        void onUploadUrl(String url, String bakUrl);
    }

    public VoiceMsgUploader() {
        this.uploadUrl = HttpConfigManager.getInstance().getUrl(FxUrlKeys.bssBigUpload);
    }

    private void requestAuth(RequestCallback<VoiceMsgUploadAuthEntity> callback) {
        HttpRequestBuilder.create().url("https://api.example/platform/im/chat/service/bss/auth").param("bssType", "2").post().urlKey(FxUrlKeys.imChatBssAuth).execute(callback);
    }

    public void uploadAudio(final String filePath, final UploadUrlCallback urlCallback, final UploadCallback uploadCallback) {
        final UploadParamData paramData = UploadParamData.create().bucket("fximchataudio").extendName("aac");
        // A later getStage call tells the caller how far the upload got.
        this.stage = "01";
        requestAuth(new RequestCallback<VoiceMsgUploadAuthEntity>() {
            @Override
            public void onSuccess(VoiceMsgUploadAuthEntity t) {
                handleAuth(t);
            }

            public void handleAuth(VoiceMsgUploadAuthEntity entity) {
                // The caller gets the URLs first, then the authorization token is attached and the
                // upload starts, all within the success callback.
                urlCallback.onUploadUrl(entity.url, entity.bakUrl);
                VoiceMsgUploader.this.stage = "02";
                paramData.authorization(entity.authorization);
                UploadManager.upload(VoiceMsgUploader.this.uploadUrl, paramData, filePath, uploadCallback);
            }

            @Override
            public void onFail(Integer errCode, String errMsg) {
                // Authorization failures and network errors are passed on through the upload
                // callback, so the caller gets them there.
                uploadCallback.onFail(errCode.intValue(), errMsg, getErrorType());
            }

            @Override
            public void onNetworkError() {
                uploadCallback.onNetworkError();
            }
        });
    }

    public void fetchUploadUrl(String fileName, RequestCallback<VoiceMsgUploadAuthEntity> callback) {
        // The file name is sent as a form parameter; the response carries the same url/bakUrl
        // fields as authorization.
        HttpRequestBuilder.create().url("https://api.example/platform/im/chat/service/bss/geturl").param("bssType", "2").param("fileName", fileName).post().urlKey(FxUrlKeys.imChatBssGetUrl).execute(callback);
    }

    /**
     * Null until uploadAudio has been called on this instance.
     */
    public String getStage() {
        return this.stage;
    }
}
