package com.zaltatro.fanxing.dynamics.event;

/**
 * The outcome of an operation on a dynamic: its type, the action, whether it went through, and
 * the dynamic's id.
 */
public class DynamicsOperationEvent {
    public final int type;
    public final int action;
    public final boolean success;
    public final String dynamicId;

    public DynamicsOperationEvent(int type, int action, boolean success, String dynamicId) {
        this.type = type;
        this.action = action;
        this.success = success;
        this.dynamicId = dynamicId;
    }
}
