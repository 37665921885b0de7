/*
 * Builds a protobuf MessageExtension with a business extension, encodes it in URL-safe Base64, and
 * checks what MsgEntityUtils.parseMsgExtInfo makes of it. The title comes back unchanged.
 * followOnEach 1 with interactiveTag 0 is not a non-friend message, while followOnEach 0 with
 * interactiveTag 2 is. An empty string gives null.
 */
package com.zaltatro.fanxing.push.msg.convert;

import com.zaltatro.fanxing.allinone.common.utils.UrlSafeBase64Utils;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgExtInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.utils.MsgEntityUtils;
import com.zaltatro.fanxing.push.msg.pb.FxImMessageProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MsgExtParserTest {

    /**
     * Encodes the three fields in the form the parser receives: message bytes, then URL-safe
     * Base64.
     */
    private static String ext(int followOnEach, int interactiveTag, String title) {
        FxImMessageProtocol.MessageExtension extension = FxImMessageProtocol.MessageExtension.newBuilder()
                .setBusinessExtension(FxImMessageProtocol.BusinessExtension.newBuilder()
                        .setFollowOnEach(followOnEach)
                        .setInteractiveTag(interactiveTag)
                        .setTitle(title))
                .build();
        return UrlSafeBase64Utils.encode(extension.toByteArray());
    }

    @Test
    public void msgExtGivesTitleAndChatRelation() {
        MsgExtInfo friend = MsgEntityUtils.parseMsgExtInfo(ext(1, 0, "关注了你"), 0, false);
        assertEquals("关注了你", friend.businessExtension.title);
        assertFalse(friend.getChatExtInfo(0).isNoFriendUserMsg());

        MsgExtInfo stranger = MsgEntityUtils.parseMsgExtInfo(ext(0, 2, ""), 0, false);
        // An empty title is accepted. Only the chat relation is checked here.
        assertTrue(stranger.getChatExtInfo(0).isNoFriendUserMsg());

        // Empty input yields null rather than an empty object.
        assertNull(MsgEntityUtils.parseMsgExtInfo("", 0, false));
    }
}
