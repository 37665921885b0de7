/*
 * Asks the host media service for an image from the camera or the photo source, scaled within a
 * maximum output width and height, and reports it back asynchronously. invoke returns an error
 * result at once if the activity or media service is missing. Otherwise it parses the sizes,
 * starts the request and returns null, because the answer comes later. InnerWeakGetImageCallback
 * then calls the host's callback with the image data and original size, or with an error.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.plugin.media

import android.view.View
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BasePlugin
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BridgeRuntime
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.listener.MediaService
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.listener.ServiceLocator
import org.json.JSONObject
import java.lang.ref.WeakReference

class GetImageAction(host: BasePlugin, runtime: BridgeRuntime<out View?>) :
    BasePlugin.BaseAction(host, runtime) {

    companion object {
        /**
         * Used for either bound when its param is absent, empty or not an integer.
         */
        private const val DEFAULT_SIZE = 1280

        private const val PARAMS_KEY_SOURCE = "source"
        private const val PARAMS_KEY_FRONT_CAMERA = "frontCamera"

        private const val PARAMS_KEY_OUT_MAX_WIDTH = "outMaxWidth"
        private const val PARAMS_KEY_OUT_MAX_HEIGHT = "outMaxHeight"

        private const val SOURCE_TYPE_CAMERA = "camera"
        private const val SOURCE_TYPE_PHOTO = "photo"

        private const val RESULT_KEY_IMAGE_DATA = "imageData"
        private const val RESULT_KEY_ORIGINAL_WIDTH = "originalWidth"
        private const val RESULT_KEY_ORIGINAL_HEIGHT = "originalHeight"
    }

    override fun invoke(
        callback: String,
        params: JSONObject,
        vararg args: String
    ): JSONObject? {
        val activity = runtime.activity
            ?: return ErrorResult(-1, "activity is destroy")
        val mediaService = ServiceLocator.getMediaService()
            ?: return ErrorResult(-2, "media service is null")

        // Sizes that are missing or cannot be parsed fall back to the default
        var outMaxWidth = DEFAULT_SIZE
        var outMaxHeight = DEFAULT_SIZE
        // Both parses share one try, so a bad height leaves an already parsed width in place,
        // while a bad width stops before the height is read. Example: "800" and "abc" give 800 x
        // 1280, but "abc" and "600" give 1280 x 1280. Negative or zero values are passed on as
        // parsed.
        try {
            val outWidthStr = params.optString(PARAMS_KEY_OUT_MAX_WIDTH)
            outMaxWidth = if (outWidthStr.isNotEmpty()) {
                outWidthStr.toInt()
            } else {
                DEFAULT_SIZE
            }
            val outHeightStr = params.optString(PARAMS_KEY_OUT_MAX_HEIGHT)
            outMaxHeight = if (outHeightStr.isNotEmpty()) {
                outHeightStr.toInt()
            } else {
                DEFAULT_SIZE
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        when (params.optString(PARAMS_KEY_SOURCE)) {
            SOURCE_TYPE_CAMERA -> {
                // Only the exact string "1" selects the front camera; a missing value defaults to
                // "0", and values like "true" also give false.
                val isFrontCamera = params.optString(PARAMS_KEY_FRONT_CAMERA, "0") == "1"
                mediaService.getImageInfoWithFlag(
                    activity,
                    outMaxWidth,
                    outMaxHeight,
                    isFrontCamera,
                    InnerWeakGetImageCallback(host, callback)
                )
            }

            SOURCE_TYPE_PHOTO -> {
                mediaService.getImageInfo(
                    activity,
                    outMaxWidth,
                    outMaxHeight,
                    InnerWeakGetImageCallback(host, callback)
                )
            }

            else -> {
                // A missing or unrecognized source gets the same request as "photo".
                mediaService.getImageInfo(
                    activity,
                    outMaxWidth,
                    outMaxHeight,
                    InnerWeakGetImageCallback(host, callback)
                )
            }
        }
        // null means no immediate reply; the callback below sends the result later.
        return null
    }

    /**
     * Holds the host weakly so a pending image request does not keep it alive.
     */
    private class InnerWeakGetImageCallback(host: BasePlugin, private val callback: String) :
        MediaService.ImageCallback {

        private val weakHost: WeakReference<BasePlugin> = WeakReference(host)

        override fun onImageInfoReceived(
            success: Boolean,
            result: MediaService.ImageResult?
        ) {
            // If the host has been collected, the result is dropped and no callback is sent.
            val action = weakHost.get() ?: return
            if (success) {
                if (result != null) {
                    action.callback(
                        callback,
                        action.getOKResult(
                            RESULT_KEY_IMAGE_DATA to result.data,
                            RESULT_KEY_ORIGINAL_WIDTH to result.width,
                            RESULT_KEY_ORIGINAL_HEIGHT to result.height
                        )
                    )
                } else {
                    // Success without a result object is reported as error 1.
                    action.callback(
                        callback,
                        action.getErrorResult(1, "image is null")
                    )
                }
            } else {
                // Any failure is reported as -1 "cancel". Code -1 is also what invoke returns when
                // the activity is gone.
                action.callback(
                    callback,
                    action.getErrorResult(-1, "cancel")
                )
            }
        }
    }
}
