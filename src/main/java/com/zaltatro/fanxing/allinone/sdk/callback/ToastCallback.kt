/*
 * SdkService contract for showing a toast message on an activity for a given duration.
 */
package com.zaltatro.fanxing.allinone.sdk.callback

import android.app.Activity
import com.zaltatro.fanxing.allinone.sdk.SdkService

interface ToastCallback : SdkService {

    fun showToast(activity: Activity, message: CharSequence, duration: Int)

}
