/*
 * A list cell that binds its child views once after inflation and hands them out through getters,
 * while answering two playback contracts about the same cell. The play-list methods (getTextView,
 * isShowingVideo, isDisabled, setVisibilityRatio) forward to their PlayableVideoItem counterparts,
 * so both callers see one visibility rule: the cover's horizontal midline must be on screen. The
 * reusable visibleRect is created on the first measurement and emptied on detach. Every view field
 * stays null until onFinishInflate runs, and isOutOfSight reads the cover's height directly, so it
 * relies on inflation having finished.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.modul.playlist.PlayListItemView;
import com.zaltatro.fanxing.modul.playlist.VideoLayout;
import com.zaltatro.fanxing.resource.ResourceIds;
import com.zaltatro.fanxing.shortvideo.controller.PlayableVideoItem;

public class HotDynamicShortVideoItemView extends RelativeLayout implements PlayableVideoItem, PlayListItemView {
    private ImageView cover;
    private ImageView icon;
    private TextView nameText;
    private ImageView playIcon;
    private TextView subtitle;
    private ViewStub stubView;
    private TextView tagText;
    private TextView timeText;
    private TextView title;
    private View bottomView;
    private VideoLayout videoLayout;
    private Rect visibleRect;
    private View divider;
    private TextView countText;

    public HotDynamicShortVideoItemView(Context context) {
        super(context);
    }

    public HotDynamicShortVideoItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HotDynamicShortVideoItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public HotDynamicShortVideoItemView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    /**
     * Runs once the XML children exist; each lookup is cast to the type its getter returns, and
     * the stub is only looked up here, not inflated.
     */
    @Override // android.widget.RelativeLayout, android.view.ViewGroup, android.view.View
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.cover = (ImageView) findViewById(ResourceIds.IdRes.cover);
        this.icon = (ImageView) findViewById(ResourceIds.IdRes.icon);
        this.playIcon = (ImageView) findViewById(ResourceIds.IdRes.playIcon);
        this.title = (TextView) findViewById(ResourceIds.IdRes.title);
        this.subtitle = (TextView) findViewById(ResourceIds.IdRes.subtitle);
        this.nameText = (TextView) findViewById(ResourceIds.IdRes.nameText);
        this.stubView = (ViewStub) findViewById(ResourceIds.IdRes.stubView);
        this.videoLayout = (VideoLayout) findViewById(ResourceIds.IdRes.videoLayout);
        this.tagText = (TextView) findViewById(ResourceIds.IdRes.tagText);
        this.divider = findViewById(ResourceIds.IdRes.divider);
        this.bottomView = findViewById(ResourceIds.IdRes.bottomView);
        this.countText = (TextView) findViewById(ResourceIds.IdRes.countText);
        this.timeText = (TextView) findViewById(ResourceIds.IdRes.timeText);
    }

    public ImageView getCover() {
        return this.cover;
    }

    public ImageView getIcon() {
        return this.icon;
    }

    public ImageView getPlayIcon() {
        return this.playIcon;
    }

    public TextView getTitle() {
        return this.title;
    }

    public TextView getSubtitle() {
        return this.subtitle;
    }

    public TextView getNameText() {
        return this.nameText;
    }

    public TextView getCountText() {
        return this.countText;
    }

    public TextView getTimeText() {
        return this.timeText;
    }

    /**
     * Returns null, so getTextView also yields null and callers of either must cope with having no
     * status view.
     */
    @Override // com.zaltatro.fanxing.shortvideo.controller.PlayableVideoItem
    public TextView getStatusTextView() {
        return null;
    }

    @Override // com.zaltatro.fanxing.shortvideo.controller.PlayableVideoItem
    public VideoLayout getVideoLayout() {
        return this.videoLayout;
    }

    /** True when the view is hidden or less than half of the cover is visible. */
    @Override // com.zaltatro.fanxing.shortvideo.controller.PlayableVideoItem
    public boolean isOutOfSight() {
        // INVISIBLE and GONE both count as out of sight.
        if (getVisibility() != View.VISIBLE) {
            return true;
        }
        // A height of zero means the cover has not been laid out yet, so the cell counts as out of
        // sight rather than being compared against a midline of 0.
        int height = this.cover.getHeight();
        if (height == 0) {
            return true;
        }
        // Allocated once and reused on every later check, so polling visibility does not create a
        // new Rect each time.
        if (this.visibleRect == null) {
            this.visibleRect = new Rect();
        }
        // Fills visibleRect with the part of the cover not clipped by its ancestors, in the
        // cover's own coordinates.
        this.cover.getLocalVisibleRect(this.visibleRect);
        // The cast floors, so a 401px cover gives 200. With height 400 and midline 200, a visible
        // rect with top 250 or bottom 150 leaves the midline off screen and returns true, while
        // top 100 and bottom 400 keeps the cell in sight.
        int halfHeight = (int) ((((float) height) * 1.0f) / 2.0f);
        return this.visibleRect.top >= halfHeight || this.visibleRect.bottom <= halfHeight;
    }

    @Override // com.zaltatro.fanxing.shortvideo.controller.PlayableVideoItem
    public boolean canAutoPlay() {
        return true;
    }

    @Override // com.zaltatro.fanxing.shortvideo.controller.PlayableVideoItem
    public void onVisibleRatioChanged(float ratio) {
    }

    @Override // com.zaltatro.fanxing.shortvideo.controller.PlayableVideoItem
    public boolean isLooping() {
        return false;
    }

    /**
     * Constant, so every cell reports the same id of 0.
     */
    @Override // com.zaltatro.fanxing.shortvideo.controller.PlayableVideoItem
    public long getItemId() {
        return 0L;
    }

    // The play list's row contract (PlayListItemView) over the same cell.
    @Override
    public TextView getTextView() {
        return getStatusTextView();
    }

    @Override
    public boolean isShowingVideo() {
        return canAutoPlay();
    }

    @Override
    public boolean isVisibleOnScreen() {
        // Checks only that the cell sits in a hierarchy attached to a window, not how much of it
        // is scrolled into view.
        return getParent() != null && isAttachedToWindow();
    }

    @Override
    public boolean isDisabled() {
        return isOutOfSight();
    }

    @Override
    public void setVisibilityRatio(float ratio) {
        onVisibleRatioChanged(ratio);
    }

    @Override // android.view.ViewGroup, android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The next isOutOfSight call refills the rect, so emptying it here only clears the stale
        // measurement.
        if (this.visibleRect != null) {
            this.visibleRect.setEmpty();
        }
    }

    public TextView getTagText() {
        return this.tagText;
    }

    public View getBottomView() {
        return this.bottomView;
    }

    public View getDivider() {
        return this.divider;
    }
}
