// Stand-in for the maker's short-video media SDK (com.zaltatro.shortvideo.media, not served by any
// registry): its media process (merging clips and effects into a video) is a native renderer that
// can't be had, so a started process fails through its callback.
package com.zaltatro.shortvideo.media.process.api;

import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.shortvideo.media.common.SourceInfo;
import com.zaltatro.shortvideo.media.common.TranscodingEffectParam;

import java.util.List;

public class MediaProcessApi {
    private IProcessCallback callback;
    private boolean cancelled;
    private List<SourceInfo> sources;
    private String outputPath;

    public MediaProcessApi() {
    }

    /** A process that merges the clips into the output, with the SDK's process module. */
    public MediaProcessApi(Object module, List<SourceInfo> sources, String outputPath) {
        this.sources = sources;
        this.outputPath = outputPath;
    }

    public void init(TranscodingEffectParam effectParam, VideoProcessParam videoParam, AudioProcessParam audioParam) {
    }

    public void setCallback(IProcessCallback callback) {
        this.callback = callback;
    }

    public void start() {
        IProcessCallback c = callback;
        if (c != null && !cancelled) {
            c.onFail();
        }
    }

    public void cancel() {
        cancelled = true;
        IProcessCallback c = callback;
        if (c != null) {
            c.onCancel();
        }
    }
}
