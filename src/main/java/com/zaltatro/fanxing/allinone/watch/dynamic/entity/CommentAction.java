package com.zaltatro.fanxing.allinone.watch.dynamic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;

/**
 * What the comment dialog opens for: the dynamic and its star, the current comment count, whether
 * the list and the input show, the comment replied to, and the commented target (short video id,
 * or song / song sheet / radio id, name and album audio id).
 */
public class CommentAction implements BaseEntity {
    public String dynamicsId;
    public long startKgId;
    public long commentCount;
    public boolean showComment;
    public boolean showInput;
    public DynamicsCommentListEntity.DynamicsCommentEntity commentEntity;
    public String videoId;
    public String childrenid;
    public String childrenname;
    public String album_audio_id;
    public DynamicCommentType type;
    /** BI parameters that the comment's statistics carry. */
    public String p3;

    public CommentAction(String dynamicsId, long startKgId, long commentCount, boolean showComment, boolean showInput,
                         String videoId, DynamicCommentType type) {
        this(dynamicsId, startKgId, commentCount, showComment, showInput, null, videoId, type);
    }

    public CommentAction(String dynamicsId, long startKgId, long commentCount, boolean showComment, boolean showInput,
                         DynamicsCommentListEntity.DynamicsCommentEntity commentEntity, String videoId, DynamicCommentType type) {
        this.dynamicsId = dynamicsId;
        this.startKgId = startKgId;
        this.commentCount = commentCount;
        this.showComment = showComment;
        this.showInput = showInput;
        this.commentEntity = commentEntity;
        this.videoId = videoId;
        this.type = type;
    }

    public CommentAction(String dynamicsId, long startKgId, long commentCount, boolean showComment, boolean showInput,
                         DynamicsCommentListEntity.DynamicsCommentEntity commentEntity, String childrenid, DynamicCommentType type,
                         String childrenname, String album_audio_id) {
        this(dynamicsId, startKgId, commentCount, showComment, showInput, commentEntity, "", type);
        this.childrenid = childrenid;
        this.childrenname = childrenname;
        this.album_audio_id = album_audio_id;
    }

    /** A song's ids are numbers. */
    public CommentAction(String dynamicsId, long startKgId, long commentCount, boolean showComment, boolean showInput,
                         DynamicsCommentListEntity.DynamicsCommentEntity commentEntity, long audioId, DynamicCommentType type,
                         String songName, long albumAudioId) {
        this(dynamicsId, startKgId, commentCount, showComment, showInput, commentEntity, String.valueOf(audioId), type,
                songName, String.valueOf(albumAudioId));
    }
}
