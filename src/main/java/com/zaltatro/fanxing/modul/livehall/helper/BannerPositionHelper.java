package com.zaltatro.fanxing.modul.livehall.helper;

/**
 * Maps the position of a looping banner to the page it shows: with n pages, position p shows
 * page p mod n.
 */
public class BannerPositionHelper {
    private int pageCount;
    private int position;

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The page now shown, 0 while there is no page. */
    public int getRealPosition() {
        return pageCount > 0 ? ((position % pageCount) + pageCount) % pageCount : 0;
    }
}
