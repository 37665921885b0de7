/*
 * Privacy manager screen with three navigation rows and three switches. The personal
 * recommendation and advertising switches write straight to local settings. The follow switch is
 * kept in step with the server: it first shows the cached FollowListHelper value, then queries the
 * server. A user toggle sends a switch request, and the switch is reverted on failure.
 * setFollowChecked sets the followChanged flag so the listener skips exactly one event, which
 * stops programmatic changes from sending requests. When the screen is opened from login or no
 * user is logged in, the rows tied to the account are hidden, and onDestroy posts
 * PrivacyManagerExitEvent.
 */
package com.zaltatro.fanxing.modul.setting.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import com.zaltatro.allinone.watch.dynamic.helper.FollowListHelper
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.widget.Switch
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.constant.FxConstant
import com.zaltatro.fanxing.allinone.common.event.FxEventBus
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.helper.FeatureSwitch
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.ViewUtils
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.modul.setting.entity.FollowSettingEntity
import com.zaltatro.fanxing.modul.setting.event.PrivacyManagerExitEvent
import com.zaltatro.fanxing.modul.setting.helper.AdSettingHelper
import com.zaltatro.fanxing.modul.setting.protocol.FollowSettingProtocol
import com.zaltatro.fanxing.modul.setting.protocol.SwitchFollowSettingProtocol
import com.zaltatro.fanxing.router.FARouterManager

@PageInfoAnnotation(id = 878541489)
class PrivacyManagerActivity : BaseUIActivity(), View.OnClickListener {
    private var fromLogin: Boolean = false
    /**
     * Container of the follow row; its visibility is decided in initFollowSwitch.
     */
    var mPrivacyFollowView: View? = null
    private var followSwitch: Switch? = null

    /**
     * True only between setFollowChecked changing the switch and the listener consuming that
     * change.
     */
    private var followChanged = false

    /**
     * Used by the follow listener to reset the flag once it has skipped an event.
     */
    fun setFollowChanged(followChanged: Boolean) {
        this.followChanged = followChanged
    }

    fun isFollowChanged(): Boolean {
        return this.followChanged
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.setContentView(R.layout.fx_privacy_manager_activity)
        this.setTitleBarEnabled(true)
        val intent: Intent? = this.intent
        if (intent != null) {
            this.fromLogin = intent.getBooleanExtra("KEY_PRIVACY_CENTER_FROM_LOGIN", false)
        }
        this.setClickListener(R.id.fx_privacy_personal_info_manager, this)
        this.setClickListener(R.id.fx_privacy_permission_manager, this)
        this.setClickListener(R.id.fx_privacy_other_setting, this)
        val recommendSwitch: Switch? =
            this.findViewById(R.id.fx_id_settings_personal_recommend_checkbox)
        // The checked state is set before the listener is attached, so the initial value does not
        // call the setter.
        recommendSwitch?.isChecked = FeatureSwitch.isPersonalRecommendEnabled()
        recommendSwitch?.setOnCheckedChangeListener(PersonalRecommendListener)
        val advertisingLayout: View =
            this.findView(R.id.fx_id_settings_advertising)
        // The row is hidden (8 is View.GONE) when the advertising setting is disabled, but its
        // switch is still initialized.
        advertisingLayout.visibility = if (!FxConstant.isAdvertisingSettingEnabled()) 8 else 0
        val advertisingSwitch: Switch? =
            this.findViewById(R.id.fx_id_settings_advertising_checkbox)
        advertisingSwitch?.isChecked = AdSettingHelper.isAdvertisingEnabled()
        advertisingSwitch?.setOnCheckedChangeListener(AdsSwitchListener)
        // Personal info and other settings are hidden; the permission manager row stays visible in
        // every case.
        if (this.fromLogin || !UserSession.isLoggedIn()) {
            this.findView<View>(R.id.fx_privacy_personal_info_manager).visibility =
                8
            this.findView<View>(R.id.fx_privacy_other_setting).visibility =
                8
        }
        this.initFollowSwitch()
    }

    private fun initFollowSwitch() {
        mPrivacyFollowView = findViewById(R.id.fx_id_settings_privacy_follow)
        followSwitch =
            findViewById(R.id.fx_id_settings_privacy_follow_checkbox)

        followSwitch?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            @Override
            override fun onCheckedChanged(compoundButton: CompoundButton?, z: Boolean) {
                // Skips a programmatic change. Example: the server reports true while the switch
                // is off; setFollowChecked(true) sets the flag, the change fires this listener,
                // and the flag is reset with no request and no statistics event.
                if (isFollowChanged()) {
                    setFollowChanged(false)
                    return
                }
                // The request is sent first, then a statistics event with "1" for on and "0" for
                // off.
                requestFollowChange(z)
                StatisticsReporter.onEvent(
                    FanxingAppFacade.getAppContext(),
                    "fx_my_setings_privacy_my_focus_action",
                    if (z) "1" else "0"
                )
            }
        })

        // When hidden, no server query is made and the switch keeps its layout default.
        if (fromLogin || !UserSession.isLoggedIn()) {
            mPrivacyFollowView?.visibility = View.GONE
        } else {
            mPrivacyFollowView?.visibility = View.VISIBLE
            refreshFollowState()
        }
    }

    private fun refreshFollowState() {
        // The guard is repeated because onPageRefresh calls this method directly.
        if (fromLogin || !UserSession.isLoggedIn()) {
            return
        }
        // The cached value is shown at once, and the server query may then replace it.
        setFollowChecked(FollowListHelper.isShowFollowList())
        ensureContentInitialized()
    }

    private fun ensureContentInitialized() {
        // A null entity sets both follow-list and fans-list flags to false. Failures and network
        // errors are ignored, so the cached value stays on the switch.
        val followSettingDelagate = FollowSettingProtocol(this)
        followSettingDelagate.queryFollowSettings(UserSession.getUserId(), object : RequestCallback<FollowSettingEntity>() {
            @Override
            override fun onSuccess(followSettingEntity: FollowSettingEntity?) {
                FollowListHelper.setShowFollowList(followSettingEntity != null && followSettingEntity.isShowFollowList == 1)
                FollowListHelper.setShowFansList(followSettingEntity != null && followSettingEntity.isShowFansList == 1)
                setFollowChecked(FollowListHelper.isShowFollowList())
            }

            @Override
            override fun onFail(num: Int?, str: String?) {
            }

            @Override
            override fun onNetworkError() {
            }
        })
    }

    private fun requestFollowChange(b: Boolean) {
        // Sends 1 or 0. On success only the cache is updated, since the switch already shows the
        // new value.
        SwitchFollowSettingProtocol(this).switchFollowSettings(UserSession.getUserId(), if (b) 1 else 0, object : RequestCallback<Any>() {
            @Override
            override fun onSuccess(obj: Any?) {
                FollowListHelper.setShowFollowList(b)
            }

            @Override
            override fun onNetworkError() {
                this@PrivacyManagerActivity.onFollowFailed(
                    b,
                    ViewUtils.getString(R.string.fa_common_no_network)
                )
            }

            @Override
            override fun onFail(num: Int?, str: String?) {
                val s: String
                val privacyManagerActivity = this@PrivacyManagerActivity
                val z = b
                // An empty server message is replaced with a generic network error text.
                if (TextUtils.isEmpty(str)) {
                    s = ViewUtils.getString(R.string.fa_common_loading_net_error)
                } else {
                    s = str!!
                }
                privacyManagerActivity.onFollowFailed(z, s)
            }
        })
    }

    /**
     * Does nothing once the activity is invalid. Otherwise it shows the message and puts the
     * switch back to the opposite value, and that revert sends no new request because
     * setFollowChecked sets followChanged.
     */
    private fun onFollowFailed(z: Boolean, str: String) {
        if (isActivityInvalid()) {
            return
        }
        FxToast.show(getActivity() as Context, str, 1)
        setFollowChecked(!z)
    }

    private fun setFollowChecked(z: Boolean) {
        val switchView: Switch? = this.followSwitch
        switchView?.let {
            // A programmatic change must not trigger a follow request in the listener
            if (it.isChecked xor z) {
                // The flag is set only when the value differs, because setting the same value
                // fires no event and a leftover flag would swallow the user's next toggle.
                this.followChanged = true
            }
            // With no switch in the layout, nothing changes.
            it.isChecked = z
        }
    }

    override fun onPageRefresh() {
        super.onPageRefresh()
        // Each page refresh shows the cache again and queries the server again.
        refreshFollowState()
    }

    @Override
    override fun onClick(view: View?) {
        if (!ClickThrottle.canClick()) {
            return
        }
        val id: Int? = view?.id
        // A null id matches no row, so nothing opens.
        if (id == R.id.fx_privacy_personal_info_manager) {
            this.startActivity(Intent(this.getActivity() as Context, PersonalInfoManagerActivity::class.java))
        } else if (id == R.id.fx_privacy_permission_manager) {
            this.startActivity(Intent(this.getActivity() as Context, PrivacySettingActivity::class.java))
        } else if (id == R.id.fx_privacy_other_setting) {
            FARouterManager.getInstance().startActivity(this.getActivity() as Context, 937491457)
        }
    }

    @Override
    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, after the base class has finished its own teardown.
        FxEventBus.getDefault().post(PrivacyManagerExitEvent())
    }

    /**
     * A singleton holding no reference to the activity; each toggle writes the setting
     * immediately.
     */
    private object PersonalRecommendListener : CompoundButton.OnCheckedChangeListener {
        @Override
        override fun onCheckedChanged(compoundButton: CompoundButton?, z: Boolean) {
            FeatureSwitch.setPersonalRecommendEnabled(z)
        }
    }

    /**
     * Like the recommendation listener, this writes the advertising setting on every toggle.
     */
    private object AdsSwitchListener : CompoundButton.OnCheckedChangeListener {
        @Override
        override fun onCheckedChanged(compoundButton: CompoundButton?, z: Boolean) {
            AdSettingHelper.setAdvertisingEnabled(z)
        }
    }
}
