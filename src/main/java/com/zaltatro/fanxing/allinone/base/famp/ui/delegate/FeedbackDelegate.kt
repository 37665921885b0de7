/*
 * Drives a feedback panel for one mini-app, identified by appId, inside a host Activity. It
 * registers with that app's runtime context manager and reacts to its IPC messages: codes that
 * show or hide the panel, trigger a submit, or forward a parsed payload for sending. Showing and
 * hiding run on the main thread, lazily inflating the panel into the root container given to
 * attach, animating it and reporting its state to the app and to the container. Submissions are
 * rate-limited, may wait for an image upload through PhotoPickDelegate, then go to the runtime's
 * feedBack API. attach must come before the first show, because inflation needs the context it
 * stores.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui.delegate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.zaltatro.fanxing.allinone.base.famp.FampInstance
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher
import com.zaltatro.fanxing.allinone.base.famp.core.context.FampContextListener
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.message.IpcMessageFactory
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallbackWrapper
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.MessageParser
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.MessageRouter
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.UiState
import com.zaltatro.fanxing.allinone.common.AppResourceIds
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView
import org.json.JSONObject

class FeedbackDelegate(private val appId: String) : FampContextListener {

    /**
     * Stays null when the container has no instance for appId; every later call that needs it then
     * returns early.
     */
    private var runtime: FampInstance? = null
    private var appContext: Context? = null
    private var activity: Activity? = null

    private var rootContainer: ViewGroup? = null
    private var feedbackView: ViewGroup? = null

    private var countView: TextView? = null
    private var inputView: EditText? = null
    private var loadingView: FACommonLoadingView? = null

    private var inputMethodManager: InputMethodManager? = null
    private var imagePicker: PhotoPickDelegate? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set to true or false only inside posted main-thread runnables, so it tracks what the panel
     * is doing, not which message arrived last.
     */
    private var visible = false
    /**
     * Elapsed-realtime timestamp of the last submit that passed the rate limit, starting at 0 so
     * the first submit is never throttled.
     */
    private var lastSubmitTime = 0L

    /**
     * Registering here means messages can arrive before attach; until attach stores a context, a
     * show request cannot inflate the panel.
     */
    init {
        val rt = FampServiceLauncher.getContainer().getInstance(appId)
        rt?.contextManager()?.addListener(this)
        runtime = rt
    }

    /**
     * Also re-parents an existing panel: a panel built under an earlier root is removed from its
     * old parent and added full-size (-1 means match_parent) to the new root.
     */
    fun attach(root: ViewGroup, activity: Activity) {
        rootContainer = root
        appContext = root.context?.applicationContext

        val r = rootContainer
        val p = feedbackView
        if (r != null && p != null) {
            removeFromParent()
            r?.addView(p, -1, -1)
        }

        this.activity = activity
        inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        bindPickerActivity(activity)
    }

    /**
     * Keeps feedbackView and its child references, so a later attach can put the same panel back
     * without inflating it again.
     */
    fun detach() {
        visible = false
        removeFromParent()
        rootContainer = null
        appContext = null
    }

    private fun removeFromParent() {
        val c = feedbackView ?: return
        val p = c.parent
        if (p is ViewGroup) {
            p.removeView(c)
        }
    }

    /**
     * Messages whose sender id is missing, empty or not this appId are dropped, so several
     * delegates can share one context manager.
     */
    override fun handleMessage(msg: Message?) {
        if (msg == null) return
        val data = msg.data ?: return
        val from = data.getString("ipc_sender_id")
        if (from == null || from.isEmpty() || from != appId) return

        // Message codes sent by the mini-app for the feedback panel
        when (msg.what) {
            53 -> {
                scheduleShow()
            }
            54 -> {
                scheduleHide()
                hideKeyboard()
            }
            56 -> {
                submit()
                hideKeyboard()
            }
            41 -> {
                handleFeedbackResult(msg)
            }
        }
    }

    private fun scheduleShow() {
        // Guards against a second post when already shown; visible flips only once the runnable
        // runs.
        if (visible) return
        handler.post(object : Runnable {
            override fun run() {
                visible = true
                // Returns without a view if attach has not stored a context yet; visible is still
                // set to true and showPanel then only hides the loading view.
                createView()
                showPanel()
            }
        })
    }

    private fun scheduleHide() {
        if (!visible) return
        handler.post(object : Runnable {
            override fun run() {
                visible = false
                hidePanel()
            }
        })
    }

    private fun showKeyboard() {
        val input = inputView
        input?.requestFocus()
        val imm = inputMethodManager
        // The keyboard is requested only when the input method manager reports the field as its
        // active view.
        if (imm != null && imm.isActive(input)) {
            imm.showSoftInput(input, 0)
        }
    }

    private fun hideKeyboard() {
        val imm = inputMethodManager
        if (imm != null && imm.isActive) {
            val input = inputView
            input?.requestFocus()
            imm.hideSoftInputFromWindow(input?.windowToken, 0)
        }
    }

    private fun submit() {
        if (!visible) return

        val now = SystemClock.elapsedRealtime()
        // Example: last accepted submit at 10,000 ms and now 10,500 ms gives 500 < 800, so it is
        // rejected with a toast; at 10,900 ms it passes. The timestamp is stored before the
        // empty-text check, so an empty attempt also starts a new window.
        if ((now - lastSubmitTime) < 800) {
            Toast.makeText(activity, "请勿频繁操作", Toast.LENGTH_SHORT).show()
            return
        }
        lastSubmitTime = now

        val text = inputView?.text?.trim()
        if (text.isNullOrEmpty()) {
            Toast.makeText(activity, "请输入内容再提交", Toast.LENGTH_SHORT).show()
            return
        }

        val shown = imagePicker?.isShown() ?: false
        val data = JSONObject().apply {
            put("api_app_id", appId)
            put("feedback", text)
        }

        // With the picker showing, sending is deferred to the upload callback, and nothing is sent
        // if that callback reports a null path.
        if (shown) {
            imagePicker?.upload(object : FilePickedListener {
                override fun onFilePicked(path: String?) {
                    if (path != null) {
                        data.put("feedback_upload_pic_url", path)
                        sendFeedback(data)
                    }
                }
            })
        } else {
            sendFeedback(data)
        }
    }

    /**
     * Returns silently when the runtime, its API manager or the feedBack API is missing, without
     * showing the loading view.
     */
    private fun sendFeedback(body: JSONObject) {
        val rt = runtime ?: return
        val apis = rt.apiManager() ?: return
        val api = apis.get("feedBack") ?: return

        showLoading()
        // Both callbacks post to the main handler because they may arrive off the UI thread;
        // loading is always hidden, but toasts appear only while the panel is still visible.
        api.call(body, ApiCallbackWrapper(object : ApiCallback<Any?> {
            override fun onSuccess(res: Any?) {
                handler.post(object : Runnable {
                    override fun run() {
                        hideLoading()
                        // Only a Boolean result gets a toast; true also triggers the activity's
                        // back press, any other type just hides the loading view.
                        if (visible && res is Boolean) {
                            Toast.makeText(activity, if (res) "反馈成功" else "反馈失败", Toast.LENGTH_SHORT).show()
                            if (res) {
                                activity?.onBackPressed()
                            }
                        }
                    }
                })
            }

            override fun onFailure(code: Int, msg: String?) {
                handler.post(object : Runnable {
                    override fun run() {
                        hideLoading()
                        if (visible) {
                            Toast.makeText(activity, msg ?: "网络错误", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
        }))
    }

    private fun createView() {
        if (feedbackView != null) return
        val context = appContext ?: return

        // The layout is inflated with the application context stored in attach, not the Activity.
        val layout = View.inflate(context, AppResourceIds.LayoutIds.feedbackPanel, null)
        val panel = layout as ViewGroup

        val count = panel.findViewById<TextView>(AppResourceIds.ViewIds.feedbackCount)
        countView = count

        val input = panel.findViewById<EditText>(AppResourceIds.ViewIds.feedbackInput)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Fires on every edit, including the clear done in hidePanel, which reports a length
            // of 0.
            override fun afterTextChanged(s: Editable?) {
                val len = s?.length ?: 0
                updateCount(len)
            }
        })
        inputView = input

        val loading = panel.findViewById<FACommonLoadingView>(AppResourceIds.ViewIds.feedbackLoading)
        loading.setText("提交中...")
        loadingView = loading

        // If no root is attached, the panel is built but not added; a later attach adds it.
        rootContainer?.addView(panel, -1, -1)
        bindPickerView(panel)
        feedbackView = panel
    }

    private fun bindPickerView(root: View) {
        var picker = imagePicker
        if (picker == null) picker = PhotoPickDelegate().also {
            imagePicker = it
        }
        picker?.bindViews(root)
    }

    private fun bindPickerActivity(act: Activity) {
        var picker = imagePicker
        if (picker == null) picker = PhotoPickDelegate().also {
            imagePicker = it
        }
        picker?.setActivity(act)
    }

    private fun updateCount(len: Int) {
        // Example: 12 characters shows "12/150" and sends code 55 with true; clearing the field
        // sends false.
        countView?.setText(len.toString() + "/150")
        val rt = runtime ?: return
        val m = IpcMessageFactory.create(appId)
        m.what = 55
        m.obj = len > 0
        rt.contextManager().send(m)
    }

    private fun showPanel() {
        val panel = feedbackView
        if (panel != null) {
            panel.visibility = View.VISIBLE
            val anim = AnimationUtils.loadAnimation(appContext, AppResourceIds.AnimIds.feedbackIn)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    UiState.isPanelShowing = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    val input = inputView
                    if (input != null) {
                        input.requestFocus()
                        input.postDelayed(object : Runnable {
                            override fun run() {
                                // Treats a missing activity as finishing, so the keyboard is never
                                // requested after detach or for a closing activity.
                                if (!isActivityFinishing()) {
                                    showKeyboard()
                                }
                            }
                        }, 100L)
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            panel.startAnimation(anim)
            sendPanelState(true)
        }
        // Runs even when no panel exists, so a pending loading state is cleared on every show.
        hideLoading()
    }

    private fun hidePanel() {
        val panel = feedbackView ?: return
        val anim = AnimationUtils.loadAnimation(appContext, AppResourceIds.AnimIds.feedbackOut)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            // Hiding, clearing text and reporting false wait for the out-animation to end, so
            // state updates lag the hide request by the animation length.
            override fun onAnimationEnd(animation: Animation?) {
                feedbackView?.visibility = View.GONE
                inputView?.setText(null as CharSequence?)
                UiState.isPanelShowing = false
                sendPanelState(false)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        panel.startAnimation(anim)
    }

    private fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    fun isVisible(): Boolean {
        return visible
    }

    /**
     * After this the delegate no longer receives messages; the view and picker are left in place.
     */
    fun release() {
        runtime?.contextManager()?.removeListener(this)
        hideKeyboard()
        UiState.isPanelShowing = false
    }

    /**
     * Hides without animation and leaves visible unchanged, so isVisible can still return true
     * afterwards.
     */
    fun hide() {
        val panel = feedbackView ?: return
        panel.visibility = View.GONE
    }

    private fun isActivityFinishing(): Boolean {
        return activity?.isFinishing ?: true
    }

    /**
     * Ignored while the panel is not visible or when MessageRouter reports the message as handled;
     * otherwise the parsed payload is sent as-is, bypassing the rate limit and text check in
     * submit.
     */
    private fun handleFeedbackResult(msg: Message) {
        if (!visible) return
        if (MessageRouter.isHandled(msg)) return
        val data = MessageParser.parse(msg, false)
        sendFeedback(data)
    }

    /**
     * Reports panel visibility to the container under code 44, unlike updateCount, which messages
     * the mini-app.
     */
    private fun sendPanelState(visibleState: Boolean) {
        val m = IpcMessageFactory.create("CONTAINER_ID")
        m.what = 44
        m.data.putBoolean("ipc_param", visibleState)
        MessageRouter.dispatch("CONTAINER_ID", m)
    }

    /**
     * Forwarded so the picker can receive the result of any Activity it launched.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        imagePicker?.onActivityResult(requestCode, resultCode, data)
    }
}
