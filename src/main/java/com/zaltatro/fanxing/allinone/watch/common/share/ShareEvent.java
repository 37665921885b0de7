package com.zaltatro.fanxing.allinone.watch.common.share;

/**
 * How a share ended: status 0 is done, any other a failure with its msg; type is the channel
 * shared to. A handler that takes the share for itself marks it canceled for the later ones.
 */
public class ShareEvent {
    public int status;
    public int type;
    public String msg;
    public boolean canceled;
}
