/*
 * Opens the video square's pages through the router with a parcelled ImSquareVideoEntity, builds
 * the container activity from the intent the router started, and reads the hosted fragment's
 * views. The first test checks the top name and info and that the chat entry starts the private
 * chat with the uploader's kugou id. The second test has a LocalServer answer the room's
 * enter-info request, then waits for the room entry's click to start the live room activity.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2;
import com.zaltatro.fanxing.modul.msgcenter.delegate.ChatListDelegate;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImSquareVideoEntity;
import com.zaltatro.fanxing.router.FARouterManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video square's chat page (route 774425946) shows its video's uploader at the top, and its
 * chat entry opens the private chat with the uploader; the room page (745086371) of a star who is
 * live enters the star's room.
 */
@RunWith(RobolectricTestRunner.class)
public class IMVideoPageFragmentTest {

    @Test
    public void thePageShowsItsUploaderAndOpensTheChatWithHim() {
        // Only the fields that the page is expected to show or pass on are set; the rest keep
        // their defaults.
        ImSquareVideoEntity video = new ImSquareVideoEntity();
        video.kugouId = 5005L;
        video.nickName = "小鹿";
        video.cityName = "广州";
        video.distance = "1.2km";
        Bundle args = new Bundle();
        args.putParcelable(ChatListDelegate.KEY_VIDEO_ENTITY, video);
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the activity started on the application rather than launching it, so
        // the next line fetches that intent and the activity is built from it by hand.
        FARouterManager.getInstance().startActivity(app, 774425946, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        FxFragmentContainerActivity2 activity = Robolectric.buildActivity(FxFragmentContainerActivity2.class, intent).setup().get();

        // The container hosts the page as its first fragment; the cast fails if the route leads to
        // some other fragment type.
        IMVideoPageFragment page = (IMVideoPageFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("小鹿", ((TextView) page.getView().findViewById(R.id.fx_im_video_top_name)).getText().toString());
        // The info line joins city and distance with " · ", so 广州 and 1.2km give "广州 · 1.2km".
        assertEquals("广州 · 1.2km", ((TextView) page.getView().findViewById(R.id.fx_im_video_top_info)).getText().toString());

        page.getView().findViewById(R.id.fx_im_video_chat_entry).performClick();
        // This intent is started from the activity, so it is read from the activity's shadow, not
        // the application's.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zaltatro.fanxing.allinone.watch.msgcenter.ui.PrivateChatFragment", chat.getStringExtra("extra_fragment"));
        // 5005 matches video.kugouId, and the default 0 would show that the extra was missing.
        assertEquals(5005L, chat.getLongExtra("target_kugouid", 0));
    }

    @Test
    public void theRoomPageOfALiveStarEntersHisRoom() throws Exception {
        // The server answers the enter-info path with a live type. It is stopped in finally, so a
        // failed assertion still shuts it down.
        LocalServer server = new LocalServer("/");
        server.answers.put("/mfx-rt-show/mo/room/enterInfo", "{\"liveType\":2}");
        try {
            ImSquareVideoEntity video = new ImSquareVideoEntity();
            video.kugouId = 6006L;
            video.roomId = 303L;
            video.nickName = "阿星";
            // With liveStatus 1 and no city or distance set, the top info is expected to read the
            // live label asserted below.
            video.liveStatus = 1;
            Bundle args = new Bundle();
            args.putParcelable(ChatListDelegate.KEY_VIDEO_ENTITY, video);
            Application app = RuntimeEnvironment.getApplication();
            FARouterManager.getInstance().startActivity(app, 745086371, args);
            FxFragmentContainerActivity2 activity = Robolectric.buildActivity(FxFragmentContainerActivity2.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
            assertEquals("直播中", ((TextView) page.findViewById(R.id.fx_im_video_top_info)).getText().toString());

            page.findViewById(R.id.fx_im_video_room_entry).performClick();
            Intent room = null;
            // The click does not start the room at once, so the loop idles the main looper in 100
            // ms steps for up to ten seconds until an intent appears. If none appears, room stays
            // null and the assertion below throws.
            long end = System.currentTimeMillis() + 10000;
            while (room == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                room = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(FALiveRoomInOneActivity.class.getName(), room.getComponent().getClassName());
            // The room id travels as a string extra, so 303L arrives as "303".
            assertEquals("303", room.getStringExtra("KEY_ROOMID"));
        } finally {
            server.stop();
        }
    }
}
