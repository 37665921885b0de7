/*
 * Both callbacks have empty default bodies, so an implementer overrides only what it needs.
 */
package com.zaltatro.fanxing.allinone.sdk.callback

interface SdkCallback {

    fun onResult(subCode: Int?, message: String?) {}

    fun onFinish(filePath: String, message: String, costTime: Long?) {}

}
