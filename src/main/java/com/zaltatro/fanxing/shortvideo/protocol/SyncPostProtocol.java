/*
 * Base for the blocking upload and publish calls. post adds the user's kugouId and token to the
 * caller's params, then fills a NetworkResult from the response callback. The result is returned
 * right after HttpRequest.post, so its fields are only filled if that call runs the callback
 * before returning.
 */
package com.zaltatro.fanxing.shortvideo.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.HttpRequest;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;
import com.zaltatro.fanxing.allinone.common.network.http.ResponseCallback;
import com.zaltatro.fanxing.allinone.network.http.NetworkResult;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Posts a form on the calling thread, with the user's kugouId and token, and reads the answer
 * {"status":1,"data":...} into a NetworkResult: the data as text, or the refusal's "errorcode"
 * and "msg" (code 0 when no answer came).
 */
abstract class SyncPostProtocol {

    protected NetworkResult post(String url, RequestParams params) {
        // Both keys are put into the caller's own params object, not into a copy.
        params.put("kugouId", UserSession.getKugouId());
        params.put("token", UserSession.getToken());
        final NetworkResult result = new NetworkResult();
        HttpRequest.post(url, params, new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject answer = new JSONObject(response);
                    if (answer.optInt("status") == 1) {
                        result.success = true;
                        Object data = answer.opt("data");
                        // Missing or JSON-null data leaves body null; any other value becomes its
                        // text, so data 12 gives "12" and an object gives its JSON.
                        result.body = data == null || data == JSONObject.NULL ? null : data.toString();
                    } else {
                        // A refusal with no errorcode gives 0, and success stays false.
                        result.errorCode = answer.optInt("errorcode", 0);
                        result.errorMessage = answer.optString("msg");
                    }
                } catch (Exception e) {
                    // Unparsable text leaves success false and errorCode 0, with only the parser's
                    // message.
                    result.errorMessage = e.getMessage();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                // Here errorCode is the HTTP status, not a server errorcode, and the Throwable's
                // message is preferred over the response text.
                result.errorCode = statusCode;
                result.errorMessage = error != null ? error.getMessage() : response;
            }
        });
        return result;
    }
}
