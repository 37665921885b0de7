package com.zaltatro.fanxing.modul.dynamics.utils;

/**
 * The state of the dynamic being edited that lives across pages: the text the editor opens with
 * (a topic page's default content or a kept draft) and whether the edit was started from the
 * dynamics page, which sends the user home once the post is done.
 */
public class DynamicEditUtils {

    private static String draft;
    private static boolean editing;

    /** The editor opens with this text. */
    public static void setDefaultContent(String content) {
        draft = content;
    }

    public static String getDraft() {
        return draft;
    }

    public static void clearDraftCache() {
        draft = null;
    }

    public static void setEditing(boolean value) {
        editing = value;
    }

    /** After a post, the user goes back to the home page when the edit was started from the dynamics page. */
    public static boolean shouldReturnHome() {
        return editing;
    }

    public static void clearEditState() {
        editing = false;
    }

    /** A new edit starts empty. */
    public static void reset() {
        draft = null;
        editing = false;
    }
}
