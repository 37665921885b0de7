package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.core.widget.LoginPolicyLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one-tap login dialog of a new user (no WeChat, QQ or number on the phone): it shows its phone
 * login button, and a tap opens the login page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogActivityTest {

    // The taps' throttle is static, and each test's clock starts again.
    @Before
    public void setUp() {
        ClickThrottle.setLastClickTime(0L);
    }

    @Test
    public void theDialogShowsAndItsPhoneLoginOpensTheLoginPage() {
        LoginDialogActivity page = Robolectric.buildActivity(LoginDialogActivity.class,
                LoginDialogActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), null, null, false))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the login dialog is not shown", dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.fx_login_dialog_wechat_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(page).getNextStartedActivity();
        assertTrue("the login page was not opened", intent != null);
        assertEquals("com.zaltatro.fanxing.core.module.user.ui.flavor.LoginActivity", intent.getComponent().getClassName());
    }

    /** The number login's sign-in SDK fails: the dialog tells so and offers the other ways. */
    @Test
    public void aFailedNumberLoginTellsTheUserToTakeAnotherWay() {
        LoginDialogActivity page = Robolectric.buildActivity(LoginDialogActivity.class,
                LoginDialogActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), null, "138****2222", false))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((LoginPolicyLayout) dialog.findViewById(R.id.fx_login_dialog_policy_layout)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.fx_login_dialog_fast_login_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(page.getString(R.string.fx_login_failture_selectother), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.findViewById(R.id.fx_login_dialog_other_login_tips).isShown());
    }
}
