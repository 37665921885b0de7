/*
 * Defines the callback that receives the result string of a completed upload.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui.delegate

interface FilePickedListener {
    fun onFilePicked(filePath: String?)
}
