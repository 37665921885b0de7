/*
 * Sets up the device as if gift 7's package were already unpacked: a directory under the files
 * dir, and a shared-preferences entry mapping "7" to its path. It then plays a punishment whose
 * extResource names a zip whose base name matches that directory. It checks that the room got
 * exactly one message, 645, carrying gift 7. The looper is not idled, so the message must be sent
 * within the playPunishFaceGift call itself.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PKPunishGiftActionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.modul.doublestream.entity.FaceGiftEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A PK punishment face gift whose package is already unpacked on the device plays at once: the
 * room gets message 645 with the gift.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceGiftPlayerTest {

    @Test
    public void unpackedGiftPlaysAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The path holds the gift id 7 and abc123, the base name of the zip in extResource below.
        File unpacked = new File(activity.getFilesDir(), "face_gift/7/abc123/mask");
        // mkdirs is true only if it made the directory, which also shows no directory was left
        // there.
        assertTrue(unpacked.mkdirs());
        // commit writes synchronously, so the mapping is stored before the player reads it.
        activity.getSharedPreferences("fx_face_gift_paths", Context.MODE_PRIVATE).edit()
                .putString("7", unpacked.getAbsolutePath()).commit();
        final List<Message> sent = new ArrayList<>();
        // requestLogin does nothing, since this path is not expected to ask for a login.
        ViewerHelper room = new ViewerHelper() {
            @Override
            public void requestLogin() {
            }

            @Override
            public boolean handleMessage(Message msg) {
                sent.add(Message.obtain(msg));
                return true;
            }
        };
        FaceGiftPlayer player = new FaceGiftPlayer(activity, room, LiveRoomType.DOUBLE_STREAM);
        PKPunishGiftActionMsg punish = new PKPunishGiftActionMsg();
        punish.giftId = 7;
        punish.extResource = "{\"faceThreeDimUrl\":\"http://cdn.example/face/abc123.zip\"}";
        // Nothing is idled or awaited after this call, so the message has to arrive before the
        // method returns.
        player.playPunishFaceGift(punish);
        assertEquals(1, sent.size());
        assertEquals(645, sent.get(0).what);
        assertEquals(7, ((FaceGiftEntity) sent.get(0).obj).getGiftId());
    }
}
