/*
 * Feeds GuardPlateDialog a socket message for the cached room and checks two results: the plate
 * entity is stored in the cache and a dialog shows the message's alert text. The cache's plate is
 * cleared first, and the local server answers status 1 to any request.
 */
package com.zaltatro.fanxing.modul.mobilelive.guardplate.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room message that the star's plate name passed review is kept in the cache and shown to the
 * star with the review's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuardPlateDialogTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // Default reply for any request the dialog makes while handling the message.
        server.answer = "{\"status\":1,\"data\":{}}";
        // Cleared first so a plate left by an earlier test cannot satisfy the cache assertion
        // below.
        MobileLiveStaticCache.setGuardPlateEntity(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passedReviewIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuardPlateDialog dialog = new GuardPlateDialog(activity, null);
        // The roomid is read from the cache so the message matches the room that the cache holds.
        SocketMessage message = new SocketMessage(0, "{\"roomid\":\"" + MobileLiveStaticCache.getRoomId() + "\","
                + "\"content\":{\"kugouId\":1,\"state\":2,\"plateName\":\"Stars\",\"alertMsg\":\"Welcome, Stars\"}}");
        // Delivered directly; idle() then runs whatever the handler posted to the main thread.
        dialog.onSocketMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Stars", MobileLiveStaticCache.getGuardPlateEntity().plateName);
        // Checks whichever dialog was shown last, not the GuardPlateDialog object itself.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("Welcome, Stars", ((TextView) shown.findViewById(R.id.fx_tv_content)).getText().toString());
    }
}
