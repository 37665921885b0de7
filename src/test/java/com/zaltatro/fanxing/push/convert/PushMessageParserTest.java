/*
 * Encodes nano-protobuf push messages with MessageNano.toByteArray and checks that the parsers
 * turn the bytes back into business entities. PushMessageParser copies id, title, data and send
 * time into an MPMessageBusinessExt whose image list is empty. InviteMessageParserV2 reads a
 * numeric invite id and stamps version 2. InviteMessageParser returns null when the id is not a
 * number.
 */
package com.zaltatro.fanxing.push.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.protobuf.nano.MessageNano;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MPInviteBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MPMessageBusinessExt;
import com.zaltatro.fanxing.push.message.proto.ext.InviteMessageExt;
import com.zaltatro.fanxing.push.message.proto.ext.PushMessageExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageParserTest {

    @Test
    public void pushMessageBytesBecomeItsEntity() {
        PushMessageExt ext = new PushMessageExt();
        ext.messageId = "m1";
        ext.title = "title";
        // A String array in the proto, which the entity holds as a list in the same order.
        ext.data = new String[]{"a", "b"};
        ext.sendTime = 1700000000L;

        MPMessageBusinessExt msg = new PushMessageParser().parsePushMessage(MessageNano.toByteArray(ext), 0);

        assertEquals("m1", msg.messageId);
        assertEquals("title", msg.title);
        assertEquals(Arrays.asList("a", "b"), msg.data);
        // No images were set, yet the entity's list is empty rather than null.
        assertEquals(0, msg.images.size());
        assertEquals(1700000000, msg.sendTime);
    }

    @Test
    public void inviteIdIsReadAsNumberAndABadOneGivesNull() {
        InviteMessageExt ext = new InviteMessageExt();
        // A string of digits, read back as the long 42.
        ext.inviteId = "42";
        ext.appId = "app";
        MPInviteBusinessExt invite = new InviteMessageParserV2().parseInviteMessageV2(MessageNano.toByteArray(ext), 0);
        assertEquals(42L, invite.inviteId);
        // The V2 parser stamps version 2 on the entity it returns.
        assertEquals(2, invite.version);

        // The same ext with a non-numeric id, this time given to the first-version parser.
        ext.inviteId = "x42";
        assertNull(new InviteMessageParser().parseInviteMessage(MessageNano.toByteArray(ext), 0));
    }
}
