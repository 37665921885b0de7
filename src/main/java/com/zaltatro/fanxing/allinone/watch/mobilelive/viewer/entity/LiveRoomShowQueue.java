/*
 * Tracks the rooms a viewer moves through: the current page, the current room and a cache of the
 * following page. Lookups step through the page and wrap around at its ends when requeue is on. At
 * the first or last index, a non-empty cache hands out its first item instead. next() and
 * previous() move the current room and set flags that tell the caller whether the new room came
 * only from the cache. Only the page and the current room go into a Parcel; the cache, the flags
 * and the requeue setting return to their defaults.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomShowQueue implements Parcelable,BaseEntity {

    private List<MobileLiveRoomListItemEntity> mDataList = new ArrayList<>();

    /**
     * May be null; getCurrent then picks a default lazily.
     */
    private MobileLiveRoomListItemEntity mCurrentItem;
    
    /**
     * Either end of mDataList leads to this list's first item. getNextPageCacheList hands out this
     * same list, so changes made outside affect navigation.
     */
    private List<MobileLiveRoomListItemEntity> nextPageCacheList = new ArrayList<>();

    private boolean needAddCacheDataAfterSwitchNext;
	private boolean needAddCacheDataAfterSwitchPrevious;
	
	/**
	 * True by default, so moving past either end of mDataList wraps around instead of giving null.
	 */
	private boolean isRequeueEnable = true;
    
	public LiveRoomShowQueue(){}
	
    protected LiveRoomShowQueue(Parcel in) {
    	ClassLoader classLoader = LiveRoomShowQueue.class.getClassLoader();
    	// Reads in the order writeToParcel writes, appending into the freshly created list.
    	in.readList(mDataList, classLoader);
        this.mCurrentItem = in.readParcelable(classLoader);
    }

    public static final Creator<LiveRoomShowQueue> CREATOR = new Creator<LiveRoomShowQueue>() {
        @Override
        public LiveRoomShowQueue createFromParcel(Parcel in) {
            return new LiveRoomShowQueue(in);
        }

        @Override
        public LiveRoomShowQueue[] newArray(int size) {
            return new LiveRoomShowQueue[size];
        }
    };

    /**
     * A null list changes nothing, not even the cache. mCurrentItem is kept, so it may be missing
     * from the new list, and later lookups then get -1 from indexOf.
     */
    public void updateDataList(List<MobileLiveRoomListItemEntity> list,boolean clearCurrentCache) {
        if (list == null) return;
        if (clearCurrentCache){
        	if (!nextPageCacheList.isEmpty()){
        		nextPageCacheList.clear();
        	}
        }
        this.mDataList.clear();
        this.mDataList.addAll(list);
    }

    private void onlySetCurrent(MobileLiveRoomListItemEntity currentItem) {
        this.mCurrentItem = currentItem;
    }
    
    /**
     * Marks the room as seen. onlySetCurrent skips this, so a default picked by getCurrent is not
     * marked.
     */
    private void setCurrent(MobileLiveRoomListItemEntity currentItem) {
        onlySetCurrent(currentItem);
        if (mCurrentItem != null) {
            mCurrentItem.setHaveSeenFlag(true);
        }
    }
    
    private MobileLiveRoomListItemEntity getPrevious(MobileLiveRoomListItemEntity current) {
        if (current == null) {
            return null;
        }
        
        if (mDataList.isEmpty()) {
            return null;
        }

        int currentIndex = mDataList.indexOf(current);
        
        if (currentIndex == 0 && !nextPageCacheList.isEmpty()){//处理处于第一页第一个的时候切换到第2页去
        	return nextPageCacheList.get(0);
        }

        // With requeue off, index 0 or -1 gives null. Otherwise the modulo wraps: with 5 items,
        // index 0 gives index 4 and -1 gives index 3.
        if (currentIndex <= 0 && !isRequeueEnable) {
        	return null;
        }
        //为了对列表的长度变化（被删掉一项之类的）有比较好的容错，这里先把索引写成动态的
        return mDataList.get((currentIndex + mDataList.size() - 1) % mDataList.size());
    }
    
    private MobileLiveRoomListItemEntity getNext(MobileLiveRoomListItemEntity current) {
        if (current == null) {
            return null;
        }

        if (mDataList.isEmpty()) {
            return null;
        }
        int currentIndex = mDataList.indexOf(current);
        
        if (currentIndex == mDataList.size() - 1 && !nextPageCacheList.isEmpty()){//处理处于第一页最后一个的时候切换到第2页去
        	return nextPageCacheList.get(0);
        }
        // With requeue off, only the last index gives null; -1 still passes and the modulo yields
        // 0. With 5 items, index 4 wraps to 0.
        if (currentIndex >= mDataList.size() - 1 && !isRequeueEnable) {	
        	return null;
        }
        //为了对列表的长度变化（被删掉一项之类的）有比较好的容错，这里先把索引写成动态的
        return mDataList.get((currentIndex + 1) % mDataList.size());
    }

    /**
     * A null temp leaves no current room, so getCurrent picks the default again.
     */
    private MobileLiveRoomListItemEntity safeSwitchCurrent(MobileLiveRoomListItemEntity temp) {
    	setCurrent(temp);
        return getCurrent();
    }
    
    /**
     * Fallback order: the first item of mDataList, else the first cached item, else null.
     */
    public MobileLiveRoomListItemEntity getCurrent() {
        if (mCurrentItem == null) {
        	MobileLiveRoomListItemEntity firstCacheItem = nextPageCacheList.size() > 0 ? nextPageCacheList.get(0) : null;
            onlySetCurrent(mDataList.size() > 0 ? mDataList.get(0) :
            		firstCacheItem);
        }
        return mCurrentItem;
    }

    public void switchCurrentItem(MobileLiveRoomListItemEntity item) {
        setCurrent(item);
    }


    public MobileLiveRoomListItemEntity getNext() {
        return getNext(getCurrent());
    }

    public MobileLiveRoomListItemEntity getPrevious() {
        return getPrevious(getCurrent());
    }
    
    /**
     * With requeue off and no next room, the current room stays and the cache flag clears.
     * Otherwise a null from getNext still goes through safeSwitchCurrent, which resets to the
     * default room.
     */
    public MobileLiveRoomListItemEntity next() {
        MobileLiveRoomListItemEntity tempItem = getNext();
        if (tempItem == null && !isRequeueEnable) {
        	needAddCacheDataAfterSwitchNext = false;
        	return mCurrentItem;
        }
        safeSwitchCurrent(tempItem);
        if (!mDataList.contains(tempItem) && nextPageCacheList.contains(tempItem)){
        	needAddCacheDataAfterSwitchNext = true;
        }else{
        	needAddCacheDataAfterSwitchNext = false;
        }
        return mCurrentItem;
    }
    
    /**
     * There is no early return, so a null from getPrevious resets the current room to the default
     * pick.
     */
    public MobileLiveRoomListItemEntity previous() {
        MobileLiveRoomListItemEntity tempItem = getPrevious();
        safeSwitchCurrent(tempItem);
        if (!mDataList.contains(tempItem) && nextPageCacheList.contains(tempItem)){
        	needAddCacheDataAfterSwitchPrevious = true;
        }else{
        	needAddCacheDataAfterSwitchPrevious = false;
        }
        return mCurrentItem;
    }
    

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
    	// Must stay in the same order as the reads in the Parcel constructor.
    	dest.writeList(mDataList);
        dest.writeParcelable(this.mCurrentItem, flags);
	}

	public List<MobileLiveRoomListItemEntity> getNextPageCacheList() {
		return nextPageCacheList;
	}

	public void setNextPageCacheList(List<MobileLiveRoomListItemEntity> nextPageCacheList) {
		this.nextPageCacheList = nextPageCacheList;
	}

	public boolean isNeedAddCacheDataAfterSwitchNext() {
		return needAddCacheDataAfterSwitchNext;
	}
	
	public boolean isNeedAddCacheDataAfterSwitchPrevious() {
		return needAddCacheDataAfterSwitchPrevious;
	}

	public void setRequeueEnable(boolean enable) {
		isRequeueEnable = enable;
	}
	
	public void clearNextPageCacheList(){
		if (nextPageCacheList != null){
			nextPageCacheList.clear();
		}
	}
}
