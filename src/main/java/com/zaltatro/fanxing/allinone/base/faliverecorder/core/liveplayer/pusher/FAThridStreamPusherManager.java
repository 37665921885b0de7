package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher;

/**
 * The pusher of a stream that a third-party SDK carries (the PK's video call): the SDK hands its
 * recorded audio frames here, and the pusher hands them back at its own volume for the stream's
 * recording. Frames are 16-bit little-endian PCM.
 */
public class FAThridStreamPusherManager {

    private boolean recording;
    private float volume = 1f;

    /**
     * Starts taking the SDK's frames; they come at the given sample rate and channel count and
     * keep them, so the frames pass on in the same format.
     */
    public void setRecordByZego(int sampleRate, int channels, int recordConfig) {
        this.recording = true;
    }

    public void stopRecord() {
        recording = false;
    }

    /** The volume of the SDK's sound in the recording, 0 to 1. */
    public void setZegoAudioVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    /**
     * 1 while a headset is plugged in, else 0. The frames are the SDK's own sound, not the
     * microphone's, so the mode changes nothing in them.
     */
    public void setHeadsetMode(int headsetMode) {
    }

    /**
     * One frame of the SDK's audio: the first byteLength bytes of data (length is the array's
     * size). Returns the frame at the pusher's volume, or null while nothing is recorded.
     */
    public byte[] writeZegoRecordData(byte[] data, int length, int byteLength, int format) {
        if (!recording || data == null) {
            return null;
        }
        int size = Math.max(0, Math.min(Math.min(length, byteLength), data.length)) & ~1;
        byte[] out = new byte[size];
        for (int i = 0; i < size; i += 2) {
            int sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            sample = Math.round(sample * volume);
            out[i] = (byte) sample;
            out[i + 1] = (byte) (sample >> 8);
        }
        return out;
    }
}
