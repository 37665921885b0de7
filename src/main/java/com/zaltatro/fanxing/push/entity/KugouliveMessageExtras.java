package com.zaltatro.fanxing.push.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The extras of a Kugou live push: the kind of page, the concert and its type, the live type and
 * the page to open.
 */
public class KugouliveMessageExtras implements BaseEntity {
    private int type;
    private String concertId;
    private int concertType;
    private int liveType;
    private String h5Url;

    public int getType() {
        return type;
    }

    public String getConcertId() {
        return concertId;
    }

    public int getConcertType() {
        return concertType;
    }

    public int getLiveType() {
        return liveType;
    }

    public String getH5Url() {
        return h5Url;
    }
}
