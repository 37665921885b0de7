/*
 * Dialog whose shrink method sets a given view's scale and alpha to 0.1; it ignores a null view.
 */
package com.zaltatro.fanxing.allinone.watch.nft.view

import android.app.Dialog
import android.content.Context
import android.view.View

class ShrinkDialog(context: Context, style: Int) : Dialog(context, style) {
    fun shrink(view: View?, position: Int, parent: Int) {
        view?.let {
            view.scaleX = 0.1f
            view.scaleY = 0.1f
            view.alpha = 0.1f
        }
    }
}
