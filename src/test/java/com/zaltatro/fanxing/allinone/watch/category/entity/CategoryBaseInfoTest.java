/*
 * Builds a card for room 1001 and hands it ISong values that differ only in room id and name.
 * After a song from another room, a matching song and clearSongName, it checks the card's name,
 * sing and instrument fields.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * A room card takes the song that is being sung only when the song belongs to its own room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryBaseInfoTest {

    /**
     * Every song reports instrument 1 and sing 1, so a card field left at 0 shows the song was
     * refused or cleared.
     */
    private static ISong song(final int roomId, final String name) {
        return new ISong() {
            public int getRoomId() { return roomId; }
            public String getSongName() { return name; }
            public String getInstrumentName() { return "吉他"; }
            public String getInstrumentUrl() { return "http://i/g.png"; }
            public int getIsBand() { return 0; }
            public int getIsInstrument() { return 1; }
            public int getIsSing() { return 1; }
            public String getAlbumIconUrl() { return "http://i/a.png"; }
            public String getPlayIconUrl() { return "http://i/p.png"; }
            public String getSingIconUrl() { return "http://i/s.png"; }
        };
    }

    @Test
    public void aSongOfAnotherRoomLeavesTheCardAlone() {
        CategoryAnchorInfo card = new CategoryAnchorInfo();
        card.setRoomId(1001);

        card.setSongName(song(2002, "夜曲"));
        // Room 2002 is not 1001, so the sing flag keeps its default of 0.
        assertEquals(0, card.getIsSing());

        card.setSongName(song(1001, "晴天"));
        assertEquals("晴天", card.getSongName());
        assertEquals(1, card.getIsSing());
        assertEquals("吉他", card.getInstrumentName());

        // Clearing sets the name to an empty string rather than null, and sets the instrument flag
        // back to 0.
        card.clearSongName();
        assertEquals("", card.getSongName());
        assertEquals(0, card.getIsInstrument());
    }
}
