package com.zaltatro.fanxing.modul.square.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

/**
 * A user's role wall lists the user's roles; a role opens the user's plots with that role, whose
 * count the detail page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class KucyUserInfoRolesShowActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answers.put("/flow/kucy/role/user_list", "{\"hasNext\":0,\"list\":[{\"roleId\":9,\"name\":\"Knight\",\"imgUrl\":\"\"}]}");
        server.answers.put("/flow/kucy/role/plot_list", "{\"hasNext\":0,\"count\":2,\"list\":[]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private boolean waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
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

    @Test
    public void aRoleOnTheWallOpensItsPlots() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KucyUserInfoRolesShowActivity.class);
        intent.putExtra(KucyRolesFragment.keyUserKugouId, 77L);
        intent.putExtra(KucyRolesFragment.keyUserName, "Ann");
        KucyUserInfoRolesShowActivity wall = Robolectric.buildActivity(KucyUserInfoRolesShowActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) wall.findViewById(R.id.fa_recyclerview);
        assertTrue("no role reached the wall", waitUntil(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(server.queries.toString(), server.queries.get(0).contains("kugouId=77"));

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(KucyUserInfoRolesDetailActivity.class.getName(), started.getComponent().getClassName());

        KucyUserInfoRolesDetailActivity detail = Robolectric.buildActivity(KucyUserInfoRolesDetailActivity.class, started).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.fx_kucy_user_roles_title);
        assertTrue("the plots did not load", waitUntil(() -> "聊过2个与该角色相关的剧情".equals(String.valueOf(title.getText()))));
        assertTrue(server.query, server.query.contains("roleId=9") && server.query.contains("kugouId=77"));
        assertEquals("Knight", ((TextView) detail.findViewById(R.id.fx_kucy_user_roles_name)).getText().toString());
    }
}
