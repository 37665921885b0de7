/*
 * Grabs one frame of the converted video and writes it as the JPEG cover. If the task already
 * succeeded, it only reports 100 again. A missing frame or a retriever error sets an error and
 * fails, and success is judged by whether the cover file turns out valid.
 */
package com.zaltatro.svpub.svImpl;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.svpub.TaskSession;

import java.io.FileOutputStream;

/**
 * Makes the video's cover: the frame at the cover time the user picked (the first frame when none)
 * of the converted video, as a JPEG at the session's cover path (getGif).
 */
public class SvMakeVideoCoverTask extends SvSessionTask {

    public static final String NAME = SvMakeVideoCoverTask.class.getName();

    public SvMakeVideoCoverTask(TaskSession<RecordSession> session) {
        super(NAME, session);
    }

    @Override
    public boolean run() throws Exception {
        if (isSuccess()) {
            updateStatus(100, null);
            return true;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mSession.getConvertPath());
            // getFrameAtTime takes µs, so mCoverStartTime is treated as ms and a negative time is
            // clamped to 0. For example, 2500 asks for the frame at 2,500,000 µs.
            Bitmap frame = retriever.getFrameAtTime(Math.max(0, mSession.mCoverStartTime) * 1000,
                    MediaMetadataRetriever.OPTION_CLOSEST);
            if (frame == null) {
                setErrorInfo(1000000, 0);
                return false;
            }
            FileOutputStream out = new FileOutputStream(mSession.getGif());
            try {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (RuntimeException e) {
            setErrorInfo(1000000, 0);
            return false;
        } finally {
            // This runs on every path, including the early return for a missing frame.
            retriever.release();
        }
        // The result rests on the file check, not on what compress returned.
        boolean made = SpUtils.isPathValid(mSession.getGif());
        updateStatus(made ? 100 : 0, null);
        return made;
    }

    @Override
    public int getTaskId() {
        return 4;
    }
}
