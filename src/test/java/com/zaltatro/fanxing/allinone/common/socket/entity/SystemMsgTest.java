/*
 * Calls SystemMsg.parse with a command number, a JSON or plain body and a room type, then checks
 * the cmd, content and roomid fields it fills. The second test also sets static room and session
 * state before parsing, since UserSession and LiveRoomConfig are static, and puts it back in a
 * finally block so it cannot leak into later tests.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity;

import android.app.Application;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * A room's system message becomes the line the chat shows: a lucky gift names the gift twice and
 * the count once; a message that is not JSON keeps its raw text as a plain notice (99).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemMsgTest {

    @Test
    public void systemMessagesBecomeChatLines() {
        SystemMsg lucky = SystemMsg.parse(611,
                "{\"roomid\":\"8\",\"content\":{\"giftname\":\"玫瑰\",\"nickname\":\"小明\",\"giftnum\":3}}",
                LiveRoomType.MOBILE);
        assertEquals(611, lucky.cmd);
        // The line is built from giftname, nickname and giftnum inside the content object, while
        // roomid is read from the top level as the string "8".
        assertEquals("恭喜  小明 从送出的幸运礼物【玫瑰】里总共获得3个【玫瑰】", lucky.content);
        assertEquals("8", lucky.roomid);

        SystemMsg plain = SystemMsg.parse(99, "直播间公告", LiveRoomType.MOBILE);
        assertEquals(99, plain.cmd);
        assertEquals("直播间公告", plain.content);
    }

    @Test
    public void aRichUpgradeOfTheLoggedInUserInTheRoomSyncsTheirLevel() {
        // Room 8 matches the message's roomid and user 100 matches its userid, so the message
        // names both the entered room and the logged-in user.
        LiveRoomConfig.setEnterRoomInfo(8, null);
        UserSession.setUserId(100L);
        try {
            SystemMsg.parse(332,
                    "{\"roomid\":\"8\",\"content\":{\"userid\":100,\"nickname\":\"小明\",\"richlevel\":5}}",
                    LiveRoomType.MOBILE);
            assertEquals(5, UserSession.getRichLevel());
        } finally {
            // Zero values are restored even when an assertion fails, so the next test starts with
            // no user, no rich level and no room.
            UserSession.setUserId(0L);
            UserSession.setRichLevel(0);
            LiveRoomConfig.setEnterRoomInfo(0, null);
        }
    }
}
