package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomUserFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SingRankMsg;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileChatAdapterTest {

    /** Socket chat messages, parsed as the chat delegate parses them, show as rows of the chat list. */
    @Test
    public void appendedSocketMessagesShowInTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MobileChatAdapter adapter = new MobileChatAdapter(activity, null, LiveRoomType.MOBILE);
        RecyclerView list = showList(activity, adapter);

        Gson gson = new Gson();
        MobileChatMsg chat = gson.fromJson(
                "{\"content\":{\"sendername\":\"Tom\",\"receivername\":\"Ann\",\"chatmsg\":\"hello\"}}", MobileChatMsg.class);
        PartyRoomUserFollowMsg follow = gson.fromJson(
                "{\"content\":{\"followContent\":\"Tom followed Ann\"}}", PartyRoomUserFollowMsg.class);
        adapter.appendMessages(Arrays.<MobileSocketEntity>asList(chat, follow), true, 0);
        layout(list);

        assertEquals(2, list.getChildCount());
        assertEquals("Tom : @Ann hello", rowText(list, 0));
        assertEquals("Tom followed Ann", rowText(list, 1));
    }

    /** The sing-rank row's detail button hands its message to the room's listener. */
    @Test
    public void rankRowDetailClickReachesTheRoom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MobileChatAdapter adapter = new MobileChatAdapter(activity, null, LiveRoomType.MOBILE);
        final List<MobileSocketEntity> clicked = new ArrayList<>();
        adapter.setMessageListener(new MobileSocketListener.MessageListener<MobileSocketEntity>() {
            @Override
            public void onMessageClick(MobileSocketEntity entity) {
                clicked.add(entity);
            }
        });
        RecyclerView list = showList(activity, adapter);
        SingRankMsg rank = new Gson().fromJson("{\"content\":{\"nickName\":\"Tom\",\"roomId\":1}}", SingRankMsg.class);
        adapter.insertMessage(rank);
        layout(list);

        TextView congrats = list.getChildAt(0).findViewById(R.id.sing_rank_congrats);
        assertEquals("恭喜 Tom", congrats.getText().toString());
        list.getChildAt(0).findViewById(R.id.sing_rank_detail).performClick();
        assertEquals(Collections.<MobileSocketEntity>singletonList(rank), clicked);
    }

    private static RecyclerView showList(Activity activity, MobileChatAdapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String rowText(RecyclerView list, int index) {
        TextView text = list.getChildAt(index).findViewById(R.id.fa_id_mobile_live_chat_item_content);
        return text.getText().toString();
    }
}
