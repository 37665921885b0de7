package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.user.entity.RecentUserInfo;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.common.support.AntiHijackingLifecycleHandler;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.helper.RecentUserStore;
import com.zaltatro.fanxing.core.modul.user.login.keyboard.FxPwKeyboardView;
import com.zaltatro.fanxing.core.module.user.ui.flavor.LoginActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account login page, as a logged-out user opens it from the main frame's mine tab: the account
 * typed into its form and the password typed on its own keyboard go to the login server, and the
 * server's yes closes the page and keeps the account with its password among the recent users.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // The taps' throttle is static, and each test's clock starts again.
        ClickThrottle.setLastClickTime(0L);
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    @Test
    public void turningThePageShowsNoHijackWarning() throws Exception {
        // The warning's counts of started and stopped pages are static: this test starts from none.
        for (String name : new String[] {"startedCount", "stoppedCount"}) {
            Field count = AntiHijackingLifecycleHandler.class.getDeclaredField(name);
            count.setAccessible(true);
            count.setInt(null, 0);
        }
        Robolectric.buildActivity(LoginActivity.class).setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        String hint = RuntimeEnvironment.getApplication().getString(R.string.fx_activity_anti_hijack_hint);
        assertFalse(ShadowToast.showedToast(hint));
    }

    @Test
    public void theTypedAccountAndPasswordGoToTheLoginServer() throws Exception {
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        frame.findViewById(R.id.main_bottom_tab_mine).performClick();
        Intent intent = shadowOf(frame).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(LoginActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        FXInputEditText account = page.findViewById(R.id.fx_username_edit);
        account.getEditText().setText("alice");
        // The password field opens the page's keyboard; the password is typed on its keys.
        EditText password = ((FXInputEditText) page.findViewById(R.id.fx_password_edit)).getEditText();
        password.requestFocus();
        password.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FxPwKeyboardView keys = page.findViewById(R.id.fx_login_keyboard_view_abc_sym);
        assertTrue("the password keyboard is not shown", keys.isShown());
        for (char c : "secret".toCharArray()) {
            tap(keys, c);
        }

        server.answer = "{\"status\":1,\"error_code\":0,\"data\":{\"userid\":123,\"token\":\"tk-1\","
                + "\"username\":\"alice\",\"nickname\":\"Alice\"}}";
        page.findViewById(R.id.love_btn_login).performClick();
        // The agreement is not ticked yet: the page asks for it, and agreeing goes on with the login.
        AlertDialog agree = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(agree);
        agree.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (!page.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The login's answer sets off the pages' own requests; the login went first.
        assertTrue(server.requests.containsKey("/v9/login_by_pwd"));
        assertEquals("alice", new JSONObject(server.requests.get("/v9/login_by_pwd")).getString("username"));
        assertTrue("the login page stays open", page.isFinishing());
        assertTrue(UserSession.isLoggedIn());
        List<RecentUserInfo> users = RecentUserStore.getRecentUsers();
        assertEquals("alice", users.get(0).getUsername());
        assertEquals("secret", users.get(0).getPassword());
    }

    /** The phone login (LoginLauncher with the number) shows the SMS-code page; the code is asked for the number as it is. */
    @Test
    public void thePhoneLoginShowsTheSmsPageAndAsksTheCodeForTheNumber() throws Exception {
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AccountJumpHelper.openPhoneLogin(frame, "13800002222", false);
        Intent intent = shadowOf(frame).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The login page keeps its third-party row.
        assertTrue(((android.view.ViewGroup) login.findViewById(R.id.thirdpartys_container)).getChildCount() > 0);
        Intent sms = shadowOf(login).getNextStartedActivity();
        assertNotNull("the SMS-code page was not opened", sms);
        assertEquals(MobileCodeLoginActivity.class.getName(), sms.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(MobileCodeLoginActivity.class, sms).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        FXInputEditText code = page.findViewById(R.id.fx_code_edit);
        assertTrue(code.getEditText().getHint().length() > 0);
        View send = page.findViewById(R.id.fx_send_code);
        assertTrue("the get-code button has no width", send.getWidth() > 0);
        send.performClick();
        // The agreement is not ticked yet: agreeing goes on with the request.
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!server.requests.containsKey("/v8/send_mobile_code") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        String sent = server.requests.get("/v8/send_mobile_code");
        assertNotNull("the code was not asked for", sent);
        assertTrue(sent, sent.contains("13800002222"));
    }

    /** The form's boxes say what goes in them; another way's icon is a tap target that asks for the agreement first. */
    @Test
    public void theFormShowsItsHintsAndTheOtherWaysTakeATap() {
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        frame.findViewById(R.id.main_bottom_tab_mine).performClick();
        Activity page = Robolectric.buildActivity(LoginActivity.class, shadowOf(frame).getNextStartedActivity()).setup().visible().get();
        // The taps' throttle counts from the mine tab's tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((FXInputEditText) page.findViewById(R.id.fx_username_edit)).getEditText().getHint().length() > 0);
        assertTrue(((FXInputEditText) page.findViewById(R.id.fx_password_edit)).getEditText().getHint().length() > 0);

        View way = page.findViewById(R.id.btn_login_item_layout);
        assertNotNull(way.findViewById(R.id.btn_login_item));
        assertTrue("the icon's tap target has no height", way.getHeight() > 0);
        way.performClick();
        assertNotNull("the tap did nothing", ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The one-tap dialog gives the masked number and the policy line the room they need. */
    @Test
    public void theOneTapDialogShowsTheWholeNumberAndPolicy() {
        Intent intent = LoginDialogActivity.createIntent(RuntimeEnvironment.getApplication(), null, "138****8888", false);
        Robolectric.buildActivity(LoginDialogActivity.class, intent).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView number = dialog.findViewById(R.id.fx_login_dialog_fast_login_nickname);
        assertEquals("138****8888", number.getText().toString());
        assertTrue("the number is squeezed", number.getWidth() >= number.getPaint().measureText("138****8888"));
        TextView policy = (TextView) ((ViewGroup) dialog.findViewById(R.id.fx_login_dialog_policy_layout)).getChildAt(1);
        assertTrue("the policy text is cut off", policy.getLayout().getHeight() <= policy.getHeight());
    }

    /** A touch on the key of the character, where the keyboard view shows it. */
    private static void tap(FxPwKeyboardView view, char c) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == c) {
                float x = view.getPaddingLeft() + key.x + key.width / 2f;
                float y = view.getPaddingTop() + key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no key for " + c);
    }
}
