/*
 * Posts a byte array as an octet-stream body to an upload endpoint, with the bucket and file name
 * in the query string. It then blocks the calling thread until the callback has heard the outcome
 * or the timeout has passed. The URL comes from config, or else from a system-property base
 * address plus UPLOAD_PATH. A latch of one, counted down in each of the three callback paths, ties
 * the asynchronous answer to the method's synchronous return.
 */
package com.zaltatro.fanxing.modul.mobilelive.upload;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.upload.callback.UploadCallback;
import com.zaltatro.fanxing.allinone.watch.upload.entity.SingleFileUploadResult;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Uploads bytes as a file (named by path) into a bucket of the upload service and returns once the
 * answer has reached the callback, or after timeoutMs: the upload speed probe times each upload by
 * the call. It blocks, so it runs off the main thread.
 */
public class FileUploader {
    private static final String UPLOAD_PATH = "/bssul/upload";

    public void upload(String bucket, String path, long timeoutMs, byte[] data, final UploadCallback callback) {
        String url = FxConfigManager.getInstance().getUrl(FxUrlKeys.bssUpload);
        if (TextUtils.isEmpty(url)) {
            url = System.getProperty(RequestAgent.BASE_ADDRESS_PROPERTY, "http://127.0.0.1:8080") + UPLOAD_PATH;
        }
        // A null array is sent as an empty body rather than failing.
        ByteArrayEntity entity = new ByteArrayEntity(data == null ? new byte[0] : data);
        entity.setContentType("application/octet-stream");
        final CountDownLatch done = new CountDownLatch(1);
        // A URL that already has a query gets "&" instead of "?", so "…/upload?x=1" becomes
        // "…/upload?x=1&bucket=…". Uri.encode escapes slashes too, so path "a/b.jpg" is sent as
        // "a%2Fb.jpg". The same timeoutMs limits the request here and the wait below.
        new RequestAgent().url(url + (url.contains("?") ? "&" : "?") + "bucket=" + Uri.encode(bucket)
                + "&filename=" + Uri.encode(path))
                .timeout(timeoutMs)
                .post().entity(entity)
                .execute(new RequestCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject answer) {
                        // The file name is read from a nested "data" object when there is one,
                        // else from the top level, so both {"data":{"filename":"x"}} and
                        // {"filename":"x"} yield "x".
                        JSONObject body = answer != null && answer.optJSONObject("data") != null ? answer.optJSONObject("data") : answer;
                        String filename = body != null ? body.optString("filename") : "";
                        // An answer without a file name, or with an empty one, is reported as a
                        // failure with code -1 and type "E3".
                        if (TextUtils.isEmpty(filename)) {
                            callback.onFail(-1, "no filename in the answer", "E3");
                        } else {
                            callback.onSuccess(new SingleFileUploadResult(filename));
                        }
                        done.countDown();
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // A null error code is passed on as -1.
                        callback.onFail(errorCode == null ? -1 : errorCode, errorMessage, getErrorType());
                        done.countDown();
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                        done.countDown();
                    }
                });
        try {
            // await's result is not checked, so finishing on the latch and running out the timeout
            // both return normally.
            done.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so callers further up can see the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
