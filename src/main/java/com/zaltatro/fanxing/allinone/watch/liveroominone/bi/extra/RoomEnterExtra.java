package com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra;

/**
 * What the room page tells the enter report of the room shown: the event to report under (empty:
 * the report's default), whether the room is in a PK (null: the report reads it from the list's
 * icons) and the slide source the room was entered by.
 */
public class RoomEnterExtra {
    private String eventId;
    private Boolean isPk;
    private String slideSourceId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public Boolean getIsPk() {
        return isPk;
    }

    public void setIsPk(Boolean isPk) {
        this.isPk = isPk;
    }

    public String getSlideSourceId() {
        return slideSourceId;
    }

    public void setSlideSourceId(String slideSourceId) {
        this.slideSourceId = slideSourceId;
    }
}
