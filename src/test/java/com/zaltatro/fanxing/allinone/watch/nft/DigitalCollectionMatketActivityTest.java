/*
 * Opens DigitalCollectionMatketActivity against a local server with per-path answers for the tab
 * list and the categories, and an empty collection page for any other path. Each test swaps the
 * tab list to pick the tab type, then idles the main looper until the expected list has rows. The
 * lists checked are a classify tab's category rows, a presale tab's two cards side by side, and,
 * on a phone-sized screen, a video card whose content URL a media player was given.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.res.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The collection market shows the server's tabs; a classify tab (type 2), once it is the shown one,
 * asks for its categories and lists a row (title and banner) for each. No @Config: the app's start
 * sets up the page base.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalCollectionMatketActivityTest {

    private LocalServer server;
    private ActivityController<DigitalCollectionMatketActivity> controller;

    @Before
    public void setUp() throws IOException {
        // Default answers; a test replaces an entry before setup to change the tab type or the
        // collection list.
        server = new LocalServer("/");
        server.answers.put("/fxservice/virtual/shop/market/tab/list",
                "{\"list\":[{\"tabId\":3,\"name\":\"藏品\",\"type\":2}]}");
        server.answers.put("/fxservice/virtual/shop/market/digital/collection/categoryType/list",
                "{\"hasNextPage\":false,\"list\":[{\"categoryId\":3,\"secondCategoryId\":7,"
                        + "\"secondCategoryName\":\"头像\",\"list\":[]}]}");
        // Any other path gets an empty page with no next page.
        server.answer = "{\"hasNextPage\":false,\"list\":[]}";
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        // The create listener is static, so it is cleared to keep it from collecting players in
        // later tests.
        ShadowMediaPlayer.setCreateListener(null);
    }

    @Test
    public void aClassifyTabListsItsCategories() throws Exception {
        controller = Robolectric.buildActivity(DigitalCollectionMatketActivity.class).setup();
        RecyclerView list = null;
        long end = System.currentTimeMillis() + 10000;
        // The list is looked up again on every pass because the tab's page, and its view with id
        // rr, may not exist yet.
        while ((list == null || list.getChildCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            list = (RecyclerView) controller.get().findViewById(R.id.rr);
        }

        assertNotNull(list);
        // The category request must carry the tab id 3 taken from the tab list.
        assertTrue(server.queries.toString(), server.queries.toString().contains("tabId=3"));
        assertEquals(1, list.getChildCount());
        // The row's rl text is the category's secondCategoryName.
        assertEquals("头像", ((TextView) list.getChildAt(0).findViewById(R.id.rl)).getText().toString());
    }

    @Test
    public void aPreSellTabShowsTheServersCollectionsInTwoColumns() throws Exception {
        server.answers.put("/fxservice/virtual/shop/market/tab/list", "{\"list\":[{\"tabId\":5,\"name\":\"预售\",\"type\":1}]}");
        server.answers.put("/fxservice/virtual/shop/market/digital/collection/list", "{\"hasNextPage\":false,\"list\":["
                + "{\"productId\":1,\"productName\":\"Sun Badge\",\"type\":1},{\"productId\":2,\"productName\":\"Moon Badge\",\"type\":2}]}");
        controller = Robolectric.buildActivity(DigitalCollectionMatketActivity.class).setup();
        RecyclerView list = null;
        long end = System.currentTimeMillis() + 10000;
        // Waits until both cards are laid out as children of the list.
        while ((list == null || list.getChildCount() < 2) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            list = (RecyclerView) controller.get().findViewById(R.id.recycler_view);
        }

        assertNotNull(list);
        assertEquals(2, list.getChildCount());
        // Nonzero heights show that the list and the cards were really laid out, not only bound.
        assertTrue(list.getHeight() > 0);
        View first = list.getChildAt(0);
        assertTrue(first.getHeight() > 0);
        // Equal tops mean the two cards sit in one row, that is, in two columns.
        assertEquals(first.getTop(), list.getChildAt(1).getTop());
        assertEquals("Sun Badge", ((TextView) first.findViewById(R.id.nft_product_name)).getText().toString());
    }

    /** On a phone-sized screen the first card is wholly in view, and its video plays once laid out. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void aPreSellTabPlaysTheVideoCollectionItShows() throws Exception {
        String url = "http://127.0.0.1:9/video/clip.mp4";
        // Registers media info for the URL so that a shadow player accepts it as a data source;
        // 60000 is the duration in ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, -1));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on has its shadow recorded, whichever code made it.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        server.answers.put("/fxservice/virtual/shop/market/tab/list", "{\"list\":[{\"tabId\":5,\"name\":\"预售\",\"type\":1}]}");
        server.answers.put("/fxservice/virtual/shop/market/digital/collection/list", "{\"hasNextPage\":false,\"list\":["
                + "{\"productId\":1,\"productName\":\"Clip\",\"type\":1,\"contentType\":4,\"contentUrl\":\"" + url + "\"}]}");
        controller = Robolectric.buildActivity(DigitalCollectionMatketActivity.class).setup();
        boolean playing = false;
        long end = System.currentTimeMillis() + 10000;
        while (!playing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            for (ShadowMediaPlayer player : players) {
                // The check passes once any recorded player has the clip URL as its data source;
                // players made before the listener was set are not seen.
                playing |= DataSource.toDataSource(url).equals(player.getDataSource());
            }
        }

        assertTrue(playing);
    }
}
