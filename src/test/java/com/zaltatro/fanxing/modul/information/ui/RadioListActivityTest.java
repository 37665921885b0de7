/*
 * Opens the radio list for kugou id 3003 against a local server that returns two radios, and waits
 * for the list to show both. It then checks that the request went to the user radio list path with
 * the id in its query or body.
 */
package com.zaltatro.fanxing.modul.information.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * The radio list page asks the server for the user's radio works and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioListActivityTest {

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
    public void theUsersRadiosAreListed() throws InterruptedException {
        // The answer holds two radios, which is the count the loop below waits for.
        server.answer = "{\"status\":1,\"data\":{\"hasNext\":0,\"list\":["
                + "{\"radioId\":11,\"name\":\"Morning\"},{\"radioId\":12,\"name\":\"Night\"}]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioListActivity.class)
                .putExtra("KEY_RADIO_KUGOU_ID", 3003L);
        RadioListActivity activity = Robolectric.buildActivity(RadioListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.fa_recyclerview);
        long end = System.currentTimeMillis() + 10000;
        // The adapter may not be set yet when polling starts, so null is checked before its count
        // is read.
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() < 2) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(server.path, server.path.endsWith("/radio/user/list"));
        // Concatenating query and body accepts the id whether it is sent as a URL parameter or in
        // a request body.
        assertTrue(server.query + server.body, (server.query + server.body).contains("3003"));
    }
}
