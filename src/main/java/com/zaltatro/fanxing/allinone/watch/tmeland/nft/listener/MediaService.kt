/*
 * Declares the image-fetch service held by ServiceLocator. Results come back through ImageCallback
 * as string-valued data, width and height.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.listener

import android.app.Activity

interface MediaService {
    fun getImageInfoWithFlag(activity: Activity, type: Int, limit: Int, flag: Boolean, callback: ImageCallback)
    fun getImageInfo(activity: Activity, type: Int, limit: Int, callback: ImageCallback)

    /**
     * 图片回调。
     */
    interface ImageCallback {
        // result is null when success is false.
        fun onImageInfoReceived(success: Boolean, result: ImageResult?)
    }

    /**
     * 图片结果。
     */
    data class ImageResult(
        val data: String,
        val width: String,
        val height: String
    ) {
        /**
         * The printed label is ImageResInfo rather than the class name, so searches in logs must
         * use that prefix.
         */
        override fun toString(): String {
            return "ImageResInfo(data=$data, width=$width, height=$height)"
        }
    }
}
