// Stand-in for the Zego AVKit part of the Zego streaming SDK (not served by any registry): keeps what
// it is given and calls back as the SDK would; no picture, no sound, no streaming server.
package com.zego.zegoavkit2.mixstream;

public class ZegoMixStreamConfig {
    public ZegoMixStreamInfo[] inputStreamList;
    public ZegoMixStreamOutput[] outputList;
    public int outputWidth;
    public int outputHeight;
    public int outputFps;
    public int outputBitrate;
    public int outputAudioBitrate;
    public int outputAudioConfig;
    public int channels;
    public String outputBackgroundImage;
}
