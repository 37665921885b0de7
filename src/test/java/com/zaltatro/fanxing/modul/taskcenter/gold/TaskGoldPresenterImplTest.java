/*
 * Checks that TaskGoldPresenterImpl.requestGoldNum fetches the user's gold figures from the URL
 * configured under the gold balance key and passes the parsed TaskGoldNumEntity to its view's
 * onGoldNumLoaded. setUp gives a LocalServer a canned answer and sets that config key before any
 * presenter is built. tearDown stops the server and clears the config, so later tests get neither.
 * The View stub leaves every TaskGoldView callback empty, so the test overrides only the one it
 * watches.
 */
package com.zaltatro.fanxing.modul.taskcenter.gold;

import android.app.Application;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGoldNumEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.exchangegift.TaskGoldMallGiftListEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.luckgift.TaskGoldLuckGiftListEntity;
import com.zaltatro.fanxing.modul.taskcenter.entity.TaskCenterCoinNotEnoughResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;

/**
 * The gold task page asks for the user's gold: the balance and today's earnings reach its view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskGoldPresenterImplTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // The canned body the server answers with; balance 120 and todayEarn 30 are the values the
        // assertions read back.
        server.answer = "{\"status\":1,\"data\":{\"balance\":120,\"todayEarn\":30}}";
        // The presenter's request address comes from ConfigProvider under this key, and the URL's
        // path is one the local server answers.
        ConfigProvider.update(new JSONObject().put("api.fx.task_center.gold_balance", "http://127.0.0.1/task_center/gold_balance"));
    }

    @After
    public void tearDown() {
        server.stop();
        ConfigProvider.clear();
    }

    @Test
    public void theGoldNumberReachesTheView() {
        // The reference carries the entity from the view callback to the test thread; await(gold)
        // waits until it has been set.
        final AtomicReference<TaskGoldNumEntity> gold = new AtomicReference<>();
        new TaskGoldPresenterImpl(new View() {
            @Override
            public void onGoldNumLoaded(TaskGoldNumEntity result) {
                gold.set(result);
            }
        }).requestGoldNum();
        await(gold);

        // Both figures come straight from the canned JSON and are compared as longs.
        assertEquals(120L, gold.get().getBalance());
        assertEquals(30L, gold.get().getTodayEarn());
    }

    /**
     * Empty implementations of the TaskGoldView callbacks, so each test overrides only the one it
     * checks.
     */
    private static class View implements TaskGoldContract.TaskGoldView {
        @Override
        public void onGoldNumLoaded(TaskGoldNumEntity result) {
        }

        @Override
        public void onGiftMallLoaded(TaskGoldMallGiftListEntity result) {
        }

        @Override
        public void onGiftMallFailed() {
        }

        @Override
        public void onLuckGiftLoaded(TaskGoldLuckGiftListEntity result) {
        }

        @Override
        public void onCoinNotEnough(TaskCenterCoinNotEnoughResult result) {
        }

        @Override
        public void onCoinNotEnoughFailed() {
        }
    }
}
