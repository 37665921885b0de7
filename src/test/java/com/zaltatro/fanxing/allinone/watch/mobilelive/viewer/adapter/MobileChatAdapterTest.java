/*
 * A test that shows a chat line in a real RecyclerView laid out by hand, then replaces the same
 * item with a system notice. It checks that the row view is reused and that tapping it no longer
 * reports a chat line to the click listener.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSystemMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The mobile room's chat rows: a chat line's row opens its sender's card when tapped; a system
 * notice shown on that same row afterwards opens no card.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileChatAdapterTest {

    @Test
    public void aSystemNoticeOnARowThatShowedAChatLineOpensNoSendersCard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MobileChatMsg chat = new MobileChatMsg();
        chat.content = new MobileChatMsg.Content();
        chat.content.sendername = "fan";
        chat.content.chatmsg = "hello star";
        // The adapter's data starts as a single chat line; the third constructor argument is null.
        MobileChatAdapter adapter = new MobileChatAdapter(activity, Collections.<MobileSocketEntity>singletonList(chat), null);
        final List<String> opened = new ArrayList<>();
        adapter.setOnChatMsgClickListener(new MobileChatAdapter.OnChatMsgClickListener() {
            @Override
            public void onChatMsgClick(MobileChatMsg entity, int chatMsgIndex) {
                opened.add(entity.content.sendername);
            }
        });
        RecyclerView list = new RecyclerView(activity);
        // With no item animator, layout passes run no item animations, so the laid-out children
        // are final right after layout().
        list.setItemAnimator(null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        layout(list);
        // Kept so the same view can be checked, and tapped, after the item changes.
        View row = list.getChildAt(0);

        MobileSystemMsg notice = new MobileSystemMsg();
        notice.content = "fan is now an admin";
        // The same position now holds a message of another type; notifyDataSetChanged makes the
        // next layout rebind it.
        adapter.getData().set(0, notice);
        adapter.notifyDataSetChanged();
        layout(list);
        // The same view object must be the row after the rebind. Otherwise the tap below would
        // test a freshly made row instead of one that earlier showed a chat line.
        assertTrue(row == list.getChildAt(0));
        assertEquals("fan is now an admin",
                ((TextView) row.findViewById(R.id.fa_id_mobile_live_chat_item_content)).getText().toString());
        // The row is now bound to the notice, so the tap must not reach the listener with the
        // earlier chat line.
        row.performClick();

        assertEquals(0, opened.size());
    }

    /**
     * A RecyclerView with no window makes its rows only when measured and laid out. The width is
     * exactly 1080 and the height at most 1920, then the list is laid out at its measured height.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }
}
