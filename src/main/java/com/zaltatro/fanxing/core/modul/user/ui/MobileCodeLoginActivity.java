package com.zaltatro.fanxing.core.modul.user.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;

/**
 * The login page with a code sent by SMS: hosts MobileCodeLoginFragment, which reads the number
 * and source that this page's intent carries ("KEY_MOBILE_NUMBER", "SOURCE_MOBILE_CODE_LOGIN").
 */
@PageInfoAnnotation(id = 155779086)
public class MobileCodeLoginActivity extends LoginActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showLoginFragment();
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    private void showLoginFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // A commit after the state is saved would throw; the restored fragment stays then.
        if (fm.isStateSaved() || fm.findFragmentByTag("TAG_mobile_code_login_fragment") != null) {
            return;
        }
        fm.beginTransaction().replace(R.id.fx_login_layout, new MobileCodeLoginFragment(), "TAG_mobile_code_login_fragment").commit();
    }

    @Override
    protected int getPageId() {
        return 155779086;
    }
}
