package com.zaltatro.fanxing.entity;

import java.io.Serializable;

/**
 * Handed to a room through the router when the gift panel is to open once the room is entered.
 */
public class ShowGiftStoreEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
