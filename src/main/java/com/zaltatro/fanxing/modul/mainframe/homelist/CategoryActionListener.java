package com.zaltatro.fanxing.modul.mainframe.homelist;

/**
 * A list that shows the negative-report panel on one card at a time.
 */
public interface CategoryActionListener {
    /** Shows the panel on the card at position, closing any other. */
    default void showNegativeReport(int position) {
        setNegativeReportPosition(position);
    }

    /** Closes the panel that is showing, if any. */
    default void hideNegativeReport() {
        clearNegativeReport();
    }

    /** The same two steps under the names the follow tab's list gives them. */
    default void setNegativeReportPosition(int position) {
    }

    default void clearNegativeReport() {
    }
}
