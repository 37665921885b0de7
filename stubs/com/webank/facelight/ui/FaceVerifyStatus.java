// Stand-in for the WeBank cloud face verification SDK (com.webank.facelight, not served by any
// registry): it has no verification server, so every login to it fails; no verification is done.
package com.webank.facelight.ui;

public class FaceVerifyStatus {

    public enum Mode {
        REFLECTION
    }
}
