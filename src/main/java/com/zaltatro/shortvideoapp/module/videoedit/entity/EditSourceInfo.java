package com.zaltatro.shortvideoapp.module.videoedit.entity;

import com.zaltatro.shortvideo.media.common.SourceInfo;

/**
 * A clip of the editor's queue as the merge takes it, with the length (ms) of its whole source.
 */
public class EditSourceInfo extends SourceInfo {
    public long sourceDuration;
}
