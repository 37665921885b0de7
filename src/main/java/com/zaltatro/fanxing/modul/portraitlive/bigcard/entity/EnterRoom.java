/*
 * Bridges room-entry requests to a BigCardRoomListFragment. onEnterRoom looks up the room at a
 * list position in the fragment's rooms and asks the fragment to open it, and queryPkState
 * forwards a lookup by id to the fragment. The fragment reference is not written to the parcel, so
 * an instance rebuilt through CREATOR has no fragment. Such an instance does nothing in
 * onEnterRoom, and its queryPkState returns false with an empty list.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.roomlist.BigCardRoomListFragment;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.helper.IEnterRoom;

import java.util.ArrayList;
import java.util.List;

public class EnterRoom implements IEnterRoom {
    public static final Parcelable.Creator<EnterRoom> CREATOR = new Parcelable.Creator<EnterRoom>() {
        @Override
        public EnterRoom createFromParcel(Parcel parcel) {
            return new EnterRoom(parcel);
        }

        @Override
        public EnterRoom[] newArray(int i) {
            return new EnterRoom[i];
        }
    };
    private final String TAG;
    private BigCardRoomListFragment mKanBigCardRoomListFragment;

    public EnterRoom() {
        this.TAG = "EnterRoom";
    }

    protected EnterRoom(Parcel parcel) {
        this.TAG = "EnterRoom";
    }

    public EnterRoom(BigCardRoomListFragment bigCardRoomListFragment) {
        this.TAG = "EnterRoom";
        this.mKanBigCardRoomListFragment = bigCardRoomListFragment;
    }

    @Override
    public void onEnterRoom(int i, Runnable runnable) {
        Logger.debug("EnterRoom", "onEnterRoom position=" + i);
        // The call opens nothing when there is no fragment, when the room list is null, when the
        // position is outside 0 to size-1, or when the room there is null.
        if (this.mKanBigCardRoomListFragment != null) {
            List<HomeRoom> rooms = this.mKanBigCardRoomListFragment.getRooms();
            if (rooms == null) {
                return;
            }
            if (i >= 0 && i < rooms.size()) {
                HomeRoom homeRoom = rooms.get(i);
                Logger.debug("EnterRoom", "onEnterRoom room=" + homeRoom);
                if (homeRoom != null) {
                    this.mKanBigCardRoomListFragment.openLiveRoom(homeRoom, i);
                }
            }
        }
    }

    @Override
    public Pair<Boolean, List<String>> queryPkState(long j) {
        // With no fragment the result is false paired with a new empty list.
        return this.mKanBigCardRoomListFragment != null ? this.mKanBigCardRoomListFragment.getRoomPkInfo(j) : new Pair<Boolean, List<String>>(false, new ArrayList<String>(0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the parcel constructor, which reads nothing.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }
}
