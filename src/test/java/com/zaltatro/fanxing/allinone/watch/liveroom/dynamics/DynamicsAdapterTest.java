package com.zaltatro.fanxing.allinone.watch.liveroom.dynamics;

import android.app.Application;

import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Commenting on a song card of the dynamics list comments on the song: the action carries the
 * song's audio id, name and album audio id; a picture card comments on the dynamic itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicsAdapterTest {

    @Test
    public void aSongCardCommentsOnItsSongAndAPictureCardOnTheDynamic() {
        DynamicsDetailEntity.DynamicsItem item = new DynamicsDetailEntity.DynamicsItem();
        item.id = "d1";
        item.kugouId = 7;
        item.song = new DynamicsDetailEntity.DynamicsSong();
        item.song.audioId = 123;
        item.song.albumAudioId = 456;
        item.song.songName = "song";

        CommentAction song = DynamicsAdapter.buildCommentAction(6, item);
        assertEquals(DynamicCommentType.TYPE_SONG, song.type);
        assertEquals("123", song.childrenid);
        assertEquals("song", song.childrenname);
        assertEquals("456", song.album_audio_id);
        assertEquals("d1", song.dynamicsId);

        CommentAction picture = DynamicsAdapter.buildCommentAction(1, item);
        assertEquals(DynamicCommentType.TYPE_NORMAL, picture.type);
        assertEquals("d1", picture.dynamicsId);
    }
}
