package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Posted after the server took a "not interested" feedback. feedbackJson holds the reasons
 * (DynamicFeedbackUtils.serializeFeedbackTypes), pageSource the page it came from.
 */
public class DislikeEvent {
    public int pageSource;
    public String feedbackJson;
}
