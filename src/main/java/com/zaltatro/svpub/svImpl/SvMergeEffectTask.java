/*
 * Builds the video-effect and audio-effect parameters from the recording session once, at
 * construction. Each run then executes one media-processing job that renders the recording with
 * those effects. Beat and upload modes extract the chosen music to a temporary PCM file and give a
 * MediaProcessApi a list of source clips plus a canvas description. Other modes process a single
 * input file through the prebuilt ProcessBuilder. In both cases the calling thread blocks on a
 * one-count latch that the process callbacks release, and the shared isSuccess field carries the
 * outcome back as the return value.
 */
package com.zaltatro.svpub.svImpl;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.common.route.ShortVideoRouter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.tools.ColorUtils;
import com.zaltatro.fanxing.allinone.common.utils.tools.FileUtils;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideo.entity.SVFilterDataEntity;
import com.zaltatro.shortvideo.media.api.effect.CurveAnimationParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureDynamicParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureParamNode;
import com.zaltatro.shortvideo.media.api.effect.TranslateParamNode;
import com.zaltatro.shortvideo.media.base.api.AudioExtractPcmApi;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.shortvideo.media.common.SourceInfo;
import com.zaltatro.shortvideo.media.common.TranscodingEffectParam;
import com.zaltatro.shortvideo.media.process.api.AudioProcessParam;
import com.zaltatro.shortvideo.media.process.api.MediaProcessApi;
import com.zaltatro.shortvideo.media.process.api.VideoProcessParam;
import com.zaltatro.shortvideo.media.record.entity.AudioDJEntity;
import com.zaltatro.shortvideoapp.module.audiocollection.entity.AudioEntity;
import com.zaltatro.shortvideoapp.module.audio.mix.volume.VolumeHelper;
import com.zaltatro.shortvideoapp.module.mediaprocess.builder.AeBuilder;
import com.zaltatro.shortvideoapp.module.mediaprocess.builder.ProcessBuilder;
import com.zaltatro.shortvideoapp.module.mediaprocess.builder.VeBuilder;
import com.zaltatro.shortvideoapp.module.dynamicres.manager.DynamicResManager;
import com.zaltatro.shortvideoapp.module.videoedit.entity.EditSourceInfo;
import com.zaltatro.shortvideoapp.module.videoedit.entity.SvTranslateParam;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoCanvasEntity;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoEditPlayParam;
import com.zaltatro.svpub.TaskSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SvMergeEffectTask extends SvSessionTask {

    public static final String NAME = SvMergeEffectTask.class.getName();

    /**
     * Filled once by buildProcess; canvasParam later reads the translate, curve-animation and
     * picture-dynamic lists back out of mVeBuilder, so it depends on buildProcess having run.
     */
    private VeBuilder mVeBuilder;
    private AeBuilder mAeBuilder;
    private ProcessBuilder mProcessBuilder;
    /**
     * Stays null until mergeEffect creates a process; stop cancels only when it is set.
     */
    MediaProcessApi mProcessApi = null;
    /**
     * Written by the process callbacks and returned by mergeEffect once the latch opens;
     * isPcmSuccess is written by the PCM extraction callback and read right after execute returns.
     */
    boolean isSuccess = false;
    boolean isPcmSuccess = false;

    public SvMergeEffectTask(TaskSession<RecordSession> session) {
        super(NAME, session);
        // Parameters are captured from the session here, so session changes made after
        // construction reach the builders only where mergeEffect reads the session again.
        buildProcess();
    }

    @Override
    public boolean run() {
        // When the base class already reports success, the merge is skipped and full progress is
        // reported; otherwise the merge result becomes the return value.
        if (isSuccess()) {
            updateStatus(100, new Bundle());
        } else {
            return mergeEffect();
        }
        return true;
    }

    @Override
    public void stop() {
        super.stop();
        if (Logger.DEBUG) {
            Logger.debug("==TaskLog==", "MergeEffectTask  release");
        }
        // mProcessApi is still null if stop arrives before mergeEffect has created a process, and
        // then only the base stop runs.
        if (mProcessApi != null) {
            mProcessApi.setCallback(null);
            mProcessApi.cancel();
        }
    }


    private void buildProcess() {
        String lyricPath = mSession.getLyricPath();
        // Lyrics are enabled only when the session asks for them, the lyric path is non-empty and
        // isUgcFromTing is false.
        boolean showLyric = mSession.isShowLyric() && !TextUtils.isEmpty(lyricPath) && !mSession.isUgcFromTing();
        boolean needCache = !mSession.isRemoveCache();

        // The builder takes integer flags, so booleans become 1 or 0; a session with isRemoveCache
        // true gives cache flag 0. The start time in milliseconds is narrowed to int.
        mVeBuilder = new VeBuilder().setEffectList(mSession.getConvertEffectList())
                .setUserId(String.valueOf(UserSession.getKugouId()))
                .setResDir(DynamicResManager.getInstance().getDir())
                .setLyricPath(lyricPath)
                .setCacheFlag(needCache ? 1 : 0)
                .setShowLyric(showLyric ? 1 : 0)
                .setStartTime((int) mSession.getStartMls());

        SVFilterDataEntity filterEntity = mSession.getFilterData();
        // Filter strength and model are applied unless the session origin equals 10; canvasParam
        // applies the filter without that origin check.
        if (filterEntity != null && mSession.getOrigin() != 10) {
            mVeBuilder.setFilterStrength(filterEntity.getAndroid_strength())
                    .setFilterModel(filterEntity.getModel());
        }
        List<SvTranslateParam> translateList = mSession.getTranslateData();
        if (translateList != null) {
            // A new List<TranslateParamNode> is needed because a List<SvTranslateParam> cannot be
            // passed where List<TranslateParamNode> is expected, while addAll accepts a collection
            // of the subtype.
            List<TranslateParamNode> translateNodeList = new ArrayList<>();
            translateNodeList.addAll(translateList);
            mVeBuilder.setTranslateList(translateNodeList);
        }

        List<CurveAnimationParamNode> animationParamNodeList = mSession.getAutoEffectAnimParam();
        // Curve animations take priority: the picture-dynamic list is consulted only when the
        // curve-animation list is null, not merely empty.
        if (animationParamNodeList != null) {
            mVeBuilder.setCurveAnimList(animationParamNodeList);
        } else {
            List<PictureDynamicParamNode> pictureDynamicParamNodeList = mSession.getPictureDynamicParamNodeList();
            if (pictureDynamicParamNodeList != null) {
                mVeBuilder.setPictureDynamicList(pictureDynamicParamNodeList);
            }
        }

        // Audio path, volumes and effect list are set only in accompany mode; otherwise the
        // builder carries just the DJ flag and any DJ material added below.
        mAeBuilder = new AeBuilder().setAddDJAudio(mSession.isAddDJAudio());
        if(mSession.isAccompanyMode()) {
            mAeBuilder.setAudioPath(mSession.getAudioPath())
                    .setAccompanyVolume(VolumeHelper.getInstance().toVolume(mSession.getAccompanyTrackVolume()))
                    .setVoiceVolume(VolumeHelper.getInstance().toVolume(mSession.getVoiceTrackVolume()))
                    .setAeList(mSession.getConvertAEList());
        }

        if (mSession.isAddDJAudio()) {
            AudioDJEntity djEntity = mSession.getDJEntity();
            // On first use a DJ entity is created from the session's audio path, beats, chords and
            // tonality and stored back on the session, so later builds reuse it.
            if (djEntity == null) {
                djEntity = new AudioDJEntity();
                djEntity.createMusicInfo(mSession.getAudioPath(),
                        mSession.getAudioDbeats(), mSession.getAudioChords(), mSession.getAudioTonality());
                mSession.setDJEntity(djEntity);
            }

            djEntity = mSession.getDJEntity();
            // DJ materials, music message and offset are attached only when the entity reports a
            // DJ source; otherwise the DJ flag is set without materials.
            if (djEntity != null && djEntity.hasDJSource()) {
                mAeBuilder.setDJMaterial1(djEntity.getMaterailMessage1())
                        .setDJMaterial2(djEntity.getMaterailMessage2())
                        .setDJMusicMsg(djEntity.getMusicMsg())
                        .setDJOffset(mSession.getDJOffset());
            }
        }
        mProcessBuilder = new ProcessBuilder()
                .setVeParam(mVeBuilder.build())
                .setNormalMode(!mSession.isBeatMode())
                .setModule(ShortVideoRouter.getModules().processModule.get())
                .setOutputPath(mSession.getMergePath());

        // Beat and upload modes render at 720x1280 and write that size into the session for later
        // steps; other modes render at 540x960 and leave the session size unchanged.
        if (mSession.isBeatMode() || mSession.isUploadMode()) {
            mProcessBuilder.setWidth(720);
            mProcessBuilder.setHeight(1280);
            mSession.setVideoWidth(720);
            mSession.setVideoHeight(1280);
        } else{
            mProcessBuilder.setWidth(540);
            mProcessBuilder.setHeight(960);
        }

        if (mAeBuilder != null) {
            mProcessBuilder.setAeParam(mAeBuilder.build());
        }
        String beatTemplatePath = mSession.getBeatTemplatePath();
        // A beat template also fixes the output duration to the session's video duration.
        if (!StringUtils2.isEmpty(beatTemplatePath)) {
            mProcessBuilder.setBeatTemplatePath(beatTemplatePath);
            mProcessBuilder.setDuration(mSession.getVideoDuration());
        }
    }


    private boolean mergeEffect() {
        if (Logger.DEBUG) {
            Logger.debug("mergeRecordVideo...");
        }
        // Reset so a value from an earlier attempt cannot leak into this one; a cancel that never
        // sets it therefore ends as failure.
        isSuccess = false;
        final String outputPath = mSession.getMergePath();
        // Multi-show mode processes the costar video; every other mode processes the converted
        // recording.
        final String inputPath = mSession.isMultiShowMode() ?
                mSession.getVideoCostarPath()
                :  mSession.getConvertPath();

        // One count: the first callback to count down releases the await, and later countDown
        // calls have no effect.
        final CountDownLatch latch = new CountDownLatch(1);
        if ((mSession.isBeatMode() || mSession.isUploadMode())) {
            try {
                AudioProcessParam audioParam = null;
                // Without selected music, audioParam stays null and the process is initialised
                // with no audio parameter.
                if (mSession.getBeatEntity().audio != null) {
                    AudioEntity beatSelectMusicEntity = mSession.getBeatEntity().audio;
                    // This builder starts from the DJ flag only, and its audio path is the
                    // extracted PCM file, not the session audio path.
                    AeBuilder audioAeBuilder = new AeBuilder()
                            .setAddDJAudio(mSession.isAddDJAudio());

                    String audioTmp = mSession.generateTempAccompanyPcmPath();

                    int startMs;
                    // Upload mode uses the music start as it is, in milliseconds; beat mode
                    // converts the beat start offset from seconds, so 2.5 becomes 2500.
                    if (mSession.isUploadMode()) {
                        startMs = beatSelectMusicEntity.start;

                    } else {
                        startMs = (int) (beatSelectMusicEntity.getBeatStartOffset() * 1000);
                    }
                    // The extraction length is the video duration converted from milliseconds to
                    // seconds, so 15000 becomes 15.0f, starting at startMs in the music file.
                    AudioExtractPcmApi audioPcmApi = new AudioExtractPcmApi(beatSelectMusicEntity.path,
                            startMs, mSession.getVideoDuration() / 1000f, audioTmp);
                    audioPcmApi.setCallback(new IProcessCallback() {
                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onSuccess() {
                            isPcmSuccess = true;
                        }

                        @Override
                        public void onFail() {
                            isPcmSuccess = false;
                        }


                        @Override
                        public void onCancel() {

                        }
                    });
                    audioPcmApi.execute(false);
                    // Both the PCM file and the flag set by onSuccess must be present when execute
                    // returns; otherwise the error status is reported and processing never starts.
                    if (!FileUtils.exists(audioTmp) || !isPcmSuccess) {
                        isSuccess = false;
                        if (Logger.DEBUG) {
                            Logger.debug("mergeEffectWithNormal: onFail");
                        }

                        logWhenError("mergeEffectWithNormal error", 881000, "合成特效失败");

                        Bundle data = getBundle();
                        data.putInt("errorCode", 881000);
                        updateStatus(0, data);
                        return isSuccess;
                    }
                    audioParam = audioAeBuilder.setAudioPath(audioTmp)
                            .setAccompanyVolume(VolumeHelper.getInstance().toVolume(mSession.getAccompanyTrackVolume()))
                            .setVoiceVolume(VolumeHelper.getInstance().toVolume(mSession.getVoiceTrackVolume()))
                            .setAeList(mSession.getConvertAEList())
                            .build();
                }


                // Each edit clip of the beat entity becomes one source for the processor, in list
                // order.
                List<SourceInfo> sourceInfos = getSourceInfoList(mSession);


                final String finalOutputPath = inputPath;
                mProcessApi = new MediaProcessApi(ShortVideoRouter.getModules().processModule.get(), sourceInfos, inputPath);

                mProcessApi.setCallback(new IProcessCallback() {
                    @Override
                    public void onProgress(int progress) {
                        Logger.debug("progress -- " + progress);
                        // Progress is forwarded with a null bundle; only failures attach the
                        // errorCode bundle.
                        updateStatus(progress, null);
                    }

                    // A success callback counts only when the checked file exists; a missing file
                    // is reported exactly like onFail, and both outcomes release the latch.
                    @Override
                    public void onSuccess() {
                        //合成完毕
                        if (FileUtils.exists(finalOutputPath)) {
                            isSuccess = true;
                            latch.countDown();
                        } else {
                            logWhenError("mergeEffectWithNormal error", 881000, "合成特效失败");
                            Bundle data = getBundle();
                            data.putInt("errorCode", 881000);
                            updateStatus(0, data);

                            setErrorInfo(2000000, 0);
                            isSuccess = false;
                            latch.countDown();
                        }
                    }

                    @Override
                    public void onFail() {
                        isSuccess = false;
                        if (Logger.DEBUG) {
                            Logger.debug("mergeEffectWithNormal: onFail");
                        }

                        logWhenError("mergeEffectWithNormal error", 881000, "合成特效失败");

                        Bundle data = getBundle();
                        data.putInt("errorCode", 881000);
                        updateStatus(0, data);

                        setErrorInfo(2000000, 0);
                        latch.countDown();

                    }

                    // Cancellation releases the latch without touching isSuccess, which stays
                    // false from the reset above.
                    @Override
                    public void onCancel() {
                        latch.countDown();
                    }
                });

                // The canvas description, the video parameters with origin and camera facing, and
                // the optional audio are all passed to init before start.
                TranscodingEffectParam transParam = canvasParam(mSession);
                VideoProcessParam videoParam = mProcessBuilder.setOriginAndFacing(mSession.getOrigin(), mSession.getCameraFacing()).buildParam();
                mProcessApi.init(transParam, videoParam, audioParam);
                mProcessApi.start();
                // Blocks this thread until a callback releases the latch; an interrupt here throws
                // and is handled below.
                latch.await();
            } catch (Exception e) {
                // When the task's interrupter reports an interruption, the method returns false
                // without recording error info or a status.
                if (interrupter != null && interrupter.isInterrupted()) {
                    return false;
                }
                // Any other exception, including one raised while building parameters, is recorded
                // with its stack trace and reported as an error status.
                setErrorInfo(8000000, 0);
                if (Logger.DEBUG) {
                    Logger.error("mergeEffectWithNormal exception");
                }
                e.printStackTrace();

                logWhenError("合成", 881000, Arrays.toString(e.getStackTrace()));

                Bundle data = getBundle();
                data.putInt("errorCode", 881000);
                updateStatus(0, data);
                latch.countDown();
                return false;
            }

        } else {
            try {
                if (!FileUtils.exists(outputPath)) {

                    logWhenError("mergeEffectWithNormal error", 881000, "文件不存在");

                    Bundle data = getBundle();
                    data.putInt("errorCode", 881000);
                    setErrorInfo(1000000, 0);

                    return false;
                }

                // The prebuilt ProcessBuilder is reused, so the effect, audio, size and template
                // settings from buildProcess apply, together with the input path chosen above,
                // mode 0 and setKeepAudio(true).
                mProcessApi = mProcessBuilder.setOutputPath(outputPath)
                        .setInputPath(inputPath)
                        .setMode(0)
                        .setKeepAudio(true)
                        .setOriginAndFacing(mSession.getOrigin(), mSession.getCameraFacing())
                        .setCallback(new IProcessCallback() {

                            @Override
                            public void onProgress(int progress) {
                                if (Logger.DEBUG) {
                                    Logger.debug("mergeEffectWithNormal process+" + progress);
                                }
                                updateStatus(progress, null);
                            }

                            @Override
                            public void onSuccess() {
                                if (Logger.DEBUG) {
                                    Logger.debug("mergeEffectWithNormal merge completed");
                                }
                                // This branch reports 100 itself before releasing the latch.
                                updateStatus(100, null);
                                isSuccess = true;
                                latch.countDown();
                            }

                            @Override
                            public void onFail() {
                                if (Logger.DEBUG) {
                                    Logger.debug("mergeEffectWithNormal: onFail");
                                }
                                logWhenError("mergeEffectWithNormal error", 881000, "合成特效失败");
                                Bundle data = getBundle();
                                data.putInt("errorCode", 881000);
                                updateStatus(0, data);

                                setErrorInfo(2000000, 0);
                                latch.countDown();
                            }

                            @Override
                            public void onCancel() {
                                if (Logger.DEBUG) {
                                    Logger.debug("mergeEffectWithNormal: onCancel");
                                }
                                latch.countDown();
                            }
                        })
                        .build();
                mProcessApi.start();
                if (Logger.DEBUG) {
                    Logger.info("mergeEffect await");
                }
                latch.await();
            } catch (Throwable e) {
                // Throwable is caught here, so errors as well as exceptions end as a reported
                // failure instead of escaping run.
                if (interrupter != null && interrupter.isInterrupted()) {
                    return false;
                }
                setErrorInfo(8000000, 0);
                if (Logger.DEBUG) {
                    Logger.error("mergeEffectWithNormal exception");
                }
                e.printStackTrace();

                logWhenError("合成", 881000, Arrays.toString(e.getStackTrace()));

                Bundle data = getBundle();
                data.putInt("errorCode", 881000);
                updateStatus(0, data);
                latch.countDown();
                return false;
            }
        }

        // Reached only after the latch opened; isSuccess holds what the last callback wrote.
        return isSuccess;
    }

    /**
     * Maps each edit play param to an EditSourceInfo. Images use their merge path and media type
     * 1, and videos use their original path and type 0. Times convert from milliseconds to
     * seconds, so startTime 1500 and duration 3000 give 1.5f and 3.0f. Every entry gets transition
     * type 0.
     */
    private List<SourceInfo> getSourceInfoList(RecordSession recordSession) {
        List<VideoEditPlayParam> playParamList = recordSession.getBeatEntity().mEditPlayParamList;
        List<SourceInfo> sourceIinfoList = new ArrayList<>();
        EditSourceInfo sourceInfo;
        for (VideoEditPlayParam playParam : playParamList) {
            sourceInfo = new EditSourceInfo();
            sourceInfo.meidaType = playParam.isImageType ? 1 : 0;
            sourceInfo.sourceDuration = playParam.sourceDuration;
            sourceInfo.mSourcePath = playParam.isImageType ? playParam.mergePath : playParam.originalPath;
            sourceInfo.mStartTimeS = playParam.startTime / 1000f;
            sourceInfo.mDurationS = playParam.duration / 1000f;
            sourceInfo.mTransitionType = 0;
            sourceIinfoList.add(sourceInfo);
        }
        return sourceIinfoList;
    }

    /**
     * 构造画布特效
     */
    private TranscodingEffectParam canvasParam(RecordSession recordSession) {
        // Filter settings come straight from the session filter data; translate, curve-animation
        // and picture-dynamic lists come from mVeBuilder, so buildProcess must have run first.
        TranscodingEffectParam canvasParam = new TranscodingEffectParam();
        SVFilterDataEntity filterDataEntity = mSession.getFilterData();
        if (filterDataEntity != null) {
            canvasParam.filterStyle = filterDataEntity.getModel();
            canvasParam.filterStrength = filterDataEntity.getAndroid_strength();
        }
        VideoCanvasEntity canvasEntity = mSession.getCanvasEntity();
        canvasParam.translateParamNodeList = mVeBuilder.getTranslateParamNodeList();
        if (canvasEntity != null) {
            PictureParamNode pictureParamNode = new PictureParamNode();
            pictureParamNode.pictureEffectMode = canvasEntity.bgType;
            pictureParamNode.localPicPath = canvasEntity.imagePath;
            pictureParamNode.gaussParam = canvasEntity.gauss;
            // Background type 0 gets a solid colour converted from resId with ColorUtils.toRgb;
            // other types leave RGB unset.
            if (canvasEntity.bgType == 0) {
                pictureParamNode.RGB = ColorUtils.toRgb(canvasEntity.resId);
            }
            canvasParam.pictureParamNode = pictureParamNode;
        }

        List<CurveAnimationParamNode> animationParamNodeList = mVeBuilder.getCurveAnimList();
        // As in buildProcess, curve animations win, but here an empty list also falls through to
        // the picture-dynamic list, and empty lists are never assigned.
        if (!ListUtils.isEmpty(animationParamNodeList)) {
            canvasParam.curveAnimationParamNodeList = animationParamNodeList;
        } else {
            List<PictureDynamicParamNode> pictureDynamicParamNodeList =
                    mVeBuilder.getPictureDynamicList();
            if (!ListUtils.isEmpty(pictureDynamicParamNodeList)) {
                canvasParam.pictureDynamicParamNodeList = pictureDynamicParamNodeList;
            }
        }
        // Split-screen nodes are read from the session directly and set only when non-empty.
        List splitScreenParamList = mSession.getSplitScreenParamNode();
        if (!ListUtils.isEmpty(splitScreenParamList)) {
            canvasParam.splitScreenParamNodeList = splitScreenParamList;
        }
        return canvasParam;
    }

    @Override
    public int getTaskId() {
        return 2;
    }
}
