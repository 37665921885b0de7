/*
 * Checks two helpers that need neither network nor UI. PkMessageHelper.parsePunishGiftAction turns
 * a JSON object into a PKPunishGiftActionMsg field by field, and returns null for a null input.
 * ArtPkUtils.isArtPkStyle decides from an ArtPkInfo's style together with its matchType.
 * Robolectric with a bare Application supplies the Android classes, such as org.json.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper;

import android.app.Application;

import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PKPunishGiftActionMsg;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The PK messages of a room: a punish gift action is read from its JSON, and a PK's style
 * decides whether it shows as an art PK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PkMessageHelperTest {

    @Test
    public void punishGiftActionIsReadFromItsJson() throws Exception {
        // extResource is itself a JSON string; the assert below shows the parser keeps it as text
        // instead of nesting it.
        JSONObject data = new JSONObject()
                .put("giftId", 7).put("roomId", 1001).put("actionId", "PUNISH_START")
                .put("giftName", "face").put("extResource", "{\"model\":1}").put("showTime", 5);

        PKPunishGiftActionMsg msg = PkMessageHelper.parsePunishGiftAction(data);

        assertEquals(7, msg.giftId);
        assertEquals(1001, msg.roomId);
        assertEquals("PUNISH_START", msg.actionId);
        assertEquals("{\"model\":1}", msg.extResource);
        assertEquals(5, msg.showTime);
        // showProgress is absent from the input, so the parsed value falls back to 0.
        assertEquals(0, msg.showProgress);
        assertNull(PkMessageHelper.parsePunishGiftAction(null));
    }

    @Test
    public void onlyStyleOneOutsideCustomTopicIsArtPkStyle() {
        ArtPkInfo info = new ArtPkInfo();
        info.style = 1;
        assertTrue(ArtPkUtils.isArtPkStyle(info));

        // matchType 4 turns style 1 false, so style alone does not decide.
        info.matchType = 4;
        assertFalse(ArtPkUtils.isArtPkStyle(info));

        // matchType goes back to 0 so that the style 2 case tests style alone.
        info.matchType = 0;
        info.style = 2;
        assertFalse(ArtPkUtils.isArtPkStyle(info));
    }
}
