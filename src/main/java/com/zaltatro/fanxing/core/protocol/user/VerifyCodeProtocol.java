/*
 * Fetches an image check for login. request GETs the verify code path with the scene and type,
 * then builds an ImgVerifyCode from the answer's data, decoding the Base64 image into a Bitmap. A
 * result counts only if it has a page url or a decoded image; otherwise, and for empty or non-JSON
 * text, onFail gets 0. Refusals pass on their errorcode, and network errors go to onNetworkError.
 */
package com.zaltatro.fanxing.core.protocol.user;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.zaltatro.fanxing.allinone.common.user.entity.ImgVerifyCode;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the image code that a login must carry after too many tries. The answer is
 * {"status":1,"data":{"verifykey","verifycode" (a Base64 image),"url","ticket"}}: with a url the
 * check runs on that page instead of the image. A refusal carries "errorcode".
 */
public class VerifyCodeProtocol {

    /**
     * The callback must not be null, because every handler calls it without a check.
     */
    public interface VerifyCodeCallback {
        void onSuccess(ImgVerifyCode verify);

        /** errCode 0: no image came back. */
        void onFail(int errCode);

        void onNetworkError();
    }

    public void request(String scene, int type, final VerifyCodeCallback callback) {
        HttpClientFactory.create().url("/mfx/user/verifycode").get()
                .param("scene", scene)
                .param("type", type)
                .execute(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String text) {
                        JSONObject answer;
                        try {
                            answer = TextUtils.isEmpty(text) ? null : new JSONObject(text);
                        } catch (JSONException e) {
                            answer = null;
                        }
                        if (answer == null) {
                            callback.onFail(0);
                            return;
                        }
                        if (answer.optInt("status") != 1) {
                            // A refusal without "errorcode" gives 0, the same code as an answer
                            // that brought no image.
                            callback.onFail(answer.optInt("errorcode", 0));
                            return;
                        }
                        JSONObject data = answer.optJSONObject("data");
                        ImgVerifyCode verify = new ImgVerifyCode();
                        if (data != null) {
                            verify.mVerifyKey = data.optString("verifykey");
                            verify.mUrl = data.optString("url");
                            // Missing fields become empty strings through optString, so mUrl is ""
                            // rather than null when the check uses the image.
                            verify.setTicket(data.optString("ticket"));
                            String image = data.optString("verifycode");
                            if (!TextUtils.isEmpty(image)) {
                                try {
                                    // Base64.decode throws IllegalArgumentException on bad input,
                                    // which is caught below, and BitmapFactory returns null for
                                    // bytes that are not an image; either way mVerifyCode stays
                                    // null.
                                    byte[] bytes = Base64.decode(image, Base64.DEFAULT);
                                    verify.mVerifyCode = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                } catch (IllegalArgumentException e) {
                                    verify.mVerifyCode = null;
                                }
                            }
                        }
                        // For example, data {"verifykey":"k","url":""} with no image fails with 0,
                        // while a non-empty url alone is enough even without an image.
                        if (TextUtils.isEmpty(verify.mUrl) && verify.mVerifyCode == null) {
                            callback.onFail(0);
                        } else {
                            callback.onSuccess(verify);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // A null error code from the network layer becomes 0.
                        callback.onFail(errorCode != null ? errorCode : 0);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }
}
