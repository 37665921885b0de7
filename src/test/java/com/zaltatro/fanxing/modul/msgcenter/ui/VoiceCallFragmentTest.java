/*
 * Simulates an invite received while the app was closed through the live delegate, builds the
 * container activity from the intent it starts, and checks the call page against requests that a
 * LocalServer records. setUp gives every request the same success answer. waitFor polls the
 * server's recorded path, so the test's checks follow the order of the page's requests: userInfo
 * first, then refuse.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A voice call invite that reached the app while it was closed opens the call page on the invite's
 * connection: the page asks for the caller and offers to answer or refuse; refusing tells the
 * server and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallFragmentTest {
    /**
     * The server is created for each test and stopped after it; its path and query fields are read
     * after each wait.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitFor(String path) throws InterruptedException {
        // Up to 200 rounds of 20 ms, about four seconds. On timeout it returns quietly, and the
        // assertion that follows reports the failure with the last query as its message.
        for (int i = 0; i < 200 && (server.path == null || !server.path.endsWith(path)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anInviteIsAnsweredOrRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // "55" is the connect id that later queries must carry. Idling runs any work this call
        // queued on the main looper before the started intent is read.
        LiveDelegateHolder.getDelegate().receiveVoiceCallInviteFromOffline("55", 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        FxFragmentContainerActivity2 activity = Robolectric.buildActivity(FxFragmentContainerActivity2.class, started).setup().get();

        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("邀请你语音通话", ((TextView) page.findViewById(R.id.fx_voice_call_waiting_tip)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fx_voice_call_waiting_accept).getVisibility());
        waitFor("/userInfo");
        assertTrue(server.query, server.query.contains("connectId=55"));

        page.findViewById(R.id.fx_voice_call_waiting_refuse).performClick();
        waitFor("/refuse");
        assertTrue(server.query, server.query.contains("connectId=55"));
        // The test checks isFinishing rather than destroyed, since finishing alone does not run
        // the activity's destroy under Robolectric.
        assertTrue(activity.isFinishing());
    }
}
