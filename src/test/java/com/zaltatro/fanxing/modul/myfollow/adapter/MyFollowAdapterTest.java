/*
 * Builds FollowAdapter and MyFollowAdapter over lists made in the test and calls their removal and
 * binding methods directly, with no RecyclerView. The removal tests check the remaining count and
 * order by user id. The binding test binds one inflated FollowViewHolder to two positions in turn
 * to see that the level views are reset for the second item.
 */
package com.zaltatro.fanxing.modul.myfollow.adapter;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.image.glide4.Glide4ImageLoader;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfo;
import com.zaltatro.fanxing.modul.follow.FollowViewHolder;
import com.zaltatro.fanxing.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    /**
     * Only followUserId is set, the field that the first test removes by.
     */
    private static FollowInfo follow(long userId) {
        FollowInfo info = new FollowInfo();
        info.followUserId = userId;
        return info;
    }

    @Test
    public void anUnfollowedUserLeavesTheList() {
        // The activity is built without setup(), since the adapter gets only a context and no view
        // is attached.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<FollowInfo> follows = new ArrayList<>();
        follows.add(follow(1));
        follows.add(follow(2));
        follows.add(follow(3));
        FollowAdapter adapter = new FollowAdapter(activity, follows, null, null);

        // Removing id 2 from [1, 2, 3] leaves [1, 3], so position 1 now holds 3.
        adapter.removeByUserId(2);
        assertEquals(2, adapter.getItemCount());
        assertEquals(3, adapter.getItem(1).followUserId);
        // Past the end, getItem gives null here rather than throwing.
        assertNull(adapter.getItem(2));

        adapter.removeItem(0);
        adapter.removeItem(0);
        // Two removals at position 0 take 1 and then 3, leaving the list empty.
        assertTrue(adapter.isEmpty());
    }

    /** The all tab lists anchors; one unfollowed leaves it by user id all the same. */
    @Test
    public void anUnfollowedAnchorLeavesTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<CategoryAnchorInfo> anchors = new ArrayList<>();
        for (int userId = 1; userId <= 3; userId++) {
            // The anchors are built through Gson with only userId given, which is the value
            // removeByUserId matches through getUserId.
            anchors.add(new Gson().fromJson("{\"userId\":" + userId + "}", CategoryAnchorInfo.class));
        }
        MyFollowAdapter<CategoryAnchorInfo> adapter = new MyFollowAdapter<>(activity, anchors, null, null);

        // The same removal as above, now keyed on getUserId: [1, 2, 3] becomes [1, 3] in that
        // order.
        adapter.removeByUserId(2);
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getItem(0).getUserId());
        assertEquals(3, adapter.getItem(1).getUserId());
    }

    /** A row that showed a user's levels and is bound again to a channel room shows none of them. */
    @Test
    public void aChannelRoomRowShowsNoLevelsOfTheRowBefore() {
        // The image loader that the app sets up when it starts.
        ImageLoader.init(new Glide4ImageLoader(RuntimeEnvironment.getApplication()));
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<CategoryAnchorInfo> anchors = new ArrayList<>();
        anchors.add(new Gson().fromJson("{\"userId\":1,\"richLevel\":5,\"starLevel\":3}", CategoryAnchorInfo.class));
        anchors.add(new Gson().fromJson("{\"userId\":2,\"liveStatus\":3,\"roomLabel\":\"Channel\"}", CategoryAnchorInfo.class));
        MyFollowAdapter<CategoryAnchorInfo> adapter = new MyFollowAdapter<>(activity, anchors, null, null);
        // The row that the adapter makes while the follow mode is in range.
        FollowViewHolder holder = new FollowViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.fx_item_one_recommend_follow_list, null, false));
        // One reference is kept across both binds, so the second assert sees the same view that
        // the first bind made visible.
        View richLevel = holder.itemView.findViewById(R.id.rich_level);

        // Row 0 has rich level 5 and star level 3, so its rich level view is shown.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, richLevel.getVisibility());
        adapter.onBindViewHolder(holder, 1);
        // Row 1 is a channel room (liveStatus 3, roomLabel Channel), so the bind must hide the
        // level views that the previous bind showed on this reused holder.
        assertEquals(View.GONE, richLevel.getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.star_level).getVisibility());
    }
}
