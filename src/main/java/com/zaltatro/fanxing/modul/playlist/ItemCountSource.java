package com.zaltatro.fanxing.modul.playlist;

/**
 * The count is separate from getItems() and need not equal its size.
 */
public interface ItemCountSource extends PlayListSource {
    default int getItemCount() {
        return getSourceType();
    }

    /** The same count under the name a page gives it; 0 where a source gives neither. */
    default int getSourceType() {
        return 0;
    }

    /** The count under the name that ListVideoPlayController reads it by. */
    default int getCountSourceType() {
        return getItemCount();
    }

    /** The count under the name that the play list controller reads it by. */
    default int getPageType() {
        return getItemCount();
    }

    /** The count under the name that the play pages give it. */
    default int getPlayListType() {
        return getItemCount();
    }
}
