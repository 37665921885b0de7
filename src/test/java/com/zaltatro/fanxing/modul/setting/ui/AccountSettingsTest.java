package com.zaltatro.fanxing.modul.setting.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.ui.ModifyPassActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account pages of the settings, for a logged-in user, with the local server answering.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        ClickThrottle.setLastClickTime(0L);
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    @Test
    public void changePasswordTakesTheOldAndNewPasswordsAndSendsThem() throws Exception {
        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        // The taps' throttle counts from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settings.findViewById(R.id.fx_id_account_modify).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertNotNull(intent);
        ModifyPassActivity page = Robolectric.buildActivity(ModifyPassActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        FXInputEditText old = page.findViewById(R.id.fx_old_pass);
        FXInputEditText fresh = page.findViewById(R.id.fx_new_pwd);
        FXInputEditText confirm = page.findViewById(R.id.fx_confirm_pass_txt);
        // The fields read old, new, confirm from the top, each with its hint.
        assertTrue(old.getTop() < fresh.getTop() && fresh.getTop() < confirm.getTop());
        assertTrue(old.getEditText().getHint().length() > 0 && confirm.getEditText().getHint().length() > 0);
        old.getEditText().setText("oldpass1");
        fresh.getEditText().setText("newpass1");
        confirm.getEditText().setText("newpass1");
        View button = page.findViewById(R.id.fx_confirm_modify_pass_btn);
        assertTrue(((android.widget.TextView) button).getText().length() > 0);
        button.performClick();

        long end = System.currentTimeMillis() + 10000;
        while (!server.requests.containsKey("/v1/modify_pwd") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the change was not sent", server.requests.containsKey("/v1/modify_pwd"));
    }

    @Test
    public void theTimerExitShowsItsCountdownAndOffTakesItAway() throws Exception {
        SettingTimerExitActivity page = Robolectric.buildActivity(SettingTimerExitActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = page.findViewById(R.id.fx_id_timer_exit_list);
        View countdown = page.findViewById(R.id.fx_tv_count_down_minute);
        assertFalse(countdown.isShown());

        click(list, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("the countdown does not show", countdown.isShown());

        click(list, list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("the countdown stays after off", countdown.isShown());
        assertFalse(page.findViewById(R.id.fx_tv_count_down_second).isShown());
        assertEquals(View.GONE, page.findViewById(R.id.fx_ll_timer).getVisibility());
    }

    @Test
    public void offRightAfterAPeriodKeepsTheTimerOff() throws Exception {
        SettingTimerExitActivity page = Robolectric.buildActivity(SettingTimerExitActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = page.findViewById(R.id.fx_id_timer_exit_list);
        click(list, 0);
        click(list, list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse("the timer started after off", page.findViewById(R.id.fx_tv_count_down_minute).isShown());
    }

    public static class StateListener {
        final List<Integer> codes = new ArrayList<>();

        public void onEventMainThread(UserStateEvent event) {
            codes.add(event.code);
        }
    }

    @Test
    public void logoutTellsTheServerEndsTheSessionAndTellsThePages() throws Exception {
        UserSession.setUserId(1001L);
        UserSession.setToken("token");
        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StateListener listener = new StateListener();
        EventBus.getDefault().register(listener);
        try {
            settings.findViewById(R.id.logout_button).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertFalse(UserSession.isLoggedIn());
        assertEquals(1, listener.codes.size());
        assertEquals(UserStateEvent.LOGOUT, (int) listener.codes.get(0));
        // The server is told of the logout with the user's id (and the token, sealed in "params").
        long end = System.currentTimeMillis() + 10000;
        while (!server.requests.containsKey("/v3/loginout") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        String sent = server.requests.get("/v3/loginout");
        assertNotNull("the logout was not sent", sent);
        assertTrue(sent, sent.contains("\"userid\":1001") && sent.contains("\"params\""));
    }

    @Test
    public void anEmptyCustomerServiceAnswerTakesTheLoadingAway() throws Exception {
        server.answers.put("/mfx-user/user/cancel/rule", "{\"status\":1,\"data\":{\"result\":1,\"info\":\"Ask the service\"}}");
        server.answers.put("/ccs/customerService/userInfo", "");
        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settings.findViewById(R.id.fx_id_settings_cancel_account).performClick();
        final Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> ShadowDialog.getLatestDialog() != loading);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> server.requests.containsKey("/ccs/customerService/userInfo"));
        await(() -> !loading.isShowing());
    }

    @Test
    public void theAboutPageShowsTheAppsVersion() throws Exception {
        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settings.findViewById(R.id.fx_id_settings_about).performClick();
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertTrue(versionName != null && versionName.length() > 0);
        assertEquals("Version " + versionName, ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void click(ListView list, int position) {
        AdapterView.OnItemClickListener listener = list.getOnItemClickListener();
        listener.onItemClick(list, list.getChildAt(position), position, position);
    }
}
