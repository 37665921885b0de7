/*
 * Runs Alibaba RPSDK face verification for one transaction and turns the SDK's audit result into
 * FaceVerifier callbacks. The SDK is initialised lazily, at most once per process, through a flag
 * in the companion object that all instances share. A passing audit is reported through
 * VerifyReporter first, and the caller hears success or failure only after that report finishes. A
 * cancel becomes onCancel. Any other outcome is mapped from its code to a message for onError,
 * then reported without waiting for the report's outcome.
 */
package com.zaltatro.fanxing.idauth.a

import android.content.Context
import android.util.Log
import com.alibaba.security.rp.RPSDK
import com.alibaba.security.rp.RPSDK.AUDIT
import com.alibaba.security.rp.RPSDK.RPCompletedListener
import com.zaltatro.fanxing.idauth.FaceVerifier

internal class AliFaceVerifier(
    val context: Context,
    val transactionId: String,
    certToken: String
) : FaceVerifier {
    private val certToken: String = certToken

    /**
     * Because the flag lives in the companion, the first verifier to start initialises the SDK and
     * every later instance skips it.
     */
    companion object initHelper {
        private var initialized = false
        fun setInitialized(initialized: Boolean) {
            initHelper.initialized = initialized
        }

        val isInitialized: Boolean
            get() = initialized

        private fun doInitialize(context: Context) {
            if (isInitialized) {
                return
            }
            // The flag is set before RPSDK.initialize runs, so any later call returns at the check
            // above.
            setInitialized(true)
            // The SDK is given the application-wide context rather than the caller's context,
            // which may be short-lived.
            RPSDK.initialize(context.applicationContext)
        }
    }

    override fun startVerify(callback: FaceVerifier.Callback?) {
        doInitialize(context)
        // 开始认证
        RPSDK.start(certToken, context, object : RPCompletedListener {
            override fun onAuditResult(audit: AUDIT?, code: String?) {
                // A null audit or a null callback drops the result without any call or report.
                if (audit != null && callback != null) {
                    Log.d("AliFaceAuth", "Result: " + audit.name + ", " + code)
                    if (audit == AUDIT.AUDIT_PASS) {
                        // Success is delayed until the report succeeds, and a failed report
                        // reaches the caller as onError carrying the reporter's message.
                        VerifyReporter.report(context, transactionId, object : VerifyReporter.ResultCallback {
                            override fun onSuccess() {
                                callback.onSuccess()
                            }

                            override fun onFailure(errorCode: Int, msg: String) {
                                callback.onError(msg)
                            }
                        })
                    } else {
                        // Kotlin's String?.equals is null-safe, so a null code is not treated as a
                        // cancel. For example, AUDIT_NOT with "-1" cancels, while AUDIT_NOT with
                        // "2" falls to the message mapping.
                        if (audit == AUDIT.AUDIT_NOT && code.equals("-1")) {
                            callback.onCancel()
                        } else {
                            // Codes not listed, including null, fall to the generic else message.
                            val msg: String = when (code) {
                                "2" -> "实名校验不通过"
                                "3", "4" -> "无法识别身份信息"
                                "5" -> "身份证照片可能过期"
                                "6" -> "人脸与身份证头像不一致"
                                "7" -> "人脸与公安网照片不一致"
                                "8" -> "身份证照片非身份证原照片"
                                "9", "10" -> "非账户本人操作"
                                "11" -> "未找到人脸"
                                "12" -> "公安网系统异常"
                                "3001" -> "认证token无效或已过期"
                                "3204", "3206" -> "非本人操作"
                                "3208" -> "公安网无底照"
                                "3101" -> "用户姓名身份证实名校验不匹配"
                                "3102" -> "实名校验身份证号不存在"
                                "3103" -> "实名校验身份证号不合法"
                                "3104" -> "认证已通过，重复提交"
                                else -> "认证失败"
                            }
                            // onError is delivered before the report is sent. The report gets a
                            // null callback, so its result never reaches the caller.
                            callback.onError(msg)
                            VerifyReporter.report(context, transactionId, null)
                        }
                    }
                }
            }
        })
    }
}
