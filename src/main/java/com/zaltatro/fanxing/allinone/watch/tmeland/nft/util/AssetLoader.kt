/*
 * Reads a whole asset file into a String and returns null when opening or reading throws
 * IOException; loadAsset is an alias for readAsset.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.util

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

object AssetLoader {
    fun readAsset(context: Context, fileName: String): String? {
        var inputStream: InputStream? = null
        var outputStream: ByteArrayOutputStream? = null
        var result: String? = null
        val buffer = ByteArray(1024)
        try {
            inputStream = context.resources.assets.open(fileName)
            outputStream = ByteArrayOutputStream()
            var readLen: Int
            // Copies the stream in 1024-byte chunks until read returns -1 at end of stream.
            while (inputStream.read(buffer).also { readLen = it } != -1) {
                outputStream.write(buffer, 0, readLen)
            }
            // toString() decodes the bytes using the platform default charset.
            result = outputStream.toString()
        } catch (e: IOException) {
        } finally {
            outputStream?.close()
            inputStream?.close()
        }
        return result
    }

    fun loadAsset(context: Context, fileName: String): String? = readAsset(context, fileName)
}
