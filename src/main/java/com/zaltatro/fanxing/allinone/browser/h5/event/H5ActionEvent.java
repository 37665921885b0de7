package com.zaltatro.fanxing.allinone.browser.h5.event;

/**
 * Posted when a page asks the room for an action: the action's number and its data.
 */
public class H5ActionEvent {

    private final int action;
    private final Object data;

    public H5ActionEvent(int action, Object data) {
        this.action = action;
        this.data = data;
    }

    public int getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }
}
