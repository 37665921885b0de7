/*
 * Describes one pushed stream and its push status; reset zeroes every field and empties the name.
 */
package com.zaltatro.fanxing.liveheart;

public class StreamInfo {
    public int appId;
    public int business;
    public String streamName;
    public int sid;
    public int width;
    public int height;
    public int codec;
    public int pushStatus = 0;


    public StreamInfo() {
        reset();
    }

    /**
     * The constructor calls this too, so streamName starts empty, not null.
     */
    public void reset() {
        appId = 0;
        business = 0;
        streamName = "";
        sid = 0;
        width = 0;
        height = 0;
        codec = 0;
        pushStatus = 0;
    }

}
