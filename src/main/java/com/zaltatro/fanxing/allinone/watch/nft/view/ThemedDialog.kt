/*
 * Dialog that only passes its context and style to Dialog.
 */
package com.zaltatro.fanxing.allinone.watch.nft.view

import android.app.Dialog
import android.content.Context

class ThemedDialog : Dialog {
    constructor(context: Context, style: Int) : super(context, style) {
    }
}
