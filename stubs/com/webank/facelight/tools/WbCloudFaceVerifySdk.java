// Stand-in for the WeBank cloud face verification SDK (com.webank.facelight, not served by any
// registry): it has no verification server, so every login to it fails; no verification is done.
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    /** The error of a login that no verification server answered. */
    public static final String ERROR_NO_SERVER = "NO_SERVER";
    /** The error of a login without its input data. */
    public static final String ERROR_BAD_PARAMS = "BAD_PARAMS";

    private static final WbCloudFaceVerifySdk sInstance = new WbCloudFaceVerifySdk();

    /**
     * What a verification is started with.
     */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String clientIp;
        public final String gps;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String clientIp, String gps, String openApiAppId,
                         String openApiAppVersion, String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.clientIp = clientIp;
            this.gps = gps;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return sInstance;
    }

    /**
     * Logs in to the verification server with the bundle's "inputData"; answers, on the main thread,
     * that the login failed.
     */
    public void initSdk(Context context, Bundle extras, final WbCloudFaceVeirfyLoginListner listener) {
        if (listener == null) {
            return;
        }
        Object input = extras == null ? null : extras.getSerializable("inputData");
        final InputData data = input instanceof InputData ? (InputData) input : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    listener.onLoginFailed(ERROR_BAD_PARAMS, "no inputData", "", "");
                } else {
                    listener.onLoginFailed(ERROR_NO_SERVER, "verification server not available",
                            data.agreementNo == null ? "" : data.agreementNo, "");
                }
            }
        });
    }
}
