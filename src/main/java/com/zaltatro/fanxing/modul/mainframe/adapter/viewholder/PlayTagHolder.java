package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

/**
 * A row that plays one of its cards: the row's tag names it in the play list, and the play
 * position is the index of the card that plays.
 */
public interface PlayTagHolder {
    String getPlayTag();

    int getPlayPosition();

    void setPlayPosition(int playPosition);

    /** Rebinds the card at oldPosition; false when the row has to be rebound as a whole. */
    boolean notifyPlayItemChanged(int oldPosition);
}
