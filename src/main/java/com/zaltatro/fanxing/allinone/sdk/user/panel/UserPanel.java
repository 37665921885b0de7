package com.zaltatro.fanxing.allinone.sdk.user.panel;

/**
 * The user module's panel over an activity: it runs for a time and tells its listeners when the
 * user closes it and when it has a message to show.
 */
public interface UserPanel {

    /** Told how the user closed the panel. */
    interface CloseListener {
        void onConfirm();

        void onCancel();
    }

    /** Told the panel's messages. */
    interface MessageListener {
        void onMessage(String message);

        void onShowMessage();
    }

    /** Told the state of the user page that the module opened. */
    interface StatusListener {
    }

    void setCloseListener(CloseListener listener);

    void setMessageListener(MessageListener listener);

    /** Shows the panel for time; show false keeps it hidden while it runs. */
    void start(long time, boolean show);
}
