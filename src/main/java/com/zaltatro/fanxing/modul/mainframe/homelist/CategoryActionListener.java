package com.zaltatro.fanxing.modul.mainframe.homelist;

/**
 * A list that shows the negative-report panel on one card at a time.
 */
public interface CategoryActionListener {
    /** Shows the panel on the card at position, closing any other. */
    void showNegativeReport(int position);

    /** Closes the panel that is showing, if any. */
    void hideNegativeReport();
}
