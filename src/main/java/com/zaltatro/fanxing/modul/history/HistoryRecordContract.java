package com.zaltatro.fanxing.modul.history;

/**
 * 最近观看界面与列表之间的约定
 */
public interface HistoryRecordContract {

    /** The page that holds the list: it shows the clear button while there are records. */
    interface HistoryRecordListener {
        void setClearButtonVisible(boolean visible);
    }
}
