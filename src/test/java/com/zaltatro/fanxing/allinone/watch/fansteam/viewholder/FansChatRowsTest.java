/*
 * setUp makes the server describe room 1002, marks that room as the new-clothes room and enters it
 * through FALiveRoomRouter from a plain activity. It builds the room page once an intent was
 * started and LiveRoomConfig reports room 1002. The test dispatches a 304409 push for that room,
 * waits for the added chat row and checks its texts. It then clicks the button while a subscriber
 * on EventBus2 catches the requested page url.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fans team's row of a mobile room's chat: the star's new clothes (socket 304409, in the
 * configured room).
 */
@RunWith(RobolectricTestRunner.class)
public class FansChatRowsTest {
    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> room;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"roomId\":1002,\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        // The room id is configured before the room opens, so it is in place when the push
        // arrives.
        ConfigProvider.update(new JSONObject().put("new_clothes_room_id", "1002"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FALiveRoomRouter.obtain().setLiveRoomType(true)
                .setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, 1002, "", "star")).setRefer(2103).enter(from);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        // The intent is taken once; after that the loop keeps idling until the room config shows
        // 1002, and it never sleeps.
        while ((intent == null || LiveRoomConfig.getRoomId() != 1002) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (intent == null) {
                intent = shadowOf(from).getNextStartedActivity();
                if (intent != null) {
                    room = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
                }
            }
        }
        assertNotNull("the room page was not started", room);
        list = (RecyclerView) room.get().findViewById(R.id.fa_mobile_chat_list);
    }

    @After
    public void tearDown() {
        // room is null if setUp failed before building the page, and a page that was already
        // destroyed is not destroyed again.
        if (room != null && !room.get().isDestroyed()) {
            room.pause().stop().destroy();
        }
        server.stop();
        ConfigProvider.clear();
        // LiveRoomConfig is static, so fans info, enter info and the room entity are reset for the
        // next test.
        LiveRoomConfig.setFansInfo(null);
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    /** Waits for the chat to show one more row and returns that row's view. */
    private View newRow(int before) {
        long end = System.currentTimeMillis() + 5000;
        // idleFor moves the looper clock 500 ms each pass so delayed posts run; wall-clock time
        // still caps the wait at five seconds.
        while (list.getAdapter().getItemCount() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(before + 1, list.getAdapter().getItemCount());
        // The AT_MOST height lets the list take only what its rows need; the layout then uses that
        // height so view holders exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // The new row is expected at position before, the old count.
        return list.findViewHolderForAdapterPosition(before).itemView;
    }

    /**
     * The finished new clothes of a resource show as their row (the tips, "去看看" on the button);
     * the button asks the room's web dialog for the resource's page.
     */
    @Test
    public void theStarsNewClothesShowAsTheirRowWhoseButtonOpensTheirPage() {
        int before = list.getAdapter().getItemCount();
        // dispatch gets the int room 1002, while the JSON carries roomid as the string "1002".
        SocketManager.dispatch(1002, new SocketMessage(304409, "{\"cmd\":304409,\"roomid\":\"1002\","
                + "\"content\":{\"finish\":true,\"tips\":\"new look done\",\"opType\":2,\"finishImg\":\"\","
                + "\"url\":\"http://page.example.com/clothes.html\"}}"));
        View row = newRow(before);
        assertEquals("new look done", ((TextView) row.findViewById(R.id.fa_new_clothes_tips)).getText().toString());
        TextView action = (TextView) row.findViewById(R.id.fa_new_clothes_action);
        assertEquals("去看看", action.getText().toString());

        PageRequests pages = new PageRequests();
        // The subscriber is registered only around the click and unregistered in finally, so it
        // does not outlive the test.
        EventBus2.getDefault().register(pages);
        try {
            action.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus2.getDefault().unregister(pages);
        }
        // pages.url stays null if no page request was posted.
        assertEquals("http://page.example.com/clothes.html", pages.url);
    }

    /** Hears the pages that the room's parts ask its web dialog for. */
    public static class PageRequests {
        String url;

        public void onEventMainThread(GetCommonWebUrlEvent event) {
            url = event.url;
        }
    }
}
