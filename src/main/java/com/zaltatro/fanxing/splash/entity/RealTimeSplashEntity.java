/*
 * Holds one splash from the real-time splash service and serves it to the launch screen through
 * ISplashImageEntity. It is written to and read from a Parcel field by field, and it supplies
 * defaults where the service leaves a value out (a show time of 0 becomes 3000 ms). Taps go to
 * SplashRequestHelper.handleSplashJump, while shows and skips are reported as "show_" or "skip_"
 * plus the splash id. Apart from the Parcel constructor, the two local file paths are the only
 * fields set after construction, through their setters.
 */
package com.zaltatro.fanxing.splash.entity;

import android.content.Context;
import android.os.Parcel;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.splash.request.SplashRequestHelper;

/**
 * A splash of the real-time splash service: an image or a video, the time window it may show in,
 * how long it shows, and where a tap on it leads (jumpType/jumpUrl, see
 * SplashRequestHelper.handleSplashJump). The default splash (isDefault 1) is kept for launches
 * without a fresh one.
 */
public class RealTimeSplashEntity implements BaseEntity, ISplashImageEntity {
    /** The cache folders of the splash media. */
    public static final String DIR_IMAGE = "splashimage";
    public static final String DIR_VIDEO = "splashvideo";

    /** Show time when the service gives none, in ms. */
    private static final long DEFAULT_SHOW_TIME = 3000;

    /**
     * The Parcel constructor and writeToParcel must handle these fields in the same order and with
     * the same types. After any mismatch, every later value is read into the wrong field.
     */
    private long id;
    private String imageUrl;
    private String videoPath;
    private String localFilePath;
    private String localVideoFilePath;
    private long startTime;
    private long endTime;
    private int isDefault;
    private int jumpType;
    private String jumpUrl;
    private long showTime;
    private int clickable;
    private String crossBandText;
    private int floatSpace;
    private int triggerType;

    public RealTimeSplashEntity() {
    }

    protected RealTimeSplashEntity(Parcel in) {
        id = in.readLong();
        imageUrl = in.readString();
        videoPath = in.readString();
        localFilePath = in.readString();
        localVideoFilePath = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        isDefault = in.readInt();
        jumpType = in.readInt();
        jumpUrl = in.readString();
        showTime = in.readLong();
        clickable = in.readInt();
        crossBandText = in.readString();
        floatSpace = in.readInt();
        triggerType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(imageUrl);
        dest.writeString(videoPath);
        dest.writeString(localFilePath);
        dest.writeString(localVideoFilePath);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(isDefault);
        dest.writeInt(jumpType);
        dest.writeString(jumpUrl);
        dest.writeLong(showTime);
        dest.writeInt(clickable);
        dest.writeString(crossBandText);
        dest.writeInt(floatSpace);
        dest.writeInt(triggerType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances, so its name and type must
     * stay as they are.
     */
    public static final Creator<RealTimeSplashEntity> CREATOR = new Creator<RealTimeSplashEntity>() {
        @Override
        public RealTimeSplashEntity createFromParcel(Parcel in) {
            return new RealTimeSplashEntity(in);
        }

        @Override
        public RealTimeSplashEntity[] newArray(int size) {
            return new RealTimeSplashEntity[size];
        }
    };

    @Override
    public long getSplashId() {
        return id;
    }

    @Override
    public String getImageURL() {
        return imageUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public String getLocalFilePath() {
        return localFilePath;
    }

    @Override
    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalVideoFilePath() {
        return localVideoFilePath;
    }

    public void setLocalVideoFilePath(String localVideoFilePath) {
        this.localVideoFilePath = localVideoFilePath;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    @Override
    public long getShowTime() {
        // A show time of 0 or below falls back to DEFAULT_SHOW_TIME: 0 gives 3000 ms, while 5000
        // stays 5000.
        return showTime > 0 ? showTime : DEFAULT_SHOW_TIME;
    }

    @Override
    public boolean isClickable() {
        // Any non-zero value counts as clickable, not only 1.
        return clickable != 0;
    }

    @Override
    public String getCrossBandText() {
        return crossBandText;
    }

    @Override
    public int getFloatSpace() {
        return floatSpace;
    }

    @Override
    public int getTriggerType() {
        // Overrides the interface's default of TRIGGER_CLICK with the stored value. A splash whose
        // data sets no trigger type keeps 0 and so still opens by a tap.
        return triggerType;
    }

    @Override
    public void handleSplashClickEvent(Context context) {
        // The tap hands this entity, with its jumpType and jumpUrl, to the helper.
        SplashRequestHelper.handleSplashJump(context, this);
    }

    @Override
    public void onSplashViewShow(Context context) {
        // The event name joins a prefix and the id: id 42 reports "show_42", and onSplashSkip
        // reports "skip_42".
        SplashRequestHelper.reportSplash("show_" + id);
    }

    @Override
    public void onSplashSkip(Context context) {
        SplashRequestHelper.reportSplash("skip_" + id);
    }
}
