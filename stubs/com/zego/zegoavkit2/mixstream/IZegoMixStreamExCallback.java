// Stand-in for the Zego AVKit part of the Zego streaming SDK (not served by any registry): keeps what
// it is given and calls back as the SDK would; no picture, no sound, no streaming server.
package com.zego.zegoavkit2.mixstream;

public interface IZegoMixStreamExCallback {
    void onMixStreamExConfigUpdate(int stateCode, String mixStreamID, ZegoMixStreamResultEx result);
}
