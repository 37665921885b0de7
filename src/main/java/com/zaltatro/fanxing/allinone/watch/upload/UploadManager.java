/*
 * Uploads one file's bytes as an octet-stream POST and reports to the UploadCallback. The URL
 * carries the bucket and extension, and the Authorization header carries the given token. A read
 * failure, a missing filename or a server error ends in onFail with -1 or the server's code, while
 * network errors pass straight through.
 */
package com.zaltatro.fanxing.allinone.watch.upload;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.upload.callback.UploadCallback;
import com.zaltatro.fanxing.allinone.watch.upload.entity.SingleFileUploadResult;
import com.zaltatro.fanxing.allinone.watch.upload.entity.UploadParamData;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

/**
 * Uploads one file to the upload service with the authorization that it gave; the answer's data
 * names the stored file ("filename").
 */
public class UploadManager {

    private UploadManager() {
    }

    public static void upload(String url, UploadParamData param, String filePath, final UploadCallback callback) {
        // The whole file is read into memory; null from the reader fails with kind E1 before any
        // request is sent.
        byte[] data = FileUtils.readFileBytes(filePath);
        if (data == null) {
            callback.onFail(-1, "no file " + filePath, "E1");
            return;
        }
        ByteArrayEntity entity = new ByteArrayEntity(data);
        entity.setContentType("application/octet-stream");
        new RequestAgent().url(url + (url.contains("?") ? "&" : "?") + "bucket=" + Uri.encode(param.getBucket())
                + "&extendname=" + Uri.encode(param.getExtendName()))
                .header("Authorization", param.getAuthorization())
                .post().entity(entity)
                .execute(new RequestCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject answer) {
                        // Fields are read from the answer's data object when it has one, otherwise
                        // from the answer itself.
                        JSONObject body = answer != null && answer.optJSONObject("data") != null ? answer.optJSONObject("data") : answer;
                        String filename = body != null ? body.optString("filename") : "";
                        // An answer without a filename counts as failure of kind E3, not as
                        // success.
                        if (TextUtils.isEmpty(filename)) {
                            callback.onFail(-1, "no filename in the answer", "E3");
                            return;
                        }
                        callback.onSuccess(new SingleFileUploadResult(filename));
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // A null server code becomes -1.
                        callback.onFail(errorCode == null ? -1 : errorCode, errorMessage, getErrorType());
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }
}
