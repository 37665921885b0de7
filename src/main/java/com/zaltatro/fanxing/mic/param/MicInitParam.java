/*
 * A mutable set of mic start options with preset defaults, such as a 360x640 picture at 15 fps, a
 * 600000 video bitrate and a 48000 audio bitrate. clone makes a shallow copy, so one set can be
 * varied without changing the original.
 */
package com.zaltatro.fanxing.mic.param;

public class MicInitParam implements Cloneable {
    public String appId;
    public int role;
    public String userID;
    public String userName;
    public String signKey;
    public String streamName;
    public String roomIdStr;
    public long roomId;
    public int roomType = 2;
    public int businessType = 0;
    public boolean isMultiClient;
    public boolean sendExternData = true;//是否传递额外
    public boolean useSEI = false;//使用SEI通道传递数据标志
    public boolean audioOnly = false;
    public boolean speakerMode = false;
    public int audioEncoderMode = 0;
    public boolean useHardwareDecode = true;
    public boolean useHarewareEncode = true;
    public int audioBitrate = 48000;
    public int videoBitrate = 600000;
    public int width = 360;
    public int height = 640;
    public boolean multiple_16 = false;
    public int fps = 15;
    public int mixMode = 0;
    public boolean enableAudioPrep = false;
    public boolean enableVideoPrep = false;
    public boolean useExternLibs = false;
    public String externLibsPath;
    public String anchorMicUserId;

    @Override
    public MicInitParam clone() {
        MicInitParam clone = null;
        try {
            // This is a field-by-field copy: primitives are copied, and the String fields share
            // the same immutable objects. Since the class implements Cloneable, the catch branch
            // that would return null is not reached.
            clone = (MicInitParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return clone;
    }

    public boolean isMultiClient() {
        return isMultiClient;
    }
}
