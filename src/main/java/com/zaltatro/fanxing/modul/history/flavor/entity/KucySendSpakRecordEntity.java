/*
 * Holds one page of record items plus a hasNext flag and text fields; strings and the list start
 * empty, so fields that are never set stay non-null.
 */
package com.zaltatro.fanxing.modul.history.flavor.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class KucySendSpakRecordEntity implements BaseEntity {

    public boolean hasNext;
    public List<RecordItem> list = new ArrayList<RecordItem>();
    public String content = "";
    public String tips = "";
    public static class RecordItem implements BaseEntity{
        public String imgPath = "";
        public String label = "";
        public int count;
        public long kugouId;
        public String nickName = "";
        public int roomId;
        public boolean onLive;
    }
}
