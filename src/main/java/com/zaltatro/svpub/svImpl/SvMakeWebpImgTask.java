/*
 * Builds the animated WebP preview in two steps. First, each of five frames is pulled from the
 * converted video, scaled down and encoded to its own WebP file in the temp folder. Then the mux
 * tool joins those files into one animation that plays forwards and back. If the task already
 * succeeded, it only reports 100 again. A missing frame, a retriever error or a missing output
 * sets an error and fails.
 */
package com.zaltatro.svpub.svImpl;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.fanxing.webp.WebPFactory;
import com.zaltatro.fanxing.webp.WebPMuxHelper;
import com.zaltatro.svpub.SvPathUtils;
import com.zaltatro.svpub.TaskSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the list's animated preview: five frames from 1.05 s to 1.25 s of the converted video,
 * played forwards and back, as a WebP at the session's preview path (getWebpName).
 */
public class SvMakeWebpImgTask extends SvSessionTask {

    public static final String NAME = SvMakeWebpImgTask.class.getName();
    /**
     * This is the longest side of each frame in px; smaller frames keep their size.
     */
    private static final int MAX_SIZE = 270;

    public SvMakeWebpImgTask(TaskSession<RecordSession> session) {
        super(NAME, session);
    }

    @Override
    public boolean run() throws Exception {
        if (isSuccess()) {
            updateStatus(100, null);
            return true;
        }
        List<String> frames = new ArrayList<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mSession.getConvertPath());
            for (int i = 0; i < 5; i++) {
                // Times are in µs: i from 0 to 4 gives 1,050,000 up to 1,250,000, 50 ms apart.
                Bitmap frame = retriever.getFrameAtTime(1050000 + i * 50000L, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame == null) {
                    setErrorInfo(1000000, 0);
                    return false;
                }
                // The factor is capped at 1, so frames only shrink. A 1080x1920 frame gives
                // 270/1920 = 0.140625, so 151x270. Math.max(1, ...) keeps each side at least 1 px.
                float ratio = Math.min(1f, (float) MAX_SIZE / Math.max(frame.getWidth(), frame.getHeight()));
                Bitmap scaled = Bitmap.createScaledBitmap(frame, Math.max(1, (int) (frame.getWidth() * ratio)),
                        Math.max(1, (int) (frame.getHeight() * ratio)), true);
                String path = new File(SvPathUtils.getTempDir(), "img" + (i + 1) + ".webp").getPath();
                FileUtils.writeBytes(WebPFactory.nativeEncodeBitmap(scaled, 70), path);
                frames.add(path);
            }
        } catch (RuntimeException e) {
            setErrorInfo(1000000, 0);
            return false;
        } finally {
            retriever.release();
        }
        String output = mSession.getWebpName();
        // The old preview goes first, so the isPathValid check below can only pass for a file this
        // mux wrote.
        new File(output).delete();
        List<String> args = new ArrayList<>();
        // There are nine frames, indexes 0 to 4 and back to 0; each is followed by the same frame
        // option string.
        for (int i : new int[]{0, 1, 2, 3, 4, 3, 2, 1, 0}) {
            args.add("-frame");
            args.add(frames.get(i));
            args.add("+100+0+0+0-b");
        }
        args.add("-o");
        args.add(output);
        WebPMuxHelper.nativeWebpMux(args.toArray(new String[0]));
        boolean made = SpUtils.isPathValid(output);
        if (!made) {
            setErrorInfo(1000000, 0);
        }
        updateStatus(made ? 100 : 0, null);
        return made;
    }

    @Override
    public int getTaskId() {
        return 5;
    }
}
