/*
 * Shows the PK record dialog for a win on a bare activity and checks the rank and streak lines.
 * Both come from one server answer, which every request gets. The test polls the main looper for
 * up to ten seconds until any dialog exists, then reads two text views from it.
 */
package com.zaltatro.fanxing.modul.mobilelive.artpk.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * After a won talent PK the result dialog opens with the star's rank and the streak that the
 * server counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PkRecordDialogTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void winShowsRankAndStreak() throws InterruptedException {
        // Both requests (rank list, then wins) get this answer: the rank reads cur, the streak wins.
        server.answer = "{\"status\":1,\"data\":{\"cur\":{\"kugouId\":5,\"roomId\":9,\"nickName\":\"Ann\","
                + "\"levelId\":\"GOLD\",\"levelName\":\"Gold\",\"curLevel\":2,\"curStars\":3,\"winningStreak\":1},"
                + "\"wins\":4}}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The kugou id 5 passed here matches the kugouId 5 in the answer's cur entry.
        new PkRecordDialog(activity, null).showPkRecord(true, 5, false);
        long end = System.currentTimeMillis() + 10000;
        // Each round runs queued main-looper work and sleeps 20 ms so the request thread can
        // answer; the loop stops once a dialog is shown or ten seconds pass.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The rank text joins levelName Gold and curLevel 2 with a space, giving Gold 2; curStars
        // 3 is not part of it.
        assertEquals("Gold 2", ((TextView) dialog.findViewById(R.id.fx_pk_rank_level_name_tv)).getText().toString());
        // The streak number is 4, read from wins, not 1 from cur's winningStreak, after the label
        // text the assertion shows.
        assertEquals("连胜 x4", ((TextView) dialog.findViewById(R.id.fx_pk_record_win_streak_tv)).getText().toString());
    }
}
