/*
 * Decides whether the video inside a list item can count as on screen, and reports the item's room
 * to a shared room attach listener. It finds the video child once after inflation. Visibility
 * queries are answered by measuring that child's unclipped area. Attaching to and detaching from
 * the window send paired notifications for a room id stored as a view tag.
 */
package com.zaltatro.fanxing.modul.mobilelive.category.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.fastream.agent.FastreamAgent;
import com.zaltatro.fanxing.modul.playlist.VideoItemHost;
import com.zaltatro.fanxing.modul.playlist.VideoLayout;

public class ItemViewWrapper extends RelativeLayout implements VideoItemHost {

    private VideoLayout videoLayout;
    private Rect visibleRect;

    public ItemViewWrapper(Context context) {
        super(context);
    }

    public ItemViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemViewWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
    	// Looked up once after inflation. The layout must contain a VideoLayout with id
    	// video_layout: a child of another type makes this cast throw, and isLessThanHalfVisible
    	// reads the field without a null check.
    	videoLayout = (VideoLayout) findViewById(R.id.video_layout);
    }

    @Override
    public VideoLayout getVideoLayout() {
        return videoLayout;
    }



    @Override
    public boolean isAttached() {
        return  true;
    }

    @Override
    public boolean isLessThanHalfVisible() {
        if (getVisibility() != View.VISIBLE) {
            return true;
        }

        int vHeight = videoLayout.getHeight();
        if (vHeight == 0) {
            return true;
        }
        // Created lazily and reused, so repeated visibility checks do not allocate a new Rect each
        // time.
        if (visibleRect == null) {
            visibleRect = new Rect();
        }
        // Fills the rect with the part of the video view that is not clipped, in the view's own
        // coordinates, so top and bottom range from 0 to vHeight.
        videoLayout.getLocalVisibleRect(visibleRect);
        float halfHeight = vHeight * 1.0F / 2f;
        // With vHeight 400 the midline is 200. A visible top of 250 means the upper half is
        // clipped, and a visible bottom of 150 means the lower half is. Only a span such as 100 to
        // 300, which crosses the midline, counts as at least half visible.
        if (visibleRect.top >= (int) halfHeight) {
            return true;
        }

        if (visibleRect.bottom <= (int) halfHeight) {
            return true;
        }

        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a Long tag is reported, so an item with no tag or with an Integer tag sends
        // nothing. Detach reads the same tag, so the two notifications pair up as long as the tag
        // is unchanged.
        Object roomId = getTag(R.id.fa_list_room_id);
        if (roomId != null && roomId instanceof Long) {
            long rid = (long) roomId;
            FastreamAgent.getInstance().getRoomAttachListener().onRoomAttached(rid);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Object roomId = getTag(R.id.fa_list_room_id);
        if (roomId != null && roomId instanceof Long) {
            long rid = (long) roomId;
            FastreamAgent.getInstance().getRoomAttachListener().onRoomDetached(rid);
        }
    }
}
