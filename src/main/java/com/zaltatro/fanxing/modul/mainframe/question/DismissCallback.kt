/*
 * Callback interface that carries a single dismissal notification with no arguments.
 */
package com.zaltatro.fanxing.modul.mainframe.question

interface DismissCallback {
    fun onDismiss()
}
