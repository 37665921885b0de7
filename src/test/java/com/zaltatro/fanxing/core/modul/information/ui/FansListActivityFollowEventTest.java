/*
 * The first test opens FansListActivity, puts one fan with user id 42 into its adapter, posts a
 * FollowChangeEvent on the default EventBus and drains the main looper. It then destroys the page
 * and posts again to show that the fan's flag no longer changes. The second test logs a user in
 * while the page is open, calls onLoginStateChanged and clears the session. It then checks that a
 * row built afterwards still shows the follow button.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.information.entity.FansInfo;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.information.adapter.FansListAdapter;
import com.zaltatro.fanxing.res.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A follow made elsewhere reaches the open fans list (the page base registers it on the event bus)
 * and marks that fan as followed; once the page is gone it hears no more.
 */
@RunWith(RobolectricTestRunner.class)
public class FansListActivityFollowEventTest {

    @Test
    public void aFollowElsewhereMarksTheFanInTheOpenList() {
        ActivityController<FansListActivity> controller = Robolectric.buildActivity(FansListActivity.class).setup();
        ListView list = controller.get().findViewById(ResourceIds.IdRes.list_container);
        FansListAdapter adapter = (FansListAdapter) list.getAdapter();
        FansInfo fan = new FansInfo();
        fan.userId = 42L;
        List<FansInfo> fans = new ArrayList<>();
        fans.add(fan);
        // The assertions read isFollow on this same fan object, after the adapter has been given
        // it.
        adapter.setData(fans);

        // The first argument 1 is the value the assertion then expects in isFollow, and 42 matches
        // fan.userId.
        EventBus.getDefault().post(new FollowChangeEvent(1, 42L));
        // Idling the main looper runs any work that the event delivery queued there, before the
        // flag is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, fan.isFollow);

        controller.pause().stop().destroy();
        // If the page still listened, a 0 posted after destroy would reset isFollow, so a flag
        // that stays at 1 shows the page is no longer registered.
        EventBus.getDefault().post(new FollowChangeEvent(0, 42L));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, fan.isFollow);
    }

    @Test
    public void theOwnListOpenedWithoutAnIdStaysOwnAfterALogin() {
        FansListActivity activity = Robolectric.buildActivity(FansListActivity.class).setup().get();
        ListView list = activity.findViewById(ResourceIds.IdRes.list_container);
        FansListAdapter adapter = (FansListAdapter) list.getAdapter();
        UserSession.setKugouSession(1001L, "token");
        try {
            activity.onLoginStateChanged();
        } finally {
            // clearSession sits in finally, so the static login cannot reach later tests even when
            // onLoginStateChanged throws.
            UserSession.clearSession();
        }
        adapter.setData(Collections.singletonList(new FansInfo()));
        // The follow button shows on the user's own list only.
        ViewGroup row = (ViewGroup) adapter.getView(0, null, list);
        // Child 2 of the row is taken as the follow button, and a visible button means the list
        // still counts as the user's own.
        assertEquals(View.VISIBLE, row.getChildAt(2).getVisibility());
    }
}
