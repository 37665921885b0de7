/*
 * Builds the protobuf bytes of a Content message by hand, parses them with the generated
 * parseFrom, checks cmd and the nested Sinfo fields, and serializes the result again. The bytes
 * are laid out in field order, which is what lets toByteArray be compared byte for byte with the
 * input.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A room message's Content carries the sender's star-vip info (Sinfo) in field 15. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KugouContentTest {

    @Test
    public void contentReadsAndWritesItsSinfo() throws Exception {
        byte[] sinfo = {8, 3, 16, 5, 24, 1, 34, 2, 'a', 'b', 66, 2, '4', '2'};
        byte[] content = new byte[5 + sinfo.length];
        content[0] = 8;             // cmd = 201
        content[1] = (byte) 0xC9;
        content[2] = 1;
        content[3] = 122;           // sinfo, length-delimited
        // One length byte is enough only because sinfo is shorter than 128 bytes; a longer nested
        // message would need a multi-byte varint length.
        content[4] = (byte) sinfo.length;
        System.arraycopy(sinfo, 0, content, 5, sinfo.length);

        KugouContent.Content parsed = KugouContent.Content.parseFrom(content);

        assertEquals(201, parsed.getCmd());
        assertTrue(parsed.hasSinfo());
        KugouSinfo.Sinfo info = parsed.getSinfo();
        assertEquals(3, info.getSvip());
        assertEquals(5, info.getSvipl());
        assertEquals(1, info.getCk());
        assertEquals("ab", info.getSkname());
        assertEquals("42", info.getCkid());
        // logo does not appear in the bytes, so it reads as the empty string, the protobuf
        // default, not null.
        assertEquals("", info.getLogo());
        assertArrayEquals(content, parsed.toByteArray());
    }
}
