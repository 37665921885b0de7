/*
 * Settings screen with two rows: account info and history record. A tap is dropped if it comes too
 * soon after the last one or if no user is logged in. Otherwise the account row opens
 * UpdateUserInfoActivity and the history row opens the history record through AccountJumpHelper.
 */
package com.zaltatro.fanxing.modul.setting.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.core.modul.user.ui.UpdateUserInfoActivity

@PageInfoAnnotation(id = 347857792)
class PersonalInfoManagerActivity : BaseUIActivity(), View.OnClickListener {
    protected override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.fx_personal_info_manager_activity)
        this.setTitleBarEnabled(true)
        this.setClickListener(R.id.fx_privacy_account_info, this)
        this.setClickListener(R.id.fx_privacy_history_record, this)
    }

    @Override
    override fun onClick(view: View?) {
        // The throttle check runs before the session check, so rapid taps are dropped even when
        // logged out.
        if (!ClickThrottle.canClick()) {
            return
        }
        // A logged-out user's tap does nothing and shows no prompt.
        if (!UserSession.isLoggedIn()) {
            return
        }
        var id: Int = R.id.fx_privacy_account_info
        // A null view gives a null id2, which matches neither row, so nothing opens.
        val id2: Int? = view?.id
        if (id == id2) {
            this.startActivity(Intent(this.getActivity() as Context, UpdateUserInfoActivity::class.java))
        } else {
            id = R.id.fx_privacy_history_record
            if (id == id2) {
                AccountJumpHelper.openHistoryRecord(this as Context)
            }
        }
    }
}
