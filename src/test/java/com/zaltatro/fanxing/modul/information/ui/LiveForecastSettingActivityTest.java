/*
 * Checks that the forecast page fills its fields from the server's saved forecast. The answer is
 * set before the page starts, and the test waits for the text field to show the content. It then
 * compares the switch, the date and the end time with the values it sent, and checks the request
 * path.
 */
package com.zaltatro.fanxing.modul.information.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.common.widget.Switch;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The live forecast page shows the forecast that the server has saved: its day, its times, its
 * text and its switch.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveForecastSettingActivityTest {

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
    public void theSavedForecastIsShown() throws InterruptedException {
        // Two days ahead (2 × 86,400,000 ms) with a one-hour slot (3,600,000 ms); the expected
        // strings below are formatted with the same DateUtils patterns, so they follow the test
        // clock and default zone.
        long start = System.currentTimeMillis() + 2 * 86400000L;
        long end = start + 3600000L;
        // Set before buildActivity because setup sends the request; contentSwitch 1 is expected to
        // show as a checked switch.
        server.answer = "{\"status\":1,\"data\":{\"startTime\":" + start + ",\"endTime\":" + end
                + ",\"content\":\"sing\",\"openType\":1,\"contentSwitch\":1}}";
        LiveForecastSettingActivity activity = Robolectric.buildActivity(LiveForecastSettingActivity.class).setup().get();
        EditText content = activity.findViewById(R.id.content_edit);
        long until = System.currentTimeMillis() + 10000;
        while (!"sing".equals(content.getText().toString()) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("sing", content.getText().toString());
        assertTrue(((Switch) activity.findViewById(R.id.forecast_switch)).isChecked());
        assertEquals(DateUtils.format("yyyy年MM月dd日", start), ((TextView) activity.findViewById(R.id.date_text)).getText().toString());
        assertEquals(DateUtils.format("HH:mm", end), ((TextView) activity.findViewById(R.id.end_time_text)).getText().toString());
        // server.path is the recorded request path, also passed as the failure message.
        assertTrue(server.path, server.path.contains("/liveforecast/"));
    }
}
