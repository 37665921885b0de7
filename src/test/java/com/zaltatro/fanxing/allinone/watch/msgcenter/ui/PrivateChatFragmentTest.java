/*
 * Opens PrivateChatFragment through ChatLauncher and the container activity it starts, with a
 * logged-in session and a freshly opened MsgStore for each test. The first test stores a message
 * under the chat tag before opening the chat and reads it back from the list. The second waits out
 * the fragment's loading, types and clicks send, then checks the list's first row and the request
 * sent to the local server. The third opens the more popup. Lists and requests are awaited by
 * idling the main looper in 20 ms steps, for at most 10 s.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgTagUtil;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2;
import com.zaltatro.fanxing.push.msg.MsgManager;
import com.zaltatro.fanxing.push.msg.store.MsgStore;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The private chat opens the way the app opens it (ChatLauncher, page 772429549 through the
 * router), lists the conversation's stored message, and sends a typed one. No @Config: the app's start registers the
 * SDK services the page uses.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatFragmentTest {
    /**
     * My user id and the session's owner; it is also the first id of the chat tag.
     */
    private static final long ME = 1001L;
    /**
     * The partner used by the stored-message and popup tests.
     */
    private static final long HER = 2002L;

    /**
     * The IM store is a singleton that keeps the database of the first application that opened it:
     * Robolectric keeps it from earlier test classes (with their messages, or closed). Each test
     * opens it afresh on its own application.
     */
    private static void forgetStore() throws Exception {
        Field instance = MsgStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null is the whole reset; the store itself is not closed
        // here.
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        forgetStore();
        UserSession.setKugouSession(ME, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
        forgetStore();
    }

    /**
     * Takes the intent that ChatLauncher started from the shadow application and builds the
     * container activity from it through setup, so the fragment is created, started and resumed.
     */
    private static FxFragmentContainerActivity2 openChat(long kugouId, String nickName) {
        Application app = RuntimeEnvironment.getApplication();
        ChatLauncher.startChat(app, 0, kugouId, nickName, "", 0, 0, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(FxFragmentContainerActivity2.class, intent).setup().get();
    }

    /**
     * The list is the first child of the chatContent container. The method returns only after at
     * least one row exists, and the assertion fails if none appears within 10 s.
     */
    private static RecyclerView messageList(FxFragmentContainerActivity2 activity) throws InterruptedException {
        ViewGroup content = activity.findViewById(ResourceIds.IdRes.chatContent);
        RecyclerView list = (RecyclerView) content.getChildAt(0);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() < 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Creates and binds a holder for one position and reads its msg_text view; a row type without
     * that view would throw.
     */
    private static String textAt(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.msg_text)).getText().toString();
    }

    @Test
    public void theStoredMessageShowsWhenTheChatOpens() throws InterruptedException {
        MsgEntity msg = new MsgEntity();
        // The tag is built from both ids, and the sender uid is the partner's, so the message
        // counts as hers in the conversation with ME.
        msg.tag = MsgTagUtil.buildChatTag(ME, HER);
        msg.uid = HER;
        msg.msgid = 5;
        // addtime is in seconds: the current milliseconds divided by 1000.
        msg.addtime = System.currentTimeMillis() / 1000L;
        // The message body is JSON carrying the text and fxMsgType 0.
        msg.message = "{\"content\":\"hello\",\"fxMsgType\":0}";
        MsgManager.getInstance().storeMessage(msg, ME);

        FxFragmentContainerActivity2 activity = openChat(HER, "Lina");

        assertEquals("hello", textAt(messageList(activity), 0));
        assertEquals("Lina", ((TextView) activity.findViewById(R.id.contact_nickname_tv)).getText().toString());
    }

    @Test
    public void aTypedMessageIsSentAndShows() throws Exception {
        // Started before the chat opens so that every request the page makes reaches it; it is
        // stopped in finally even when an assertion fails.
        LocalServer server = new LocalServer("/");
        try {
            FxFragmentContainerActivity2 activity = openChat(3003L, "Mia");
            PrivateChatFragment page = (PrivateChatFragment) activity.getSupportFragmentManager().getFragments().get(0);
            long end = System.currentTimeMillis() + 10000;
            while (page.isLoading() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Clicks count only a second after the last one (ClickHelper); the last one may stem from
            // another test, whose clock ran on its own.
            Field last = ClickThrottle.class.getDeclaredField("lastTimestamp");
            last.setAccessible(true);
            last.setLong(null, 0L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ((EditText) activity.findViewById(R.id.im_input_edit_view)).setText("hi there");
            activity.findViewById(R.id.im_input_send_button).performClick();

            // The sent text must be row 0 of the list, and this is checked before the server
            // request is awaited.
            assertEquals("hi there", textAt(messageList(activity), 0));
            end = System.currentTimeMillis() + 10000;
            // Waits for the send path with a body carrying the typed text, because the request
            // leaves on another thread.
            while (!("/mfx-im/chat/send".equals(server.path) && server.body != null && server.body.contains("hi there"))
                    && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("/mfx-im/chat/send", server.path);
            // The body must name the partner's id 3003.
            assertTrue(server.body, server.body.contains("3003"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theMoreIconOpensTheMorePopup() throws Exception {
        FxFragmentContainerActivity2 activity = openChat(HER, "Lina");
        // The same throttle reset as in the send test, so the icon click counts.
        Field last = ClickThrottle.class.getDeclaredField("lastTimestamp");
        last.setAccessible(true);
        last.setLong(null, 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.fx_alllive_private_top_more_iv).performClick();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        // The popup is found as the application's latest PopupWindow; its block entry must show
        // the text 拉黑.
        assertEquals("拉黑", ((TextView) popup.getContentView().findViewById(R.id.fx_private_chat_block)).getText().toString());
    }
}
