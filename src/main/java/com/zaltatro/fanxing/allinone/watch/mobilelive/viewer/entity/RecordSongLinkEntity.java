/*
 * Identifies a recorded song by anchor id, file id and song hash, together with its playback link.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class RecordSongLinkEntity implements BaseEntity {
    public long anchorKugouId;
    public String recordingFileLink;//回放地址
    public String recordingFileId;
    public String recordingSongHash;
}
