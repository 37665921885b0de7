/*
 * Shows a dialog for changing a star-coin amount, either for an H5 page or for an existing reward
 * or invite-play order. The first showAddPriceDialog call inflates the views and creates the
 * dialog; later calls reuse both and only refresh the entity, the starting amount and the input.
 * The three preset buttons write 1000, 2000 or 3000 into the input and highlight themselves, and
 * typing clears the highlight. submitAmount validates the input. For H5 it returns the value as
 * message 5; otherwise it calls createRewardOrder, sending message 7 before the request and
 * message 8 when a result arrives while the activity is still valid.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.delegate

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.browser.event.BrowserEvent
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPCoverDialogEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPMatchPriceResultEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpRewardApi

/**
 * 修改星币dialog的delegate
 */
class StarCoinDialogDelegate(activity: Activity, private val callback: Handler.Callback? = null,
                             saveMediaStateDelegate: MediaContext? = null) :
    LiveRoomDelegate(activity, saveMediaStateDelegate) {

    private lateinit var rootView: View
    private var option1View: View? = null
    private var option2View: View? = null
    private var option3View: View? = null
    private var amountInput: EditText? = null
    private var confirmButton: View? = null

    private var dialog: Dialog? = null
    /**
     * Replaced on every showAddPriceDialog, so the dismiss listener and submitAmount always act on
     * the entity of the latest show.
     */
    private lateinit var addPriceEntity: MPCoverDialogEntity.MPGameAddPrice
    /**
     * Amount shown when the dialog opened; outside H5 mode it is also the minimum a submitted
     * value may have.
     */
    private var originalAmount: String = ""

    override fun getRootView(): View {
        return rootView
    }

    override fun dismissAmountDialog() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun releaseDialog() {
        super.releaseDialog()
        dialog?.takeIf { it.isShowing }?.dismiss()
    }

    private fun initViews() {
        rootView =
            LayoutInflater.from(activity).inflate(R.layout.add_coin_dialog, null, false).apply {
                option1View = findViewById<View>(R.id.coin_option_first).apply {
                    setOnClickListener {
                        // setText fires onTextChanged, which clears all highlights first, so
                        // highlightOption must run after it or the selection would be lost.
                        setAmountText(1000)
                        highlightOption(0)
                    }
                }
                option2View = findViewById<View>(R.id.coin_option_second).apply {
                    setOnClickListener {
                        setAmountText(2000)
                        highlightOption(1)
                    }
                }
                option3View = findViewById<View>(R.id.coin_option_third).apply {
                    setOnClickListener {
                        setAmountText(3000)
                        highlightOption(2)
                    }
                }
                amountInput = findViewById<EditText>(R.id.coin_input).apply {
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                            // 不需要实现
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            // 文本变化时，取消所有选项的选中状态
                            highlightOption(-1)
                        }

                        override fun afterTextChanged(s: Editable?) {
                            // 不需要实现
                        }
                    })
                }
                confirmButton = findViewById<View>(R.id.coin_confirm).apply {
                    setOnClickListener {
                        submitAmount()
                    }
                }

            }
    }

    /**
     * Index 0–2 selects exactly one preset view; any other value, e.g. -1, deselects all three.
     */
    private fun highlightOption(selectedIndex: Int) {
        when (selectedIndex) {
            0 -> {
                option1View?.isSelected = true
                option2View?.isSelected = false
                option3View?.isSelected = false
            }

            1 -> {
                option1View?.isSelected = false
                option2View?.isSelected = true
                option3View?.isSelected = false
            }

            2 -> {
                option1View?.isSelected = false
                option2View?.isSelected = false
                option3View?.isSelected = true
            }

            else -> {
                option1View?.isSelected = false
                option2View?.isSelected = false
                option3View?.isSelected = false
            }
        }
    }

    fun showAddPriceDialog(addPriceEntity: MPCoverDialogEntity.MPGameAddPrice) {
        this.addPriceEntity = addPriceEntity
        // Views and dialog are built only once; the listener created here reads the field, not the
        // first entity, so it reflects later shows.
        if (dialog == null) {
            initViews()
            dialog = createDialog(-1, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                .apply {
                    setOnDismissListener {
                        EventBus2.getInstance().post(BrowserEvent(false))
                        // Only H5-originated dialogs report dismissal as message 1; order-based
                        // ones send nothing here.
                        if (this@StarCoinDialogDelegate.addPriceEntity.formH5) {
                            dispatchEvent1()
                        }
                    }
                }
        }
        // Example: an MPGameReward with coinAmount 500 gives "500"; any other entity type gives
        // "", which later imposes no minimum.
        originalAmount = if (addPriceEntity.formH5) {
            addPriceEntity.coinAmount ?: ""
        } else {
            when (val dialogEntity = addPriceEntity.dialogEntity) {
                is MPCoverDialogEntity.MPGameReward -> {
                    dialogEntity.coinAmount.toString()
                }

                is MPCoverDialogEntity.MPGameInvitePlay -> {
                    dialogEntity.coinAmount.toString()
                }

                else -> {
                    ""
                }
            }
        }
        amountInput?.apply {
            setText(originalAmount)
            // Places the caret after the prefilled text.
            setSelection(originalAmount.length)
        }
        EventBus2.getInstance().post(BrowserEvent(false))
        dialog?.show()
        showKeyboard()
    }

    /**
     * 显示键盘
     */
    private fun showKeyboard() {
        // Focus and the soft keyboard are requested 100 ms later, re-reading amountInput at that
        // time.
        amountInput?.postDelayed({
            amountInput?.let {
                it.requestFocus()
                val imm =
                    mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.showSoftInput(it, 0)
            }
        }, 100)
    }


    private fun dispatchEvent1() {
        callback?.handleMessage(createMessage(1))
    }

    private fun dispatchEvent7() {
        callback?.handleMessage(createMessage(7))
    }

    private fun dispatchEvent8() {
        callback?.handleMessage(createMessage(8))
    }

    private fun setAmountText(amount: Int) {
        val text = amount.toString()
        amountInput?.apply {
            setText(text)
            setSelection(text.length)
        }
    }


    private fun submitAmount() {
        // Surrounding whitespace is dropped before validation, so "  " counts as blank.
        val amountText = amountInput?.text?.toString()?.trim().orEmpty()
        if (amountText.isBlank()) {
            FxToast.showTip(mActivity, "请输入星币值", Toast.LENGTH_SHORT)
            return
        }
        // Non-numeric or overflowing text becomes 0 and is rejected by a later check.
        val amountLong = amountText.toLongOrNull() ?: 0L
        if (!addPriceEntity.formH5) {
            val originalValue = originalAmount.toLongOrNull() ?: 0L
            // Equal amounts pass; with original 500, entering 300 is rejected. This check runs
            // before the >0 check, so "abc" shows this message rather than the zero one.
            if (originalValue > 0L && amountLong < originalValue) {
                FxToast.showTip(mActivity, "星币数量要大于原数量${originalValue}", Toast.LENGTH_SHORT)
                return
            }
        }
        if (amountLong <= 0L) {
            FxToast.showTip(mActivity, "星币数量要大于0", Toast.LENGTH_SHORT)
            return
        }
        if (addPriceEntity.formH5) {
            // 来自H5页面,回调并关闭弹窗
            callback?.handleMessage(createMessageWithValue(5, amountLong))
            dialog?.dismiss()
        } else {
            val dialogEntity = addPriceEntity.dialogEntity
            if (dialogEntity is MPCoverDialogEntity.MPGameReward ||
                dialogEntity is MPCoverDialogEntity.MPGameInvitePlay
            ) {
                // Message 7 precedes the request; message 8 follows on success, failure or network
                // error, unless the activity has become invalid first.
                dispatchEvent7()
                var orderId: String? = ""
                if (dialogEntity is MPCoverDialogEntity.MPGameReward) {
                    orderId = dialogEntity.orderId
                } else if (dialogEntity is MPCoverDialogEntity.MPGameInvitePlay) {
                    orderId = dialogEntity.orderId
                }
                // Order type sent to the API: 1 for a reward order, 2 for an invite-play order.
                val type = if (dialogEntity is MPCoverDialogEntity.MPGameReward) 1 else 2
                MpRewardApi().createRewardOrder(mActivity, orderId, amountLong.toString(), type, object : RequestCallback<MPMatchPriceResultEntity?>() {
                    override fun onSuccess(t: MPMatchPriceResultEntity?) {
                        if (isActivityInvalid) {
                            return
                        }
                        dispatchEvent8()
                        // A null result is reported as failure, but unlike the error paths it
                        // still closes the dialog.
                        if (t == null) {
                            FxToast.show(context, "修改失败", Toast.LENGTH_LONG)
                        } else {
                            FxToast.show(context, "修改成功", Toast.LENGTH_LONG)
                            // The entity keeps the returned newOrderId, so a later submit on the
                            // same entity targets the new order.
                            if (addPriceEntity.dialogEntity is MPCoverDialogEntity.MPGameReward) {
                                (addPriceEntity.dialogEntity as MPCoverDialogEntity.MPGameReward).orderId = t.newOrderId
                            } else if (addPriceEntity.dialogEntity is MPCoverDialogEntity.MPGameInvitePlay) {
                                (addPriceEntity.dialogEntity as MPCoverDialogEntity.MPGameInvitePlay).orderId = t.newOrderId
                            }
                        }
                        dialog?.dismiss()
                    }

                    // The dialog stays open on a server error so the user can adjust and resubmit.
                    override fun onFail(errorCode: Int?, errorMessage: String?) {
                        if (isActivityInvalid) {
                            return
                        }
                        dispatchEvent8()
                        FxToast.show(context, "修改失败：${errorMessage.orEmpty()}", Toast.LENGTH_LONG)
                    }

                    override fun onNetworkError() {
                        if (isActivityInvalid) {
                            return
                        }
                        dispatchEvent8()
                        FxToast.show(context, "修改失败：网络错误", Toast.LENGTH_LONG)
                    }
                })
            } else {
                // Entities of other types are closed without any request or message.
                dialog?.dismiss()
            }
        }
    }

}
