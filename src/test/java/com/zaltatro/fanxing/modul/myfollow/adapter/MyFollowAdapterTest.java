package com.zaltatro.fanxing.modul.myfollow.adapter;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A user unfollowed elsewhere (FollowChangeEvent) leaves the follow list; the rest keep their order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyFollowAdapterTest {

    private static FollowInfo follow(long userId) {
        FollowInfo info = new FollowInfo();
        info.followUserId = userId;
        return info;
    }

    @Test
    public void anUnfollowedUserLeavesTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<FollowInfo> follows = new ArrayList<>();
        follows.add(follow(1));
        follows.add(follow(2));
        follows.add(follow(3));
        FollowAdapter adapter = new FollowAdapter(activity, follows, null, null);

        adapter.removeByUserId(2);
        assertEquals(2, adapter.getItemCount());
        assertEquals(3, adapter.getItem(1).followUserId);
        assertNull(adapter.getItem(2));

        adapter.removeItem(0);
        adapter.removeItem(0);
        assertTrue(adapter.isEmpty());
    }

    /** The all tab lists anchors; one unfollowed leaves it by user id all the same. */
    @Test
    public void anUnfollowedAnchorLeavesTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<CategoryAnchorInfo> anchors = new ArrayList<>();
        for (int userId = 1; userId <= 3; userId++) {
            anchors.add(new Gson().fromJson("{\"userId\":" + userId + "}", CategoryAnchorInfo.class));
        }
        MyFollowAdapter<CategoryAnchorInfo> adapter = new MyFollowAdapter<>(activity, anchors, null, null);

        adapter.removeByUserId(2);
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getItem(0).getUserId());
        assertEquals(3, adapter.getItem(1).getUserId());
    }
}
