/*
 * Gathers the settings of one media process and turns them into a MediaProcessApi. The video side
 * lives in veParam, and the size, duration, camera and beat-template setters write straight into
 * it. The audio side is a whole AudioProcessParam, set as it is given. build creates the api,
 * initialises it with both params and attaches the callback.
 */
package com.zaltatro.shortvideoapp.module.mediaprocess.builder;

import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.shortvideo.media.process.api.AudioProcessParam;
import com.zaltatro.shortvideo.media.process.api.MediaProcessApi;
import com.zaltatro.shortvideo.media.process.api.VideoProcessParam;

/**
 * Builds a media process (MediaProcessApi) of one input into an output: its video and audio
 * params, size, mode and callback.
 */
public class ProcessBuilder {
    /**
     * Starts as a fresh param, so the field setters below work without setVeParam; setVeParam
     * swaps out the whole object.
     */
    private VideoProcessParam veParam = new VideoProcessParam();
    private AudioProcessParam aeParam;
    private Object module;
    private String inputPath;
    private String outputPath;
    private int mode;
    private boolean keepAudio;
    private IProcessCallback callback;

    /**
     * Call this before setNormalMode, setWidth, setHeight, setBeatTemplatePath, setDuration or
     * setOriginAndFacing, because values they wrote into the old param are dropped with it. A null
     * param makes those setters throw.
     */
    public ProcessBuilder setVeParam(VideoProcessParam veParam) {
        this.veParam = veParam;
        return this;
    }

    public ProcessBuilder setAeParam(AudioProcessParam aeParam) {
        this.aeParam = aeParam;
        return this;
    }

    public ProcessBuilder setNormalMode(boolean normalMode) {
        veParam.normalMode = normalMode;
        return this;
    }

    public ProcessBuilder setModule(Object module) {
        this.module = module;
        return this;
    }

    public ProcessBuilder setInputPath(String inputPath) {
        this.inputPath = inputPath;
        return this;
    }

    public ProcessBuilder setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    public ProcessBuilder setWidth(int width) {
        veParam.width = width;
        return this;
    }

    public ProcessBuilder setHeight(int height) {
        veParam.height = height;
        return this;
    }

    public ProcessBuilder setBeatTemplatePath(String path) {
        veParam.beatTemplatePath = path;
        return this;
    }

    public ProcessBuilder setDuration(long duration) {
        veParam.duration = duration;
        return this;
    }

    public ProcessBuilder setOriginAndFacing(int origin, int cameraFacing) {
        veParam.origin = origin;
        veParam.cameraFacing = cameraFacing;
        return this;
    }

    /** 0: the effects over the input, as recorded. */
    public ProcessBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public ProcessBuilder setKeepAudio(boolean keepAudio) {
        this.keepAudio = keepAudio;
        return this;
    }

    public ProcessBuilder setCallback(IProcessCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Returns the live param, not a copy, so setters called afterwards still change it.
     */
    public VideoProcessParam buildParam() {
        return veParam;
    }

    /**
     * Each call makes a new api over the same param objects; aeParam is null when setAeParam was
     * never called.
     */
    public MediaProcessApi build() {
        MediaProcessApi api = new MediaProcessApi();
        api.init(null, veParam, aeParam);
        api.setCallback(callback);
        return api;
    }
}
