package com.zaltatro.fanxing.allinone.watch.category.entity;

/**
 * Home list / category list room card: a HomeRoom as the main frame's lists hold it, with the
 * card's title, hour-rank flag and viewer count.
 */
public class CategoryAnchorItem extends HomeRoom {
    public static final int ITEM_ROOM = 0;
    public static final int ITEM_SONG_SQUARE = 1;
    public static final int ITEM_GUESSING = 2;

    private String title;
    private int hourRank;
    private int viewerNum;
    private int source;
    private boolean follow;
    private int recommendSource;
    private int collCollocationId;// collection id, > 0 marks a collection card
    private int pkCollCollocation;
    private int roomType;// 3 channel room, 4 voice chat room
    private int itemType;// 0 room, other values are cards (song square, guessing)
    private int fixedPosition;
    public String animationPath;
    public String posterLabel;

    public String getTitle() {
        return title;
    }

    public boolean isHourRank() {
        return hourRank == 1;
    }

    public int getViewerNum() {
        return viewerNum;
    }

    public String getLabel() {
        return label;
    }

    /** The collection card's id (see isCollCollocation). */
    public int getId() {
        return collCollocationId;
    }

    public int getSource() {
        return source;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isRecommendSource() {
        return recommendSource > 0;
    }

    public int getRecommendSource() {
        return recommendSource;
    }

    public boolean isCollCollocation() {
        return collCollocationId > 0;
    }

    public boolean isPkCollCollocation() {
        return pkCollCollocation == 1;
    }

    public boolean isChannelRoom() {
        return roomType == 3;
    }

    public boolean isVoiceLiveRoom() {
        return roomType == 4 || isVoiceLive();
    }

    public boolean isRoom() {
        return itemType == ITEM_ROOM;
    }

    public boolean isSongSquare() {
        return itemType == ITEM_SONG_SQUARE;
    }

    public boolean isGuessingRoom() {
        return itemType == ITEM_GUESSING;
    }

    public boolean isFixedPosition() {
        return fixedPosition == 1;
    }
}
