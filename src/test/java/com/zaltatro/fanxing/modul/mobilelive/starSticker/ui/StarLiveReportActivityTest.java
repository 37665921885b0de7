/*
 * Covers the star's report page after a live ends: leaving the room from the studio settings
 * finishes the studio and starts the report, whose Flutter page talks to native code through
 * method channels. The call helper reaches into the page's FlutterView by reflection, invokes a
 * channel's registered handler directly, and captures whatever its Result receives. Opening the
 * song-list form through a channel shows a dialog whose tag picker is filled from the server's tag
 * list. The second test also feeds a cropped cover back through onActivityResult and submits,
 * expecting the server's refusal to show under the name field. setUp logs a session in; tearDown
 * undoes it and stops the server.
 */
package com.zaltatro.fanxing.modul.mobilelive.starSticker.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.BottomSettingsDialogDelegate;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star who stays away too long is taken off the air: the studio closes on the live report,
 * which tells how long the star was away, and whose page asks for the form that makes a song list.
 */
@RunWith(RobolectricTestRunner.class)
public class StarLiveReportActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        // Two tags come back, so the picker is expected to offer two rows, and picking position 1
        // selects the second.
        server.answers.put("/mfx/songsheet/tags",
                "{\"status\":1,\"data\":{\"list\":[{\"tagName\":\"Pop\"},{\"tagName\":\"Folk\"}]}}");
        // A logged-in session with a current login time is set up before any activity starts;
        // tearDown clears it so later tests start logged out.
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
    }

    @After
    public void tearDown() {
        server.stop();
        MobileLiveStaticCache.reset();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        // Same polling as elsewhere, capped at 300 rounds of 100 ms looper time plus a 20 ms real
        // sleep each.
        for (int i = 0; i < 300 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    /** The page's handler of a channel, as the Dart side would call it. */
    @SuppressWarnings("unchecked")
    private static Object call(StarLiveReportActivity page, String channel, String method) throws Exception {
        // flutterView is looked up on the direct superclass only, so the page's class must extend
        // the class that declares that field.
        Field viewField = page.getClass().getSuperclass().getDeclaredField("flutterView");
        viewField.setAccessible(true);
        // mMethodHandlers maps channel names to handlers; a channel with no handler gives null
        // here, and the onMethodCall below would then throw.
        Field handlers = FlutterView.class.getDeclaredField("mMethodHandlers");
        handlers.setAccessible(true);
        MethodChannel.MethodCallHandler handler =
                ((Map<String, MethodChannel.MethodCallHandler>) handlers.get(viewField.get(page))).get(channel);
        // Starts as "none" and is read right after the handler returns, so a handler that answers
        // later, or never, leaves "none" as the result.
        final Object[] answer = {"none"};
        handler.onMethodCall(new MethodCall(method, null), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // Errors and notImplemented are turned into strings, so a test can tell them apart
                // from a success, including a success with null.
                answer[0] = "error " + errorMessage;
            }

            @Override
            public void notImplemented() {
                answer[0] = "not implemented";
            }
        });
        return answer[0];
    }

    /** Opens the form's tag picker, picks its second tag and confirms; answers the tags offered. */
    private static int pickSecondTag(Dialog form) throws InterruptedException {
        // The label layout's click opens the picker as an AlertDialog; it is awaited because its
        // tags come from the server.
        form.findViewById(R.id.fx_star_song_list_create_label_layout).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        int offered = picker.getListView().getAdapter().getCount();
        // Clicks the row at position 1, the second tag, then confirms with the positive button;
        // the child at index 1 must already exist in the list view.
        picker.getListView().performItemClick(picker.getListView().getChildAt(1), 1, 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return offered;
    }

    @Test
    public void leavingTheLiveOpensTheReportWhoseSongListFormPicksItsTags() throws Exception {
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving must finish the studio and start the report activity; the started intent is then
        // used to build the report page.
        studio.getDelegateManager().findDelegate(BottomSettingsDialogDelegate.class).leaveRoom(true);
        assertTrue(studio.isFinishing());
        Intent intent = shadowOf(studio).getNextStartedActivity();
        assertEquals(StarLiveReportActivity.class.getName(), intent.getComponent().getClassName());

        // Away for the leave limit, 15 minutes by default.
        StarLiveReportActivity page = Robolectric.buildActivity(StarLiveReportActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The tip is read from the dialog's standard message view.
        TextView tip = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(tip.getText().toString().contains("15"));

        // song_play_num answers a map whose num is 0 here; song_list_create answers null and
        // leaves the form as the latest dialog.
        assertEquals(0, ((Map<?, ?>) call(page, "flutter.fanxing.zaltatro.com/star_song_list", "song_play_num")).get("num"));
        assertEquals(null, call(page, "flutter.fanxing.zaltatro.com/open_view", "song_list_create"));
        shadowOf(Looper.getMainLooper()).idle();
        final Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        assertNotNull(form.findViewById(R.id.fx_star_song_list_create_label_layout));

        // The tags come from the server; the one picked shows on the form.
        assertEquals(2, pickSecondTag(form));
        // Only the picked tag is listed on the form, so its tag list is visible with a single
        // item.
        RecyclerView tags = (RecyclerView) form.findViewById(R.id.fx_star_song_list_create_label_rv);
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals(1, tags.getAdapter().getItemCount());
    }

    @Test
    public void aNameThatTheServerRefusesIsMarkedOnTheForm() throws Exception {
        // The upload path answers with a url and filename; the create path answers with status 0,
        // error code 10040 and a message, and the form is expected to mark this under the name
        // field.
        server.answers.put("/bssul/upload", "{\"status\":1,\"data\":{\"url\":\"https://img.example/c.jpg\",\"filename\":\"c.jpg\"}}");
        server.answers.put("/mfx/songsheet/create", "{\"status\":0,\"errorcode\":10040,\"msg\":\"refused\"}");
        // Built with no intent, unlike the first test, and taken straight to the form.
        StarLiveReportActivity page = Robolectric.buildActivity(StarLiveReportActivity.class).setup().get();
        call(page, "flutter.fanxing.zaltatro.com/open_view", "song_list_create");
        shadowOf(Looper.getMainLooper()).idle();
        final Dialog form = ShadowDialog.getLatestDialog();

        // The cropped cover comes back to the page, which hands it to the form.
        Intent crop = new Intent("inline-data").putExtra("data", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        // The bitmap rides in the result intent's data extra and goes through onActivityResult
        // with request code 128 and RESULT_OK.
        page.onActivityResult(128, Activity.RESULT_OK, crop);
        pickSecondTag(form);
        ((EditText) form.findViewById(R.id.fx_star_song_list_create_name_edt)).setText("Songs of the night");
        ((EditText) form.findViewById(R.id.fx_star_song_list_create_intro_edt)).setText("What I sang tonight, in order");
        // Cover, tag, name and intro are all filled in before submitting.
        form.findViewById(R.id.fx_star_song_list_create_submit_tv).performClick();

        final TextView nameTip = (TextView) form.findViewById(R.id.fx_star_song_list_create_name_errortips_tv);
        // The tip is awaited because the refusal arrives with the server's reply; the expected
        // text is the one the form shows for this refusal.
        await(() -> nameTip.getVisibility() == View.VISIBLE);
        assertEquals("涉及敏感词", nameTip.getText().toString());
    }
}
