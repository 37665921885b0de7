/*
 * Base screen asking the user to grant an app access: subclasses supply the app name, logo, scope
 * list, user info and the actual login, while this class builds the page and routes the outcome.
 * onCreate calls onPrepare and then initView, which sets the layout and binds header, user info,
 * scope list and buttons in that order. Confirming calls login with a callback that marks
 * completion, passes the result to LoginHelper.notifyAuthResult and closes the page. A page
 * destroyed without that result reports code 2 as a cancel from onDestroy, so the callback waiting
 * in LoginHelper is not left pending.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.login

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.util.StatusBarUtils
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 基本NFT登录页 不区分具体的登录方式
 * 继承了此类 就可以实现 授权展示页面 对应文案 布局以及主要的UI视图操作流程
 */
abstract class NFTBaseAuthLoginActivity : BaseUIActivity() {

    /**
     * Views are looked up lazily on first use, so they resolve only after initView has called
     * setContentView.
     */
    protected val btnBack by lazy { findViewById<View>(ResourceIds.IdRes.nft_auth_back) }

    protected val ivLogo by lazy { findViewById<ImageView>(ResourceIds.IdRes.nft_auth_logo) }

    protected val tvTitleHint by lazy { findViewById<TextView>(ResourceIds.IdRes.nft_auth_title_hint) }

    protected val tvMessage by lazy { findViewById<TextView>(ResourceIds.IdRes.nft_auth_message) }

    protected val btnPositive by lazy { findViewById<TextView>(ResourceIds.IdRes.nft_auth_positive) }

    protected val btnNegative by lazy { findViewById<TextView>(ResourceIds.IdRes.nft_auth_negative) }

    protected val rvContent by lazy { findViewById<RecyclerView>(ResourceIds.IdRes.nft_auth_content) }

    protected val ivUserAvatar by lazy { findViewById<ImageView>(ResourceIds.IdRes.nft_auth_user_avatar) }

    protected val tvUserNickname by lazy { findViewById<TextView>(ResourceIds.IdRes.nft_auth_user_nickname) }

    protected val tvUserHint by lazy { findViewById<TextView>(ResourceIds.IdRes.nft_auth_user_hint) }

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Tells onDestroy whether a real result was already sent, so no cancel is reported on top of
     * it.
     */
    private val loginCompleted = AtomicBoolean(false)

    protected var adapter: AuthLoginAdapter? = null

    private val loginCallback = object : AuthResultCallback {
        override fun onLoginResult(code: Int, message: String, result: JSONObject?) {
            // Set before finish, so the onDestroy that finish leads to skips the cancel report.
            loginCompleted.set(true)
            LoginHelper.notifyAuthResult(code, message, result)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPrepare()
        initView()
    }

    /**
     * Runs before the layout is set, letting subclasses prepare data that the bind steps read.
     */
    protected open  fun onPrepare() {

    }

    /** Hook for a page that shows the account: a login result (its code) may change it. */
    protected open fun handleLoginResult(resultCode: Int) {
    }

    protected open fun initView() {
        // Any exception while binding is swallowed, which can leave the page partly filled instead
        // of crashing it.
        try {
            StatusBarUtils.setStatusBarColor(this,Color.WHITE,false)
            setContentView(ResourceIds.LayoutIds.nft_auth_login_activity)
            bindHeader()
            bindUserInfo()
            bindContentList()
            bindClickListeners()
        } catch (ignored: Exception) {

        }
    }

    protected open fun bindHeader() {
        tvTitleHint.text = getString(ResourceIds.StringRes.nft_auth_title_hint, getAppName())
        // Without a logo bitmap the logo view is hidden rather than left empty.
        getAvatarBitmap()?.let {
            ivLogo?.setImageBitmap(it)
        } ?: run {
            ivLogo?.visibility = View.GONE
        }
    }

    protected open fun bindUserInfo() {
        tvUserHint.text = getString(ResourceIds.StringRes.nft_auth_user_hint, getAppName())
        // A null user info still loads the placeholder avatar and shows an empty nickname.
        val userInfo = ensureContentInitialized()
        ImageLoader.with(this)
            .setUrl(userInfo?.avatar ?: "")
            .skipMemoryCache()
            .setPlaceholderId(ResourceIds.DrawableRes.nft_auth_default_avatar)
            .into(ivUserAvatar)
        tvUserNickname.text = userInfo?.nickname ?: ""
    }

    protected open fun bindContentList() {
        rvContent.layoutManager = LinearLayoutManager(this)
        rvContent.isNestedScrollingEnabled = false
        // Only the list half of the scopes pair is shown; the Boolean is not read here.
        getScopes()?.first?.let { list -> showContent(list) }
    }

    protected open fun bindClickListeners() {
        btnBack.setOnClickListener { finish() }
        btnNegative.setOnClickListener { finish() }
        btnPositive.setOnClickListener { login(loginCallback) }
    }

    protected fun showContent(dataList: List<String>?) {
        // Nothing is shown once the page is finishing or for a null or empty list; the adapter is
        // set in a task posted to the main looper, so callers on other threads can use this too.
        if (isDestroyed || isFinishing) return
        if (dataList.isNullOrEmpty()) return
        handler.post {
            adapter = AuthLoginAdapter(this@NFTBaseAuthLoginActivity, dataList)
            rvContent.adapter = adapter
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Pending posts are removed so no adapter is attached to the destroyed page.
        handler.removeCallbacksAndMessages(null)
        if (!loginCompleted.get()) {
            LoginHelper.notifyAuthResult(
                2,
                "authentication login cancel",
                null
            )
        }
    }

    abstract fun getAppName(): String

    abstract fun getAvatarBitmap(): Bitmap?


    abstract fun getScopes(): Pair<List<String>, Boolean>?

    abstract fun ensureContentInitialized(): UserInfo?

    abstract fun login(callback: AuthResultCallback)

    /**
     * Implemented once by loginCallback; subclasses call it from login with the outcome of their
     * own login.
     */
    interface AuthResultCallback {
        fun onLoginResult(resultCode: Int, message: String, data: JSONObject?)
    }

    data class UserInfo(
        val avatar: String,
        val nickname: String
    )

    companion object

}
