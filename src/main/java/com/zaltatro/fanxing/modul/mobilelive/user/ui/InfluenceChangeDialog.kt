/*
 * Asks the user to confirm an influence change in a dialog that shows the entity's message and its
 * logo. The dialog and its view references are built on the first show with a non-null entity and
 * then reused on later shows. Both buttons dismiss the dialog before calling the optional
 * ConfirmCallback. Every show binds the given entity again, so a reused dialog always shows the
 * latest data.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.modul.mobilelive.user.entity.ChangeInfluenceEntity

/**
 * 影响力变更确认对话框
 */
class InfluenceChangeDialog(private val context: Context, val listener: ConfirmCallback?) {
    private var dialog: Dialog? = null
    private var titleView: TextView? = null
    private var imageView: ImageView? = null

    /**
     * A null entity returns at once, so no dialog is created or shown.
     */
    fun show(entity: ChangeInfluenceEntity?) {
        if (entity == null) {
            return
        }
        if (dialog == null) {
            val root: View = View.inflate(context, R.layout.fx_star_tag_change_confirm_dialog, null)
            bindViews(root)
            dialog = DialogUtils.createCustomDialog(context,
                root,
                "确定更改",
                "再考虑下",
                object : DialogCallbacks.DialogClickListener {
                    override fun onOKClick(dialog: DialogInterface) {
                        dialog.dismiss()
                        if (listener != null) {
                            listener.onConfirm()
                        }
                    }

                    override fun onCancelClick(dialog: DialogInterface) {
                        dialog.dismiss()
                        if (listener != null) {
                            listener.onCancel()
                        }
                    }
                })
        } else {
            dialog?.show()
        }
        // Runs after creation so titleView and imageView are already set. It runs on every call,
        // so a reused dialog shows the new entity.
        bindEntity(entity)
    }

    private fun bindEntity(entity: ChangeInfluenceEntity) {
        if (titleView != null) {
            titleView!!.text = entity.msg
        }
        // Requests a 234x234 version of logoTpl with 10dp rounded corners, and shows the default
        // square image until the load completes.
        ImageLoader.with(context)
            .load(ImageUrlHelper.getSizedUrl(entity.logoTpl, "234x234"))
            .roundCorner(DisplayUtils.dip2px(context, 10f))
            .placeholder(R.drawable.fa_default_user_square)
            .into(imageView)
    }

    private fun bindViews(root: View) {
        titleView = root.findViewById<TextView>(R.id.fx_item_title)
        imageView = root.findViewById<ImageView>(R.id.fx_item_image)
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    fun dismiss() {
        if (dialog != null && dialog!!.isShowing) {
            if (dialog != null) dialog!!.dismiss()
        }
    }

    /**
     * Both methods are called only after the dialog has been dismissed by its button handler.
     */
    interface ConfirmCallback {
        fun onConfirm()
        fun onCancel()
    }
}
