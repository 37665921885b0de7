package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The party room's seats as the server lists them: an empty seat may come as null, and the seat
 * users are the seats that have a user.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomStateTest {

    @After
    public void tearDown() {
        PartyRoomState.setMicLocation(null);
    }

    @Test
    public void aNullSeatIsSkipped() {
        MicLocationInfoEntity info = new Gson().fromJson("{\"roomId\":55,\"locationList\":"
                + "[{\"kugouId\":1001,\"userId\":11,\"location\":1},null,{\"kugouId\":0,\"userId\":0,\"location\":3}]}",
                MicLocationInfoEntity.class);
        PartyRoomState.setMicLocation(info);
        assertEquals(1, PartyRoomState.getSeatUsers().size());
        assertEquals(1001L, PartyRoomState.getSeatUsers().get(0).getKugouId());
    }
}
