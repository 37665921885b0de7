/*
 * Reports an event name together with an aid string and an int index.
 */
package com.zaltatro.fanxing.liveapi.livestart;

public interface StarLiveReport {

    void report(String event,String aid,int index);
}
