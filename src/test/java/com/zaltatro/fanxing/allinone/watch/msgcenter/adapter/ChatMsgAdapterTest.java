/*
 * Drives ChatMsgAdapter by hand as RecyclerView would. getItemViewType picks the row type,
 * onCreateViewHolder inflates that row under a throwaway FrameLayout parent, and onBindViewHolder
 * fills it, after which the test reads the row's views by id. Other tests call updateShowTime and
 * deleteMessage directly and check the per-message time flags and the remaining items. Every
 * message is built in a Robolectric activity with a sender uid different from myuid.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatCardEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.ChatMsgEntityFactory;
import com.google.protobuf.ByteString;
import com.google.protobuf.nano.MessageNano;
import com.zaltatro.fanxing.allinone.common.utils.UrlSafeBase64Utils;
import com.zaltatro.fanxing.push.message.proto.ext.InviteMessageExt;
import com.zaltatro.fanxing.push.msg.pb.FxImMessageProtocol;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The private chat's message list: a received text message gets the text row that shows its text,
 * the profile card at its top shows the other user, and the time shows above a message only where
 * it is more than five minutes apart from the one that showed it last; a deleted message leaves the
 * list; a mini-program invite gets the invite row with its game and the join and reject buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgAdapterTest {

    /**
     * The content is pasted into the JSON body without escaping, so it must not contain quotes or
     * backslashes; fxMsgType 0 is the type these text messages carry.
     */
    private static ChatMsgEntityForUI message(long msgid, long addtime, String content) {
        MsgEntity msg = new MsgEntity();
        msg.uid = 2;
        msg.myuid = 1;
        msg.msgid = msgid;
        msg.addtime = addtime;
        msg.message = "{\"content\":\"" + content + "\",\"fxMsgType\":0}";
        return new ChatMsgEntityForUI(msg);
    }

    @Test
    public void receivedTextMessageShowsItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatMsgAdapter adapter = new ChatMsgAdapter(activity, false, null);
        adapter.setData(Arrays.asList(message(5, 1700000000L, "hello")));

        // Using getItemViewType(0) makes the holder match the row the adapter chose for that
        // message, so binding fills the expected layout.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        TextView text = (TextView) holder.itemView.findViewById(R.id.msg_text);
        assertEquals("hello", text.getText().toString());
    }

    @Test
    public void profileCardShowsTheOtherUser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatMsgAdapter adapter = new ChatMsgAdapter(activity, false, null);
        ChatCardEntity card = new ChatCardEntity();
        card.targetKugouId = 2;
        card.nickName = "Lina";
        card.toCityName = "Hangzhou";
        // The card message comes from the factory rather than JSON; binding must copy the card's
        // nickname and city into the card row.
        adapter.setData(Arrays.asList(ChatMsgEntityFactory.createCardMsg("chat_2", 1, card, 1700000000L)));

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        assertEquals("Lina", ((TextView) holder.itemView.findViewById(ResourceIds.IdRes.chat_card_nickname)).getText().toString());
        assertEquals("Hangzhou", ((TextView) holder.itemView.findViewById(ResourceIds.IdRes.chat_card_city)).getText().toString());
    }

    @Test
    public void timeShowsOnceWithinFiveMinutes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatMsgAdapter adapter = new ChatMsgAdapter(activity, false, null);
        ChatMsgEntityForUI first = message(1, 1700000000L, "a");
        ChatMsgEntityForUI soon = message(2, 1700000000L + 60, "b");
        ChatMsgEntityForUI later = message(3, 1700000000L + 600, "c");
        // The list is newest first, with addtime read as seconds. The first message shows its
        // time; soon is 60s after it, within five minutes, so it is hidden; later is 600s after
        // first, the last message that showed a time, so it shows.
        adapter.setData(Arrays.asList(later, soon, first));

        // Only the flags are set here; nothing is bound.
        adapter.updateShowTime();

        assertTrue(first.isShowTime());
        assertFalse(soon.isShowTime());
        assertTrue(later.isShowTime());
    }

    @Test
    public void deletedMessageLeavesTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatMsgAdapter adapter = new ChatMsgAdapter(activity, false, null);
        ChatMsgEntityForUI kept = message(1, 1700000000L, "a");
        ChatMsgEntityForUI deleted = message(2, 1700000060L, "b");
        adapter.setData(Arrays.asList(deleted, kept));

        // The instance passed is the same one placed in the list; the remaining items must be
        // exactly the kept message.
        adapter.deleteMessage(deleted);

        assertEquals(Arrays.asList(kept), adapter.getItems());
    }

    @Test
    public void receivedMiniProgramInviteShowsItsGameAndBothButtons() throws Exception {
        InviteMessageExt invite = new InviteMessageExt();
        invite.inviteId = "42";
        invite.title = "Draw and guess";
        invite.subTitle = "Come and play";
        invite.appId = "app1";
        // With status 1 the test expects the join button enabled and the reject button visible.
        invite.status = 1;
        // The invite is serialised with protobuf nano into businessExt of a full protobuf
        // MessageExtension. Its type 21 is repeated as fxMsgType at the JSON level, so both layers
        // name the same message type.
        FxImMessageProtocol.MessageExtension ext = FxImMessageProtocol.MessageExtension.newBuilder()
                .setMsgTypeValue(21)
                .setBusinessExt(ByteString.copyFrom(MessageNano.toByteArray(invite)))
                .build();
        MsgEntity msg = new MsgEntity();
        msg.uid = 2;
        msg.myuid = 1;
        msg.msgid = 9;
        msg.addtime = 1700000000L;
        // The extension bytes are stored in msgExt as URL-safe Base64; JSONObject.put can throw
        // JSONException, which is why the test declares throws Exception.
        msg.message = new JSONObject().put("fxMsgType", 21).put("msgExt", UrlSafeBase64Utils.encode(ext.toByteArray())).toString();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatMsgAdapter adapter = new ChatMsgAdapter(activity, false, null);
        adapter.setData(Arrays.asList(new ChatMsgEntityForUI(msg)));

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        // The invite's title and subTitle must land in the row's title and message views.
        assertEquals("Draw and guess", ((TextView) holder.itemView.findViewById(R.id.fa_chat_item_title)).getText().toString());
        assertEquals("Come and play", ((TextView) holder.itemView.findViewById(R.id.fa_chat_item_msg)).getText().toString());
        TextView join = (TextView) holder.itemView.findViewById(R.id.fa_chat_item_btn_ok);
        // The join button must show this fixed label and be clickable.
        assertEquals("立即加入", join.getText().toString());
        assertTrue(join.isEnabled());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.fa_chat_item_btn_cancel).getVisibility());
    }
}
