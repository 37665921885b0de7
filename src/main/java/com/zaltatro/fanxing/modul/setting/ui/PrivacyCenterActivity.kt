/*
 * Privacy center screen that lists the privacy documents and links to the privacy manager.
 * onCreate reads the fromLogin flag from the intent, registers click listeners and shows red dots
 * from the entity PrivacyUtil stores. Tapping a document row opens a web page through openUrl,
 * where the online config can replace the built-in URL. It then clears that row's red dot both on
 * screen and in the stored entity, so the dot stays gone next time. The fromLogin flag is only
 * passed on to PrivacyManagerActivity.
 */
package com.zaltatro.fanxing.modul.setting.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity
import com.zaltatro.fanxing.allinone.common.constant.FxConstant
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper
import com.zaltatro.fanxing.core.protocol.FxConfigManager
import com.zaltatro.fanxing.splash.entity.PrivacyRedPointEntity
import com.zaltatro.fanxing.splash.privacy.PrivacyUtil

@PageInfoAnnotation(id = 347853772)
class PrivacyCenterActivity : BaseUIActivity(), View.OnClickListener {
    /**
     * False unless the intent carries the extra; this screen only forwards it.
     */
    private var fromLogin: Boolean = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.setContentView(R.layout.fx_privacy_center_activity)
        this.setTitleBarEnabled(true)
        val intent: Intent? = this.getIntent()
        if (intent != null) {
            this.fromLogin = intent.getBooleanExtra("KEY_PRIVACY_CENTER_FROM_LOGIN", false)
        }
        this.setClickListener(R.id.fx_about_privacy_manager, this)
        this.setClickListener(R.id.fx_about_privacy_policy, this)
        this.setClickListener(R.id.fx_about_user_agreement, this)
        this.setClickListener(R.id.fx_about_privacy_info, this)
        this.setClickListener(R.id.fx_about_app_permssions, this)
        this.setClickListener(R.id.fx_about_thirdparty_sdk, this)
        // Runs on every creation, so the dots always reflect the stored entity at that time.
        this.refreshRedPoints()
    }

    /**
     * Five document rows are driven by the entity; the privacy manager row gets no red dot here.
     */
    private fun refreshRedPoints() {
        val privacyRedPointEntity: PrivacyRedPointEntity = PrivacyUtil.getRedPointEntity()
        this.setItemVisible(R.id.fx_about_user_agreement, privacyRedPointEntity.agreement.show)
        this.setItemVisible(R.id.fx_about_privacy_policy, privacyRedPointEntity.policy.show)
        this.setItemVisible(R.id.fx_about_privacy_info, privacyRedPointEntity.privacyInfo.show)
        this.setItemVisible(R.id.fx_about_app_permssions, privacyRedPointEntity.permissions.show)
        this.setItemVisible(R.id.fx_about_thirdparty_sdk, privacyRedPointEntity.thirdpartySdk.show)
    }

    /**
     * The dot is hidden first, then the entity is read, the matching flag is set to false and the
     * entity is written back. An id outside the five rows hides its view (if any) and writes the
     * entity back unchanged.
     */
    private fun clearRedPoint(i: Int) {
        this.setItemVisible(i, false)
        val privacyRedPointEntity: PrivacyRedPointEntity = PrivacyUtil.getRedPointEntity()
        if (i == R.id.fx_about_user_agreement) {
            privacyRedPointEntity.agreement.show = false
        } else if (i == R.id.fx_about_privacy_policy) {
            privacyRedPointEntity.policy.show = false
        } else if (i == R.id.fx_about_privacy_info) {
            privacyRedPointEntity.privacyInfo.show = false
        } else if (i == R.id.fx_about_app_permssions) {
            privacyRedPointEntity.permissions.show = false
        } else if (i == R.id.fx_about_thirdparty_sdk) {
            privacyRedPointEntity.thirdpartySdk.show = false
        }
        PrivacyUtil.setRedPointEntity(privacyRedPointEntity)
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE. A missing view or one that is not a
     * SettingAboutItemLayout throws, which is caught and printed, so only the dot is lost.
     */
    private fun setItemVisible(i: Int, z: Boolean) {
        try {
            (this.findViewById<View>(i) as SettingAboutItemLayout).setRedPointVisibility(if (z) 0 else 8)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    @Override
    override fun onClick(view: View?) {
        if (!ClickThrottle.canClick()) {
            return
        }
        // A null view ends the handler.
        val id: Int = view?.id ?: return
        if (id == R.id.fx_about_privacy_policy) {
            // The dot is cleared right after the page open is requested, whether or not the page
            // loads.
            this.openUrl(this, FxConstant.PRIVACY_POLICY_ABSTRACT_URL, ApiPaths.PRIVACY_POLICY_ABSTRACT_URL)
            this.clearRedPoint(id)
        } else if (id == R.id.fx_about_user_agreement) {
            this.openUrl(this, FxConstant.USER_AGREEMENT_URL, ApiPaths.USER_AGREEMENT_URL)
            this.clearRedPoint(id)
        } else if (id == R.id.fx_about_privacy_info) {
            var defaultUrl = FxConstant.PRIVACY_INFO_URL
            var apiPaths = ApiPaths.PRIVACY_INFO_URL
            // The default URL and config key are switched together, so an online override always
            // matches the page being shown.
            if (FxConstant.isUserInformationListEnabled()) {
                defaultUrl = FxConstant.USER_INFORMATION_LIST_URL
                apiPaths = ApiPaths.USER_INFORMATION_LIST_URL
            }
            this.openUrl(this, defaultUrl, apiPaths)
            this.clearRedPoint(id)
        } else if (id == R.id.fx_about_app_permssions) {
            this.openUrl(this, FxConstant.APP_PERMISSIONS, ApiPaths.APP_PERMISSIONS)
            this.clearRedPoint(id)
        } else {
            if (id == R.id.fx_about_thirdparty_sdk) {
                this.openUrl(this, FxConstant.THIRDPARTY_SDK, ApiPaths.THIRDPARTY_SDK)
                this.clearRedPoint(id)
            } else if (id == R.id.fx_about_privacy_manager) {
                // This row has no red dot and only forwards fromLogin to the next screen.
                val intent: Intent? = Intent(this, PrivacyManagerActivity::class.java)
                intent?.putExtra("KEY_PRIVACY_CENTER_FROM_LOGIN", this.fromLogin)
                this.startActivity(intent)
            }
        }
    }

    // A non-empty value from the online config replaces the built-in URL
    private fun openUrl(context: Context?, str: String, fxConfigKey: FxConfigKey?) {
        // The parameter is shadowed so it can be reassigned. With a null key there is no config
        // lookup and the built-in URL is used.
        var str = str
        if (fxConfigKey != null) {
            val configValue = FxConfigManager.getInstance().getString(fxConfigKey)
            if (!TextUtils.isEmpty(configValue)) {
                str = configValue
            }
        }
        val parse: Uri = Uri.parse(str)
        // The web page opens with show_more_button false, navigation_back true and an empty
        // KEY_FROM_SOURCE.
        val bundle: Bundle = Bundle()
        bundle.putBoolean("show_more_button", false)
        bundle.putBoolean("navigation_back", true)
        bundle.putString("KEY_FROM_SOURCE", "")
        AccountJumpHelper.openWebPage(context, bundle, parse)
    }
}
