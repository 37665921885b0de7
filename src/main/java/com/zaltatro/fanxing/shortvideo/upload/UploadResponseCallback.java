package com.zaltatro.fanxing.shortvideo.upload;

import com.zaltatro.fanxing.allinone.common.network.http.HttpRequest;
import com.zaltatro.fanxing.allinone.common.network.http.ResponseCallback;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * The answer of one request to the upload server, sent on the calling thread: whether it came
 * with a 2xx status, the HTTP status (0 when none came) and the body's text.
 */
public class UploadResponseCallback extends ResponseCallback {
    public boolean success;
    public int status;
    public String body;

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        success = true;
        status = statusCode;
        body = response;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        success = false;
        status = statusCode;
        body = response;
    }

    /** Posts the bytes with the upload token to the upload server's path and query. */
    static UploadResponseCallback post(String url, String token, byte[] data, int length) {
        UploadResponseCallback result = new UploadResponseCallback();
        byte[] body = data;
        if (data != null && length != data.length) {
            body = new byte[length];
            System.arraycopy(data, 0, body, 0, length);
        }
        HttpRequest.post(null, url, new Header[]{new BasicHeader("Authorization", token == null ? "" : token)},
                new org.apache.http.entity.ByteArrayEntity(body == null ? new byte[0] : body),
                "application/octet-stream", result);
        return result;
    }

    static String encode(Object value) {
        try {
            return java.net.URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
