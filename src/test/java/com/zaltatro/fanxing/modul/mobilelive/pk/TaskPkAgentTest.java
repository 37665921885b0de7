package com.zaltatro.fanxing.modul.mobilelive.pk;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk.TaskPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk.TaskPkMainVo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star's task PK in the studio: its start asks for the mic's token, a refused token shows on the
 * star's half, and a tap there tries again; a start without the two sides does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskPkAgentTest {

    private static final String TOKEN = "/push/api/token/v1";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLoggedIn(true);
    }

    @After
    public void tearDown() {
        server.stop();
        MobileLiveStaticCache.reset();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aTaskPkAsksForTheMicTokenAndARefusalRetriesOnATap() throws Exception {
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Field field = MobileLiveStudioActivity.class.getDeclaredField("taskPkAgent");
        field.setAccessible(true);
        TaskPkAgent agent = (TaskPkAgent) field.get(studio);
        final TextView text = (TextView) studio.findViewById(R.id.fx_start_task_pk_host_loading_text);

        // No sides: nothing is asked.
        agent.startPk(new TaskPkInfo(), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(server.requests.containsKey(TOKEN));

        TaskPkInfo info = new TaskPkInfo();
        info.taskPkMainVO = new TaskPkMainVo();
        info.taskPkMainVO.redRid = MobileLiveStaticCache.getRoomId();
        info.taskPkMainVO.blueRid = 9002;
        info.taskPkMainVO.blueUid = 2002;
        agent.startPk(info, true);
        await(() -> server.requests.containsKey(TOKEN) && text.getText().toString().startsWith("初始化失败"));
        assertEquals("初始化失败(200001)，点击重试", text.getText().toString());
        View loading = studio.findViewById(R.id.fx_start_task_pk_host_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());

        server.requests.remove(TOKEN);
        loading.performClick();
        await(() -> server.requests.containsKey(TOKEN));
    }
}
