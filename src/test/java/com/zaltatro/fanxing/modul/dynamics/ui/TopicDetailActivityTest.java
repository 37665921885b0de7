/*
 * Binds a search result's topic row, taps it, and builds TopicDetailActivity from the started
 * intent. It waits until the topic's introduction from the server and the first tab's list are
 * both shown. It then lays the list out and taps the card, which must start DynamicDetailActivity
 * with the card's star. resetTapThrottle clears both static tap guards before the test and again
 * before the card tap.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.adapter.DynamicsAdapter;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;
import com.zaltatro.fanxing2.allinone.watch.search.ui.TopicViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A topic row of the search results opens the topic's page: it shows the topic's introduction
 * that the server looked up, and its first tab lists the topic's dynamics.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        // Runs before each test because both guards are static and keep their last value across
        // tests.
        resetTapThrottle();
        server = new LocalServer("/");
        server.answer = "{}";
        // The page looks the topic up by its content "summer", and "detail" is the text the
        // introduction shows.
        server.answers.put("/liveservice/offline_content/topic/query",
                "{\"id\":\"t1\",\"content\":\"summer\",\"detail\":\"all about summer\"}");
        // One dynamic, so the list has two items: the card and the footer.
        server.answers.put("/platform_business_service/star_dynamic/v3/topicList",
                "{\"hasNext\":0,\"list\":[{\"id\":\"d1\",\"kugouId\":5,\"contentType\":1,\"starInfo\":{\"kugouId\":5}}]}");
        server.answers.put("/platform_business_service/star_dynamic/v2/getDynamicDetail",
                "{\"id\":\"d1\",\"kugouId\":5,\"contentType\":1,\"starInfo\":{\"kugouId\":5}}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * The taps' throttles are static and outlive a test: a tap within a second of the last one is
     * dropped. The shared one counts on the test's clock, which starts again with each test; the
     * dynamics rows' own counts on the wall clock.
     */
    private static void resetTapThrottle() {
        try {
            Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
            lastTap.setAccessible(true);
            // -10000 lies far before a fresh test clock's start, so the next tap on that clock
            // passes.
            lastTap.setLong(null, -10000L);
            Field lastOpen = DynamicsAdapter.class.getDeclaredField("lastClickTime");
            lastOpen.setAccessible(true);
            // Zero lies far behind any wall-clock time, so the next card tap is not taken as too
            // soon.
            lastOpen.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test here instead of leaving a stale guard in
            // place.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aSearchedTopicOpensItsPageWithItsDynamics() throws InterruptedException {
        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflated without a parent, so only the row's own click listener, set by bind, is
        // exercised.
        View row = LayoutInflater.from(search).inflate(R.layout.search_topic_item, null);
        TopicItemEntity topic = new TopicItemEntity();
        topic.setContent("summer");
        new TopicViewHolder(row).bind(topic, 0, "search");
        // A second of test time passes before the tap, beyond the shared throttle's one-second
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.performClick();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(TopicDetailActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<TopicDetailActivity> controller = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup();
        TopicDetailActivity page = controller.get();
        TextView detail = page.findViewById(R.id.topic_detail);
        RecyclerView list = page.findViewById(R.id.topic_view_pager).findViewById(R.id.fa_recyclerview);
        long end = System.currentTimeMillis() + 10000;
        // Stops on the first of two outcomes: the introduction and the list both filled, or ten
        // wall-clock seconds gone.
        while ((detail.getText().length() == 0 || list.getAdapter() == null || list.getAdapter().getItemCount() == 0)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("all about summer", detail.getText().toString());
        // the dynamic's card and the list's footer
        assertEquals(2, list.getAdapter().getItemCount());

        // A tap on the dynamic's card opens its detail, with the star of the dynamic.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The row tap above updated the guards, so they are cleared again before the card tap.
        resetTapThrottle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detailIntent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(detailIntent);
        assertEquals(DynamicDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        ActivityController<DynamicDetailActivity> detailPage = Robolectric.buildActivity(DynamicDetailActivity.class, detailIntent).setup();
        // kugouId 5 comes from the card's starInfo in the list answer, passed through the
        // "STAR_INFO" extra.
        assertEquals(5L, detailPage.get().getIntent().<com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity.StarInfo>getParcelableExtra("STAR_INFO").kugouId);
        detailPage.pause().stop().destroy();
        controller.pause().stop().destroy();
    }
}
