/*
 * Builds LiveFloatParams from hand-filled intents and checks what it reads. One intent has room
 * type 3 with official-channel extras, and the test checks the room kind, the star info and the
 * playback bean. One has room type 0, which yields no star info.
 */
package com.zaltatro.fanxing.allinone.watch.floating.bussiness;

import android.content.Intent;

import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelRoomInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveFloatParamsTest {

    /** An official channel's float window keeps the channel room and the star on air; playback extras are read. */
    @Test
    public void officialChannelIntentCarriesStarAndPlayback() {
        // The star info takes its room from KEY_CURRENT_STAR_ROOM_ID 2002, not from ROOM_ID 1001,
        // and its id from KEY_KUGOUID.
        Intent intent = new Intent()
                .putExtra("ROOM_ID", 1001)
                .putExtra("KEY_KUGOUID", 42L)
                .putExtra("KEY_ROOM_TYPE", 3)
                .putExtra("KEY_CURRENT_STAR_ROOM_ID", 2002)
                .putExtra("KEY_SONG_NAME", "song")
                .putExtra("KEY_PLAY_SEEK", 3000L);

        LiveFloatParams params = new LiveFloatParams(intent);

        // Room type 3 comes out as kind 2, so the kind is mapped rather than copied from the
        // extra.
        assertEquals(2, params.getRoomKind());
        OfficialChannelRoomInfo.OfficialChannelStarInfo star = params.getOfficialStarInfo();
        assertEquals(2002, star.getRoomId());
        assertEquals(42L, star.getKugouId());
        assertEquals("song", params.getPlayBackBean().songName);
        // No song hash extra is put, and the bean holds an empty string rather than null.
        assertEquals("", params.getPlayBackBean().songHash);
        assertEquals(3000L, params.getPlayBackBean().playSeek);

        assertNull(new LiveFloatParams(new Intent().putExtra("KEY_ROOM_TYPE", 0)).getOfficialStarInfo());
    }
}
