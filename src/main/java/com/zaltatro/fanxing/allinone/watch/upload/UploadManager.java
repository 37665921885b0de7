package com.zaltatro.fanxing.allinone.watch.upload;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.upload.callback.UploadCallback;
import com.zaltatro.fanxing.allinone.watch.upload.entity.SingleFileUploadResult;
import com.zaltatro.fanxing.allinone.watch.upload.entity.UploadParamData;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads one file to the upload service with the authorization that it gave; the answer's data
 * names the stored file ("filename").
 */
public class UploadManager {

    private UploadManager() {
    }

    public static void upload(String url, UploadParamData param, String filePath, final UploadCallback callback) {
        byte[] data;
        try {
            data = readFile(new File(filePath));
        } catch (IOException e) {
            callback.onFail(-1, e.getMessage(), "E1");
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
                        JSONObject body = answer != null && answer.optJSONObject("data") != null ? answer.optJSONObject("data") : answer;
                        String filename = body != null ? body.optString("filename") : "";
                        if (TextUtils.isEmpty(filename)) {
                            callback.onFail(-1, "no filename in the answer", "E3");
                            return;
                        }
                        callback.onSuccess(new SingleFileUploadResult(filename));
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail(errorCode == null ? -1 : errorCode, errorMessage, getErrorType());
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }

    private static byte[] readFile(File file) throws IOException {
        if (!file.isFile()) {
            throw new IOException("no file " + file);
        }
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
