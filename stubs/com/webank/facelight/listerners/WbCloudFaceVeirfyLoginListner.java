// Stand-in for the WeBank cloud face verification SDK (com.webank.facelight, not served by any
// registry): it has no verification server, so every login to it fails; no verification is done.
package com.webank.facelight.listerners;

public interface WbCloudFaceVeirfyLoginListner {

    void onLoginSuccess();

    void onLoginFailed(String errorCode, String errorMsg, String loginOrderNo, String loginRefCode);
}
