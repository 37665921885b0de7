package com.zaltatro.fanxing.allinone.watch.liveroom.dynamics;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * What a dynamic's page hands to the comment dialog, the song sheet page of a dynamic and the
 * collect icon of its song.
 */
public final class DynamicsHelper {

    private DynamicsHelper() {
    }

    /**
     * Comments on the dynamic's own target (MV, short video, song, song sheet or radio by its
     * content type; a plain dynamic otherwise), with the list and the input shown.
     */
    public static CommentAction createCommentAction(DynamicsDetailEntity.DynamicsItem item) {
        if (item == null || TextUtils.isEmpty(item.id)) {
            return null;
        }
        int type = item.contentType;
        if (type == 2 && item.mv != null) {
            return new CommentAction(item.id, item.kugouId, item.commentCnt, true, true, item.mv.mvId, DynamicCommentType.TYPE_MV);
        }
        if (type == 3 && item.shortVideoEntity != null && !TextUtils.isEmpty(item.shortVideoEntity.id)) {
            return new CommentAction(item.id, item.kugouId, item.commentCnt, true, true, item.shortVideoEntity.id, DynamicCommentType.TYPE_SHORT_VIDEO);
        }
        if (type == 6 && item.song != null) {
            return new CommentAction(item.id, item.kugouId, item.commentCnt, true, true, null, item.song.audioId,
                    DynamicCommentType.TYPE_SONG, item.song.songName, item.song.albumAudioId);
        }
        if (type == 7 && item.songSheet != null && !TextUtils.isEmpty(item.songSheet.listId)) {
            return new CommentAction(item.id, item.kugouId, item.commentCnt, true, true, null, item.songSheet.listId,
                    DynamicCommentType.TYPE_SONG_SHEET, item.songSheet.name, "");
        }
        if (type == 8 && item.radio != null && !TextUtils.isEmpty(item.radio.radioId)) {
            return new CommentAction(item.id, item.kugouId, item.commentCnt, true, true, null, item.radio.radioId,
                    DynamicCommentType.TYPE_RADIO, item.radio.radioName, "");
        }
        return new CommentAction(item.id, item.kugouId, item.commentCnt, true, true, "", DynamicCommentType.TYPE_NORMAL);
    }

    /** The comment that receives a red packet: the input only, on the dynamic itself. */
    public static CommentAction createRedPacketCommentAction(DynamicsDetailEntity.DynamicsItem item, DynamicsDetailEntity.StarInfo starInfo) {
        if (item == null || item.redPacket == null || TextUtils.isEmpty(item.id)) {
            return null;
        }
        long starKugouId = starInfo != null ? starInfo.kugouId : item.kugouId;
        return new CommentAction(item.id, starKugouId, item.commentCnt, false, true, "", DynamicCommentType.TYPE_NORMAL);
    }

    /** A reply in the comment thread commentKey (the dynamic's id) to the user toKugouId. */
    public static CommentAction createReplyCommentAction(String commentKey, long toKugouId, long toUserId) {
        return new CommentAction(commentKey, toKugouId, 0L, false, true, "", DynamicCommentType.TYPE_NORMAL);
    }

    public static String getSongSheetUrl(String listId) {
        return SongSheetController.getSongSheetUrl(listId);
    }

    public static void setCollectIcon(boolean collected, ImageView icon) {
        if (icon != null) {
            icon.setImageResource(collected ? R.drawable.dynamics_ic_collected : R.drawable.dynamics_ic_uncollected);
        }
    }
}
