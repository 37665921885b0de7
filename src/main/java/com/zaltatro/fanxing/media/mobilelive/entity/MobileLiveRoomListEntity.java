/*
 * Holds the rooms a live room is opened with, an index to the current room, paging flags and the
 * many fields that describe the entry, and carries them between screens as a Parcelable. The
 * Parcel constructor reads the fields in the same sequence writeToParcel writes them; the request
 * protocol stays in this process. setLiveRoomLists, setCurrentPositionRoom and
 * moveTargetToFirstAndSetCurrentPosition keep currentPosition at 0 or inside the list, while
 * getCurrent still checks bounds and returns null when the list is empty.
 */
package com.zaltatro.fanxing.media.mobilelive.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.entity.CategoryEntity;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;
import com.zaltatro.fanxing.media.protocol.RequestProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms a live room is entered with: the list, the current room, the paging state to load
 * more (with the protocol that loads them) and where the user came from.
 */
public class MobileLiveRoomListEntity implements ILiveRoomListEntity {
    /**
     * Kept non-null: it starts empty, setLiveRoomLists swaps null for an empty list, and a parcel
     * only yields null for a list that was written as null.
     */
    private ArrayList<MobileLiveRoomListItemEntity> liveRoomLists = new ArrayList<>();
    /**
     * Index of the current room in liveRoomLists; getCurrent bounds-checks it, so a stale value
     * gives null rather than an exception.
     */
    private int currentPosition;
    private int currentPage;
    private int pageSize;
    private boolean hasNextPage;
    private boolean canLoadMore;
    private boolean scrollToRealPrevious;
    private int enterRoomId;
    private int enterRoomPosition;
    private int entryIndex;
    private int entryType;
    private String biCategoryId;
    private String biSubCategoryId;
    private String fromCid;
    private String fromSubCid;
    private String fromPageListType;
    private String listPageType;
    private int insertStatus;
    private int isAuto;
    private int isEnterGuide;
    private String leftBottomTag;
    private int liveCast;
    private int roomCast;
    private int shortvideo;
    private String recomJson;
    private int recommendIdx;
    private String slideSourceId;
    private int notifyType;
    private String coverShortVideoId;
    private String nearbyIsblank;
    private int roomShortVideoShow;
    private int showProduct;
    /** 进房时展示的直播标题：类型、id 与文字 */
    private int livingTitleType;
    private String livingTitleId;
    private String livingTitle;
    private int signType;
    private long starKugouId;
    private boolean timeMach;
    private int videoCoverType;
    private String originVideoCoverHash;
    /**
     * These three lists are copies made by their setters, so later changes to the caller's list do
     * not reach the entity; null is kept as null.
     */
    private ArrayList<String> leftTagNameList;
    private ArrayList<String> rightIconList;
    private ArrayList<String> newRightIconList;
    private ConfigExtra configExtra;
    private CategoryEntity categoryEntity;
    /** Not parcelled: it loads in this process only. */
    private transient RequestProtocol requestProtocol;

    public MobileLiveRoomListEntity() {
    }

    /**
     * Sets only the paging flag; every other field keeps its Java default of 0, false or null.
     */
    public MobileLiveRoomListEntity(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * Reads in the exact sequence writeToParcel writes, since a Parcel has no field names; adding
     * a field means adding it at the same place in both methods, or every later value is read from
     * the wrong offset.
     */
    protected MobileLiveRoomListEntity(Parcel in) {
        liveRoomLists = in.createTypedArrayList(MobileLiveRoomListItemEntity.CREATOR);
        currentPosition = in.readInt();
        currentPage = in.readInt();
        pageSize = in.readInt();
        // Booleans travel as one byte each: any nonzero byte reads as true.
        hasNextPage = in.readByte() != 0;
        canLoadMore = in.readByte() != 0;
        scrollToRealPrevious = in.readByte() != 0;
        enterRoomId = in.readInt();
        enterRoomPosition = in.readInt();
        entryIndex = in.readInt();
        entryType = in.readInt();
        biCategoryId = in.readString();
        biSubCategoryId = in.readString();
        fromCid = in.readString();
        fromSubCid = in.readString();
        fromPageListType = in.readString();
        listPageType = in.readString();
        insertStatus = in.readInt();
        isAuto = in.readInt();
        isEnterGuide = in.readInt();
        leftBottomTag = in.readString();
        liveCast = in.readInt();
        roomCast = in.readInt();
        shortvideo = in.readInt();
        recomJson = in.readString();
        recommendIdx = in.readInt();
        slideSourceId = in.readString();
        notifyType = in.readInt();
        coverShortVideoId = in.readString();
        nearbyIsblank = in.readString();
        roomShortVideoShow = in.readInt();
        showProduct = in.readInt();
        signType = in.readInt();
        starKugouId = in.readLong();
        timeMach = in.readByte() != 0;
        videoCoverType = in.readInt();
        originVideoCoverHash = in.readString();
        leftTagNameList = in.createStringArrayList();
        rightIconList = in.createStringArrayList();
        newRightIconList = in.createStringArrayList();
        // The CategoryEntity class loader is passed so the nested Parcelable's class can be found
        // while unparcelling.
        categoryEntity = in.readParcelable(CategoryEntity.class.getClassLoader());
        // The three living-title fields come last on both sides, after the category.
        livingTitleType = in.readInt();
        livingTitleId = in.readString();
        livingTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first, so the constructor's createTypedArrayList must also be its first read.
        dest.writeTypedList(liveRoomLists);
        dest.writeInt(currentPosition);
        dest.writeInt(currentPage);
        dest.writeInt(pageSize);
        dest.writeByte((byte) (hasNextPage ? 1 : 0));
        dest.writeByte((byte) (canLoadMore ? 1 : 0));
        dest.writeByte((byte) (scrollToRealPrevious ? 1 : 0));
        dest.writeInt(enterRoomId);
        dest.writeInt(enterRoomPosition);
        dest.writeInt(entryIndex);
        dest.writeInt(entryType);
        dest.writeString(biCategoryId);
        dest.writeString(biSubCategoryId);
        dest.writeString(fromCid);
        dest.writeString(fromSubCid);
        dest.writeString(fromPageListType);
        dest.writeString(listPageType);
        dest.writeInt(insertStatus);
        dest.writeInt(isAuto);
        dest.writeInt(isEnterGuide);
        dest.writeString(leftBottomTag);
        dest.writeInt(liveCast);
        dest.writeInt(roomCast);
        dest.writeInt(shortvideo);
        dest.writeString(recomJson);
        dest.writeInt(recommendIdx);
        dest.writeString(slideSourceId);
        dest.writeInt(notifyType);
        dest.writeString(coverShortVideoId);
        dest.writeString(nearbyIsblank);
        dest.writeInt(roomShortVideoShow);
        dest.writeInt(showProduct);
        dest.writeInt(signType);
        dest.writeLong(starKugouId);
        dest.writeByte((byte) (timeMach ? 1 : 0));
        dest.writeInt(videoCoverType);
        dest.writeString(originVideoCoverHash);
        dest.writeStringList(leftTagNameList);
        dest.writeStringList(rightIconList);
        dest.writeStringList(newRightIconList);
        // A null categoryEntity is written as a null marker, which readParcelable turns back into
        // null.
        dest.writeParcelable(categoryEntity, flags);
        dest.writeInt(livingTitleType);
        dest.writeString(livingTitleId);
        dest.writeString(livingTitle);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Lets Intent extras and Parcel.readParcelable rebuild the entity through the Parcel
     * constructor.
     */
    public static final Creator<MobileLiveRoomListEntity> CREATOR = new Creator<MobileLiveRoomListEntity>() {
        @Override
        public MobileLiveRoomListEntity createFromParcel(Parcel in) {
            return new MobileLiveRoomListEntity(in);
        }

        @Override
        public MobileLiveRoomListEntity[] newArray(int size) {
            return new MobileLiveRoomListEntity[size];
        }
    };

    /**
     * Returns the list itself, not a copy; changes made through it change the entity.
     */
    public ArrayList<MobileLiveRoomListItemEntity> getLiveRoomLists() {
        return liveRoomLists;
    }

    public void setLiveRoomLists(ArrayList<MobileLiveRoomListItemEntity> liveRoomLists) {
        // Null becomes an empty list. If the new list is too short for the old position, for
        // example position 5 with 3 rooms, the current room falls back to index 0.
        this.liveRoomLists = liveRoomLists != null ? liveRoomLists : new ArrayList<MobileLiveRoomListItemEntity>();
        if (currentPosition >= this.liveRoomLists.size()) {
            currentPosition = 0;
        }
    }

    @Override
    public MobileLiveRoomListItemEntity getCurrent() {
        // Both the empty list and an index past the end give null here.
        if (currentPosition >= 0 && currentPosition < liveRoomLists.size()) {
            return liveRoomLists.get(currentPosition);
        }
        return null;
    }

    @Override
    public int getCount() {
        return liveRoomLists.size();
    }

    /**
     * Makes the room with this id the current one; the first room when the list has no such room.
     */
    /** The id of the current room; 0 while the list is empty. */
    public int getCurrentPositionRoom() {
        MobileLiveRoomListItemEntity current = getCurrent();
        // Gives 0 when there is no current room; the room id is cast to int for this method's int
        // return.
        return current != null ? (int) current.getRoomId() : 0;
    }

    public void setCurrentPositionRoom(int roomId) {
        // indexOfRoom gives -1 for an absent id, which Math.max turns into 0; with room ids [7, 9,
        // 4], roomId 9 gives position 1 and roomId 5 gives 0.
        currentPosition = Math.max(0, indexOfRoom(roomId));
    }

    /**
     * Moves the room with this id to the front and makes it the current one.
     */
    public void moveTargetToFirstAndSetCurrentPosition(int roomId) {
        int index = indexOfRoom(roomId);
        // Only a room past the front is moved: with [7, 9, 4] and roomId 4 the index is 2 and the
        // list becomes [4, 7, 9]. An index of 0 or -1 leaves the order as it is, yet the position
        // below still goes to 0, so an absent id makes the old first room current.
        if (index > 0) {
            // remove then add(0) shifts the rooms that stood before the index up by one; the rooms
            // after it keep their places.
            liveRoomLists.add(0, liveRoomLists.remove(index));
        }
        currentPosition = 0;
    }

    /**
     * Whether the room may slide back to the rooms before the current one.
     */
    public void scrollToRealPrevious(boolean scrollToRealPrevious) {
        this.scrollToRealPrevious = scrollToRealPrevious;
    }

    public void setGameTimeMachine(boolean timeMach, int videoCoverType, String originVideoCoverHash) {
        this.timeMach = timeMach;
        this.videoCoverType = videoCoverType;
        this.originVideoCoverHash = originVideoCoverHash;
    }

    @Override
    public boolean isTimeMach() {
        return timeMach;
    }

    public void setLeftTagNameList(List<String> names) {
        // The copy is an ArrayList so that writeStringList can parcel it unchanged.
        leftTagNameList = names == null ? null : new ArrayList<>(names);
    }

    @Override
    public List<String> getLeftTagNameList() {
        return leftTagNameList;
    }

    public void setRightIconList(List<String> icons) {
        rightIconList = icons == null ? null : new ArrayList<>(icons);
    }

    /** The icons that the room's live state (red packet, PK...) adds on the right. */
    public void setNewRightIconList(List<String> icons) {
        newRightIconList = icons == null ? null : new ArrayList<>(icons);
    }

    @Override
    public List<String> getRightIconList() {
        return rightIconList;
    }

    @Override
    public ConfigExtra getConfigExtra() {
        return configExtra;
    }

    /** The category the room was listed under. */
    public void setCategoryEntity(CategoryEntity categoryEntity) {
        this.categoryEntity = categoryEntity;
    }

    /**
     * Null after the entity is rebuilt from a parcel, because the field is transient and
     * writeToParcel never writes it; it must be set again in the new process or screen.
     */
    public RequestProtocol getRequestProtocol() {
        return requestProtocol;
    }

    public void setRequestProtocol(RequestProtocol requestProtocol) {
        this.requestProtocol = requestProtocol;
    }

    /**
     * currentPage, pageSize and hasNextPage are paging state carried through the parcel; this
     * class itself only stores them.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /**
     * Overrides the value given to the constructor.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    @Override
    public int getEnterRoomId() {
        return enterRoomId;
    }

    /**
     * Stored and parcelled as given; setCurrentPositionRoom does not read it.
     */
    public void setEnterRoomId(int enterRoomId) {
        this.enterRoomId = enterRoomId;
    }

    @Override
    public int getEnterRoomPosition() {
        return enterRoomPosition;
    }

    public void setEnterRoomPosition(int enterRoomPosition) {
        this.enterRoomPosition = enterRoomPosition;
    }

    public void setEntryIndex(int entryIndex) {
        this.entryIndex = entryIndex;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    @Override
    public String getBiCategoryId() {
        return biCategoryId;
    }

    public void setBiCategoryId(String biCategoryId) {
        this.biCategoryId = biCategoryId;
    }

    @Override
    public String getBiSubCategoryId() {
        return biSubCategoryId;
    }

    public void setBiSubCategoryId(String biSubCategoryId) {
        this.biSubCategoryId = biSubCategoryId;
    }

    @Override
    public String getFromCid() {
        return fromCid;
    }

    public void setFromCid(String fromCid) {
        this.fromCid = fromCid;
    }

    @Override
    public String getFromSubCid() {
        return fromSubCid;
    }

    public void setFromSubCid(String fromSubCid) {
        this.fromSubCid = fromSubCid;
    }

    @Override
    public String getFromPageListType() {
        return fromPageListType;
    }

    public void setFromPageListType(String fromPageListType) {
        this.fromPageListType = fromPageListType;
    }

    @Override
    public String getListPageType() {
        return listPageType;
    }

    public void setListPageType(String listPageType) {
        this.listPageType = listPageType;
    }

    @Override
    public int getInsertStatus() {
        return insertStatus;
    }

    public void setInsertStatus(int insertStatus) {
        this.insertStatus = insertStatus;
    }

    @Override
    public int getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    @Override
    public int getIsEnterGuide() {
        return isEnterGuide;
    }

    public void setIsEnterGuide(int isEnterGuide) {
        this.isEnterGuide = isEnterGuide;
    }

    @Override
    public String getLeftBottomTag() {
        return leftBottomTag;
    }

    public void setLeftBottomTag(String leftBottomTag) {
        this.leftBottomTag = leftBottomTag;
    }

    @Override
    public int getLiveCast() {
        return liveCast;
    }

    public void setLiveCast(int liveCast) {
        this.liveCast = liveCast;
    }

    @Override
    public int getRoomCast() {
        return roomCast;
    }

    public void setRoomCast(int roomCast) {
        this.roomCast = roomCast;
    }

    @Override
    public int getShortvideo() {
        return shortvideo;
    }

    public void setShortvideo(int shortvideo) {
        this.shortvideo = shortvideo;
    }

    @Override
    public String getRecomJson() {
        return recomJson;
    }

    public void setRecomJson(String recomJson) {
        this.recomJson = recomJson;
    }

    @Override
    public int getRecommendIdx() {
        return recommendIdx;
    }

    /**
     * No setter is shown, so this value only changes through the parcel constructor.
     */
    @Override
    public String getSlideSourceId() {
        return slideSourceId;
    }

    /**
     * Like slideSourceId, only the parcel constructor sets this value.
     */
    public int getNotifyType() {
        return notifyType;
    }

    public void setCoverShortVideoId(String coverShortVideoId) {
        this.coverShortVideoId = coverShortVideoId;
    }

    public void setNearbyIsblank(String nearbyIsblank) {
        this.nearbyIsblank = nearbyIsblank;
    }

    public void setRoomShortVideoShow(int roomShortVideoShow) {
        this.roomShortVideoShow = roomShortVideoShow;
    }

    /** 1 when the room is entered from the video tab's collection entrance (the star has a collection to show). */
    public int getShowProduct() {
        return showProduct;
    }

    public void setShowProduct(int showProduct) {
        this.showProduct = showProduct;
    }

    /**
     * The title type, id and text are set one by one; nothing here checks that they belong
     * together.
     */
    public void setLivingTitleType(int livingTitleType) {
        this.livingTitleType = livingTitleType;
    }

    public void setLivingTitleId(String livingTitleId) {
        this.livingTitleId = livingTitleId;
    }

    public void setLivingTitle(String livingTitle) {
        this.livingTitle = livingTitle;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public void setStarKugouId(long starKugouId) {
        this.starKugouId = starKugouId;
    }

    /**
     * Linear scan that returns the first match, so with duplicate ids the earliest one wins, and
     * -1 when absent. The parameter is long, so the int ids of the callers widen to compare
     * against getRoomId without losing digits.
     */
    private int indexOfRoom(long roomId) {
        for (int i = 0; i < liveRoomLists.size(); i++) {
            if (liveRoomLists.get(i).getRoomId() == roomId) {
                return i;
            }
        }
        return -1;
    }
}
