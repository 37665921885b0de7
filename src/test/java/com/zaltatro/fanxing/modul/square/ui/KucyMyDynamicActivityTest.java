package com.zaltatro.fanxing.modul.square.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * My dynamics lists the user's own square dynamics, a page more when the list is scrolled to its end
 * while the server has one; the title bar's message icon opens the square messages, which lists the
 * new ones.
 */
@RunWith(RobolectricTestRunner.class)
public class KucyMyDynamicActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answers.put("/flow/kucy/square/my_dynamic_list", "{\"hasNext\":0,\"list\":[{\"id\":3,\"nickname\":\"Ann\",\"content\":\"Hello square\"}]}");
        server.answers.put("/flow/kucy/square/msg/list", "{\"hasNext\":0,\"list\":[{\"msgId\":1,\"type\":2,\"nickname\":\"Bo\",\"content\":\"Nice\"}]}");
        server.answer = "{}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private boolean waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private String firstRowContent(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fa_kucy_square_base_content)).getText().toString();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageWhileTheServerHasOne() throws Exception {
        StringBuilder page = new StringBuilder("{\"hasNext\":1,\"list\":[");
        for (int i = 0; i < 20; i++) {
            page.append(i > 0 ? "," : "").append("{\"id\":").append(i).append(",\"content\":\"d").append(i).append("\"}");
        }
        server.answers.put("/flow/kucy/square/my_dynamic_list", page.append("]}").toString());
        KucyMyDynamicActivity mine = Robolectric.buildActivity(KucyMyDynamicActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.fa_recyclerview);
        assertTrue("the first page did not load", waitUntil(() -> list.getAdapter().getItemCount() == 20));

        list.measure(0, 0);
        list.layout(0, 0, 1080, 300);
        list.scrollBy(0, 100000);
        assertTrue("the next page did not load", waitUntil(() -> list.getAdapter().getItemCount() == 40));
        assertTrue(server.query, server.query.contains("page=2"));
    }

    @Test
    public void myDynamicsListAndTheMessageIconOpensTheMessages() throws Exception {
        KucyMyDynamicActivity mine = Robolectric.buildActivity(KucyMyDynamicActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.fa_recyclerview);
        assertTrue("no dynamic reached the list", waitUntil(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("Hello square", firstRowContent(list));

        mine.getTopBar().getRightContainer().getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KucySquareMsgNewListActivity.class.getName(), started.getComponent().getClassName());

        KucySquareMsgNewListActivity messages = Robolectric.buildActivity(KucySquareMsgNewListActivity.class, started).setup().get();
        final RecyclerView msgList = (RecyclerView) messages.findViewById(R.id.fa_recyclerview);
        assertTrue("no message reached the list", waitUntil(() -> msgList.getAdapter().getItemCount() == 1));
        assertEquals("Nice", firstRowContent(msgList));
        assertTrue(server.queries.toString(), server.queries.toString().contains("listType=1"));
    }
}
