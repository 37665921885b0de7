package com.zaltatro.fanxing.entity;

import java.io.Serializable;

/**
 * Handed to a room through the router when the gift panel is to open once the room is entered.
 */
public class ShowGiftStoreEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Which part of the panel opens (1: the gift store). */
    public int mType;

    /** The gift class shown first. */
    public int mClassId;

    private String storageTipText;

    /** The tip shown over the gift storage tab; empty shows none. */
    public void setStorageTipText(String storageTipText) {
        this.storageTipText = storageTipText;
    }
}
