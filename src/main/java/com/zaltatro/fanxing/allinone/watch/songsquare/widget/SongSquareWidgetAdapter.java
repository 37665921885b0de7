package com.zaltatro.fanxing.allinone.watch.songsquare.widget;

/**
 * The looping banner adapter under the names that the play-together banners call.
 */
public abstract class SongSquareWidgetAdapter<T> extends BaseSongSquareAdapter<T> {

    public int toRealPosition(int position) {
        return getRealPosition(position);
    }

    /** The item at a looping position, null when there is none. */
    public T getEntity(int position) {
        return getItemAt(position);
    }

    public T getData(int position) {
        return getItemAt(position);
    }
}
