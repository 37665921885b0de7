/*
 * Creates files along with any missing parent directories. An existing file is kept, or deleted
 * and recreated when recreate is 1. An empty or null path, or any exception, yields false.
 */
package com.zaltatro.fanxing.leakmonitor.b

import android.text.TextUtils
import java.io.File

object FileUtils2 {
    /**
     * 创建文件；文件已存在且 recreate 为 1 时，先删除，再创建
     */
    fun createFile(file: String?, recreate: Int): Boolean {
        if (TextUtils.isEmpty(file)) {
            return false
        }
        try {
            val f = File(file)
            if (f.exists()) {
                if (recreate == 1) {
                    deleteFile(f, 0)
                    // After this branch true is returned even if createNewFile reports false,
                    // because only an exception gives false.
                    f.createNewFile()
                }
            } else {
                val parentFile = f.parentFile
                //判断文件的父目录是否存在，若不存在，则建立它们
                if (!parentFile.exists()) {
                    // mkdirs creates every missing ancestor, not just the direct parent.
                    parentFile.mkdirs()
                }
                f.createNewFile()
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }


    fun deleteFile(file: File?, flag: Int): Boolean {
        // A null file yields false instead of throwing.
        return file?.delete() ?: false
    }
}
