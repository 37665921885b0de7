/*
 * Opens a page through FARouterManager by its numeric page id with a title in the arguments, then
 * builds the container activity from the intent the router started. The checks are that the first
 * fragment is FriendPickerPage, that it shows the title, and that its list fills from a
 * LocalServer reply holding two follows.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.modul.dynamics.widget.DynamicEditChooseUserView;
import com.zaltatro.fanxing.router.FARouterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friend picker's page id opens it through the router: the page shows the title it was
 * given and lists the user's follows from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendPickerPageTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        // Every request under the at_user path gets the same answer: two follows and no next page.
        server = new LocalServer("/platform_business_service/star_dynamic/at_user/");
        server.answer = "{\"status\":1,\"data\":{\"hasNext\":false,\"list\":"
                + "[{\"kugouId\":7,\"username\":\"Amy\"},{\"kugouId\":8,\"username\":\"Bo\"}]}}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRouterOpensThePickerOnTheFollowList() throws InterruptedException {
        // A bare Activity stands as the launcher, since the router needs a context that starts the
        // intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("extra_title", "pick friends");
        FARouterManager.getInstance().startActivity(from, 505466331, args);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);

        ActivityController<FxFragmentContainerActivity2> controller = Robolectric.buildActivity(FxFragmentContainerActivity2.class, intent).setup();
        FxFragmentContainerActivity2 container = controller.get();
        // The container holds the page as its first fragment. The argument's title reaches the
        // fragment's title view.
        Fragment page = container.getSupportFragmentManager().getFragments().get(0);
        assertTrue("the picker's page is shown", page instanceof FriendPickerPage);
        TextView title = page.getView().findViewById(ResourceIds.IdRes.title_view);
        assertEquals("pick friends", title.getText().toString());
        DynamicEditChooseUserView list = (DynamicEditChooseUserView) page.getView().findViewById(R.id.fa_content_rv);
        // The list turns visible once the reply arrives, so the loop waits up to ten wall-clock
        // seconds, draining the main looper between sleeps.
        long end = System.currentTimeMillis() + 10000;
        while (list.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the friends' header row and the two follows
        assertEquals(3, list.getItemCount());
        controller.pause().stop().destroy();
    }
}
