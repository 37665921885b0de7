/*
 * Seeds the preselection helper with one category, shows the preselection page over the main frame
 * with one fixed tab, picks that category and submits. It then checks the tab list carried by the
 * tab change event it hears. The test registers itself on the event bus before each test and
 * unregisters after it, so events reach onEvent only while a test runs.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.PreselectionEntity;
import com.zaltatro.fanxing.modul.mainframe.event.ClassifyTabChangeEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.PreselectionHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The preselection page over the main frame: the categories that the user picks become tabs after the fixed ones. */
@RunWith(RobolectricTestRunner.class)
public class PreselectionFragmentTest {

    private LocalServer server;
    /**
     * The last tab change event heard; it stays null until the page sends one.
     */
    private ClassifyTabChangeEvent heard;

    public void onEvent(ClassifyTabChangeEvent event) {
        heard = event;
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        MainFramePagesTest.resetThrottle();
        EventBus2.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering first stops events from reaching this instance after its test; the server
        // is stopped last.
        EventBus2.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void aPickedCategoryWithoutATabBecomesATab() {
        List<PreselectionEntity> categories = new Gson().fromJson("[{\"cId\":7,\"cName\":\"Dance\"}]",
                new TypeToken<List<PreselectionEntity>>() {
                }.getType());
        // The helper is a shared instance, and the page reads the categories it offers from it:
        // here only Dance, with cId 7.
        PreselectionHelper.getInstance().setPreselections(categories);
        ArrayList<ClassifyTabEntity> tabs = new ArrayList<>();
        ClassifyTabEntity hot = new ClassifyTabEntity();
        hot.setcId(3002);
        hot.setcName("Hot");
        tabs.add(hot);
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        frame.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PreselectionFragment.newInstance(tabs)).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        MainFramePagesTest.find(frame.getWindow().getDecorView(), "Dance").performClick();
        frame.findViewById(R.id.fx_submit_category_btn).performClick();

        // No idle follows the clicks, so the event must arrive during the submit click. One fixed
        // tab plus one picked category gives 2 tabs, with the pick at index 1, after Hot.
        assertEquals(2, heard.tabs.size());
        ClassifyTabEntity picked = heard.tabs.get(1);
        assertEquals(7, picked.getcId());
        assertEquals("Dance", picked.getcName());
    }
}
