package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

/**
 * A voice message: its duration and the name of the uploaded file, which BusinessExtEncoder
 * writes into the message's business extension.
 */
public class VoiceMessageBuilder extends MessageBuilder {

    protected int duration;
    protected String fileName = "";

    public int getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }
}
