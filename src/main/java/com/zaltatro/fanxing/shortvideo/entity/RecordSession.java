package com.zaltatro.fanxing.shortvideo.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.shortvideo.media.api.effect.SplitScreenParamNode;
import com.zaltatro.shortvideoapp.module.videoedit.entity.SvTranslateParam;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoCanvasEntity;
import com.zaltatro.shortvideoapp.module.videotemplate.model.entity.BeatEntity;

import java.io.File;
import java.util.List;

/**
 * One short video recording: the folder its files go to, the merged video, whether the user's
 * audio is to be taken out of it and where that audio went. SessionManager keeps it (as JSON)
 * until it expires or is cleared, which deletes its folder.
 */
public class RecordSession implements BaseEntity {
    /** A kept session is started afresh after a day. */
    private static final long EXPIRE_MILLIS = 24L * 60 * 60 * 1000;

    private long createTime = System.currentTimeMillis();
    private String sessionDir = BaseContextHolder.getContext().getFilesDir().getAbsolutePath()
            + File.separator + "shortvideo" + File.separator + "session" + File.separator + createTime + File.separator;
    private String mergePath;
    private boolean extractAudio;
    private String userAudioPath;
    /** Where the editor was opened from (1: materials imported from the web page's picker). */
    public int videoEditSource;
    /** Whether the published video is also to be synced to the music app. */
    public boolean mSyncKg;
    /** Where the recording was started from, and how (origin, camera facing, page source). */
    private int src;
    private int origin;
    private int cameraFacing;
    private String h5Source;
    /** The video after the effects are applied, its covers, and what is published with it. */
    private String convertPath;
    private String gif;
    private String webpName;
    private String videoCover;
    private String videoWebpCover;
    private String videoTitle;
    private String atUserInfo;
    private boolean allowCostar;
    /** The music recorded with (none when audioPath is empty) and whether it was sung along to. */
    private long audioId;
    private String audioName;
    private String audioPath;
    private boolean openAccompany;
    /** Made from a beat template, or from uploaded material rather than recorded. */
    private boolean beatMode;
    private boolean beatTemplate;
    private boolean uploadMode;
    private BeatEntity beatEntity;
    private VideoCanvasEntity canvasEntity;
    private List<SplitScreenParamNode> splitScreenParamNode;
    private List<SvTranslateParam> translateData;

    public String getSessionDir() {
        return sessionDir;
    }

    public String getMergePath() {
        return mergePath;
    }

    public boolean isExtractAudio() {
        return extractAudio;
    }

    public void setUserAudioPath(String userAudioPath) {
        this.userAudioPath = userAudioPath;
    }

    public String getUserAudioPath() {
        return userAudioPath;
    }

    public int getSrc() {
        return src;
    }

    public int getOrigin() {
        return origin;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public String getH5Source() {
        return h5Source;
    }

    public String getConvertPath() {
        return convertPath;
    }

    public String getGif() {
        return gif;
    }

    public String getWebpName() {
        return webpName;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoWebpCover() {
        return videoWebpCover;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getAtUserInfo() {
        return atUserInfo;
    }

    public void setAtUserInfo(String atUserInfo) {
        this.atUserInfo = atUserInfo;
    }

    public boolean isAllowCostar() {
        return allowCostar;
    }

    public long getAudioId() {
        return audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public boolean hasMusic() {
        return !TextUtils.isEmpty(audioPath);
    }

    public boolean isOpenAccompany() {
        return openAccompany;
    }

    public boolean isBeatMode() {
        return beatMode;
    }

    public boolean isBeatTemplate() {
        return beatTemplate;
    }

    public boolean isUploadMode() {
        return uploadMode;
    }

    public BeatEntity getBeatEntity() {
        return beatEntity;
    }

    public VideoCanvasEntity getCanvasEntity() {
        return canvasEntity;
    }

    public List<SplitScreenParamNode> getSplitScreenParamNode() {
        return splitScreenParamNode;
    }

    public List<SvTranslateParam> getTranslateData() {
        return translateData;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - createTime > EXPIRE_MILLIS;
    }

    /** Deletes the session's folder and everything recorded into it. */
    public void clearCaches() {
        delete(new File(sessionDir));
        mergePath = null;
        userAudioPath = null;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
