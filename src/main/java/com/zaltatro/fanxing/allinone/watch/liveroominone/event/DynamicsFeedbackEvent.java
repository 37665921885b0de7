package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Dislike feedback was sent from a dynamics list of the given type; feedback is the server's
 * answer naming what to hide.
 */
public class DynamicsFeedbackEvent {
    public int sourceType;
    public String feedback;

    public DynamicsFeedbackEvent(int sourceType, String feedback) {
        this.sourceType = sourceType;
        this.feedback = feedback;
    }
}
