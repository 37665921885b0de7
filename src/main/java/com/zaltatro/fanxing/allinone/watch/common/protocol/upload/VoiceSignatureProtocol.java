/*
 * Posts the file id of an uploaded recording to the voice-signature service together with the
 * session's kugou id and token, and adapts the result to the caller's BeanCallback through
 * RequestCallbacks.forward.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.upload;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.RequestCallbacks;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Sets the uploaded recording (by its file id) as the logged-in user's voice signature.
 */
public class VoiceSignatureProtocol {

    private final Context context;

    public VoiceSignatureProtocol(Context context) {
        this.context = context;
    }

    public void submit(String fileId, BeanCallback callback) {
        // The kugou id and token are read from UserSession when submit runs, so the request
        // carries whatever the session holds at that moment.
        HttpClientFactory.newRequest()
                .url("https://api.service.example/platform_business_service/voice_signature/submit")
                .post()
                .param("fileId", fileId)
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .param("token", UserSession.getToken())
                .execute(RequestCallbacks.forward(callback));
    }
}
