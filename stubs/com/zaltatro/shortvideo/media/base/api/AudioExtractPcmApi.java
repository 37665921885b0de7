// Stand-in for the maker's short-video media SDK (com.zaltatro.shortvideo.media, not served by any
// registry): its PCM extraction (decoding a part of the music) is native and can't be had, so an
// extraction fails through its callback.
package com.zaltatro.shortvideo.media.base.api;

import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;

public class AudioExtractPcmApi {
    private final String inputPath;
    private final String outputPath;
    private IProcessCallback callback;

    public AudioExtractPcmApi(String inputPath, int startMs, float durationS, String outputPath) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    public void setCallback(IProcessCallback callback) {
        this.callback = callback;
    }

    public void execute(boolean async) {
        if (callback != null) {
            callback.onFail();
        }
    }
}
