/*
 * Holds the four sections of a search response (anchor, opus, live and channel lists) and lets
 * them travel between Android components as a Parcel. writeToParcel flattens the sections, and
 * CREATOR rebuilds an instance through the Parcel constructor, which must read them back in the
 * same order.
 */
package com.zaltatro.fanxing.modul.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class SearchResult implements Parcelable, BaseEntity {

    /**
     * Any section may be null, and the Parcel round trip keeps a null section null.
     */
    private SearchAnchorList anchor;
    private SearchOpusList opus;
    private SearchLiveList live;
    private SearchChannelList channel;

    public SearchAnchorList getAnchor() {
        return anchor;
    }

    public void setAnchor(SearchAnchorList anchor) {
        this.anchor = anchor;
    }

    public SearchOpusList getOpus() {
        return opus;
    }

    public void setOpus(SearchOpusList opus) {
        this.opus = opus;
    }

    public SearchLiveList getLive() {
        return live;
    }

    public void setLive(SearchLiveList live) {
        this.live = live;
    }

    public SearchChannelList getChannel() {
        return channel;
    }

    public void setChannel(SearchChannelList channel) {
        this.channel = channel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is a contract with the Parcel constructor, so reordering either
        // side makes sections read into the wrong fields.
        dest.writeParcelable(this.anchor, flags);
        dest.writeParcelable(this.opus, flags);
        dest.writeParcelable(this.live, flags);
        dest.writeParcelable(this.channel, flags);
    }

    public SearchResult() {
    }

    protected SearchResult(Parcel in) {
        // Each read passes the target list type's class loader so the nested Parcelable class can
        // be resolved when unmarshalling.
        this.anchor = in.readParcelable(SearchAnchorList.class.getClassLoader());
        this.opus = in.readParcelable(SearchOpusList.class.getClassLoader());
        this.live = in.readParcelable(SearchLiveList.class.getClassLoader());
        this.channel = in.readParcelable(SearchChannelList.class.getClassLoader());
    }

    public static final Parcelable.Creator<SearchResult> CREATOR = new Parcelable.Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel source) {
            return new SearchResult(source);
        }

        @Override
        public SearchResult[] newArray(int size) {
            // The framework calls this to allocate typed arrays when reading arrays of this type.
            return new SearchResult[size];
        }
    };

    @Override
    public String toString() {
        // Nested sections print through their own toString, and null sections print as "null".
        return "SearchResult{" +
                "anchor=" + anchor +
                ", opus=" + opus +
                ", live=" + live +
                ", channel=" + channel +
                '}';
    }
}
