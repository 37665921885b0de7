package com.zaltatro.fanxing.shortvideo.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.common.player.svplayer.mvplayer.EffectParam;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.shortvideo.entity.SVFilterDataEntity;
import com.zaltatro.shortvideo.media.api.effect.CurveAnimationParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureDynamicParamNode;
import com.zaltatro.shortvideo.media.record.entity.AudioDJEntity;
import com.zaltatro.shortvideo.media.api.effect.SplitScreenParamNode;
import com.zaltatro.shortvideoapp.module.videoedit.entity.SvTranslateParam;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoCanvasEntity;
import com.zaltatro.shortvideoapp.module.videotemplate.model.entity.BeatEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One short video recording: the folder its files go to, the merged video, whether the user's
 * audio is to be taken out of it and where that audio went. SessionManager keeps it (as JSON)
 * until it expires or is cleared, which deletes its folder. It goes through a Parcel (in the upload
 * steps' bundles) as the same JSON.
 */
public class RecordSession implements BaseEntity, Parcelable {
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
    /** Whether the user linked the song recognised in the video (1) or not (0). */
    public int ocr_flag;
    /** 1 once the user has answered the song prompt. */
    private int songFlag;
    /** Whether the published video is left out of the device's gallery. */
    private boolean removeCache;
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
    private List<PictureDynamicParamNode> pictureDynamicParamNodeList;
    private TopicEntity topicInfo;
    /** The effects applied when the merged video is converted, and the stored names after upload. */
    private ArrayList<EffectParam> convertEffectList = new ArrayList<>();
    private String filename;
    private String gifUrl;
    private String webpUrl;
    private String user_audio_filename;
    private String videoWebpUrl;
    /** The cover the user picked: a picture layer, or the time (ms) of the frame; none when unset. */
    public String mCoverLayerPath;
    public long mCoverStartTime;
    /** Made together with others' videos (a multi-show). */
    private boolean multiShowMode;
    /** The lyrics shown over the video, and where the recording started in the music (ms). */
    private String lyricPath;
    private boolean showLyric;
    private boolean ugcFromTing;
    private long startMls;
    private SVFilterDataEntity filterData;
    private List<CurveAnimationParamNode> autoEffectAnimParam;
    /** Sung along to the music (accompany mode): the tracks' volumes (0-100) and audio effects. */
    private boolean accompanyMode;
    private int accompanyTrackVolume = 100;
    private int voiceTrackVolume = 100;
    private List<Object> convertAEList;
    /** The music's DJ remix: its beats, chords and tonality, and where the remix starts (ms). */
    private boolean addDJAudio;
    private AudioDJEntity djEntity;
    private String audioDbeats;
    private String audioChords;
    private String audioTonality;
    private long djOffset;
    private int videoWidth;
    private int videoHeight;
    private long videoDuration;
    private String beatTemplatePath;
    private String videoCostarPath;

    public String getLyricPath() {
        return lyricPath;
    }

    public boolean isShowLyric() {
        return showLyric;
    }

    public boolean isUgcFromTing() {
        return ugcFromTing;
    }

    public long getStartMls() {
        return startMls;
    }

    public SVFilterDataEntity getFilterData() {
        return filterData;
    }

    public List<CurveAnimationParamNode> getAutoEffectAnimParam() {
        return autoEffectAnimParam;
    }

    public boolean isAccompanyMode() {
        return accompanyMode;
    }

    public int getAccompanyTrackVolume() {
        return accompanyTrackVolume;
    }

    public int getVoiceTrackVolume() {
        return voiceTrackVolume;
    }

    public List<Object> getConvertAEList() {
        return convertAEList;
    }

    public boolean isAddDJAudio() {
        return addDJAudio;
    }

    public AudioDJEntity getDJEntity() {
        return djEntity;
    }

    public void setDJEntity(AudioDJEntity djEntity) {
        this.djEntity = djEntity;
    }

    public String getAudioDbeats() {
        return audioDbeats;
    }

    public String getAudioChords() {
        return audioChords;
    }

    public String getAudioTonality() {
        return audioTonality;
    }

    public long getDJOffset() {
        return djOffset;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public String getBeatTemplatePath() {
        return beatTemplatePath;
    }

    public String getVideoCostarPath() {
        return videoCostarPath;
    }

    /** Where the accompaniment's decoded part (PCM) is written for a merge. */
    public String generateTempAccompanyPcmPath() {
        return sessionDir + "accompany_" + System.currentTimeMillis() + ".pcm";
    }

    /** The session's id: the time it was created. */
    public String getSessionId() {
        return String.valueOf(createTime);
    }

    public boolean isMultiShowMode() {
        return multiShowMode;
    }

    public String getVideoWebpUrl() {
        return videoWebpUrl;
    }

    public void setVideoWebpUrl(String videoWebpUrl) {
        this.videoWebpUrl = videoWebpUrl;
    }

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

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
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

    public void setAllowCostar(boolean allowCostar) {
        this.allowCostar = allowCostar;
    }

    public boolean isRemoveCache() {
        return removeCache;
    }

    public void setRemoveCache(boolean removeCache) {
        this.removeCache = removeCache;
    }

    public int getSongFlag() {
        return songFlag;
    }

    public void setSongFlag(int songFlag) {
        this.songFlag = songFlag;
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

    public void setCanvasEntity(VideoCanvasEntity canvasEntity) {
        this.canvasEntity = canvasEntity;
    }

    /** The session's folder, where its edits keep their files. */
    public String getRootFolder() {
        return sessionDir;
    }

    public List<SplitScreenParamNode> getSplitScreenParamNode() {
        return splitScreenParamNode;
    }

    public List<SvTranslateParam> getTranslateData() {
        return translateData;
    }

    public ArrayList<EffectParam> getConvertEffectList() {
        return convertEffectList;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getWebpUrl() {
        return webpUrl;
    }

    public void setWebpUrl(String webpUrl) {
        this.webpUrl = webpUrl;
    }

    public String getUser_audio_filename() {
        return user_audio_filename;
    }

    public void setUser_audio_filename(String user_audio_filename) {
        this.user_audio_filename = user_audio_filename;
    }

    public List<PictureDynamicParamNode> getPictureDynamicParamNodeList() {
        return pictureDynamicParamNodeList;
    }

    public TopicEntity getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(TopicEntity topicInfo) {
        this.topicInfo = topicInfo;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<RecordSession> CREATOR = new Creator<RecordSession>() {
        @Override
        public RecordSession createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), RecordSession.class);
        }

        @Override
        public RecordSession[] newArray(int size) {
            return new RecordSession[size];
        }
    };
}
