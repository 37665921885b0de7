/*
 * Drives the mobile login page in Robolectric against a local HTTP server whose default answer is
 * a success envelope. Each test builds and sets up the activity, types a number into the phone
 * field's inner EditText and clicks the get-code button. It then polls the main looper every 20
 * ms, for up to ten seconds, until the server has recorded a request or the page has changed. The
 * asserts read what the server recorded (path, query, body, per-path requests) or the button's
 * state, and tearDown closes the page before it stops the server.
 */
package com.zaltatro.fanxing.core.module.user.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URLDecoder;

/**
 * On the mobile login page a valid phone number and a tap on "get code" send the SMS code request
 * for that number to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KucyMobileLoginActivtyTest {

    /**
     * Local server created fresh in setUp and stopped in tearDown.
     */
    private LocalServer server;
    /** The page, closed after each test: its keyboard helper's layout listener stays on its window otherwise. */
    private org.robolectric.android.controller.ActivityController<KucyMobileLoginActivty> page;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // Status 1 with empty data is the answer for any path that has no answer of its own in
        // server.answers.
        server.answer = "{\"status\":1,\"data\":{}}";
    }

    @After
    public void tearDown() {
        // Null when a test fails before building the page; then only the server is stopped.
        if (page != null) {
            // The lifecycle is walked down in order (pause, stop, destroy), as the activity
            // expects.
            page.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void getCodeSendsThePhoneNumber() throws Exception {
        // Assigning page inside the expression means tearDown can close the activity even if a
        // later step throws.
        KucyMobileLoginActivty activity = (page = Robolectric.buildActivity(KucyMobileLoginActivty.class).setup()).get();
        ((FXInputEditText) activity.findViewById(R.id.fa_kucy_phone_num_edit)).getEditText().setText("13800138000");
        activity.findViewById(R.id.fa_kucy_get_code_btn).performClick();
        // Idling runs work posted to the main looper, and the sleep leaves time for work on other
        // threads to reach the server. The loop ends when server.path is set or the ten seconds
        // are up.
        long end = System.currentTimeMillis() + 10000;
        while (server.path == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Query and body are joined and URL-decoded, so the check finds the JSON pair whether the
        // parameters went in the URL or the body, and whether or not they were encoded.
        String sent = URLDecoder.decode(server.query + " " + server.body, "UTF-8");
        // The number travels as it is beside its encrypted form, for the login business (5).
        assertTrue(sent, sent.contains("\"mobile\":\"13800138000\""));
        assertTrue(sent, sent.contains("\"businessid\":5"));
    }

    /** When the server asks for an image check, the resent request carries the typed image code's key. */
    @Test
    public void theImageCheckGoesWithTheResentRequest() throws Exception {
        // Per-path answers: the send-code path refuses with error code 20021, and the verify-code
        // path returns the key "key1" with an image address.
        server.answers.put("/v8/send_mobile_code", "{\"status\":0,\"error_code\":20021,\"data\":\"need a picture code\"}");
        server.answers.put("/mfx/user/verifycode", "{\"status\":1,\"data\":{\"verifykey\":\"key1\",\"url\":\"https://example.com/v\"}}");
        KucyMobileLoginActivty activity = (page = Robolectric.buildActivity(KucyMobileLoginActivty.class).setup()).get();
        ((FXInputEditText) activity.findViewById(R.id.fa_kucy_phone_num_edit)).getEditText().setText("13800138000");
        activity.findViewById(R.id.fa_kucy_get_code_btn).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Stays null until a shown dialog has, as its content root, a LinearLayout whose second
        // child is an EditText; that dialog is taken as the image-code dialog.
        ViewGroup dialog = null;
        while (dialog == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                // The first child of the dialog's content frame is the dialog's own layout.
                View content = ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
                if (content instanceof LinearLayout && ((ViewGroup) content).getChildAt(1) instanceof EditText) {
                    dialog = (ViewGroup) content;
                }
            }
        }
        ((EditText) dialog.getChildAt(1)).setText("ab12");
        // The confirm button answers once the image has come.
        while (!server.requests.get("/v8/send_mobile_code").contains("verifykey") && System.currentTimeMillis() < end) {
            // The third child is clicked as the confirm button, and the click repeats until the
            // send-code request recorded by the server contains a verifykey.
            dialog.getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The key must be the one the verify-code answer gave, key1.
        assertTrue(server.requests.get("/v8/send_mobile_code"), server.requests.get("/v8/send_mobile_code").contains("\"verifykey\":\"key1\""));
    }

    /** While the resend countdown runs, retyping the number does not free the get-code button. */
    @Test
    public void retypingTheNumberKeepsGetCodeOffDuringTheCountdown() throws Exception {
        KucyMobileLoginActivty activity = (page = Robolectric.buildActivity(KucyMobileLoginActivty.class).setup()).get();
        android.widget.EditText phone = ((FXInputEditText) activity.findViewById(R.id.fa_kucy_phone_num_edit)).getEditText();
        android.widget.TextView getCode = activity.findViewById(R.id.fa_kucy_get_code_btn);
        phone.setText("13800138000");
        getCode.performClick();
        long end = System.currentTimeMillis() + 10000;
        // A button text ending in "s)" is taken as the sign that the countdown is running.
        while (!getCode.getText().toString().endsWith("s)") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(getCode.getText().toString(), getCode.getText().toString().endsWith("s)"));
        // The field changes twice, first to ten digits and then back to the eleven it had. The
        // button must stay disabled through both changes.
        phone.setText("1380013800");
        phone.setText("13800138000");
        assertFalse(getCode.isEnabled());
    }
}
