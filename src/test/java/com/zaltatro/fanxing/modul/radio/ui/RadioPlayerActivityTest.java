/*
 * Opens RadioPlayerActivity the way AppContextProvider.openRadioPlayer starts it, with a
 * LocalServer answering every request with a subscriber list. It then checks the radio's name and
 * its formatted subscriber count on screen.
 */
package com.zaltatro.fanxing.modul.radio.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.base.AppContextProvider;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioDetailEntity;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioInfoEntity;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerParamsEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A radio opened as the dynamics page opens it shows the radio's name and the subscriber count
 * that the server answers for it.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioPlayerActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // The list has two entries. Only obj_id 77, the radio opened below, should supply the
        // count, so the 3 for obj_id 5 must not show.
        server.answer = "{\"status\":1,\"data\":{\"list\":[{\"obj_id\":5,\"count\":3},{\"obj_id\":77,\"count\":12345}]}}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRadioShowsItsNameAndItsSubscribers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RadioDetailEntity detail = new RadioDetailEntity();
        detail.info = new RadioInfoEntity();
        detail.info.radioName = "Night radio";
        // The name comes in the detail entity, so it is already shown after setup; the id 77 is
        // what the count request asks for.
        AppContextProvider.openRadioPlayer(app, RadioPlayerParamsEntity.create().setRadioId(77).setRadioDetailEntity(detail));
        Intent started = shadowOf(app).getNextStartedActivity();
        RadioPlayerActivity activity = Robolectric.buildActivity(RadioPlayerActivity.class, started).setup().get();

        assertEquals("Night radio", ((TextView) activity.findViewById(R.id.fa_radio_subscribe_name)).getText().toString());
        TextView count = activity.findViewById(R.id.fa_radio_subscribe_num);
        // The count arrives from the server after setup, so the loop polls up to 100 rounds of 50
        // ms until the text contains the subscribe word.
        for (int i = 0; i < 100 && !count.getText().toString().contains("订阅"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 12345 subscribers are shown in units of ten thousand with one decimal: 1.2万.
        assertEquals("1.2万人订阅", count.getText().toString());
        // The query names objIds=77, which ties the shown count to the opened radio's id.
        assertTrue(server.query, server.query.contains("objIds=77"));
    }
}
