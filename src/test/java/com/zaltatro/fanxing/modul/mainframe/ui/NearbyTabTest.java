/*
 * Builds the main frame, adds a list page for one category tab over its content, then clicks the
 * locate error view and checks that the location reject prompt is visible and holds its
 * authorization button. A local server answers the requests of each test and is stopped after it.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live hall's nearby tab under the manifest's Application: without a location permission, a
 * retry on the locate error shows the prompt with its authorization button.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTabTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, whose default reply is a status 1 envelope with empty
        // data.
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withoutLocationARetryShowsTheAuthorizationPrompt() {
        // setup() takes the frame through create, start and resume, so its fragment manager can
        // take the page added below.
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        ClassifyTabEntity tab = new ClassifyTabEntity();
        tab.setcId(1002);
        // The arguments that LivePagerDelegate gives a list tab.
        HomeListConfigEntity config = new HomeListConfigEntity();
        // A bottom bar is present, and the page is one of several tabs.
        config.setExistBottomBar(true);
        config.setSingleTab(false);
        Bundle args = new Bundle();
        args.putParcelable("KEY_CLASSIFY_TAB", tab);
        args.putSerializable("KEY_HOME_LIST_CONFIG", config);
        HomeListFragment page = new HomeListFragment();
        page.setArguments(args);
        // commitNow runs the add at once, so the page's view exists before the idle lets its
        // posted work finish; the click below needs that view.
        frame.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = page.getView();
        // The click on the locate error view is the retry; no location permission is granted in
        // this test.
        root.findViewById(R.id.fx_id_livehall_tab_samecity_locate_err).performClick();

        View prompt = root.findViewById(R.id.fx_id_livehall_tab_samecity_locate_reject);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertNotNull(prompt.findViewById(R.id.fx_locate_open_authorization));
    }
}
