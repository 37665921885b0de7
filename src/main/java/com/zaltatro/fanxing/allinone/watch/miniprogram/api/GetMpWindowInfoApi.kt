/*
 * Answers the mini program's request for its window configuration by loading and parsing the
 * app.json that belongs to the app named in "api_app_id". When the app has an online URL, the JSON
 * is fetched over HTTPS from beside its "views" path. Otherwise it is read from the local package
 * directory. Both paths do their work on the BackgroundExecutor and go through parseConfig, so the
 * callback is invoked from a background thread. The local path also records the page orientation
 * on the app info.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.api

import android.text.TextUtils
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseApi
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPFullScreenConfig
import com.zaltatro.fanxing.allinone.common.thread.BackgroundExecutor
import com.zaltatro.fanxing.allinone.common.utils.StreamUtils
import com.zaltatro.fanxing.allinone.json.JsonHelper
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.URL
import java.nio.charset.Charset
import javax.net.ssl.HttpsURLConnection

class GetMpWindowInfoApi : BaseApi() {
    override fun handle(params: JSONObject, callback: ApiCallback<Any>?) {
        // An empty id, or an app without a context or info, ends the call without invoking the
        // callback.
        val appId = params.optString("api_app_id");
        if (TextUtils.isEmpty(appId)) {
            return
        }
        val mpInfo = FampServiceLauncher.getContainer().getApp(appId)
        val mpContext = mpInfo?.context ?: return
        val info = mpContext.info ?: return
        val onlineUrl = info.onlineUrl;
        if (!onlineUrl.isNullOrEmpty()) {
            var jsonUrl: String? = null
            val url = info.onlineUrl
            if (url != null) {
                // app.json sits in front of the "views" part of the online URL
                val index = url.indexOf("views")
                if (index != -1) {
                    // Cuts at the first "views", for example "a/b/views/index.html" becomes
                    // "a/b/app.json".
                    jsonUrl = "${url.substring(0, index)}app.json"
                }
            }
            if (jsonUrl == null) {
                callback?.onFail(100502, "502");
            } else {
                fetchRemoteConfig(jsonUrl, callback);
            }
        } else {
            val rootPath = info.mpRootDirPath
            if (!rootPath.isNullOrEmpty()) {
                BackgroundExecutor.getInstance()
                    .execute {
                        val jsonFilePath =
                            "${info.mpRootDirPath}${File.separator}m${File.separator}app.json"
                        // A missing file becomes an empty byte array, so parsing still runs on an
                        // empty string.
                        val jsonData = info.getFileData(jsonFilePath, false) ?: ByteArray(0)
                        val jsonStr = String(jsonData, Charset.forName("utf-8"))
                        if (callback == null) {
                            return@execute
                        }
                        val config: MPFullScreenConfig? = parseConfig(jsonStr);
                        if (config != null) {
                            callback.onSuccess(config);
                            // Portrait is set only when pageOrientation is exactly "portrait", and
                            // only for locally read configs.
                            info.setPortrait(config.window.pageOrientation.equals("portrait"))

                        }
                        if (config == null) {
                            callback.onFail(100502, "502");
                        }
                    }
            }
        }
    }

    /**
     * Downloads the JSON on a background thread and reports it through the same success and
     * failure codes as the local path.
     */
    private fun fetchRemoteConfig(url: String, callback: ApiCallback<Any>?) {
        BackgroundExecutor.getInstance().execute {
            var con: HttpsURLConnection? = null
            var bufferedReader: BufferedReader? = null
            try {
                val urlCon = URL(url)
                // The cast throws for a non-HTTPS URL, and the catch below reports that as a
                // failure.
                con = urlCon.openConnection() as HttpsURLConnection
                con.readTimeout = 5000
                con.requestMethod = "GET"
                val inputStream = con.inputStream
                bufferedReader = BufferedReader(InputStreamReader(inputStream))
                val buffer = StringBuffer()
                var string: String? = null
                // Lines are joined without their line breaks, which JSON parsing accepts between
                // tokens.
                string = bufferedReader.readLine()
                while (string != null) {
                    buffer.append(string!!)
                    string = bufferedReader.readLine()
                }
                val config = parseConfig(buffer.toString());
                if (config == null) {
                    callback?.onFail(100502, "502");
                } else {
                    callback?.onSuccess(config);
                }
            } catch (e: Exception) {
                callback?.onFail(100502, "502");
            } finally {
                // Runs on success and on failure, so the reader is closed and the connection
                // released either way.
                StreamUtils.closeQuietly(bufferedReader)
                con?.disconnect()
            }
        }
    }

    /**
     * A null input or a JSON parse exception yields a default MPFullScreenConfig rather than an
     * error.
     */
    private fun parseConfig(jsonStr: String?): MPFullScreenConfig? {
        return if (jsonStr == null) {
            MPFullScreenConfig()
        } else {
            try {
                val config = JsonHelper.fromJson(jsonStr, MPFullScreenConfig::class.java);
                config
            } catch (e: Exception) {

                MPFullScreenConfig()
            }
        }
    }

    override fun getApiName(): String {
        return "getMPWindowInfo";
    }
}
