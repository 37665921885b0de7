/*
 * Starts TaskGoldMallActivity under Robolectric and checks that the balance, today's earnings and
 * the first exchangeable gift reach their views. A LocalServer answers three configured paths,
 * gold_gift, gold_prize and gold_balance, each with its own body. The responses arrive
 * asynchronously, so the test pumps the main looper in a polling loop until the balance reads 120
 * and the gift container has a child, or until ten seconds pass. setUp configures the URLs before
 * the activity is built, and tearDown stops the server and clears the config.
 */
package com.zaltatro.fanxing.modul.taskcenter.ui;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gold mall opens on the user's gold and the gifts that it can be exchanged for.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskGoldMallActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // answers maps a request path to its own body. The gift list holds one gift, Rose, priced
        // 10, which should become the container's first row.
        server.answers.put("/task_center/gold_gift", "{\"status\":1,\"data\":{\"goldNum\":5,"
                + "\"list\":[{\"id\":5,\"name\":\"Rose\",\"price\":10}]}}");
        // The prize endpoint answers with an empty list, so it adds no rows.
        server.answers.put("/task_center/gold_prize", "{\"status\":1,\"data\":{\"goldNum\":5,\"list\":[]}}");
        server.answers.put("/task_center/gold_balance", "{\"status\":1,\"data\":{\"balance\":120,\"todayEarn\":30}}");
        ConfigProvider.update(new JSONObject()
                .put("api.fx.task_center.gold_balance", "http://127.0.0.1/task_center/gold_balance")
                .put("api.fx.task_center.gold_gift", "http://127.0.0.1/task_center/gold_gift")
                .put("api.fx.task_center.gold_prize", "http://127.0.0.1/task_center/gold_prize"));
    }

    @After
    public void tearDown() {
        server.stop();
        ConfigProvider.clear();
    }

    @Test
    public void thePageShowsTheGoldAndTheGifts() {
        // setup() drives the activity from create through resume and makes it visible, so the
        // page's requests are issued here.
        TaskGoldMallActivity activity = Robolectric.buildActivity(TaskGoldMallActivity.class).setup().get();
        TextView balance = (TextView) activity.findViewById(R.id.fx_my_gold_num_tv);
        ViewGroup gifts = (ViewGroup) activity.findViewById(R.id.fx_task_gold_mall_cash_gift_ll);

        // Ten-second deadline. The loop ends once the balance reads 120 and a gift row exists, or
        // when time runs out, and the asserts below then show which part was missing.
        long end = System.currentTimeMillis() + 10000;
        while ((!"120".contentEquals(balance.getText()) || gifts.getChildCount() == 0)
                && System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, such as the results of the network
            // callbacks. The sleep gives the background requests time to finish between passes.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        assertEquals("120", balance.getText().toString());
        assertEquals("30", ((TextView) activity.findViewById(R.id.fx_today_gold_tv)).getText().toString());
        // Only the start of the row's text is checked: it must begin with the gift name.
        assertTrue(((TextView) gifts.getChildAt(0)).getText().toString().startsWith("Rose"));
    }
}
