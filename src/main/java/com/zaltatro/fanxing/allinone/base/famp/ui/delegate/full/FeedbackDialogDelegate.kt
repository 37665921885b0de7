/*
 * Shows a dialog that collects feedback text and, optionally, a picked photo, then sends them to
 * the app's "feedBack" API. show2 builds the view and Dialog once and reuses them on later calls;
 * each show lays the dialog out for the current orientation, clears the input and sets
 * UiState.feedbackShowing until the dialog is dismissed. A submit runs submitFeedback, then an
 * optional upload through PhotoPickDelegate, then sendFeedback. The API callbacks are posted to
 * the main thread and ignored once the delegate is finished or the dialog is hidden. The host must
 * forward onActivityResult so the photo picker receives its results.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui.delegate.full

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallbackWrapper
import com.zaltatro.fanxing.allinone.base.famp.ui.delegate.FilePickedListener
import com.zaltatro.fanxing.allinone.base.famp.ui.delegate.PhotoPickDelegate
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPSimpleEntity
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.DensityUtils
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.UiState
import com.zaltatro.fanxing.allinone.common.AppResourceIds
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView
import org.json.JSONObject

class FeedbackDialogDelegate(
    activity: Activity?,
    callBack: Handler.Callback?,
    mpEntity: MPSimpleEntity?
) : BaseDelegate(activity, callBack) {
    private lateinit var mRootView: View
    private lateinit var mInputEditText: EditText
    private lateinit var mInputCountTv: TextView
    private lateinit var mSubmitBtn: TextView
    private var dialog: Dialog? = null

    /**
     * elapsedRealtime in milliseconds of the last submit click that passed the 800 ms debounce.
     */
    private var lastClickTime = 0L

    //布局
    private lateinit var hintView: View

    //loading
    private lateinit var mLoadingView: FACommonLoadingView

    /**
     * Created by attachView or attachActivity during the first show2 and null before that.
     */
    private var delegateHelper: PhotoPickDelegate? = null

    //entity
    private val entity: MPSimpleEntity? = mpEntity
    /**
     * Moves API results to the main thread; onDestroy clears it so queued results never touch a
     * closed dialog.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The dialog is dismissed on rotation; the next show2 lays it out again for the new
     * orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        //首先销毁Dialog
        dialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()

        //首先销毁Dialog
        dialog?.dismiss()
        // Drops any queued API result handlers.
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun show2() {
        // Stops a Dialog from being created on a missing, finishing or destroyed activity.
        if (isFinished) return
        //如果没有就创建
        if (dialog == null) {
            // The root view must exist before createDialog uses it as content; both run only once
            // because dialog stays non-null afterwards.
            createRootView()
            createDialog()
        }

        //检查当前屏幕方向
        val isLandscape: Boolean =
            activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        //更新dialog布局
        updateLayout(!isLandscape)

        //隐藏loading
        hideLoading()

        //清空数据
        mInputEditText.setText(null)
        dialog?.show()

        // Set back to false only by the dismiss listener from createDialog.
        UiState.feedbackShowing = true
    }

    /**
     * 更新Dialog布局
     *
     * @param isPortrait 是否是竖屏
     */
    private fun updateLayout(isPortrait: Boolean) {
        dialog?.apply {
            // Portrait gives a full-width bottom sheet of content height; landscape gives a
            // full-height panel docked on the right, 375 dp wide.
            val lp = window?.attributes
            if (lp != null) {
                if (isPortrait) {
                    lp.gravity = Gravity.BOTTOM
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                    lp.windowAnimations = AppResourceIds.StyleIds.bottomDialogAnimation //在window层面统一设置动画
                } else {
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT
                    lp.width = DensityUtils.dpToPx(375).toInt()
                    lp.gravity = Gravity.RIGHT
                    lp.windowAnimations = AppResourceIds.StyleIds.rightDialogAnimation //全屏动画
                }
            }

            if (isPortrait) {
                // The same Dialog is reused across orientations, so the fullscreen flag added in
                // landscape has to be cleared again in portrait.
                window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                //全面屏
                window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            // Writing the attributes back makes the window apply the changes made to lp.
            window?.attributes = lp
        }
        //修改背景
        if (isPortrait) {
            mRootView.setBackgroundResource(AppResourceIds.ColorIds.portraitBackground)
        } else {
            mRootView.setBackgroundResource(AppResourceIds.ColorIds.landscapeBackground)
        }
    }

    private fun createDialog() {
        // activity is non-null here because show2 returns early when isFinished, and isFinished is
        // true for a null activity.
        dialog = Dialog(activity!!, AppResourceIds.StyleIds.DialogStyle).apply {
            setContentView(mRootView)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            // Every way of closing passes through this listener: back press, touch outside,
            // dismissal after success, rotation and destroy.
            setOnDismissListener { UiState.feedbackShowing = false }
        }
    }

    private fun createRootView() {

        mRootView =
            LayoutInflater.from(activity).inflate(AppResourceIds.LayoutIds.feedbackDialog, null, false)

        hintView = mRootView.findViewById(AppResourceIds.ViewIds.hint)
        hintView.visibility = View.INVISIBLE

        mSubmitBtn = mRootView.findViewById(AppResourceIds.ViewIds.submit)
        mSubmitBtn.setOnClickListener { submitFeedback() }

        mInputCountTv = mRootView.findViewById(AppResourceIds.ViewIds.fa_input_count)
        mInputEditText = mRootView.findViewById(AppResourceIds.ViewIds.input)
        mInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as 0 characters.
                val count = s?.length ?: 0
                updateInputCountView(count)
            }

        })

        mLoadingView = mRootView.findViewById(AppResourceIds.ViewIds.loading)
        mLoadingView.setText("提交中...")

        // Both calls create the same PhotoPickDelegate lazily, so their order does not matter; the
        // picker binds to views inside this root view.
        attachView(mRootView)
        attachActivity(activity)
    }

    /**
     * Runs from afterTextChanged, so the setText(null) in show2 resets it: 12 characters show
     * "12/150" with submit enabled, and 0 shows "0/150" with submit disabled.
     */
    private fun updateInputCountView(count: Int) {
        mInputCountTv.text = count.toString() + "/150"
        mSubmitBtn.isEnabled = count > 0
    }

    private fun showLoading() {
        mLoadingView.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        mLoadingView.visibility = View.GONE
    }

    private fun submitFeedback() {
        val nowMillis = SystemClock.elapsedRealtime()
        // A click within 800 ms of the last accepted one is rejected without moving the window:
        // with clicks at 1000 and 1500, the second is refused and the next is allowed from 1800.
        // Empty input still counts as an accepted click.
        if (nowMillis - lastClickTime < 800) {
            Toast.makeText(activity, "请勿频繁操作", Toast.LENGTH_SHORT).show()
            return
        }
        lastClickTime = nowMillis

        // Trimming makes whitespace-only input count as empty, even though the counter uses the
        // raw length and may leave submit enabled.
        val text = mInputEditText.text?.trim()
        if (text.isNullOrEmpty()) {
            Toast.makeText(activity, "请输入内容再提交", Toast.LENGTH_SHORT).show()
            return
        }

        // A photo is attached only when the picker reports it is shown; without a picker the
        // feedback is sent as text only.
        val hasPic: Boolean = delegateHelper?.isShown() ?: false

        val params = JSONObject()
        params.put("api_app_id", entity?.appId)
        params.put("feedback", text)

        if (hasPic) {
            // The request goes out only after the upload reports a non-null URL; a null URL sends
            // nothing and shows no loading.
            delegateHelper?.upload(object : FilePickedListener {
                override fun onFilePicked(url: String?) {
                    if (url != null) {
                        params.put("feedback_upload_pic_url", url)
                        sendFeedback(params)
                    }
                }
            })
        } else {
            sendFeedback(params)
        }
    }

    private fun sendFeedback(params: JSONObject) {
        // Returns silently if the app or its "feedBack" method cannot be found, before loading is
        // shown.
        val app = FampServiceLauncher.getContainer().getApp(entity?.appId) ?: return
        val apiMethod = app.getApiManager()?.get("feedBack") ?: return

        showLoading()
        apiMethod.call(
            params, ApiCallbackWrapper<Any>(object :
                ApiCallback<Any> {
                override fun onSuccess(data: Any?) {
                    //切回主线程
                    mainHandler.post {
                        if (isFinished || dialog?.isShowing != true) return@post

                        hideLoading()

                        // Only Boolean results show a toast: true also closes the dialog, false
                        // keeps it open with the text for a retry, and any other type just hides
                        // loading.
                        if (data is Boolean) {
                            val msg = if (data) "反馈成功" else "反馈失败"
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()

                            if (data) {
                                dialog?.dismiss()
                            }
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    //切回主线程
                    mainHandler.post {
                        if (isFinished || dialog?.isShowing != true) return@post

                        hideLoading()
                        Toast.makeText(
                            activity,
                            msg ?: "网络错误",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        )
    }

    private fun attachView(rootView: View?) {
        // The Elvis operator keeps the single instance shared with attachActivity.
        delegateHelper = delegateHelper ?: PhotoPickDelegate()
        rootView?.let { delegateHelper?.bindViews(it) }
    }

    private fun attachActivity(activity: Activity?) {
        delegateHelper = delegateHelper ?: PhotoPickDelegate()
        activity?.let { delegateHelper?.setActivity(it) }
    }

    /**
     * Forward the host's result here so the picker receives the chosen image.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        delegateHelper?.onActivityResult(requestCode, resultCode, data)
    }
}
