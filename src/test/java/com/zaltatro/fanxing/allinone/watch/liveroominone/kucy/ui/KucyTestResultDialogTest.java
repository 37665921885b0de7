/*
 * Shows a passed result (score 92, pass 1) in the test result dialog and checks its score text and
 * pass tips. It then checks that the action button sends exactly one message, 400006, to the
 * room's MediaManager and closes the dialog. The test's MediaManager records each message's what
 * and ignores login requests.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.app.Activity;
import android.os.Message;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTestResultEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KucyTestResultDialogTest {

    private final List<Integer> roomMessages = new ArrayList<>();

    @Test
    public void aPassedTestShowsTheScoreAndItsActionOpensTheExpertPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // handleMessage answers true for every message so the dialog sees each one as handled;
        // requestLogin is left empty because this path is not expected to ask for a login.
        KucyTestResultDialog dialog = new KucyTestResultDialog(activity, new MediaManager() {
            @Override
            public boolean handleMessage(Message msg) {
                roomMessages.add(msg.what);
                return true;
            }

            @Override
            public void requestLogin() {
            }
        });

        // The entity is parsed with Gson, so its fields are filled the same way as from a server
        // answer.
        dialog.showResult(new Gson().fromJson("{\"score\":92,\"pass\":1}", KucyTestResultEntity.class));

        // The dialog builds its own Android Dialog, so the test reaches it through Robolectric's
        // record of the latest dialog shown.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("92", ((TextView) shown.findViewById(R.id.fx_kucy_result_score)).getText().toString());
        assertEquals(activity.getString(R.string.fx_kucy_test_pass_tips),
                ((TextView) shown.findViewById(R.id.fx_kucy_result_status)).getText().toString());

        shown.findViewById(R.id.fx_kucy_result_action).performClick();
        assertEquals(1, roomMessages.size());
        assertEquals(400006, (int) roomMessages.get(0));
        // The click is expected both to send the message and to dismiss the dialog.
        assertFalse(shown.isShowing());
    }
}
