/*
 * Stores three messages for the chat between a logged-in user and the assistant through
 * MsgManager, opens the assistant page with FanxingAppFacade.jumpSvMessageCenter, and reads the
 * rows of the page's RecyclerView. Each test starts and ends by clearing the MsgStore singleton
 * through reflection and by setting or clearing UserSession, so messages and login from one test
 * do not reach the next. Rows are read by creating and binding holders directly, not from laid-out
 * views.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgTagUtil;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2;
import com.zaltatro.fanxing.push.msg.MsgManager;
import com.zaltatro.fanxing.push.msg.store.MsgStore;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The short-video assistant's page opens the way the message centre's assistant row opens it
 * (jumpSvMessageCenter with the assistant's kugou id) and lists the conversation's stored messages,
 * newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshFragmentTest {
    /**
     * These are the kugou ids of the logged-in user and of the assistant. Both go into the chat
     * tag, so the stored messages and the opened page meet on the same conversation.
     */
    private static final long ME = 1001L;
    private static final long ASSISTANT = 4004L;

    // The IM store is a singleton that keeps the database of the first application that opened it.
    private static void forgetStore() throws Exception {
        // Reflection on a private static field named instance; if that field is renamed,
        // getDeclaredField throws NoSuchFieldException and every test here fails in setUp.
        Field instance = MsgStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        forgetStore();
        // A session for ME with a fresh login time is set before any message is stored or the page
        // opened. ME is also the owner passed to storeMessage.
        UserSession.setKugouSession(ME, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        // The store is forgotten after the session is cleared, so the next test starts with no
        // session and a store that is opened anew.
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
        forgetStore();
    }

    private static void store(long msgid, long addtime, String text) {
        // Type 0 is used for the plain text rows.
        store(msgid, addtime, text, 0);
    }

    private static void store(long msgid, long addtime, String text, int type) {
        MsgEntity msg = new MsgEntity();
        msg.tag = MsgTagUtil.buildChatTag(ME, ASSISTANT);
        msg.uid = ASSISTANT;
        msg.msgid = msgid;
        msg.addtime = addtime;
        // The JSON is built by concatenation, so text must hold no quote or backslash. For
        // example, ("older", 0) gives {"content":"older","fxMsgType":0}.
        msg.message = "{\"content\":\"" + text + "\",\"fxMsgType\":" + type + "}";
        MsgManager.getInstance().storeMessage(msg, ME);
    }

    private static String contentAt(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding a holder by hand reads the content at position without the list
        // having laid out any rows.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        TextView content = holder.itemView.findViewById(R.id.fx_short_video_msg_content);
        // The row layouts name their content view differently; the first id is tried, and the
        // second is used when it is absent.
        if (content == null) {
            content = holder.itemView.findViewById(R.id.fx_sv_msg_content);
        }
        return content.getText().toString();
    }

    @Test
    public void theAssistantsStoredMessagesShowNewestFirst() throws Exception {
        store(7, 1600000000L, "older");
        store(8, 1600000100L, "newer");
        // msgid 9 has the latest addtime and type 9999, which the page is expected to show as the
        // fallback row at the top.
        store(9, 1600000200L, "later", 9999);

        Application app = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        args.putString("extra_title", "短视频小管家");
        args.putLong("target_kugouid", ASSISTANT);
        FanxingAppFacade.jumpSvMessageCenter(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        FxFragmentContainerActivity2 activity = Robolectric.buildActivity(FxFragmentContainerActivity2.class, intent).setup().get();

        RefreshFragment page = (RefreshFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) ((ViewGroup) page.getView()).getChildAt(0);
        long end = System.currentTimeMillis() + 10000;
        // The messages appear later, so the loop idles the main looper and sleeps 20 ms per round
        // until three items show or ten seconds pass.
        while (list.getAdapter().getItemCount() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(3, list.getAdapter().getItemCount());
        // A type this build does not know shows the fallback row.
        assertEquals("暂不支持的消息类型，请升级版本后查看", contentAt(list, 0));
        // Newest first by addtime: 1600000200 (type 9999) at 0, 1600000100 at 1 and 1600000000 at
        // 2.
        assertEquals("newer", contentAt(list, 1));
        assertEquals("older", contentAt(list, 2));
    }
}
