/*
 * Starts a link and is told its state as a string with an error message.
 */
package com.zaltatro.fanxing.liveapi.livestart;

public interface LiveLinkHelper {
    void notifyLinkState(String state, String emsg);

    void startLink();
    
}
