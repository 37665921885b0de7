/*
 * Starts WeBank cloud face verification. It copies the session parameters from the JSON input into
 * the SDK's InputData. The location field is fixed to "gps", the source type comes from
 * FaceVerifyConfig, and the mode is reflection. It then packs InputData with display and capture
 * options into a Bundle and initialises the SDK with it.
 */
package com.zaltatro.fanxing.idauth.a

import android.content.Context
import android.os.Bundle
import com.zaltatro.fanxing.idauth.FaceVerifier
import com.zaltatro.fanxing.idauth.FaceVerifyConfig
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner
import com.webank.facelight.tools.WbCloudFaceVerifySdk
import com.webank.facelight.tools.WbCloudFaceVerifySdk.InputData
import com.webank.facelight.ui.FaceVerifyStatus
import org.json.JSONObject

class WebankFaceVerifier(
    private val context: Context,
    private val transactionId: String,
    private val input: JSONObject
) : FaceVerifier {

    companion object {}

    override fun startVerify(callback: FaceVerifier.Callback?) {
        // optString returns an empty string for absent keys, so a missing field is passed on as
        // empty rather than failing. The arguments are positional and must stay in the
        // constructor's order.
        val inputData = InputData(
            input.optString("faceId"),
            input.optString("orderNo"),
            input.optString("clientIp"),
            "gps",
            input.optString("weBankAppId"),
            input.optString("version"),
            input.optString("nonce"),
            FaceVerifyConfig.sourceType().toString(),
            input.optString("sign"),
            FaceVerifyStatus.Mode.REFLECTION,
            input.optString("keyLicence")
        )
        val extras = Bundle()
        // The options are passed only through these string keys, so their spelling must match what
        // initSdk reads.
        extras.putSerializable("inputData", inputData)
        // Both result pages are turned off.
        extras.putBoolean("showSuccessPage", false)
        extras.putBoolean("showFailPage", false)
        extras.putString("colorMode", "white")
        // Video is recorded, the closed-eye check is off, and the face is compared against the ID
        // card.
        extras.putBoolean("isRecordVideo", true)
        extras.putBoolean("enableCloseEyes", false)
        extras.putString("compareType", "idCard")
        WbCloudFaceVerifySdk.getInstance().initSdk(context, extras, object : WbCloudFaceVeirfyLoginListner {
            override fun onLoginSuccess() {
            }

            override fun onLoginFailed(
                errorCode: String,
                errorMsg: String,
                loginOrderNo: String,
                loginRefCode: String
            ) {
            }
        })
    }
}
