package com.zaltatro.fanxing.modul.dynamics.entity;

/**
 * One "not interested" reason for a dynamic. type 1: the publisher (value kugouId), type 2: the
 * content type (value contentType), type 3: this dynamic (value its id). desc is the text shown.
 */
public class DynamicFeedbackTypeEntity {
    public int type;
    public String typeId;
    public long publisher;
    public String value;
    public String desc;

    public DynamicFeedbackTypeEntity() {
    }

    public DynamicFeedbackTypeEntity(int type, String value, long publisher, String desc) {
        this.type = type;
        this.typeId = value;
        this.value = value;
        this.publisher = publisher;
        this.desc = desc;
    }
}
