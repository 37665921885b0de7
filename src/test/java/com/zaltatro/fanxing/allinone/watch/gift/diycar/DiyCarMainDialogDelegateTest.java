/*
 * A LocalServer serves one car for the list request; the test opens the dialog through
 * DiyCarMainDialogDelegate and polls the fragment tree until the build page's RecyclerView is
 * found with at least two items. The dialog is looked up with the delegate's simple class name as
 * tag, and the page inside it with DiyCarFragment's.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diycar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.res.ResourceIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The room's DIY car dialog opens on its build page, which lists the user's cars that the server
 * gives (and the entry for a new one).
 */
@RunWith(RobolectricTestRunner.class)
public class DiyCarMainDialogDelegateTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBuildPageListsTheUsersCars() {
        // One made car in makeList; with the entry for a new car the list should hold 2 items.
        server.answers.put("/revenue/specialGift/customRocket/query/listUserRockets",
                "{\"maxMakeNum\":3,\"makeList\":[{\"makeId\":\"m1\",\"giftId\":10,\"giftName\":\"Car\",\"giftPrice\":100,\"enableCustom\":1}]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        new DiyCarMainDialogDelegate(activity, null).showDialog(null);
        RecyclerView list = null;
        // At most 100 rounds of 50 ms real sleep and 100 ms of main looper time, about 5 s real
        // and 10 s looper time, ending early once the list has 2 items.
        for (int i = 0; i < 100 && (list == null || list.getAdapter().getItemCount() < 2); i++) {
            sleep();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(DiyCarMainDialogDelegate.class.getSimpleName());
            Fragment page = dialog.getChildFragmentManager().findFragmentByTag(DiyCarFragment.class.getSimpleName());
            list = page != null && page.getView() != null ? (RecyclerView) page.getView().findViewById(ResourceIds.IdRes.diy_car_list) : null;
        }

        // server.path holds the last requested path, shown as the failure message.
        assertTrue(server.path, server.path.endsWith("listUserRockets"));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The app's requests are answered on another thread: give the local server real time. */
    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
