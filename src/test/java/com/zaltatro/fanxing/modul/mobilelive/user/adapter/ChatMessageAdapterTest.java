/*
 * Exercises the studio's chat list through the activity. addChatMessage adds rows to the list's
 * adapter, and the list keeps at most 100 rows by dropping the oldest. A message handled by the
 * studio opens settings, whose large-text entry stores the large-text flag, shows a toast and
 * reports the change to the server. Only the third test starts a local server, so tearDown stops
 * it only when set. tearDown then puts the stored flag back to false and resets the static cache,
 * since preferences and the cache outlive a single test.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star's chat list: a message handed to the studio shows as a row of its chat list; the settings'
 * large-text entry switches the list's large text.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageAdapterTest {

    private LocalServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        SpHelper.put(RuntimeEnvironment.getApplication(), "large_text_state", Boolean.FALSE);
        MobileLiveStaticCache.reset();
    }

    @Test
    public void aMessageHandedToTheStudioShowsAsARowOfItsChatList() {
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MobileChatMsg msg = new MobileChatMsg();
        msg.content = new MobileChatMsg.Content();
        msg.content.sendername = "Ann";
        msg.content.chatmsg = "Hello star";

        studio.addChatMessage(msg);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView chatList = (RecyclerView) studio.findViewById(R.id.fa_mobile_chat_list);
        // Measured and laid out by hand at 720 by 400 pixels so the RecyclerView binds its rows;
        // without a layout pass it has no child views to read.
        chatList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chatList.layout(0, 0, 720, 400);
        assertEquals(1, chatList.getAdapter().getItemCount());
        assertEquals(1, chatList.getChildCount());
        TextView row = (TextView) chatList.getChildAt(0).findViewById(R.id.fa_id_mobile_live_chat_item_content);
        // The row joins sender name and message with " : "; trim drops any space around the text.
        assertEquals("Ann : Hello star", row.getText().toString().trim());
    }

    @Test
    public void aMessagePastTheHundredthIsInsertedAtTheListsLastRow() {
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Fills the list to 100 rows before the observer is registered, so only the next insert is
        // recorded.
        for (int i = 0; i < 100; i++) {
            MobileChatMsg msg = new MobileChatMsg();
            msg.content = new MobileChatMsg.Content();
            msg.content.chatmsg = "line " + i;
            studio.addChatMessage(msg);
        }
        RecyclerView chatList = (RecyclerView) studio.findViewById(R.id.fa_mobile_chat_list);
        // Holds the start position of the last insert seen; it stays -1 if nothing is inserted.
        final int[] inserted = {-1};
        chatList.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
            }
        });

        MobileChatMsg last = new MobileChatMsg();
        last.content = new MobileChatMsg.Content();
        last.content.chatmsg = "line 100";
        studio.addChatMessage(last);

        // The oldest line went to keep 100: the new one is the 100th row, at position 99.
        assertEquals(100, chatList.getAdapter().getItemCount());
        assertEquals(99, inserted[0]);
    }

    @Test
    public void theSettingsLargeTextEntryTurnsTheChatListsLargeTextOnAndReportsIt() throws Exception {
        // Only this test needs the server, for the behaviour report sent after the switch.
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // What the bottom bar's settings entry sends, then the settings' large-text entry.
        studio.handleMessage(android.os.Message.obtain(null, 12235));
        shadowOf(Looper.getMainLooper()).idle();
        // The settings dialog is the latest dialog; its large-text entry is clicked directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.fx_mobile_live_room_star_big_text_style_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The flag is read back from preferences with false as the fallback.
        assertTrue((Boolean) SpHelper.get(studio, "large_text_state", Boolean.FALSE));
        assertEquals("大字版已开启", ShadowToast.getTextOfLatestToast());
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to ten seconds of real time until a request to the report path has been
        // recorded; that request must carry type=14.
        while (!server.requests.containsKey("/fx/star/behavior/report") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(server.requests.get("/fx/star/behavior/report").contains("type=14"));
    }
}
