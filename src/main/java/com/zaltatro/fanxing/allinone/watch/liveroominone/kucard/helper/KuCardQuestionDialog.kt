/*
 * Builds and shows a bottom dialog that displays one image loaded from a URL, with an optional
 * title and a close button. showQuestionDialog wraps the URL in a Config with a fixed title and a
 * non-full-screen height, then calls buildQuestionDialog. That method inflates the layout,
 * attaches an EmptyStateHelper over the content frame and starts the image load through
 * BitmapLoadCallback. The shown Dialog is kept in a field so the close button can dismiss it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.helper.EmptyStateHelper
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils

//流量卡常见问题
class KuCardQuestionDialog {

    /**
     * Assigned only after DialogUtils.show returns. The close listener reads it at click time, so
     * it sees the dialog even though the listener is registered first.
     */
    private var dialog: Dialog? = null


    fun showQuestionDialog(context: Context, url: String) {
        val config = Config(url).apply {
            this.fullScreen = false
            this.title = "流量卡常见问题"
        }
        buildQuestionDialog(context, config)
    }

    fun buildQuestionDialog(context: Context, config: Config) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.fanxing_live_ku_card_explai_dialog_layout, null)
        contentView.findViewById<ImageView>(R.id.fanxing_live_ku_close)
                ?.setOnClickListener {
                    KuCardUtil.dismissDialog(dialog)
                }
        val frameLayout = contentView.findViewById<View>(R.id.fx_live_ku_card_content)
        val imageView = contentView.findViewById<ImageView>(R.id.fx_live_ku_card_desc_bg)
        // Without the image view the method returns before any dialog is created; a missing
        // content frame below has the same result.
        imageView ?: let {
            return
        }
        frameLayout?.let { frameLayoutIt ->

            if (!TextUtils.isEmpty(config.title)) {
                val tvTitle: TextView = contentView.findViewById(R.id.fanxing_live_ku_explain_title)
                tvTitle.text = config.title
            }

            val stateHelper = EmptyStateHelper(context)
            // The helper is attached before the load starts. The callback later calls showContent
            // or showError on it.
            stateHelper.attach(frameLayoutIt, imageView)

            ImageLoader.with(context)
                    .load(config.url)
                    .setCallback(BitmapLoadCallback(imageView, stateHelper, context))
                    .start()

            // The height is -1 when fullScreen is set, otherwise 420dp converted to pixels.
            val params = if (config.fullScreen) {
                -1
            } else {
                DisplayUtils.dpToPx(context, 420F)
            }

            // Width -1, the computed height, and bottom gravity.
            val options: DialogUtils.WindowParams? = DialogUtils.WindowParams(0, 0, -1, params, false, Gravity.BOTTOM)
            val builder = DialogUtils.Options().apply {
                setCancelable(true)
                setWindowParams(options)
            }
            dialog = DialogUtils.show(context, contentView, builder, null)

        }

    }

    /**
     * Only the URL is fixed at construction. fullScreen defaults to false, and the empty default
     * title means no title is set on the view.
     */
    class Config(val url: String)  {
        var fullScreen: Boolean = false
        var title: String = ""
    }


}
