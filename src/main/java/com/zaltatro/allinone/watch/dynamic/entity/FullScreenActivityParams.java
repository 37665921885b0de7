/*
 * Carries the full-screen page's start state through a Parcel. The static builders fill the core
 * fields, and the setters add the filters. buildParamsFromList also fills the caller's out list,
 * and the page's start index refers to a position in that list. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order, or the values land in the wrong
 * fields when read back.
 */
package com.zaltatro.allinone.watch.dynamic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.List;

/**
 * What the full-screen dynamics page opens with: where it came from, the item it opens on, the
 * list page it was loaded from, and the filters that its loader keeps using for the next pages.
 */
public class FullScreenActivityParams implements Parcelable {

    private int source;
    private int currentIndex;
    private int page;
    private int viewPhotoIndex;
    private int action;
    private int status;
    private int videoType;
    private int highLightFilter;
    private int filterType;
    private int showType;
    private long starKugouId;
    private String topicContent;
    private boolean addBottomPadding;

    public FullScreenActivityParams() {
    }

    public static FullScreenActivityParams create(int source, int currentIndex, int page, int viewPhotoIndex, int status) {
        FullScreenActivityParams params = new FullScreenActivityParams();
        params.source = source;
        params.currentIndex = currentIndex;
        params.page = page;
        params.viewPhotoIndex = viewPhotoIndex;
        params.status = status;
        return params;
    }

    /**
     * Shorthand with page, viewPhotoIndex and action all 0.
     */
    public static FullScreenActivityParams buildParamsFromList(DynamicsDetailEntity.DynamicsItem item,
                                                               List<DynamicsDetailEntity.DynamicsItem> items,
                                                               int source,
                                                               List<DynamicsDetailEntity.DynamicsItem> out) {
        return buildParamsFromList(item, items, source, 0, 0, 0, out);
    }

    /**
     * Puts the items that the full-screen page can show (the videos, and the clicked item) into
     * out, and opens on the clicked one.
     */
    public static FullScreenActivityParams buildParamsFromList(DynamicsDetailEntity.DynamicsItem item,
                                                               List<DynamicsDetailEntity.DynamicsItem> items,
                                                               int source, int page, int viewPhotoIndex, int action,
                                                               List<DynamicsDetailEntity.DynamicsItem> out) {
        // Stays 0 when items or out is null, or when the clicked item is not found in items.
        int index = 0;
        if (items != null && out != null) {
            for (DynamicsDetailEntity.DynamicsItem each : items) {
                if (each == null) {
                    continue;
                }
                // The clicked item is matched by reference (==), not equals, so an equal copy of
                // it counts as a non-matching item.
                if (each == item) {
                    // The index is a position in out, not in items, and it counts anything out
                    // already held. For example, items [text A, video B, clicked text C, video D]
                    // with an empty out give out [B, C, D] and index 1.
                    index = out.size();
                    out.add(each);
                } else if (isVideo(each)) {
                    out.add(each);
                }
            }
            // Nothing kept from items (and out started empty), so the page opens on the clicked
            // item alone at index 0. If out already held entries, the item is not added here.
            if (out.isEmpty() && item != null) {
                out.add(item);
            }
        }
        // status always starts at 0 here, and action is set after create because create has no
        // parameter for it.
        FullScreenActivityParams params = create(source, index, page, viewPhotoIndex, 0);
        params.action = action;
        return params;
    }

    /**
     * Besides the clicked item, only items whose contentType is 1, 3, 5, 10 or 11 are kept. The
     * caller has already skipped null items, so item is never null here.
     */
    private static boolean isVideo(DynamicsDetailEntity.DynamicsItem item) {
        int type = item.contentType;
        return type == 1 || type == 3 || type == 5 || type == 10 || type == 11;
    }

    /** The state to save: the page reopens on this index, with this source and list page. */
    public void reset(int currentIndex, int source, int page) {
        // Only these three fields change, and the filters keep their values.
        this.currentIndex = currentIndex;
        this.source = source;
        this.page = page;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getPage() {
        return page;
    }

    public int getViewPhotoIndex() {
        return viewPhotoIndex;
    }

    public int getAction() {
        return action;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getHighLightFilter() {
        return highLightFilter;
    }

    public void setHighLightFilter(int highLightFilter) {
        this.highLightFilter = highLightFilter;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public long getStarKugouId() {
        return starKugouId;
    }

    public void setStarKugouId(long starKugouId) {
        this.starKugouId = starKugouId;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public boolean isAddBottomPadding() {
        return addBottomPadding;
    }

    public void setAddBottomPadding(boolean addBottomPadding) {
        this.addBottomPadding = addBottomPadding;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Adding a field means adding it at
     * the same position in both methods.
     */
    protected FullScreenActivityParams(Parcel in) {
        source = in.readInt();
        currentIndex = in.readInt();
        page = in.readInt();
        viewPhotoIndex = in.readInt();
        action = in.readInt();
        status = in.readInt();
        videoType = in.readInt();
        highLightFilter = in.readInt();
        filterType = in.readInt();
        showType = in.readInt();
        starKugouId = in.readLong();
        topicContent = in.readString();
        // The boolean travels as one byte, and any non-zero byte reads back as true.
        addBottomPadding = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(source);
        dest.writeInt(currentIndex);
        dest.writeInt(page);
        dest.writeInt(viewPhotoIndex);
        dest.writeInt(action);
        dest.writeInt(status);
        dest.writeInt(videoType);
        dest.writeInt(highLightFilter);
        dest.writeInt(filterType);
        dest.writeInt(showType);
        dest.writeLong(starKugouId);
        dest.writeString(topicContent);
        dest.writeByte((byte) (addBottomPadding ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances, for example when reading the
     * object back from Intent extras.
     */
    public static final Creator<FullScreenActivityParams> CREATOR = new Creator<FullScreenActivityParams>() {
        @Override
        public FullScreenActivityParams createFromParcel(Parcel in) {
            return new FullScreenActivityParams(in);
        }

        @Override
        public FullScreenActivityParams[] newArray(int size) {
            return new FullScreenActivityParams[size];
        }
    };
}
