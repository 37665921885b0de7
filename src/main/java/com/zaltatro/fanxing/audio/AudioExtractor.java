/*
 * Finds the first audio track of the video, seeks to the start time, and copies each compressed
 * sample into an MPEG-4 muxer until the end time or the end of the stream. Sample times are
 * shifted so the output starts at zero. The extractor and muxer stay in fields after process()
 * returns, and audio_extract_destroy releases them.
 */
package com.zaltatro.fanxing.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Copies the audio track of a video, between two times, into an .m4a file of the output folder,
 * without re-encoding it.
 */
public class AudioExtractor {
    /**
     * Kept as fields so audio_extract_destroy can release them; process itself never releases
     * them.
     */
    private MediaExtractor extractor;
    private MediaMuxer muxer;

    /**
     * endTimeMs below 0 means to the end. Returns the path of the audio file, or "" when the
     * video has no audio track or cannot be read.
     */
    public String process(String videoPath, String outputDir, int startTimeMs, int endTimeMs) {
        String outPath = outputDir + File.separator + "user_audio.m4a";
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(videoPath);
            int track = -1;
            // Only the first track whose MIME type starts with "audio/" is used.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                    break;
                }
            }
            if (track < 0) {
                return "";
            }
            MediaFormat format = extractor.getTrackFormat(track);
            extractor.selectTrack(track);
            // The seek goes to the closest sync sample, which can lie before the start time.
            extractor.seekTo(startTimeMs * 1000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            new File(outputDir).mkdirs();
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int outTrack = muxer.addTrack(format);
            muxer.start();
            int size = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                    ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 256 * 1024;
            ByteBuffer buffer = ByteBuffer.allocate(size);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long startUs = startTimeMs * 1000L;
            while (true) {
                info.size = extractor.readSampleData(buffer, 0);
                long timeUs = extractor.getSampleTime();
                // A negative size means no samples are left. The end time is compared in
                // microseconds, so an end of 3000 ms stops at the first sample after 3,000,000 µs.
                if (info.size < 0 || (endTimeMs >= 0 && timeUs > endTimeMs * 1000L)) {
                    break;
                }
                info.offset = 0;
                // Samples from before the start time, reached through the sync seek, are clamped
                // to time 0. For example, with a start of 5000 ms, a sample at 4.9 s gets time 0.
                info.presentationTimeUs = Math.max(0, timeUs - startUs);
                // Only the key-frame flag is passed on to the muxer; any other extractor flags are
                // dropped.
                info.flags = extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME;
                muxer.writeSampleData(outTrack, buffer, info);
                extractor.advance();
            }
            muxer.stop();
            return outPath;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Safe to call more than once: each field is set to null after it is released.
     */
    public void audio_extract_destroy() {
        if (muxer != null) {
            try {
                muxer.release();
            } catch (Exception ignored) {
            }
            muxer = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }
}
