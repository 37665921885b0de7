/*
 * SdkService contract for saving either a bitmap or an existing file under a filename, with the
 * result reported through an SdkCallback.
 */
package com.zaltatro.fanxing.allinone.sdk.callback

import android.graphics.Bitmap
import com.zaltatro.fanxing.allinone.sdk.SdkService

import java.io.File

interface ImageSaveCallback : SdkService {

    fun saveBitmap(filename: String?, bitmap: Bitmap, notifyUi: Boolean, showToast: Boolean, callback: SdkCallback)

    fun saveFile(filename: String?, file: File, notifyUi: Boolean, showToast: Boolean, callback: SdkCallback)

}
