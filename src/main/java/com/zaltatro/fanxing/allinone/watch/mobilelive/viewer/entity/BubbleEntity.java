/*
 * Chat bubble option for the current user. The fields describe the bubble and its limits,
 * createDefaultData builds the default bubble, and initBubbleStatus sets bubbleStatus from login
 * and room state. bubbleStatus holds its constructor value of -1 until initBubbleStatus has run.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

import java.util.List;

public class BubbleEntity implements BaseEntity {
    public static final int BUBBLE_STATUS_EROOR = -1;
    public static final int BUBBLE_STATUS_GUARD_LEVEL_LOW = 1;
    public static final int BUBBLE_STATUS_NO_GUARD = 0;
    public static final int BUBBLE_STATUS_RICH_LEVEL_LOW = 2;
    public static final int BUBBLE_STATUS_USABLE = 3;
    public static final int DEFAULT_BUBBLE_ID = 0;
    public String LevelName;
    public String bdesc;
    public String bgColor;
    public String btitle;
    public int guardLevelLimit;
    public int isAllRoom;
    public boolean isDefault;
    public int levelLimit;
    public int myGuardLevel;
    public List<String> starLs;
    public String icon;
    public String slinebgimage;
    public String mlinebgimage;
    public int bubbleId;
    public int bubbleStatus;
    public int using;

    public BubbleEntity() {
        // Starts at -1, BUBBLE_STATUS_EROOR, until initBubbleStatus is called.
        this.bubbleStatus = -1;
    }

    /**
     * Builds bubble id 0, matching DEFAULT_BUBBLE_ID, marked as in use, valid in all rooms and
     * default. Its status stays -1 because initBubbleStatus is not called here.
     */
    public static BubbleEntity createDefaultData() {
        BubbleEntity bubbleEntity = new BubbleEntity();
        bubbleEntity.bubbleId = 0;
        bubbleEntity.using = 1;
        bubbleEntity.isAllRoom = 1;
        bubbleEntity.btitle = "\u9ed8\u8ba4\u6c14\u6ce1";
        bubbleEntity.isDefault = true;
        return bubbleEntity;
    }

    /**
     * The literal values match the constants: 3 usable, 2 rich level too low, 1 guard level too
     * low, 0 no guard, -1 error.
     */
    public void initBubbleStatus() {
        // Non-VIP users get -1 before any limit is checked.
        if (!LoginUser.isVip()) {
            this.bubbleStatus = -1;
            return;
        }
        if (this.isAllRoom == 1) {
            // Bubbles for all rooms depend only on rich level: level 5 against a levelLimit of 8
            // gives 2, while level 8 or more gives 3.
            if (LoginUser.getUserInfo().getRichLevel() >= this.levelLimit) {
                this.bubbleStatus = 3;
            } else {
                this.bubbleStatus = 2;
            }
        } else if (this.starLs == null) {
            this.bubbleStatus = -1;
        } else if (!this.starLs.contains(String.valueOf(LiveRoomConfig.getStarId()))) {
            this.bubbleStatus = 0;
        } else if (this.myGuardLevel < this.guardLevelLimit) {
            this.bubbleStatus = 1;
        } else {
            this.bubbleStatus = 3;
        }
    }
}
