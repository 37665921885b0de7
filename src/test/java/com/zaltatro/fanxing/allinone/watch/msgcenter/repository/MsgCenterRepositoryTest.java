/*
 * Runs the message centre's repository against real pages and a local HTTP server, with MsgStore's
 * singleton and the repository's state reset around each test. One test sends from an opened chat
 * and polls the message page's adapter until the sent text shows. The other starts a sync, clears
 * before the answer lands, and checks that no conversation survives. Both wait by idling the main
 * looper in 20 ms steps for at most 10 s, because answers and store reads finish on other threads.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.PrivateChatFragment;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2;
import com.zaltatro.fanxing.modul.msgcenter.MineMessageActivity;
import com.zaltatro.fanxing.push.msg.store.MsgStore;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message centre's conversations follow the IM: a message that the user sends from a chat
 * (MsgManager tells TAG_ALL_FXCHAT) puts its conversation at the top of the message page's list.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterRepositoryTest {
    /**
     * Logged-in user's id; it is also the first id in the sync answer's tag fxchat:1001_3003.
     */
    private static final long ME = 1001L;
    private LocalServer server;

    /**
     * Nulls MsgStore's static instance by reflection so that the next use opens a new store on the
     * current application.
     */
    private static void forgetStore() throws Exception {
        Field instance = MsgStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        forgetStore();
        // A page of an earlier test may have left a sync whose end never came (its looper was reset).
        MsgCenterRepository.getInstance().clear();
        // clear() is followed by setting syncing to false directly, so each test starts with no
        // sync counted as running.
        Field syncing = MsgCenterRepository.class.getDeclaredField("syncing");
        syncing.setAccessible(true);
        syncing.setBoolean(MsgCenterRepository.getInstance(), false);
        UserSession.setKugouSession(ME, "token");
        UserSession.setUserId(ME);
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        server = new LocalServer("/");
        // Default reply for any path without its own answer: status 1 and an empty data list, so a
        // sync finds no conversations unless a test overrides it.
        server.answer = "{\"status\":1,\"data\":[]}";
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        MsgCenterRepository.getInstance().clear();
        UserSession.clearSession();
        UserSession.setUserId(0);
        UserSession.setLoggedIn(false);
        // The store is dropped again after the session is cleared, so a later test does not reuse
        // this test's database.
        forgetStore();
    }

    /**
     * Creates and binds a holder for every row and joins each root TextView's text with '|', e.g.
     * "Mia\nsee you|"; a row whose root is not a TextView would throw.
     */
    private static String rows(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            text.append(((TextView) holder.itemView).getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void aSentChatMessageTopsTheMessagePage() throws Exception {
        // The message page is set up before the chat, so its list already exists when the send
        // happens.
        MineMessageActivity messages = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.fa_recyclerview);

        Application app = RuntimeEnvironment.getApplication();
        ChatLauncher.startChat(app, 0, 3003L, "Mia", "", 0, 0, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        FxFragmentContainerActivity2 chat = Robolectric.buildActivity(FxFragmentContainerActivity2.class, intent).setup().get();
        // The chat refuses a send while it reads its stored messages on a worker thread: wait for them.
        PrivateChatFragment page = (PrivateChatFragment) chat.getSupportFragmentManager().getFragments().get(0);
        long loaded = System.currentTimeMillis() + 10000;
        while (page.isLoading() && System.currentTimeMillis() < loaded) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Field last = ClickThrottle.class.getDeclaredField("lastTimestamp");
        last.setAccessible(true);
        // Zeroing the throttle's static last-click time and then moving the clock 2 s keeps the
        // send click from being dropped.
        last.setLong(null, 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((EditText) chat.findViewById(com.zaltatro.fanxing.allinone.res.R.id.im_input_edit_view)).setText("see you");
        chat.findViewById(com.zaltatro.fanxing.allinone.res.R.id.im_input_send_button).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (!rows(list).contains("see you") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The user's own message counts as read: no unread count beside the name.
        String first = rows(list).split("\\|")[0];
        // The name line may still show the id 3003 if the nickname is not yet resolved; either
        // form must be followed by the sent text alone.
        assertTrue(first, first.equals("3003\nsee you") || first.equals("Mia\nsee you"));
    }

    @Test
    public void aLateSyncAnswerAfterClearLeavesNoConversations() throws Exception {
        server.answer = "{\"status\":1,\"data\":[{\"tag\":\"fxchat:1001_3003\"}]}";
        MsgCenterRepository repository = MsgCenterRepository.getInstance();
        // The answer comes in on the server's thread, so clear() runs before it is handled.
        repository.startSync();
        // The user logs out (the main frame is gone) before the answer comes.
        repository.clear();
        Field syncing = MsgCenterRepository.class.getDeclaredField("syncing");
        syncing.setAccessible(true);
        long end = System.currentTimeMillis() + 10000;
        // Waiting for syncing to drop means the late answer has been handled.
        while (syncing.getBoolean(repository) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Field sessions = MsgCenterRepository.class.getDeclaredField("sessions");
        sessions.setAccessible(true);
        assertEquals(0, ((List<?>) sessions.get(repository)).size());
    }
}
