/*
 * Opens the real-name form the way the account pages do: startRealNameAuth starts an intent from
 * the application, and FillInformationActivity is built from that intent. LocalServer answers
 * /v4/get_user_info with the phone on file and every other path with a transaction reply. The
 * tests fill in the name, ID and code fields and click confirm. Replies arrive while the test
 * sleeps, so each wait alternates 20 ms sleeps with main-looper idles in a bounded loop. The first
 * test reads the body recorded for the submit path; the second follows the flow through
 * AuthMiddleStateActivity and a failed verify, then checks the form is not finishing.
 */
package com.zaltatro.fanxing.modul.authv2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.modul.authv2.event.AuthEvent;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The real-name form, opened as the account pages open it with the phone on file, sends the name,
 * the ID number and the code sent to that phone to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FillInformationActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // The phone the form should show; it matches the number passed to startRealNameAuth.
        server.answers.put("/v4/get_user_info", "{\"status\":1,\"data\":{\"login_mobile\":\"13800138000\"}}");
        // Default reply for every other path; its transactionId t1 is the one the second test's
        // AuthEvent echoes.
        server.answer = "{\"status\":1,\"data\":{\"transactionId\":\"t1\",\"scene\":\"CERTIFY\",\"accessToken\":\"a1\"}}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFormIsSubmittedWithTheCodeSentToThePhoneOnFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountJumpHelper.startRealNameAuth(app, false, 1, "13800138000");
        // Taking the started intent from the application's shadow gives the activity the same
        // extras the account pages pass.
        Intent started = shadowOf(app).getNextStartedActivity();
        FillInformationActivity activity = Robolectric.buildActivity(FillInformationActivity.class, started).setup().get();

        TextView phone = activity.findViewById(R.id.fx_auth_number_phone);
        // The phone on file is shown on the form.
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals("13800138000", phone.getText().toString());

        ((FXInputEditText) activity.findViewById(R.id.fx_auth_edt_realname)).setText("张三");
        ((FXInputEditText) activity.findViewById(R.id.fx_auth_edt_id)).setText("11010519491231002X");
        ((FXInputEditText) activity.findViewById(R.id.fx_auth_edt_code)).setText("123456");
        activity.findViewById(R.id.fx_btn_confirm).performClick();
        // The submit's answer starts the next step's request, which may come in before a look at the last one.
        String sent = null;
        // Up to 200 rounds of 20 ms; every recorded request is scanned and the submit is matched
        // by the end of its path.
        for (int i = 0; i < 200 && sent == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (Map.Entry<String, String> request : server.requests.entrySet()) {
                if (request.getKey().endsWith("/realname/submit")) {
                    sent = request.getValue();
                }
            }
        }
        // The body itself is the failure message, so a miss shows what was sent.
        assertTrue(sent, sent.contains("cardNo=11010519491231002X"));
        assertTrue(sent, sent.contains("code=123456"));
    }

    /** After the face check the server says the verification failed (another of its fields is true): the form stays open. */
    @Test
    public void aVerificationTheServerFailsLeavesTheFormOpen() throws Exception {
        // The verify reply carries result false and canRetry true.
        server.answers.put("/platform/certification/verify", "{\"result\":false,\"text\":\"认证未通过\",\"canRetry\":true}");
        Application app = RuntimeEnvironment.getApplication();
        AccountJumpHelper.startRealNameAuth(app, false, 1, "13800138000");
        FillInformationActivity activity = Robolectric.buildActivity(FillInformationActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((FXInputEditText) activity.findViewById(R.id.fx_auth_edt_realname)).setText("张三");
        ((FXInputEditText) activity.findViewById(R.id.fx_auth_edt_id)).setText("11010519491231002X");
        ((FXInputEditText) activity.findViewById(R.id.fx_auth_edt_code)).setText("123456");
        activity.findViewById(R.id.fx_btn_confirm).performClick();
        Intent middle = null;
        // Waits up to about 5 s for the submit to open the middle page.
        for (int i = 0; i < 250 && middle == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            middle = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(AuthMiddleStateActivity.class.getName(), middle.getComponent().getClassName());
        // What the middle page posts once the face check is done.
        EventBus2.getInstance().post(new AuthEvent(AuthEvent.CANCEL_TYPE, 0, "t1", null));
        // Waits up to about 5 s until the verify path has been requested.
        for (int i = 0; i < 250 && !server.requests.containsKey("/platform/certification/verify"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // About another 0.5 s lets the verify reply be handled before the form is checked.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.isFinishing());
    }
}
