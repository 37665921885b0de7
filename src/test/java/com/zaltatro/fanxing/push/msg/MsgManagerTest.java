/*
 * Stores chat messages through the MsgManager singleton into the database that MsgStore opens, and
 * checks the id bookkeeping. It looks at the latest stored msgid for a tag and the next local id
 * after it. It also checks that storing a message whose requestId already exists replaces the
 * older copy under the new msgid. Messages come from a helper that fixes the uid, the addtime and
 * a text body.
 */
package com.zaltatro.fanxing.push.msg;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgTagUtil;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MessageBuilder;
import com.zaltatro.fanxing.push.msg.store.MsgStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MsgManagerTest {

    /**
     * The user who owns every stored message and who is passed to every lookup.
     */
    private static final long MY_UID = 1001L;

    @Before
    public void openStore() {
        // The store is a singleton: the first context opens the database that MsgManager uses.
        MsgStore.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a text message with the given tag, msgid and request id. The request id is what links
     * a local copy to the server's copy.
     */
    private static MsgEntity message(String tag, long msgid, String requestId) {
        MsgEntity msg = new MsgEntity();
        msg.tag = tag;
        msg.uid = MY_UID;
        msg.msgid = msgid;
        msg.addtime = 100L;
        msg.message = MessageBuilder.buildTextMessage("hi", 0, 0, 0, requestId);
        return msg;
    }

    @Test
    public void storedMessagesGiveTheNextLocalIdAndSentCopiesReplaceTheLocalOne() {
        MsgManager manager = MsgManager.getInstance();
        // The chat tag for this user with user 2002.
        String tag = MsgTagUtil.buildChatTag(MY_UID, 2002L);

        manager.storeMessage(message(tag, 500L, "req-a"), MY_UID);
        assertEquals(500L, manager.queryLatestMsgId(tag, MY_UID));
        // The next local id is one past the latest stored id: 500 + 1 = 501.
        assertEquals(501L, manager.generateMsgId(tag, MY_UID));

        // The server's copy of a message sent under local id 900 takes the local copy's place.
        manager.storeMessage(message(tag, 900L, "req-b"), MY_UID);
        manager.storeMessage(message(tag, 42L, "req-b"), MY_UID);
        // req-b now resolves to msgid 42, the copy stored later.
        assertEquals(42L, manager.findMessageByRequestId("req-b", MY_UID).msgid);
        assertNull(manager.findMessage(900L, MY_UID));
        // The remaining copy keeps the text body "hi" that the helper put in.
        assertEquals("hi", ((MsgEntityBaseForUI) manager.findMessage(42L, MY_UID)).getTextContent());
    }
}
