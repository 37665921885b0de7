/*
 * Collects the state of a room and the way it is entered through setters, and being Serializable
 * it can be put in an Intent or Bundle extra; preview is the only value with a getter.
 */
package com.zaltatro.fanxing.core.modul.livehall.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 从首页列表进房时带上的房间状态与来源
 */
public class RoomOpenParams implements BaseEntity, java.io.Serializable {
    private boolean fromSongRoom;
    private boolean pk;
    private boolean timeMachine;
    private int timeMachineType;
    private boolean drawAndGuess;
    private boolean singAndGuess;
    private boolean preview;
    /**
     * tagName is null when never set, while the booleans start false and the int fields start at
     * 0.
     */
    private String tagName;
    private int enterSource;
    private boolean hasLocation;

    public void setFromSongRoom(boolean fromSongRoom) {
        this.fromSongRoom = fromSongRoom;
    }

    public void setPk(boolean pk) {
        this.pk = pk;
    }

    public void setTimeMachine(boolean timeMachine) {
        this.timeMachine = timeMachine;
    }

    public void setTimeMachineType(int timeMachineType) {
        this.timeMachineType = timeMachineType;
    }

    public void setDrawAndGuess(boolean drawAndGuess) {
        this.drawAndGuess = drawAndGuess;
    }

    public void setSingAndGuess(boolean singAndGuess) {
        this.singAndGuess = singAndGuess;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setEnterSource(int enterSource) {
        this.enterSource = enterSource;
    }

    public void setHasLocation(boolean hasLocation) {
        this.hasLocation = hasLocation;
    }
}
