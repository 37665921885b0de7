package com.zaltatro.fanxing.modul.information.ui;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.modul.information.entity.LiveHelperItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live helper page lists the assistant's entries from the server, and a tap on an entry
 * reaches the page's listener with that entry.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHelperFragmentTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/platform/star/liveAssistant/getAssistantEntranceInfo");
        server.answer = "{\"status\":1,\"data\":{\"list\":[{\"title\":\"Task center\",\"desc\":\"d\","
                + "\"requestType\":3,\"businessType\":0}]}}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theServersEntriesAreListedAndATapReachesTheListener() {
        final AtomicReference<LiveHelperItem> clicked = new AtomicReference<>();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveHelperFragment fragment = LiveHelperFragment.newInstance(new LiveHelperFragment.LiveHelperListener() {
            @Override
            public void onItemClick(View view, int pos, LiveHelperItem item) {
                clicked.set(item);
            }

            @Override
            public void onCategorySelected(String category) {
            }

            @Override
            public void onStatisticEvent(LiveHelperItem data) {
            }
        }, false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = (RecyclerView) fragment.getView();

        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Taps closer than 300 ms to the last accepted one are dropped.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        list.getChildAt(0).performClick();

        await(clicked);
        assertEquals("Task center", clicked.get().title);
        assertEquals(3, clicked.get().requestType);
    }
}
