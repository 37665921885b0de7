/*
 * Builds the settings-and-help screen: rows that open web pages and other screens, a
 * background-play switch, and two floating-window switches, one for in-app and one for
 * system-wide. onCreate wires each row once; most handlers write their state straight to a
 * singleton (FloatingLiveManager, BackgroundLiveSwitch or PrivacyEntranceRedHelper). The two
 * floating switches depend on each other: turning the app switch off also turns the global one
 * off, and turning the global one on also turns the app one on. Turning the global switch on needs
 * the overlay permission, which may be asked for in a dialog, checked on return from system
 * settings, and written again in onDestroy.
 */
package com.zaltatro.fanxing.core.modul.user.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView

import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.permission.setting.SettingCallback
import com.zaltatro.common.widget.ConfirmDialog
import com.zaltatro.common.widget.Switch
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.base.log.sentry.Sentry
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.constant.DefaultUrls
import com.zaltatro.fanxing.allinone.common.constant.FxConfig
import com.zaltatro.fanxing.allinone.common.helper.BackgroundLiveSwitch
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKeys
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.watch.floating.FloatingPermissionUtil
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.core.modul.user.widget.SettingItemView
import com.zaltatro.fanxing.modul.setting.event.SettingFinishEvent
import com.zaltatro.fanxing.modul.setting.presenter.FloatingGuidePresenter
import com.zaltatro.fanxing.modul.setting.ui.PrivacyCenterActivity
import com.zaltatro.fanxing.router.FARouterManager
import com.zaltatro.fanxing.splash.policy.PrivacyEntranceRedHelper

import de.greenrobot.event.EventBus

@PageInfoAnnotation(id = 770875649)
class SettingAndHelpActivity : BaseUIActivity() {

    /**
     * Assigned in onCreate before any setup method runs, because both floating listeners read and
     * change the other switch.
     */
    private lateinit var appMiniSwitch : Switch

    private lateinit var systemMiniSwitch : Switch

    /**
     * Created when the activity is constructed and released in onDestroy; only used to show the
     * tips popup next to the app floating switch.
     */
    private val presenter = FloatingGuidePresenter(this)

    /**
     * Holds the last state the user chose by tapping the global switch, even if permission was
     * then refused; onDestroy uses it to save the switch as on once permission is held.
     */
    private var miniModeEnabled = false

    /**
     * Built on first need and then reused, so its listeners keep the Activity passed on that first
     * call.
     */
    private var permissionDialog: ConfirmDialog? = null

    /**
     * Created only when returning from the overlay settings screen; its pending callbacks are
     * cleared in onDestroy.
     */
    private var delayHandler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        enableTitleBar(true)

        setContentView(R.layout.activity_setting_and_help)

        setTitle(resources.getString(R.string.fx_setting_and_help))

        appMiniSwitch = findViewById<Switch>(R.id.fx_settings_floating_live_checkbox)

        systemMiniSwitch = findViewById<Switch>(R.id.fx_settings_global_floating_live_checkbox)

        setupFeedback()

        setupClientCenter()

        setupTeenagerMode()

        ensureContentInitialized()

        initPlaceholder()

        setupPrivacyCenter()

        observeLiveData()

        setupAboutKugou()

        // On devices without floating-live support both floating rows are hidden and their
        // listeners are never attached, so the switches keep their layout defaults.
        if (!AppConstants.isFloatingLiveSupported()) {

            findViewById<ConstraintLayout>(R.id.item_mini_mode).visibility = View.GONE

            findViewById<ConstraintLayout>(R.id.item_setting_global_mini).visibility = View.GONE

        } else {

            setupAppMiniSwitch()

            setupSystemMiniSwitch()

        }

    }

    private fun setupFeedback() {

        // The row is shown only when the config flag is on, and its click handler is attached only
        // in that case.
        if (FxConfig.isMyFeedbackSwitchOn()) {

            findViewById<SettingItemView>(R.id.item_feedback).visibility = View.VISIBLE

            findViewById<SettingItemView>(R.id.item_feedback).setOnClickListener {

                // A tap the throttle refuses is dropped, so fast repeated taps open at most one
                // page per window.
                if (!ClickThrottle.tryAcquireEvery1000ms()) {

                    return@setOnClickListener

                }

                var url = FxConfigManager.getInstance().getString(FxConfigKeys.FEEDBACK_URL)

                // An empty or null config value falls back to the built-in default URL.
                url = if (TextUtils.isEmpty(url)) DefaultUrls.FEEDBACK_URL else url

                // Uri.Builder adds the parameter with the right separator: a URL with no query
                // gets ?entry=3, one that already has ?a=1 gets &entry=3.
                val feedbackUrl =
                    Uri.parse(url).buildUpon().appendQueryParameter("entry", 3.toString())
                        .build().toString()

                AccountJumpHelper.startWebPage(
                    this,
                    feedbackUrl,
                    "",
                    true,
                    false,
                    true
                )

                StatisticsReporter.onEvent(activity, "fx_4970_mine_feedback_click")

                if (UserSession.hasLoginInfo()){

                    // Sentry upload happens only for a logged-in session, after the web page has
                    // been started.
                    Sentry.instance().upload()

                }

            }

        } else {

            findViewById<SettingItemView>(R.id.item_feedback).visibility = View.GONE

        }

    }

    private fun setupClientCenter() {

        findViewById<SettingItemView>(R.id.item_client_center).setOnClickListener {

            if (!ClickThrottle.tryAcquireEvery1000ms()) {

                return@setOnClickListener

            }

            var url = FxConfigManager.getInstance().getString(FxConfigKeys.CLIENT_CENTER_URL)

            url = if (TextUtils.isEmpty(url)) DefaultUrls.CLIENT_CENTER_URL else url

            StatisticsReporter.onEvent(activity, "fx_login_number_login_page_question_click")

            val intent = Intent()

            // Unlike the feedback row, the query is added by string concatenation, so the config
            // URL is used exactly as given, with ?from=login appended.
            val uri =  Uri.parse("$url?from=login")

            intent.data = uri

            intent.putExtra("show_more_button", false)

            intent.putExtra("can_go_back", true)

            intent.putExtra("KEY_FROM_SOURCE", "")

            intent.putExtra("navigation_back", true)

            // Both putExtra calls use the same key, so this later one replaces the empty value and
            // the extras carry KEY_FROM_LOGIN_ACTIVITY.
            intent.putExtra("KEY_FROM_SOURCE", "KEY_FROM_LOGIN_ACTIVITY")

            AccountJumpHelper.startWebPageWithExtras(activity, intent.extras, uri)

            if (UserSession.hasLoginInfo()) {

                Sentry.instance().upload()

            }

        }

    }

    private fun setupTeenagerMode() {

        findViewById<SettingItemView>(R.id.item_teenager_mode).setOnClickListener {

            StatisticsReporter.onEvent(activity, "fx_homepage_install_young")

            FARouterManager.getInstance().startActivity(this, 514213598)

        }

    }

    private fun ensureContentInitialized() {

        // The switch is set from the stored value before the listener is attached, so this first
        // setting does not report a statistics event or write the value back.
        findViewById<Switch>(R.id.sw_bg_play).isChecked = BackgroundLiveSwitch.isBackgroundLiveEnabled()

        findViewById<Switch>(R.id.sw_bg_play).setOnCheckedChangeListener(BgPlayCheckListener())

    }

    private fun setupPrivacyCenter() {

        findViewById<SettingItemView>(R.id.item_about_privacy_center).setOnClickListener {

            val intent = Intent(activity, PrivacyCenterActivity::class.java)

            intent.putExtra("KEY_PRIVACY_CENTER_FROM_LOGIN", true)

            activity.startActivity(intent)

            // Runs after the privacy screen is started, so the red-point state is cleared whatever
            // that screen does.
            PrivacyEntranceRedHelper.instance.removePrivacyPolicies()

        }

    }

    private fun observeLiveData() {

        // LiveData observation is tied to this activity's lifecycle; a null value counts as false
        // and hides the red point.
        PrivacyEntranceRedHelper.instance.getUserRuleRedLiveData().observe(this) { show ->

            findViewById<SettingItemView>(R.id.item_about_kugou).setRedPointVisible(show == true)

        }

        PrivacyEntranceRedHelper.instance.getPrivacyRedLiveData().observe(this) { show ->

            findViewById<SettingItemView>(R.id.item_about_privacy_center).setRedPointVisible(
                show == true
            )

        }

    }

    private fun setupAboutKugou() {

        findViewById<SettingItemView>(R.id.item_about_kugou).setOnClickListener {

            StatisticsReporter.onEvent(activity, "fx_homepage_install_about")

            FARouterManager.getInstance().startActivity(this, 886125478)

            PrivacyEntranceRedHelper.instance.removeAgreementPolicies()

        }

    }

    private fun setupAppMiniSwitch() {

        findViewById<ImageView>(R.id.fx_settings_floating_live_tips_icon).setOnClickListener {

            presenter.showGiftTips(it)

        }

        // Set before the listener is attached, and the listener also ignores changes the user did
        // not make, so this line causes no side effects.
        appMiniSwitch.isChecked = FloatingLiveManager.getInstance().isFloatingAvailable()

        appMiniSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->

            if (buttonView != null && buttonView.isPressed) {

                FloatingLiveManager.getInstance().setApplicationFloatingSwitch(isChecked)

                FloatingLiveEventHelper.reportFloatingSwitch("2", isChecked)

                // Turning the in-app switch off also turns the global switch off if it was on,
                // clears miniModeEnabled and saves the global switch as off; the floating service
                // is stopped in either case.
                if (!isChecked) {

                    if (systemMiniSwitch.isChecked) {

                        miniModeEnabled = false

                        systemMiniSwitch.isChecked = false

                        FloatingLiveManager.getInstance().setFloatingLiveSwitch(false)

                    }

                    stopFloatingLive()

                }

            }

        }

    }

    private fun setupSystemMiniSwitch() {

        systemMiniSwitch.isChecked = FloatingLiveManager.getInstance().isFloatingLiveSwitchOn()

        systemMiniSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->

            if (buttonView != null && buttonView.isPressed) {

                if (isChecked) {

                    // With permission already held, the switch is saved as on at once and the
                    // in-app switch is checked to match; without it, the dialog decides, and the
                    // UI stays checked until handleSystemMiniToggle checks the permission again.
                    if (FloatingPermissionUtil.hasPermission(this)) {

                        FloatingLiveManager.getInstance().setFloatingLiveSwitch(true)

                        appMiniSwitch.isChecked = true

                        FloatingLiveManager.getInstance().notifyFloatingClosed(this)

                    } else {

                        showPermissionDialog(this)

                    }

                } else {

                    FloatingLiveManager.getInstance().setFloatingLiveSwitch(false)

                    stopFloatingLive()

                }

                // Written for both on and off, and before any permission outcome is known, so a
                // refused request still leaves this true.
                miniModeEnabled = isChecked

                FloatingLiveEventHelper.reportGlobalFloatingSwitch(isChecked)

            }

        }

    }

    /**
     * On API levels below M the positive button only dismisses the dialog. On M and above it opens
     * the system overlay-permission screen for this package, or, when no activity can handle that
     * intent, asks NetworkHelper to request permission and checks again in the callback.
     */
    private fun showPermissionDialog(b: Activity) {

        if (permissionDialog == null) {

            val positiveClick = View.OnClickListener {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    val packageManager: PackageManager? = b.packageManager

                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + b.packageName)
                    )

                    if (packageManager != null && intent.resolveActivity(packageManager) != null) {

                        // Request code 9527 is the value onActivityResult matches to check the
                        // permission again.
                        b.startActivityForResult(intent, 9527)

                    } else {

                        NetworkHelper.requestPermission(
                            b,
                            object : SettingCallback {
                                override fun onResult() {

                                    handleSystemMiniToggle()

                                }

                            },
                        )

                    }

                }

                if (permissionDialog != null) permissionDialog!!.dismiss()

            }

            val cancel = View.OnClickListener {

                // Cancelling does not uncheck the switch directly: the permission check unchecks
                // it and shows a toast when permission is still missing, or keeps and saves it
                // when permission was already granted.
                handleSystemMiniToggle()

                if (permissionDialog != null) permissionDialog!!.dismiss()

            }

            permissionDialog = ConfirmDialog.builder(activity).setTitle("开启右滑悬浮小窗播放功能")
                .setMessage(resources.getString(R.string.permission_floating_live_introduce))
                .setPositiveClickListener(positiveClick).setNegativeClickListener(cancel).build()

        }

        if (permissionDialog != null) permissionDialog!!.show()

    }

    /**
     * Matches the global switch to the real permission state. Without permission it shows a toast
     * and unchecks the switch. With permission it saves whatever the switch shows, and when that
     * is on it also sends the closed notice and checks the in-app switch. Changes made here in
     * code do not run the switch listeners because of their isPressed check.
     */
    private fun handleSystemMiniToggle() {

        if (!FloatingPermissionUtil.hasPermission(this)) {

            FxToast.show(
                this,
                "未获得悬浮窗权限"
            )

            systemMiniSwitch.isChecked = false

        } else {

            FloatingLiveManager.getInstance().setFloatingLiveSwitch(
                systemMiniSwitch.isChecked
            )

            if (systemMiniSwitch.isChecked) {

                FloatingLiveManager.getInstance().notifyFloatingClosed(this)

                appMiniSwitch.isChecked = true

            }

        }

    }

    private fun stopFloatingLive() {

        // The string argument is passed to the service stop call as given.
        FloatingLiveManager.getInstance().stopFloatingService(this, "8")

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // Back from the overlay permission screen: re-check the permission shortly after
        if (requestCode == 9527) {

            // Handler() binds to the looper of the calling thread, which here is the main thread
            // because activity callbacks run on it.
            if (delayHandler == null) {

                delayHandler = Handler()

            }

            if (delayHandler != null) {

                // The 500 ms delay gives the system time to report the new overlay state before
                // the permission is checked again.
                delayHandler!!.postDelayed({ handleSystemMiniToggle() }, 500)

            }

        }

    }

    override fun onDestroy() {

        super.onDestroy()

        // Unregisters only when registered, so destroying the activity without an EventBus
        // registration does not throw.
        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this)

        }

        presenter.release()

        if (delayHandler != null) {

            delayHandler!!.removeCallbacksAndMessages(null)

        }

        // If the user's last tap turned the global switch on and permission is now held, the
        // switch is saved as on, covering a grant that arrived after the delayed check.
        if (miniModeEnabled && FloatingPermissionUtil.hasPermission(this)) {

            FloatingLiveManager.getInstance().setFloatingLiveSwitch(true)

        }

    }

    /**
     * Follows the EventBus naming rule for delivery on the main thread; any SettingFinishEvent,
     * even null, closes the screen while the activity is registered.
     */
    fun onEventMainThread(event: SettingFinishEvent?) {

        finish()

    }

    private fun initPlaceholder(){



    }

    /**
     * Has no isPressed check, so it reports and saves every change to the switch state, whether a
     * tap made it or code did. The value is stored as the new background-live setting and reported
     * as 1 or 0.
     */
    internal class BgPlayCheckListener : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

            StatisticsReporter.onEvent(
                FanxingAppFacade.getApplication(),
                StatisticsReporter.EVENT_BG_PLAY_SWITCH,
                if (isChecked) "1" else "0"
            )

            BackgroundLiveSwitch.setBackgroundLiveEnabled(isChecked)

        }

    }

}
