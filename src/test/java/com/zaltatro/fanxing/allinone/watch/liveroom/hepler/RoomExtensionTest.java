/*
 * Hand-writes protobuf bytes for a room message's user extension and checks that
 * RoomExtension.fromByteString exposes them through the same getters as its JSON form. The message
 * helper encodes one message from a list of field writers. Nested messages are built first and
 * written as bytes fields.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.app.Application;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A room message's user extension that comes as protobuf reads the same as its JSON form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomExtensionTest {

    /**
     * Writes each field, in the given order, into one buffer and returns its bytes.
     */
    private static ByteString message(Field... fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        for (Field field : fields) {
            field.writeTo(out);
        }
        // CodedOutputStream buffers its writes, so without the flush the byte array could lack the
        // fields.
        out.flush();
        return ByteString.copyFrom(bytes.toByteArray());
    }

    private interface Field {
        void writeTo(CodedOutputStream out) throws IOException;
    }

    @Test
    public void protobufExtensionFeedsTheJsonGetters() throws IOException {
        // A nested message with field 3 set to 4, which is read back as the VIP level.
        final ByteString vipData = message(out -> out.writeInt32(3, 4));
        final ByteString intimacyVo = message(out -> out.writeInt32(1, 6), out -> out.writeString(2, "fans"));
        // Field 4 carries the VIP message; 13 set to 1 reads as a star card; 36 set to 2 makes
        // isNewTwo true and isNewOne false; 38 carries the intimacy message.
        ByteString ext = message(out -> out.writeBytes(4, vipData), out -> out.writeInt32(13, 1),
                out -> out.writeInt32(36, 2), out -> out.writeBytes(38, intimacyVo));

        RoomExtension extension = RoomExtension.fromByteString(ext);

        assertNotNull(extension);
        assertEquals(4, extension.getVipLevel());
        assertTrue(extension.isStarCard());
        assertTrue(extension.isNewTwo());
        assertFalse(extension.isNewOne());
        IntimacyVo vo = extension.getIntimacyVo();
        // Field 1 of the intimacy message is its level and field 2 its nameplate.
        assertEquals(6, vo.level);
        assertEquals("fans", vo.nameplate);
        // Nested messages that did not come stay absent.
        assertNull(extension.getTeamExt());
        // Empty bytes give no extension at all, rather than one with default values.
        assertNull(RoomExtension.fromByteString(ByteString.EMPTY));
    }
}
