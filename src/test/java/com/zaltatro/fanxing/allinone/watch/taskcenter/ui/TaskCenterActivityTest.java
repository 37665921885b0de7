/*
 * Drives the task center page against a local server whose answers are set per path, then checks
 * what the page shows and which requests it sends. setUp configures the announcement, task-list
 * and reward addresses, starts the server with an empty default answer and logs a user in.
 * tearDown stops the server, clears the configuration and logs the user out, so no test sees
 * another's state. Each test puts its answers in before the page is built, because the page asks
 * for its data as soon as it starts. Waits poll the main looper against a 10-second real-time cap,
 * so a missing result makes the test fail instead of hang.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.information.entity.LiveHelperItem;
import com.zaltatro.fanxing.modul.information.ui.LiveHelperActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFramePagesTest;
import com.zaltatro.fanxing.modul.taskcenter.ContainerProcessService;
import com.zaltatro.fanxing.modul.taskcenter.rewardipc.ContainerProcessManager;
import com.zaltatro.fanxing.start.HostServices;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task center of a logged-in user, opened from the live helper's entry: its rows name the
 * tasks that the server answers, with their progress; a group of more than three expands, and a
 * sign shows its reward dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // Any path without its own answer gets a success status with empty data, so requests the
        // test does not care about still succeed.
        server.answer = "{\"status\":1,\"data\":{}}";
        ConfigProvider.update(new JSONObject().put("api.fx.task_center.announcement", "http://127.0.0.1/task_center/announcement")
                .put("api.fx.task_center.task_list", "http://127.0.0.1/task_center/task_list")
                .put("api.fx.task_center.task_get_reward", "http://127.0.0.1/task_center/task_get_reward"));
        // The page is meant for a logged-in user, so a session, a recent login time and the
        // logged-in flag are all set before any page is built.
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        // The throttle kept by MainFramePagesTest is reset here so that each test starts from the
        // same state.
        MainFramePagesTest.resetThrottle();
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the configuration and the session here keeps one test's
        // addresses and login out of the next test.
        server.stop();
        ConfigProvider.clear();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    @Test
    public void theTaskRowsShowTheTasksNamesAndProgress() {
        // The row text joins taskName with finishNum/targetNum, so taskName "Watch a live" with 1
        // of 3 should read "Watch a live(1/3)".
        server.answers.put("/task_center/task_list", "{\"status\":1,\"data\":{\"list\":[{\"taskList\":"
                + "[{\"taskId\":7,\"taskName\":\"Watch a live\",\"finishNum\":1,\"targetNum\":3,\"status\":0}]}]}}");
        // The page is reached the way a user reaches it: an item with requestType 3 is clicked in
        // the live helper, and the intent that click starts is reused below.
        LiveHelperActivity helper = Robolectric.buildActivity(LiveHelperActivity.class).setup().get();
        LiveHelperItem item = new LiveHelperItem();
        item.requestType = 3;
        helper.onItemClick(null, 0, item);
        Intent intent = shadowOf(helper).getNextStartedActivity();

        TaskCenterActivity page = Robolectric.buildActivity(TaskCenterActivity.class, intent).setup().get();
        // Running the main looper's queued work lets the page's start requests go out before the
        // test waits for the row.
        shadowOf(Looper.getMainLooper()).idle();
        MainFramePagesTest.awaitText("Watch a live(1/3)", page.getWindow().getDecorView());
    }

    /** The notice, the hourly box and its opening show the data of the answers that the configured addresses give. */
    @Test
    public void theNoticeAndTheHourlyBoxShowTheirAnswersData() throws Exception {
        // Only this test configures the hourly box's status and open addresses, next to those set
        // in setUp.
        ConfigProvider.update(new JSONObject()
                .put("api.fx.task_center.hourly_box_status", "http://127.0.0.1/task_center/hourly_box_status")
                .put("api.fx.task_center.hourly_box_open", "http://127.0.0.1/task_center/hourly_box_open"));
        server.answers.put("/task_center/announcement", "{\"status\":1,\"data\":{\"title\":\"Tonight\",\"desc\":\"Double gold\"}}");
        // A box status of 1 with availableTime 600 is what this test expects to produce the box
        // label awaited below.
        server.answers.put("/task_center/hourly_box_status", "{\"status\":1,\"data\":{\"status\":1,\"availableTime\":600}}");
        server.answers.put("/task_center/hourly_box_open", "{\"status\":1,\"data\":{\"coinNum\":88}}");
        TaskCenterActivity page = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        MainFramePagesTest.awaitText("开箱得金币", page.getWindow().getDecorView());
        // The notice arrives as a dialog. The looper is advanced in 100 ms steps until a dialog
        // exists or 10 real seconds pass; on a timeout, notice is null and the next lines fail.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        MainFramePagesTest.awaitText("Double gold", notice.getWindow().getDecorView());
        // The notice is dismissed first so the box's dialog can be told apart from it below.
        notice.dismiss();

        page.findViewById(R.id.fx_task_hourly_box_iv).performClick();
        end = System.currentTimeMillis() + 10000;
        // Waits until the latest dialog is no longer the dismissed notice, meaning the box's open
        // answer (coinNum 88) has produced its own dialog.
        while (ShadowDialog.getLatestDialog() == notice && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        MainFramePagesTest.awaitText("获得 88 金币", ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** A sign reward whose task has no days (no signList) gives no reward dialog, and the page goes on. */
    @Test
    public void aSignRewardWithoutItsDaysShowsNoDialog() {
        // signIn 1 marks this group as the sign group. Its task has no signList, which is the case
        // under test.
        server.answers.put("/task_center/task_list", "{\"status\":1,\"data\":{\"list\":[{\"signIn\":1,"
                + "\"taskList\":[{\"taskId\":9,\"taskName\":\"Daily sign\",\"status\":0}]}]}}");
        server.answers.put("/task_center/task_get_reward", "{\"status\":1,\"data\":{\"task\":{\"taskId\":9},"
                + "\"reward\":\"+5\"}}");
        // A status of 0 for the announcement is expected to keep the notice dialog away, so any
        // dialog seen later comes from the sign.
        server.answers.put("/task_center/announcement", "{\"status\":0}");
        TaskCenterActivity page = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        MainFramePagesTest.awaitText("签到", root);
        // The dialog before the click may be null. The check below accepts it unchanged, or a
        // newer dialog that is not showing.
        android.app.Dialog before = ShadowDialog.getLatestDialog();

        page.findViewById(R.id.fx_task_sign_btn).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Polls until the reward path has recorded a request, so the check below does not read a
        // null entry.
        while (server.requests.get("/task_center/task_get_reward") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The sign button's reward request must carry isSign=1, which separates it from an
        // ordinary task's reward.
        assertTrue(server.requests.get("/task_center/task_get_reward").contains("isSign=1"));
        // One more simulated second gives any dialog the answer would cause time to be posted
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.app.Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue("a dialog was shown", latest == before || !latest.isShowing());
        assertTrue(!page.isFinishing());
    }

    /** A group of more than three tasks shows three and its expand row, whose tap shows them all. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aGroupOfFourTasksShowsThreeUntilItsExpandRowIsTapped() {
        // Four tasks in one group, one more than the three shown before expanding. With no
        // finishNum they read "(0/1)".
        server.answers.put("/task_center/task_list", "{\"status\":1,\"data\":{\"list\":[{\"taskList\":["
                + "{\"taskId\":1,\"taskName\":\"One\",\"targetNum\":1},{\"taskId\":2,\"taskName\":\"Two\",\"targetNum\":1},"
                + "{\"taskId\":3,\"taskName\":\"Three\",\"targetNum\":1},{\"taskId\":4,\"taskName\":\"Four\",\"targetNum\":1}]}]}}");
        server.answers.put("/task_center/announcement", "{\"status\":0}");
        TaskCenterActivity page = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        // Waiting for the expand row's text ensures the list is built, so a null for "Four(0/1)"
        // really means the fourth row is hidden.
        MainFramePagesTest.awaitText("展开更多", root);
        assertNull(MainFramePagesTest.find(root, "Four(0/1)"));

        ((View) MainFramePagesTest.find(root, "展开更多").getParent()).performClick();
        MainFramePagesTest.awaitText("Four(0/1)", root);
        MainFramePagesTest.awaitText("收起更多", root);
    }

    /** A sign's reward dialog shows its title, reward and button one under another. */
    @Test
    public void aSignsRewardDialogShowsItsTitleRewardAndButtonApart() {
        // Before signing, the task's signList has day one done (status 1) and day two not yet
        // (status 0).
        server.answers.put("/task_center/task_list", "{\"status\":1,\"data\":{\"list\":[{\"signIn\":1,\"taskList\":"
                + "[{\"taskId\":9,\"taskName\":\"Daily sign\",\"status\":0,\"signList\":[{\"status\":1},{\"status\":0}]}]}]}}");
        // The reward answer returns the same task with both days at status 1 and the reward text
        // "15金币", which the dialog must show.
        server.answers.put("/task_center/task_get_reward", "{\"status\":1,\"data\":{\"task\":{\"taskId\":9,"
                + "\"signList\":[{\"status\":1},{\"status\":1}]},\"reward\":\"15金币\"}}");
        server.answers.put("/task_center/announcement", "{\"status\":0}");
        TaskCenterActivity page = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        MainFramePagesTest.awaitText("签到", page.getWindow().getDecorView());
        android.app.Dialog before = ShadowDialog.getLatestDialog();

        page.findViewById(R.id.fx_task_sign_btn).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Waits for any dialog newer than the one present before the click, capped at 10 real
        // seconds.
        while (ShadowDialog.getLatestDialog() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        MainFramePagesTest.awaitText("15金币", dialog.getWindow().getDecorView());
        // getLocationInWindow fills [x, y]. Only index 1, the top edge, is compared below.
        int[] title = new int[2];
        int[] reward = new int[2];
        int[] confirm = new int[2];
        dialog.findViewById(R.id.tv_title).getLocationInWindow(title);
        dialog.findViewById(R.id.tv_reward).getLocationInWindow(reward);
        dialog.findViewById(R.id.btn_confirm).getLocationInWindow(confirm);
        // Each view's top plus its height must not pass the next view's top, so title, reward and
        // button cannot overlap vertically.
        assertTrue(title[1] + dialog.findViewById(R.id.tv_title).getHeight() <= reward[1]);
        assertTrue(reward[1] + dialog.findViewById(R.id.tv_reward).getHeight() <= confirm[1]);
    }

    /**
     * An ad task runs the reward video in its own process's service, which the bind creates, over
     * the ad SDK's plug-in: with no ad to be had, the user is told so.
     */
    @Test
    public void anAdTaskRunsTheAdPlugInAndEndsInItsNoAdAnswer() {
        // Installs the host services for the application before the page starts, because the ad
        // task runs through them. The finally block undoes this.
        HostServices.install(RuntimeEnvironment.getApplication());
        try {
            // jumpType 3 is the ad task under test. Its action button starts the reward video.
            server.answers.put("/task_center/task_list", "{\"status\":1,\"data\":{\"list\":[{\"taskList\":"
                    + "[{\"taskId\":8,\"taskName\":\"Watch an ad\",\"jumpType\":3,\"targetNum\":1,\"status\":0}]}]}}");
            server.answers.put("/task_center/announcement", "{\"status\":0}");
            TaskCenterActivity page = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
            View root = page.getWindow().getDecorView();
            MainFramePagesTest.awaitText("Watch an ad(0/1)", root);

            ((View) MainFramePagesTest.find(root, "Watch an ad(0/1)").getParent())
                    .findViewById(R.id.task_action_button).performClick();
            long end = System.currentTimeMillis() + 10000;
            // Polls until any toast has been shown, capped at 10 real seconds. The exact text is
            // checked afterwards.
            while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("暂时没有广告视频返回，请稍后重试", ShadowToast.getTextOfLatestToast());
            // A non-null service instance shows that the bind created the reward video process's
            // service.
            assertNotNull("the reward video process was not started", ContainerProcessService.getInstance());
        } finally {
            // Releasing the binder and uninstalling the host services in finally runs even when an
            // assert fails, so later tests start without them.
            ContainerProcessManager.getInstance().releaseBinder();
            HostServices.uninstall();
        }
    }
}
