package com.zaltatro.fanxing.chat.connection;

/**
 * The red points of the app's entries, by key, as the pages and the update check set them. They
 * live in the app's one red point store (message.redpoint), so the views that listen there show
 * them.
 */
public class EntryRedPointHelper {

    /** The point on the settings' update entry while a newer version is out. */
    public static final String KEY_NEW_VERSION = "setting_new_version";

    private static final EntryRedPointHelper INSTANCE = new EntryRedPointHelper();

    public static EntryRedPointHelper getInstance() {
        return INSTANCE;
    }

    private static com.zaltatro.fanxing.message.redpoint.ChatConnectionHelper store() {
        return com.zaltatro.fanxing.message.redpoint.ChatConnectionHelper.getInstance();
    }

    public boolean isEnabled(String key) {
        return store().isUnread(key);
    }

    public void showRedPoint(String key) {
        if (key != null) {
            store().markUnread(key);
        }
    }

    /** The update check's answer: the point shows while newVersion is above the running one. */
    public void onUpdateEvent(int currentVersion, int newVersion) {
        if (newVersion > currentVersion) {
            store().markUnread(KEY_NEW_VERSION);
        } else {
            store().markRead(KEY_NEW_VERSION);
        }
    }

    /** Clears the update point before the user checks for updates again. */
    public void reset() {
        store().markRead(KEY_NEW_VERSION);
    }

    /**
     * The dynamics page tells when it is hidden, by its tab (parent false) or by the page that
     * holds it (parent true). The points keep their state meanwhile, so nothing changes here.
     */
    public void setPaused(boolean paused, boolean parent) {
    }
}
